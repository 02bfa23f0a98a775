// Stand-in for Forge's IItemHandler: lets titan_mod compile and run without the game.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();
    ItemStack getStackInSlot(int slot);
    boolean isItemValid(int slot, ItemStack stack);
}
