/*
 * Defines a harmful effect that, every tick, passes level-scaled damage with the source from
 * m_269109_ to TrueEffectDamage.deal. It also names its icon texture.
 */
package net.torrario.titan_mod.effects;

import net.torrario.titan_mod.effects.helpers.TrueEffectDamage;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class SnowstormFrostbiteEffect extends MobEffect {

  public SnowstormFrostbiteEffect() {
    super(MobEffectCategory.HARMFUL, 0xA0E6FF);
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    return true;
  }

  @Override
  public void m_6742_(LivingEntity entity, int amplifier) {
    // Amplifier 0 gives 20,000 and amplifier 1 gives 40,000 per tick, twice
    // CataclysmicBurnEffect's amount at the same level.
    float baseDamage = 20_000.0F * (amplifier + 1);

    TrueEffectDamage.deal(entity, entity.m_269291_().m_269109_(), baseDamage);
  }
  public ResourceLocation getIconTexture() {
    return ResourceLocation.m_214293_("titan_mod", "textures/mob_effect/snowstorm_frostbite.png");
  }
}
