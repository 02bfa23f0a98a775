/*
 * Defines a beneficial effect that, every tick, keeps its holder under MobEffects.f_19611_ and
 * strips MobEffects.f_19609_.
 */
package net.torrario.titan_mod.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class TrueSightEffect extends MobEffect {
  public TrueSightEffect() {
    super(MobEffectCategory.BENEFICIAL, 0x00FF00);
  }

  @Override
  public void m_6742_(LivingEntity entity, int amplifier) {
    if (!entity.m_21023_(MobEffects.f_19611_)) {
      // Added only when absent, for 40 ticks at this effect's own amplifier. It is renewed the
      // tick after it lapses, can outlast this effect by up to 40 ticks, and any instance already
      // present, whatever its level, stays instead.
      entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 40, amplifier));
    }
    // Remove Invisibility
    if (entity.m_21023_(MobEffects.f_19609_)) {
      entity.m_21195_(MobEffects.f_19609_);
    }
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    return true; // Apply every tick
  }
}
