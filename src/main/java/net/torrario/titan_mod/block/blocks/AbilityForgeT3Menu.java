/*
 * Menu for the T3 forge: the two handler slots sit at menu indices 0 and 1, followed by 27
 * main-inventory and 9 hotbar slots, 38 in all. The buffer constructor serves the client and the
 * entity constructor the server. Both add slots in the same order, which the shift-click ranges
 * depend on. getInput and hasCatalyst read the handler directly rather than going through menu
 * slots.
 */
package net.torrario.titan_mod.block.blocks;

import net.torrario.titan_mod.ability.extra.Catalysts;
import net.torrario.titan_mod.huds.ModMenus;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Menu for the T3 forge: the input slot plus the Catalyst slot, wired
 * to AbilityForgeT3BlockEntity. Slot indices match the block entity's:
 * 0 = item, 1 = catalyst.
 */
public class AbilityForgeT3Menu extends AbstractContainerMenu {

    public static final int SLOT_INPUT = 0;
    public static final int SLOT_CATALYST = 1;

    public final AbilityForgeT3BlockEntity be;

    /** Reads the block position from the buffer and looks up the block entity there. */
    public AbilityForgeT3Menu(int id, Inventory playerInv, FriendlyByteBuf buf) {
        // The entity at the decoded position is cast directly, so that position must hold an
        // AbilityForgeT3BlockEntity.
        this(id, playerInv, (AbilityForgeT3BlockEntity) playerInv.f_35978_.m_9236_()
                .m_7702_(buf.m_130135_()));
    }

    public AbilityForgeT3Menu(int id, Inventory playerInv, AbilityForgeT3BlockEntity be) {
        super(ModMenus.ABILITY_FORGE_T3.get(), id);
        this.be = be;

        m_38897_(new SlotItemHandler(be.handler(), SLOT_INPUT, 44, 35));
        // Menu slot indices equal handler slot indices here, which lets quick-move use SLOT_INPUT
        // and SLOT_CATALYST as menu ranges.
        m_38897_(new SlotItemHandler(be.handler(), SLOT_CATALYST, 116, 35));

        int startY = 84;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, startY + row * 18));
        // The hotbar row sits at y = 84 + 58 = 142 and uses inventory indices 0..8; the main rows
        // above use 9..35.
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(playerInv, col, 8 + col * 18, startY + 58));
    }

    /** The item currently seated in the forge slot. */
    public ItemStack getInput() { return be.handler().getStackInSlot(SLOT_INPUT); }

    /**
     * Passes the catalyst-slot stack to Catalysts.isCatalyst, including when that slot is empty.
     */
    public boolean hasCatalyst() { return Catalysts.isCatalyst(be.handler().getStackInSlot(SLOT_CATALYST)); }

    @Override
    public boolean m_6875_(Player player) {
        BlockPos pos = be.m_58899_();
        // The same entity must still sit at its position. Then it measures to the block centre,
        // offsetting each coordinate by 0.5, and compares the result of m_20275_ with 64.
        if (player.m_9236_().m_7702_(pos) != be) return false;
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // With 2 forge slots and 36 player slots, invEnd is 38, so forge stacks move into menu
        // indices 2 through 37.
        int beSlots = 2;
        int invStart = beSlots;                       // player inventory follows the BE slots
        int invEnd = f_38839_.size();

        if (index < beSlots) {
            if (!m_38903_(stack, invStart, invEnd, true)) return ItemStack.f_41583_;
        } else if (Catalysts.isCatalyst(stack)) {
            // Catalysts go to the catalyst slot first, then the input slot
            if (!m_38903_(stack, SLOT_CATALYST, SLOT_CATALYST + 1, false)
                    && !m_38903_(stack, SLOT_INPUT, SLOT_INPUT + 1, false)) return ItemStack.f_41583_;
        } else {
            // A non-catalyst stack from the player can only go to the input slot. If it fits
            // nowhere, the empty stack is returned and nothing changes.
            if (!m_38903_(stack, SLOT_INPUT, SLOT_INPUT + 1, false)
                    && !(Catalysts.isCatalyst(stack) && m_38903_(stack, SLOT_CATALYST, SLOT_CATALYST + 1, false)))
                return ItemStack.f_41583_;
        }
        // An emptied source slot is cleared; otherwise m_6654_ runs. copy is the stack as it was
        // before the move.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return copy;
    }
}
