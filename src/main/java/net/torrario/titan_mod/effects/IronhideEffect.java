/*
 * Defines a beneficial effect with no logic of its own: the damage cut it stands for is applied
 * by IronhideHandler, which checks for ModEffects.IRONHIDE on hurt entities.
 */
package net.torrario.titan_mod.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class IronhideEffect extends MobEffect {
  public IronhideEffect() {
    super(MobEffectCategory.BENEFICIAL, 0x8A8A8A);
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    return false; // The handler does the work, no per-tick logic
  }
}
