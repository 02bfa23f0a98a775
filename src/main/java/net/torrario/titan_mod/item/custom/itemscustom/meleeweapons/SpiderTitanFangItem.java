/*
 * A sword on the CERULITE tier with attack values 1 and -2.4 whose m_7579_ override applies two
 * timed effects to the target and costs the stack one point via m_41622_, naming the main hand in
 * its callback, then always returns true. The left-click override only forwards to SwordItem.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import net.torrario.titan_mod.item.ModToolTiers;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

public class SpiderTitanFangItem extends SwordItem {
    public SpiderTitanFangItem(Item.Properties properties){
        super(ModToolTiers.CERULITE, 1, -2.4f, properties);
    }
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Each MobEffectInstance takes an effect, a duration in ticks and an amplifier: 100 ticks
        // at 200 here, then 60 ticks at 30.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 200));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 30));
        stack.m_41622_(1, attacker, holder -> holder.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return super.onLeftClickEntity(stack, player, entity);
    }

}
