/*
 * Defines a harmful effect that deals fixed damage on every fifth tick of remaining duration and
 * names its icon texture.
 */
package net.torrario.titan_mod.effects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class ElementalAnnihilationEffect extends MobEffect {

  public ElementalAnnihilationEffect() {
    super(MobEffectCategory.HARMFUL, 0xFF00FF); // Bright magenta color
  }

  /**
   * The 10.0F has no amplifier term, so every level deals 40 damage per 20 ticks (four hits of
   * 10).
   */
  @Override
  public void m_6742_(LivingEntity entity, int amplifier) {
    // Deals 10 magic damage per application
    entity.m_6469_(entity.m_269291_().m_269425_(), 10.0F);
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    return duration % 5 == 0; // Apply every 5 ticks
  }
  public ResourceLocation getIconTexture() {
    return ResourceLocation.m_214293_("titan_mod", "textures/mob_effect/elementalannihilation.png");
  }
}
