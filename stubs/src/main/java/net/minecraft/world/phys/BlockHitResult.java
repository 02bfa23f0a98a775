// Stand-in for Minecraft's BlockHitResult: lets titan_mod compile and run without the game.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;
    private final boolean miss;
    /**
     * The inside flag is dropped here; Minecraft stores it.
     */
    public BlockHitResult(Vec3 loc, Direction dir, BlockPos pos, boolean inside) { this(false, loc, dir, pos); }
    private BlockHitResult(boolean miss, Vec3 loc, Direction dir, BlockPos pos) { super(loc); this.miss = miss; this.direction = dir; this.pos = pos; }
    public static BlockHitResult m_82426_(Vec3 loc, Direction dir, BlockPos pos) { return new BlockHitResult(true, loc, dir, pos); }
    public BlockPos m_82425_() { return pos; }
    public Direction m_82434_() { return direction; }
    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
