/*
 * Defines a RARE main-hand WEAPON enchantment whose m_6183_ rises by 8 per level, whose m_6175_ is
 * held 30 above that, and whose item check reaches beyond the category.
 */
package net.torrario.titan_mod.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class TremorEnchantment extends Enchantment {

    public TremorEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 20 and level 3 gives 36.
        return 12 + (level * 8);
    }

    @Override
    public int m_6175_(int level) {
        // Level 3 therefore gives 36 + 30 = 66.
        return this.m_6183_(level) + 30;
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        Item item = stack.m_41720_();
        // Swords, axes and tridents are accepted outright, and other items still pass if the
        // superclass category test accepts them.
        return item instanceof SwordItem
                || item instanceof AxeItem
                || item instanceof TridentItem
                || super.m_6081_(stack);
    }
}
