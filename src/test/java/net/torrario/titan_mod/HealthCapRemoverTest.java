/*
 * Loads the game once on the dedicated-server side, sets a zombie's max-health attribute to
 * 50,000, and requires m_21233_ to return exactly that, so nothing between the attribute and the
 * entity may clamp it.
 */
package net.torrario.titan_mod;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HealthCapRemoverTest {
    static StandInLoader game;

    @BeforeAll
    static void load() { game = StandInLoader.load(Dist.DEDICATED_SERVER); }

    @Test
    void commonSetupLetsMaxHealthGoPastTheVanillaCap() {
        LivingEntity zombie = EntityType.f_20501_.m_20615_(game.overworld);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(50_000);
        assertEquals(50_000f, zombie.m_21233_());
    }
}
