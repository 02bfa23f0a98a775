/*
 * Menu for the T2 forge with the same layout as the first tier: the forge slot at index 0, then 27
 * main-inventory slots and 9 hotbar slots. It is built on the server by AbilityForgeT2BlockEntity
 * and on the client by fromNetwork. The shift-click ranges assume that exact slot order.
 */
package net.torrario.titan_mod.block.blocks;

import net.torrario.titan_mod.huds.ModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.SlotItemHandler;

public class AbilityForgeT2Menu extends AbstractContainerMenu {

    public final AbilityForgeT2BlockEntity be;
    private final ContainerLevelAccess access;

    public AbilityForgeT2Menu(int id, Inventory inv, AbilityForgeT2BlockEntity be) {
        super(ModMenus.ABILITY_FORGE_T2.get(), id);
        this.be = be;
        this.access = ContainerLevelAccess.m_39289_(inv.f_35978_.m_9236_(), be.m_58899_());

        m_38897_(new SlotItemHandler(be.handler(), 0, 44, 35));

        int x = 8, y = 84;
        // Rows map to inventory indices 9..35 and the hotbar to 0..8. For example, row 1, col 0 is
        // index 18, drawn at (8, 102).
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inv, col + row * 9 + 9, x + col * 18, y + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inv, col, x + col * 18, y + 58));
    }

    public static AbilityForgeT2Menu fromNetwork(int id, Inventory inv, FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        BlockEntity be = inv.f_35978_.m_9236_().m_7702_(pos);
        // Only a T2 entity is accepted here. A plain AbilityForgeBlockEntity at pos falls through,
        // and a new T2 entity is built from the block state so the menu still has an empty slot to
        // display.
        if (be instanceof AbilityForgeT2BlockEntity t2) return new AbilityForgeT2Menu(id, inv, t2);
        return new AbilityForgeT2Menu(id, inv, new AbilityForgeT2BlockEntity(pos, inv.f_35978_.m_9236_().m_8055_(pos)));
    }

    public ItemStack getInput() { return be.handler().getStackInSlot(0); }

    @Override
    public boolean m_6875_(Player player) {
        // Checks against access and the block from the entity's current state, so the menu stays
        // open only while that check passes.
        return m_38889_(access, player, be.m_58900_().m_60734_());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack ret = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return ret;
        ItemStack stack = slot.m_7993_();
        ret = stack.m_41777_();
        // Index 0 moves out to the 36 player slots, indices 1 through 36. Every other index can
        // only go into the forge slot.
        if (index == 0) {
            if (!m_38903_(stack, 1, 37, true)) return ItemStack.f_41583_;
        } else {
            if (!m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
        }
        // An emptied source slot is cleared; otherwise m_6654_ is called. The method returns the
        // pre-move copy, or the empty stack when nothing could move.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return ret;
    }
}
