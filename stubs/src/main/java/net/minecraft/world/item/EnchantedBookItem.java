// Stand-in for Minecraft's EnchantedBookItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    private static final Item BOOK = new EnchantedBookItem(new Properties());
    public EnchantedBookItem(Properties p) { super(p); }
    public static ItemStack m_41161_(EnchantmentInstance e) { ItemStack s = new ItemStack(BOOK); s.m_41663_(e.f_44947_, e.f_44948_); return s; }
}
