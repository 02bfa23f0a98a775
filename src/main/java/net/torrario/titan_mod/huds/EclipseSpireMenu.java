/*
 * Container menu for the Eclipse Spire turret, linking the turret block entity's item handler to
 * nine ammo slots and the player's inventory, and exposing four values from its ContainerData.
 * Slots are added in a fixed order: ammo at menu indices 0-8, then 27 inventory slots and 9 hotbar
 * slots, and m_7648_ relies on that order to decide where shift-clicked stacks go. On the client,
 * fromNetwork rebuilds the menu from a block position read from the buffer.
 */
package net.torrario.titan_mod.huds;

import net.torrario.titan_mod.block.blocks.AbstractTurretBlockEntity;
import net.torrario.titan_mod.entity.custom.ammunition.IAmmunition;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Eclipse Spire menu slots:
 *   index 0-8: ammo (3x3 grid)
 *   followed by the player inventory and hotbar
 */
public class EclipseSpireMenu extends AbstractContainerMenu {
    private final AbstractTurretBlockEntity be;
    private final ContainerData data;

    public EclipseSpireMenu(int id, Inventory playerInv, AbstractTurretBlockEntity be, ContainerData data) {
        super(ModMenus.ECLIPSE_SPIRE_MENU.get(), id);
        this.be = be;
        this.data = data;

        IItemHandler handler = be.getItemHandler();
        int idx = 0;

        // Ammo slots
        int sx = 62, sy = 17;
        // The grid starts at (62, 17) with 18-pixel spacing; idx runs 0 to 8 row by row, so
        // handler slot n is menu slot n.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                int x = sx + c * 18; int y = sy + r * 18;
                this.m_38897_(new SlotItemHandler(handler, idx++, x, y) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        // Accepts only non-empty IAmmunition stacks that report themselves
                        // compatible with ECLIPSE_SPIRE_ITEM.
                        if (stack.m_41619_()) return false;
                        if (!(stack.m_41720_() instanceof IAmmunition ammo)) return false;
                        return ammo.isCompatibleWith(ModItems.ECLIPSE_SPIRE_ITEM.get(), stack);
                    }
                });
            }
        }

        addPlayerInventory(playerInv);
        addPlayerHotbar(playerInv);
        // Registers data so the getters below read the values kept in step with the server.
        this.m_38884_(data);
    }

    /** Creates the menu client-side from the block position sent over the network. */
    public static EclipseSpireMenu fromNetwork(int id, Inventory inv, FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        BlockEntity beRaw = inv.f_35978_.m_9236_().m_7702_(pos);
        if (beRaw instanceof AbstractTurretBlockEntity be) {
            return new EclipseSpireMenu(id, inv, be, be.getData());
        }
        throw new IllegalStateException("Turret menu opened on non-turret block entity at " + pos);
    }

    private void addPlayerInventory(Inventory inv) {
        int y = 84;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9-35 are the three rows above the hotbar; hotbar indices 0-8
                // get their own row at y 142.
                this.m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, y + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory inv) {
        int y = 142;
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inv, col, 8 + col * 18, y));
        }
    }

    /**
     * Shift-click: from an ammo slot the stack moves into the player slots (9 to the end), filling
     * from the end first; from the player side only compatible ammo moves, into slots 0-8. A
     * failed move returns empty so the caller stops; otherwise the copy taken before the move is
     * returned.
     */
    @Override public ItemStack m_7648_(Player player, int index) {
        ItemStack newStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack original = slot.m_7993_();
            newStack = original.m_41777_();
            if (index < 9) {
                if (!this.m_38903_(original, 9, this.f_38839_.size(), true)) return ItemStack.f_41583_;
            } else {
                boolean ok = original.m_41720_() instanceof IAmmunition a && a.isCompatibleWith(ModItems.ECLIPSE_SPIRE_ITEM.get(), original);
                if (!ok) return ItemStack.f_41583_;
                if (!this.m_38903_(original, 0, 9, false)) return ItemStack.f_41583_;
            }
            if (original.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();
        }
        return newStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays open only while the same block entity is still at its position and
        // m_20275_ from the player to the block centre is at most 64.0.
        return this.be.m_58904_().m_7702_(this.be.m_58899_()) == this.be && player.m_20275_(be.m_58899_().m_123341_()+0.5, be.m_58899_().m_123342_()+0.5, be.m_58899_().m_123343_()+0.5) <= 64.0;
    }

    /**
     * Data indices 0-3 are spool ticks, phase, cooldown and ammo total, in that order; the block
     * entity's ContainerData must use the same layout.
     */
    public int getSpoolTicks() { return this.data.m_6413_(0); }
    public int getPhase() { return this.data.m_6413_(1); }
    public int getCooldown() { return this.data.m_6413_(2); }
    public int getAmmoTotal() { return this.data.m_6413_(3); }
}
