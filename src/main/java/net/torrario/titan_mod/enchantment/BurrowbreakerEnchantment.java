/*
 * Declares a rare main-hand enchantment with up to three levels for digging tools, swords and
 * axes. Its damage and mining effects are applied in ModEnchantmentEvents, which reads this
 * enchantment's level from the held item.
 */
package net.torrario.titan_mod.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;

public class BurrowbreakerEnchantment extends Enchantment {
    public BurrowbreakerEnchantment() {
        super(Enchantment.Rarity.RARE,
                EnchantmentCategory.DIGGER,
                new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    /**
     * m_6183_ yields 10 + 8·level and m_6175_ adds 25 to that, so level 1 gives 18 and 43, and
     * level 3 gives 34 and 59.
     */
    @Override public int m_6183_(int level) { return 10 + level * 8; }
    @Override public int m_6175_(int level) { return m_6183_(level) + 25; }


    @Override
    public int m_6586_() {
        return 3; // Caps at enchant level 3
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // The final fallback to the superclass check means any item the base test accepts also
        // qualifies, beyond the three listed types.
        Item item = stack.m_41720_();
        // Can be applied to digger, sword or axe items
        return item instanceof DiggerItem
                || item instanceof SwordItem
                || item instanceof AxeItem
                || super.m_6081_(stack);
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Refuses Enchantments.f_44985_ outright and otherwise defers to the base compatibility
        // rule.
        return other != Enchantments.f_44985_ && super.m_5975_(other);
    }
}
