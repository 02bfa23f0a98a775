// Stand-in for Forge's SlotItemHandler: lets titan_mod compile and run without the game.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    private final int index;
    public SlotItemHandler(IItemHandler handler, int index, int x, int y) { super(new SimpleContainer(0), index, x, y); this.handler = handler; this.index = index; }
    public ItemStack m_7993_() { return handler.getStackInSlot(index); }
    /**
     * Other handler types silently drop the stack here, whereas Forge casts to
     * IItemHandlerModifiable and throws.
     */
    public void m_5852_(ItemStack stack) { if (handler instanceof ItemStackHandler h) h.setStackInSlot(index, stack); }
    public void m_6654_() { if (handler instanceof ItemStackHandler h) h.onContentsChanged(index); }
    public boolean m_5857_(ItemStack stack) { return handler.isItemValid(index, stack); }
}
