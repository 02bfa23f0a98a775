/*
 * Defines a one-level main-hand weapon enchantment that accepts swords, bows, crossbows and the
 * two Cerulite bow types. Its hit hook adds a separate burst of damage when the user is a Player,
 * the target is a LivingEntity, and the user is below half of the value it is compared against.
 */
package net.torrario.titan_mod.enchantment;

import net.torrario.titan_mod.item.custom.itemscustom.bows.CeruliteBow;
import net.torrario.titan_mod.item.custom.itemscustom.bows.CeruliteLongbow;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class BerserkEnchantment extends Enchantment {
    public BerserkEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public boolean m_6591_() { return false; }

    @Override
    public int m_6586_() { return 1; }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Five item types qualify. CeruliteBow and CeruliteLongbow are tested on their own, so
        // they count whether or not they extend BowItem.
        return stack.m_41720_() instanceof SwordItem ||
                stack.m_41720_() instanceof BowItem ||
                stack.m_41720_() instanceof CrossbowItem ||
                stack.m_41720_() instanceof CeruliteBow ||
                stack.m_41720_() instanceof CeruliteLongbow ;

    }

    @Override
    public boolean isAllowedOnBooks() {
        return true; // Allows the enchantment to be applied in an enchantment book
    }

    @Override
    public boolean m_6594_() {
        return true;
    }

    @Override
    public boolean m_6592_() {
        return true;
    }

    public void m_7677_(LivingEntity user, Entity target, int level) {
        // Custom effect: If the user is below 50% HP, apply a bonus to attacks (e.g., increased damage)
        if (user instanceof Player player && user.m_21223_() < user.m_21233_() / 2.0F&& target instanceof LivingEntity livingTarget) {
            // The bonus grows linearly with level: level 1 gives 30 and level 2 gives 60. It is
            // dealt as its own damage call on top of the hit, with the player passed as the source
            // entity. Non-player users and non-living targets get nothing.
            float bonusDamage = 30.0F * level;
            livingTarget.m_6469_(user.m_269291_().m_269075_(player), bonusDamage);
        }
        // The super call comes after the bonus, so the base hook always runs, whether or not the
        // bonus fired.
        super.m_7677_(user, target, level);
    }
}
