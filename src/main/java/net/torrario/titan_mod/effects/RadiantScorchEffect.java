/*
 * Defines a harmful effect that deals 2.0 damage with the source from m_269549_ each time the
 * remaining duration is a multiple of 10.
 */
package net.torrario.titan_mod.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class RadiantScorchEffect extends MobEffect {
    public RadiantScorchEffect() {
        super(MobEffectCategory.HARMFUL, 0xFAD02E);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // There is no amplifier term, so every level gets two hits, 4 damage, per 20 ticks.
        entity.m_6469_(entity.m_269291_().m_269549_(), 2.0F);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration % 10 == 0;
    }
}
