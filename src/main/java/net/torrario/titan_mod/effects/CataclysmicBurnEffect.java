/*
 * Defines a harmful effect that, on every tick, sets its holder on fire and passes very large,
 * level-scaled damage with the source from m_269549_ through TrueEffectDamage. It also names its
 * icon texture.
 */
package net.torrario.titan_mod.effects;

import net.torrario.titan_mod.effects.helpers.TrueEffectDamage;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class CataclysmicBurnEffect extends MobEffect {

  public CataclysmicBurnEffect() {
    super(MobEffectCategory.HARMFUL, 0xFF4500);
  }

  @Override
  public void m_6742_(LivingEntity entity, int amplifier) {
    // Ignite the target
    entity.m_20254_(2); // 2 seconds fire tick refresh

    // Direct catastrophic fire damage
    float damage = 10_000.0F * (amplifier + 1);
    // Amplifier 0 gives 10,000 and amplifier 2 gives 30,000 per tick. The amount goes through
    // TrueEffectDamage.deal, not m_6469_ as most effects here use.
    TrueEffectDamage.deal(entity, entity.m_269291_().m_269549_(), damage);
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    return true; // Apply every tick
  }

  public ResourceLocation getIconTexture() {
    return ResourceLocation.m_214293_("titan_mod", "textures/mob_effect/cataclysmic_burn.png");
  }
}
