/*
 * A harmful effect whose m_6742_ deals 2000 × (amplifier + 1) damage through TrueEffectDamage,
 * then caps a value with m_21153_; m_6584_ always returns true.
 */
package net.torrario.titan_mod.effects;

import net.torrario.titan_mod.effects.helpers.TrueEffectDamage;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class WitheringPlagueEffect extends MobEffect {
    public WitheringPlagueEffect() {
        super(MobEffectCategory.HARMFUL, 0x222222);
    }

    @Override
    public void m_6742_(LivingEntity target, int amplifier) {
        TrueEffectDamage.deal(
                target,
                target.m_269291_().m_269251_(),
                2000.0F * (amplifier + 1)
        );
        // Passes the smaller of m_21223_() and m_21233_() - 1, so the value set never exceeds
        // m_21233_() - 1; 20 and 20 gives 19.
        target.m_21153_(Math.min(target.m_21223_(), target.m_21233_() - 1));
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
