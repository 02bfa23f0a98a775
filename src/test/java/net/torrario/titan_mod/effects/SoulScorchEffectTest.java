/*
 * Checks that soul scorch hurts a zombie one point at a time, twice in 40 ticks. Every hit must
 * use the titan_mod:soul_scorch damage type.
 */
package net.torrario.titan_mod.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SoulScorchEffectTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    @Test
    void soulScorchBurnsOnePointPerSecondWithItsOwnDamageType() {
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld);
        game.overworld.addFreshEntity(zombie);
        List<DamageSource> hits = new ArrayList<>();
        // The listener stays on the global bus after this test. It records only hurts of this
        // zombie, keeping other entities in the shared overworld out of the count.
        MinecraftForge.EVENT_BUS.addListener((LivingHurtEvent e) -> { if (e.getEntity() == zombie) hits.add(e.getSource()); });
        float health = zombie.m_21223_();

        zombie.m_7292_(new MobEffectInstance(ModEffects.SOUL_SCORCH.get(), 200));
        for (int i = 0; i < 40; i++) game.overworld.tick();

        // Two LivingHurtEvents of one point each. Health must end exactly 2 lower, so all the loss
        // comes through those two hits.
        assertEquals(2, hits.size());
        assertEquals(health - 2F, zombie.m_21223_(), 1.0E-4);
        // The damage type key is built from namespace and path, and every recorded source must
        // match it.
        ResourceKey<DamageType> soulScorch = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("titan_mod", "soul_scorch"));
        assertTrue(hits.stream().allMatch(s -> s.m_276093_(soulScorch)));
    }
}
