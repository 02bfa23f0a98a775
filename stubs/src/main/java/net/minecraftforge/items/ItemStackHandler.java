// Stand-in for Forge's ItemStackHandler: lets titan_mod compile and run without the game.
package net.minecraftforge.items;

import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private ItemStack[] stacks;
    public ItemStackHandler(int size) { stacks = new ItemStack[size]; Arrays.fill(stacks, ItemStack.f_41583_); }
    public int getSlots() { return stacks.length; }
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; onContentsChanged(slot); }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) {}
    public CompoundTag serializeNBT() {
        ListTag list = new ListTag();
        for (int i = 0; i < stacks.length; i++) if (!stacks[i].m_41619_()) { CompoundTag t = stacks[i].m_41739_(new CompoundTag()); t.m_128405_("Slot", i); list.add(t); }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("Items", list);
        nbt.m_128405_("Size", stacks.length);
        return nbt;
    }
    public void deserializeNBT(CompoundTag nbt) {
        // Without a Size tag, this stub keeps the old stacks and only overwrites the listed slots,
        // whereas Forge empties every slot first.
        if (nbt.m_128441_("Size")) { stacks = new ItemStack[nbt.m_128451_("Size")]; Arrays.fill(stacks, ItemStack.f_41583_); }
        ListTag list = nbt.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) { CompoundTag t = list.m_128728_(i); int s = t.m_128451_("Slot"); if (s >= 0 && s < stacks.length) stacks[s] = ItemStack.m_41712_(t); }
    }
}
