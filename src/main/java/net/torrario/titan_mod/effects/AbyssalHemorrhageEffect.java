package net.torrario.titan_mod.effects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class AbyssalHemorrhageEffect extends MobEffect {
    /**
     * Multiplied by amplifier + 1 in m_6742_, and m_6584_ is always true. Amplifier 0 gives 1.23
     * per tick (24.6 over 20 ticks), and amplifier 2 gives 3.69 (73.8 over 20 ticks).
     */
    private static final float DAMAGE_PER_TICK = 1.23f;

    public AbyssalHemorrhageEffect() {
        super(MobEffectCategory.HARMFUL, 0x550000);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        entity.m_6469_(entity.m_9236_().m_269111_().m_269425_(), DAMAGE_PER_TICK * (amplifier + 1));
    }
    public ResourceLocation getIconTexture() {
        return ResourceLocation.m_214293_("titan_mod", "textures/mob_effect/abyssal_hemorrhage.png");
    }
}
