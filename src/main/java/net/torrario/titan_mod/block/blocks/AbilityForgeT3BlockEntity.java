/*
 * Third-tier forge entity with two handler slots, an input and a catalyst, separate from the
 * first-tier class. It saves them under "inv" and exposes them as the item-handler capability on
 * every side. It builds AbilityForgeT3Menu, which indexes the same handler with SLOT_INPUT and
 * SLOT_CATALYST.
 */
package net.torrario.titan_mod.block.blocks;

import net.torrario.titan_mod.block.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Ability Forge T3 with its own item state.
 *
 * Slot layout:
 *   0 — input item
 *   1 — Catalyst slot
 */
public class AbilityForgeT3BlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Two slots; any change made through the menu or the capability calls m_6596_ on this entity.
     */
    private final ItemStackHandler handler = new ItemStackHandler(2) {
        @Override protected void onContentsChanged(int slot) { AbilityForgeT3BlockEntity.this.m_6596_(); }
    };
    /**
     * Lazily hands out the same handler, so automation and the menu share both slots.
     */
    private LazyOptional<ItemStackHandler> handlerCap = LazyOptional.of(() -> handler);

    public AbilityForgeT3BlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ABILITY_FORGE_T3.get(), pos, state);
    }

    public ItemStackHandler handler() { return handler; }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without "inv" keeps both slots empty. The key matches the one written by
        // m_183515_.
        if (tag.m_128441_("inv")) handler.deserializeNBT(tag.m_128469_("inv"));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The parent writes its data first, then the two slots are added under "inv".
        tag.m_128365_("inv", handler.serializeNBT());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Every side gets both slots, so automation can insert into the catalyst slot as well as
        // the input.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return handlerCap.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        handlerCap.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        handlerCap = LazyOptional.of(() -> handler);
    }

    @Override public Component m_5446_() {
        // The name is built by Component.m_237115_ from this key string.
        return Component.m_237115_("block.titan_mod.ability_forge_t3");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new AbilityForgeT3Menu(id, inv, this);
    }
}
