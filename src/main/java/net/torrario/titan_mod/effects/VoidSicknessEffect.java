/*
 * A harmful effect whose m_6742_ deals damage scaled by amplifier through TrueEffectDamage and
 * then applies MobEffects.f_19610_ to the target, while m_6584_ answers true for every duration
 * and amplifier.
 */
package net.torrario.titan_mod.effects;

import net.torrario.titan_mod.effects.helpers.TrueEffectDamage;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class VoidSicknessEffect extends MobEffect {
    public VoidSicknessEffect() {
        super(MobEffectCategory.HARMFUL, 0x4B006E);
    }

    @Override
    public void m_6742_(LivingEntity target, int amplifier) {
        // Damage is 100,000 × (amplifier + 1): amplifier 0 gives 100,000 and amplifier 1 gives
        // 200,000, and nothing is dealt when TrueEffectDamage skips the target.
        TrueEffectDamage.deal(
                target,
                target.m_269291_().m_269425_(),
                100_000.0F * (amplifier + 1)
        );

        // This sits outside TrueEffectDamage, so the f_46443_ check there does not skip it; it
        // lasts 40 ticks at amplifier 1.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 1));
    }
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    public ResourceLocation getIconTexture() {
        return ResourceLocation.m_214293_("titan_mod", "textures/mob_effect/void_sickness.png");
    }
}
