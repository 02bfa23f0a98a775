// Stand-in for Minecraft's UseOnContext: lets titan_mod compile and run without the game.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Use-on-block context; unlike Minecraft's, it keeps no hand or hit point, and its four-argument
 * form assumes the top face.
 */
public class UseOnContext {
    private final Level level;
    @Nullable private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;
    private final Direction face;
    public UseOnContext(Level level, @Nullable Player player, ItemStack stack, BlockPos pos) { this(level, player, stack, pos, Direction.UP); }
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hit) { this(player.m_9236_(), player, player.m_21120_(hand), hit.m_82425_(), hit.m_82434_()); }
    private UseOnContext(Level level, @Nullable Player player, ItemStack stack, BlockPos pos, Direction face) { this.level = level; this.player = player; this.stack = stack; this.pos = pos; this.face = face; }
    public Level m_43725_() { return level; }
    @Nullable public Player m_43723_() { return player; }
    public ItemStack m_43722_() { return stack; }
    public BlockPos m_8083_() { return pos; }
    public Direction m_43719_() { return face; }
}
