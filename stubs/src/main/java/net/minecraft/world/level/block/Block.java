// Stand-in for Minecraft's Block: lets titan_mod compile and run without the game.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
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
    public MutableComponent m_49954_() { return Component.m_237115_(m_7705_()); }
    public String m_7705_() { return "block.minecraft.block"; }
    /**
     * An unregistered block yields a new BlockItem on each call here; Minecraft returns air for
     * it.
     */
    @Override public Item m_5456_() {
        if (this == Blocks.f_50016_) return Items.f_41852_;
        Item item = Item.f_41373_.get(this);
        return item != null ? item : new BlockItem(this, new Item.Properties());
    }
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) { if (!level.f_46443_ && !stack.m_41619_()) level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack)); }
    /**
     * Drops are always one item of the block here; Minecraft rolls the block's loot table.
     */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity be, Entity entity, ItemStack tool) { ItemStack own = new ItemStack(state.m_60734_()); return own.m_41619_() ? List.of() : List.of(own); }
}
