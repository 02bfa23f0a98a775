/*
 * Defines a harmful effect that, when the level's f_46443_ flag is false, deals damage from a
 * SoulScorchDamage source once every 20 ticks.
 */
package net.torrario.titan_mod.effects;

import net.torrario.titan_mod.effects.helpers.SoulScorchDamage;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class SoulScorchEffect extends MobEffect {
    public SoulScorchEffect() {
        super(MobEffectCategory.HARMFUL, 0x7A1F1F);
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        if (living.m_9236_().f_46443_) return; // server authoritative

        // Once per second
        if (living.f_19797_ % 20 == 0) {
            // Fixed at 1.0 whatever the amplifier. The 20-tick spacing comes from the entity's
            // f_19797_ counter, because m_6584_ returns true on every tick.
            float dmg = 1.0f;

            // Custom soul scorch damage source
            DamageSource src = SoulScorchDamage.soulScorch(living.m_9236_());
            // A new source is built from the current level for every hit.
            living.m_6469_(src, dmg);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) { return true; }
}
