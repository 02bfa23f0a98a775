/*
 * Defines a harmful effect that only marks its holder: it runs no per-tick logic, and whatever
 * reads ModEffects.ELECTRIFIED decides what it means.
 */
package net.torrario.titan_mod.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ElectrifiedEffect extends MobEffect {
  public ElectrifiedEffect() {
    super(MobEffectCategory.HARMFUL, 0x7FDBFF);
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    return false; // No per-tick logic
  }
}
