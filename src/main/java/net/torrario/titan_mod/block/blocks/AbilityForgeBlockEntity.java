/*
 * Stores one item slot for the ability forge, saves it to NBT, exposes it to automation as an
 * item-handler capability, and acts as the MenuProvider that builds AbilityForgeMenu. The menu,
 * the capability and dropContents all read and write the same ItemStackHandler. Each change made
 * through it calls m_6596_ on this entity.
 */
package net.torrario.titan_mod.block.blocks;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.torrario.titan_mod.block.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class AbilityForgeBlockEntity extends BlockEntity implements MenuProvider {

    /** A single input slot. */
    private final ItemStackHandler items = new ItemStackHandler(1) {
        // Fires for changes made through the handler, whether from the menu slot or the
        // capability, so edits are flagged on this block entity.
        @Override protected void onContentsChanged(int slot) { AbilityForgeBlockEntity.this.m_6596_(); }
    };

    /**
     * Wraps the same handler lazily, so automation sees exactly the slot the menu shows.
     */
    private LazyOptional<ItemStackHandler> itemsCap = LazyOptional.of(() -> items);

    public AbilityForgeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ABILITY_FORGE.get(), pos, state);
    }

    public ItemStackHandler handler() { return items; }

    @Override public Component m_5446_() { return Component.m_237113_("Ability Forge"); }

    @Nullable @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new AbilityForgeMenu(id, inv, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // The slot contents are written under "inv", the key that m_142466_ reads back.
        tag.m_128365_("inv", items.serializeNBT());
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without "inv" leaves the handler as constructed, with one empty slot.
        if (tag.m_128441_("inv")) items.deserializeNBT(tag.m_128469_("inv"));
    }

    @Nonnull @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // The side argument is not checked for items, so every face exposes the whole handler.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return itemsCap.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemsCap.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        itemsCap = LazyOptional.of(() -> items);
    }

    /** Drops the stored items at the block's position. */
    public void dropContents() {
        // Copies each stack into a temporary container of the same size so Containers.m_19002_ can
        // scatter them at f_58858_ in f_58857_. The handler itself is not cleared here.
        SimpleContainer cont = new SimpleContainer(items.getSlots());
        for (int i = 0; i < items.getSlots(); i++) cont.m_6836_(i, items.getStackInSlot(i));
        Containers.m_19002_(f_58857_, f_58858_, cont);
    }
}
