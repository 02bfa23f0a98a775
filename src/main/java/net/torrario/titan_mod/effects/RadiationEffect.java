/*
 * Defines a harmful effect whose base damage is supplied at construction. Both its hit rate and
 * its damage grow with the amplifier, and damage is dealt only when the level's f_46443_ flag is
 * false.
 */
package net.torrario.titan_mod.effects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class RadiationEffect extends MobEffect {

    /**
     * Final and set once, so each constructed instance keeps the base it was built with. Per hit,
     * the damage is this base times amplifier + 1.
     */
    private final float baseDamagePerTick;

    public RadiationEffect(float baseDamagePerTick) {
        super(MobEffectCategory.HARMFUL, 0x76BF2F);
        this.baseDamagePerTick = baseDamagePerTick;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (!entity.m_9236_().f_46443_) {
            // Deal increasing damage based on amplifier
            float damage = this.baseDamagePerTick * (amplifier + 1);
            entity.m_6469_(entity.m_269291_().m_269425_(), damage);
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Interval halves with each amplifier level
        int interval = Math.max(1, 20 >> amplifier); // every second → every tick at high amp
        // 20 >> amplifier gives 20, 10, 5, 2 and 1 ticks for amplifiers 0 to 4. From amplifier 5
        // the shift yields 0, and Math.max raises it to 1, so the modulo never divides by zero.
        return duration % interval == 0;
    }
    public ResourceLocation getIconTexture() {
        return ResourceLocation.m_214293_("titan_mod", "textures/mob_effect/radiation.png");
    }
}
