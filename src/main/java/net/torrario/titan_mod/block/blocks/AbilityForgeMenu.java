/*
 * Container menu for the single-slot forge. Slot 0 is the forge's handler slot, followed by the
 * player's 27 main-inventory slots and 9 hotbar slots. The server builds it through the block
 * entity's MenuProvider and the client through fromNetwork, and both use this same layout, which
 * the quick-move index ranges depend on.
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

public class AbilityForgeMenu extends AbstractContainerMenu {

    public final AbilityForgeBlockEntity be;
    private final ContainerLevelAccess access;

    public AbilityForgeMenu(int id, Inventory inv, AbilityForgeBlockEntity be) {
        super(ModMenus.ABILITY_FORGE.get(), id);
        this.be = be;
        this.access = ContainerLevelAccess.m_39289_(inv.f_35978_.m_9236_(), be.m_58899_());

        m_38897_(new SlotItemHandler(be.handler(), 0, 44, 35)); // the item seat

        // Main-inventory slots use inventory indices 9..35, laid out 18 pixels apart from (8, 84).
        // For row 2, col 8 that is index 8 + 18 + 9 = 35 at (152, 120). The hotbar row takes
        // indices 0..8 at y = 84 + 58 = 142.
        int x = 8, y = 84;
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inv, col + row * 9 + 9, x + col * 18, y + row * 18));
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inv, col, x + col * 18, y + 58));
    }

    public static AbilityForgeMenu fromNetwork(int id, Inventory inv, FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        BlockEntity be = inv.f_35978_.m_9236_().m_7702_(pos);
        if (be instanceof AbilityForgeBlockEntity forge) return new AbilityForgeMenu(id, inv, forge);
        // When no matching entity exists at pos, a new one is built from the block state there, so
        // the menu still has a handler, holding one empty slot.
        return new AbilityForgeMenu(id, inv, new AbilityForgeBlockEntity(pos, inv.f_35978_.m_9236_().m_8055_(pos)));
    }

    public ItemStack getInput() { return be.handler().getStackInSlot(0); }

    @Override
    public boolean m_6875_(Player player) {
        // Validity is checked with access, built from the player's level and the entity position,
        // together with the block in the entity's current state.
        return m_38889_(access, player, be.m_58900_().m_60734_());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack ret = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return ret;
        ItemStack stack = slot.m_7993_();
        ret = stack.m_41777_();
        // Slot 0 is the forge. The range 1 to 37, end exclusive, covers exactly the 36 player
        // slots. Any other index sends the stack only into the forge slot, range 0 to 1.
        if (index == 0) { // input -> player inventory
            if (!m_38903_(stack, 1, 37, true)) return ItemStack.f_41583_;
        } else {          // player -> input seat
            if (!m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
        }
        // If the move left stack empty, the source slot is cleared; otherwise m_6654_ is called on
        // it. ret holds the stack as it was before the move.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return ret;
    }
}
