/*
 * Defines a harmful effect that deals a flat 1.5 damage, with the source from
 * m_269111_().m_269425_() on the entity's level, whenever the remaining duration is a multiple of
 * 20. The amplifier is never read. It also names the effect's icon texture.
 */
package net.torrario.titan_mod.effects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class AbyssalBleedingEffect extends MobEffect {

  public AbyssalBleedingEffect() {
    super(MobEffectCategory.HARMFUL, 0x2B2B7B);
  }

  @Override
  public void m_6742_(LivingEntity entity, int amplifier) {
    // Direct magic damage (abyssal bleed)
    entity.m_6469_(entity.m_9236_().m_269111_().m_269425_(), 1.5F);
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    return duration % 20 == 0; // once per second
  }

  public ResourceLocation getIconTexture() {
    return ResourceLocation.m_214293_("titan_mod", "textures/mob_effect/abyssalbleeding.png");
  }
}
