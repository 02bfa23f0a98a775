// Stand-in for Minecraft's CropBlock: lets titan_mod compile and run without the game.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    public CropBlock(Properties properties) { super(properties); }
    public BlockState m_52289_(int age) { return m_49966_(); }
    public boolean m_52307_(BlockState state) { return false; }
    public ItemStack m_7397_(Level level, BlockPos pos, BlockState state) { return ItemStack.f_41583_; }
}
