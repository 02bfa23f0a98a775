/*
 * Defines an enchantment whose constructor forwards rarity, category and slots unchanged to
 * Enchantment, whose item check accepts only SwordItem stacks, and whose other overrides return
 * fixed values.
 */
package net.torrario.titan_mod.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ProjectileShotEnchantment extends Enchantment {

    public ProjectileShotEnchantment(Rarity rarityIn, EnchantmentCategory category, EquipmentSlot... slots) {
        super(rarityIn, category, slots);
    }

    @Override
    public boolean m_6591_() {
        return false;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Only the item from m_41720_ is tested and the superclass category test is never
        // consulted, so any item that is not a SwordItem is refused.
        return stack.m_41720_() instanceof SwordItem;
    }

    @Override
    public boolean isAllowedOnBooks() {
        return true;
    }

    @Override
    public boolean m_6594_() {
        return true;
    }

    @Override
    public boolean m_6592_() {
        return true;
    }
}
