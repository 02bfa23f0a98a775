/*
 * Defines a RARE main-hand DIGGER enchantment whose m_6183_ grows by 10 per level and whose
 * m_6175_ always sits 35 above it.
 */
package net.torrario.titan_mod.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class QuarryEnchantment extends Enchantment {

    public QuarryEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 28 and level 3 gives 48.
        return 18 + (level * 10);
    }

    @Override
    public int m_6175_(int level) {
        // Building on m_6183_ keeps the gap at exactly 35, so level 2 gives 38 and 73.
        return this.m_6183_(level) + 35;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // DiggerItem stacks pass directly, and anything else falls back to the category test in
        // Enchantment.
        return stack.m_41720_() instanceof DiggerItem || super.m_6081_(stack);
    }
}
