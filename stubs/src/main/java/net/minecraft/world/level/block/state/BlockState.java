// Stand-in for Minecraft's BlockState: lets titan_mod compile and run without the game.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    private final Block block;
    public BlockState(Block block) { this.block = block; }
    public Block m_60734_() { return block; }
    public boolean isAir() { return m_60795_(); }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public boolean is(Block b) { return m_60713_(b); }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return TagKey.contains(tag, ForgeRegistries.BLOCKS.getKey(block)); }
    public RenderShape m_60799_() { return block.m_7514_(this); }
    public float m_60800_(Level level, BlockPos pos) { return block.f_60439_.destroyTime; }
    public FluidState m_60819_() { return block.m_5888_(this); }
    public boolean m_247087_() { return m_60795_(); }
    /**
     * Ignores level, pos and face and calls every non-air block sturdy; Minecraft tests the
     * block's shape on that face.
     */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) { return !m_60795_(); }
    /**
     * Always true here; Minecraft asks the block whether it can stay at that position.
     */
    public boolean m_60710_(Level level, BlockPos pos) { return true; }
    public boolean m_60804_(Level level, BlockPos pos) { return !m_60795_(); }
    public boolean m_60634_(Level level, BlockPos pos, Entity entity) { return !m_60795_(); }
    public boolean isFlammable(Level level, BlockPos pos, Direction face) { return false; }
    public BlockState rotate(Level level, BlockPos pos, Rotation rotation) { return this; }
}
