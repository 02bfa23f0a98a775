/*
 * Checks the tick behaviour of several mod effects on zombies in the shared overworld. It covers
 * damage over time from abyssal bleeding, radiation's dependence on amplifier, and effects that
 * remove, add or change other effects. zombie() spawns a fresh zombie. tick(n) advances the whole
 * overworld n times, so zombies left from earlier tests tick along too.
 */
package net.torrario.titan_mod.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModEffectsTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    static Zombie zombie() {
        Zombie z = EntityType.f_20501_.m_20615_(game.overworld);
        game.overworld.addFreshEntity(z);
        return z;
    }

    static void tick(int times) {
        for (int i = 0; i < times; i++) game.overworld.tick();
    }

    @Test
    void abyssalBleedingHurtsOncePerSecondOfRemainingDuration() {
        Zombie z = zombie();
        float health = z.m_21223_();
        // 40 ticks of abyssal bleeding must cost exactly 3.0 health and leave no effect behind.
        z.m_7292_(new MobEffectInstance(ModEffects.AbyssalBleedingEffect.get(), 40));

        tick(40);

        assertEquals(health - 3.0F, z.m_21223_(), 1.0E-4);
        assertFalse(z.m_21023_(ModEffects.AbyssalBleedingEffect.get()));
    }

    @Test
    void radiationHitsSoonerAtHigherAmplifiers() {
        Zombie low = zombie(), high = zombie();
        low.m_7292_(new MobEffectInstance(ModEffects.RADIATION.get(), 15, 0));
        high.m_7292_(new MobEffectInstance(ModEffects.RADIATION.get(), 15, 1));
        float health = low.m_21223_();

        // Both radiation effects last 15 ticks. By then, amplifier 0 must not have hurt at all,
        // while amplifier 1 must leave its zombie passing m_21224_.
        tick(15);

        assertEquals(health, low.m_21223_());
        assertTrue(high.m_21224_());
    }

    @Test
    void cleansingAuraTrueSightAndHexflameActOnOtherEffects() {
        Zombie cleansed = zombie();
        cleansed.m_7292_(new MobEffectInstance(ModEffects.CLEANSING_AURA.get(), 200));
        cleansed.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400));
        cleansed.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400));
        cleansed.m_7292_(new MobEffectInstance(ModEffects.IRONHIDE.get(), 400));
        Zombie seer = zombie();
        seer.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 400));
        seer.m_7292_(new MobEffectInstance(ModEffects.TRUE_SIGHT.get(), 100, 2));
        Zombie hexed = zombie();
        float health = hexed.m_21223_();
        hexed.m_7292_(new MobEffectInstance(ModEffects.Hexflame.get(), 100));

        // One tick is enough here. The seer must lose f_19609_ and gain f_19611_ at amplifier 2,
        // the same as its true sight. The hexed zombie must lose 5 health and gain two other
        // effects.
        tick(1);
        assertFalse(seer.m_21023_(MobEffects.f_19609_));
        assertEquals(2, seer.m_21124_(MobEffects.f_19611_).m_19564_());
        assertEquals(health - 5.0F, hexed.m_21223_());
        assertTrue(hexed.m_21023_(MobEffects.f_216964_));
        assertTrue(hexed.m_21023_(MobEffects.f_19597_));

        // Advances by 100 minus the cleansed zombie's f_19797_, so the count depends on how far
        // that field has already moved. Afterwards only f_19614_ must be gone, while f_19597_ and
        // IRONHIDE stay.
        tick(100 - cleansed.f_19797_);
        assertFalse(cleansed.m_21023_(MobEffects.f_19614_));
        assertTrue(cleansed.m_21023_(MobEffects.f_19597_));
        assertTrue(cleansed.m_21023_(ModEffects.IRONHIDE.get()));
    }

}
