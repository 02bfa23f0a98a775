// Stand-in for Minecraft's Enchantment: lets titan_mod compile and run without the game.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft, costs are zero, and by default it fits no item and no book.
 */
public class Enchantment {
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot... slots) {}
    public int m_6586_() { return 1; }
    public int m_6183_(int level) { return 0; }
    public int m_6175_(int level) { return 0; }
    public boolean m_6591_() { return false; }
    public boolean m_6592_() { return false; }
    public boolean m_6594_() { return false; }
    public boolean m_6081_(ItemStack stack) { return false; }
    protected boolean m_5975_(Enchantment other) { return this != other; }
    public void m_7677_(LivingEntity user, Entity target, int level) {}
    public boolean isAllowedOnBooks() { return false; }
    public enum Rarity { COMMON, UNCOMMON, RARE }
}
