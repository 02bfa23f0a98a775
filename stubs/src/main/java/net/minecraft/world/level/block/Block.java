// Stand-in for Minecraft's Block: lets titan_mod compile and run without the game.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState f_49792_;
    public Block(BlockBehaviour.Properties properties) { super(properties); f_49792_ = new BlockState(this); }
    public final BlockState defaultBlockState() { return m_49966_(); }
    public final BlockState m_49966_() { return f_49792_; }
    public String m_7705_() { return "block.minecraft.block"; }
    @Override public Item m_5456_() { return null; }
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) { }
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity be, Entity entity, ItemStack tool) { return List.of(); }
}
