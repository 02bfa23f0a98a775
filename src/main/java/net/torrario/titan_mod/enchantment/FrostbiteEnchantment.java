/*
 * Defines a one-level main-hand weapon enchantment that accepts a broad set of vanilla and mod
 * weapons. On hit it gives a living target the f_19597_ effect for a level-scaled time, then deals
 * a small extra damage while that effect is present. Both steps happen before the base hook runs.
 */
package net.torrario.titan_mod.enchantment;

import net.torrario.titan_mod.item.custom.DashSwordBase;
import net.torrario.titan_mod.item.custom.itemscustom.CeruliteHammerItem;
import net.torrario.titan_mod.item.custom.itemscustom.bows.CeruliteBow;
import net.torrario.titan_mod.item.custom.itemscustom.bows.CeruliteLongbow;
import net.torrario.titan_mod.item.custom.itemscustom.bows.VelkaraWarbowItem;
import net.torrario.titan_mod.item.custom.itemscustom.meleeweapons.Velkarite_sword;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class FrostbiteEnchantment extends Enchantment {
    public FrostbiteEnchantment() {
        super(Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override public boolean m_6591_() { return false; }

    @Override public int m_6586_() { return 1; }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Nine item types qualify. The mod's own weapon classes are tested individually, so they
        // are accepted whatever their superclass.
        return stack.m_41720_() instanceof SwordItem ||
                stack.m_41720_() instanceof BowItem ||
                stack.m_41720_() instanceof VelkaraWarbowItem ||
                stack.m_41720_() instanceof DashSwordBase ||
                stack.m_41720_() instanceof CeruliteHammerItem ||
                stack.m_41720_() instanceof Velkarite_sword ||
                stack.m_41720_() instanceof CrossbowItem ||
                stack.m_41720_() instanceof CeruliteBow ||
                stack.m_41720_() instanceof CeruliteLongbow;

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

    @Override
    public void m_7677_(LivingEntity user, Entity target, int level) {

        if (target instanceof LivingEntity livingTarget) {

            // Duration is 60 + 20·level ticks with amplifier 1, so level 1 gives 80 ticks. This
            // effect is applied before the check below, so the check sees the fresh effect.
            livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60 + 20 * level, 1));

            // Apply extra damage if the target is slowed
            if (livingTarget.m_21023_(MobEffects.f_19597_)) {
                // Extra damage is 2 per level, 2 at level 1. It goes through the source from
                // m_269425_ as a second damage call, separate from the weapon's own hit.
                float extraDamage = 2.0F * level;
                livingTarget.f_19802_ = 0;
                livingTarget.m_6469_(user.m_269291_().m_269425_(), extraDamage);
            }
        }

        // The base hook runs last, after both the effect and the extra damage.
        super.m_7677_(user, target, level);
    }

}
