/*
 * Forwards damage unchanged to the target's m_6469_, skipping null targets and those whose
 * m_9236_().f_46443_ is true.
 */
package net.torrario.titan_mod.effects.helpers;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class TrueEffectDamage {

    public static void deal(LivingEntity target, DamageSource source, float damage) {
        if (target == null || target.m_9236_().f_46443_) return;
        target.m_6469_(source, damage);
    }
}
