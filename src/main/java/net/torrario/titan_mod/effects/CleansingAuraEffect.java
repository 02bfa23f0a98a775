/*
 * Defines a beneficial effect that, at intervals, removes from its holder one effect whose type
 * returns false from m_19486_.
 */
package net.torrario.titan_mod.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class CleansingAuraEffect extends MobEffect {
  public CleansingAuraEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xE0FFFF);
  }

  @Override
  public void m_6742_(LivingEntity entity, int amplifier) {
    // The interval is 100 / (amplifier + 1) in integer division, at least 1: amplifier 1 gives 50 ticks and
    // amplifier 3 gives 25. It is timed by the entity's f_19797_ counter, not the remaining
    // duration, and findFirst removes at most one effect per interval.
    if (entity.f_19797_ % Math.max(1, 100 / (amplifier + 1)) == 0) { // Every 5s at Lv1
      // Remove the first non-beneficial effect
      entity.m_21220_().stream()
              .filter(e -> !e.m_19544_().m_19486_())
              .findFirst()
              .ifPresent(e -> entity.m_21195_(e.m_19544_()));
    }
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    return true;
  }
}
