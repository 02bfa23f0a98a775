/*
 * Defines a harmful effect, run every tick, that splits on the level's f_46443_ flag. On the
 * server it deals damage and adds Darkness and Slowness; on the client it spawns two particles
 * around the holder. No state carries between ticks.
 */
package net.torrario.titan_mod.effects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class Hexflame extends MobEffect {
  public Hexflame() {
    super(MobEffectCategory.HARMFUL, 0xFF00FF);
  }

  @Override
  public void m_6742_(LivingEntity entity, int amplifier) {
    if (!entity.m_9236_().f_46443_) { // Server-side logic
      // 5.0F per tick with no amplifier term, which is 100 damage per 20 ticks at any level.
      entity.m_6469_(entity.m_269291_().m_269425_(), 5.0F);

      // Apply 2 seconds of Darkness if not already present
      if (!entity.m_21023_(MobEffects.f_216964_)) {
        // Because of the m_21023_ guard, an existing Darkness instance is left alone, and a fresh
        // 40-tick one is added only on the tick after it ends. Slowness below has no such guard
        // and is added again every tick.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0));
      }

      // Apply 3 seconds of Slowness
      entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0));
    } else { // Client-side visuals
      for (int i = 0; i < 2; i++) {
        // Each particle starts at the entity's position raised by 1 on y, offset on each axis by
        // (r − 0.5) × 0.5 for a new random r. It moves by (r − 0.5) × 0.1 sideways and a fixed
        // 0.05 upward. For r between 0 and 1, the offsets stay within ±0.25.
        entity.m_9236_().m_7106_(
                ParticleTypes.f_123744_,
                entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5) * 0.5,
                entity.m_20186_() + 1 + (entity.m_217043_().m_188500_() - 0.5) * 0.5,
                entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5) * 0.5,
                (entity.m_217043_().m_188500_() - 0.5) * 0.1,
                0.05,
                (entity.m_217043_().m_188500_() - 0.5) * 0.1
        );
      }
    }
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    return true; // Apply every tick
  }
  public ResourceLocation getIconTexture() {
    return ResourceLocation.m_214293_("titan_mod", "textures/mob_effect/hexflame.png");
  }
}
