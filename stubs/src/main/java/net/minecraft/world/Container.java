// Stand-in for Minecraft's Container: lets titan_mod compile and run without the game.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();
    ItemStack m_8020_(int slot);
    void m_6836_(int slot, ItemStack stack);
    default void m_6596_() {}
}
