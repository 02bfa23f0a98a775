/*
 * Checks a zombie zealot's death save. It is set to half health and ticked once so it summons its
 * priest, then killed and ticked 25 more times. It must still be alive, holding a quarter of its
 * maximum health.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import org.junit.jupiter.api.Test;

class ZombieZealotTest {

    @Test
    void aZealotThatHasSummonedItsPriestSurvivesItsFirstDeathWithAQuarterOfItsHealth() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerLevel level = game.overworld;
        ZombieZealot zealot = ModEntites.ZOMBIE_ZEALOT.get().m_20615_(level);
        zealot.m_6034_(-7400, 64, 0);
        level.m_7967_(zealot);
        zealot.m_21153_(zealot.m_21233_() * 0.5F);
        level.tick(); // at half health it summons its priest

        zealot.m_6074_();
        for (int i = 0; i < 25; i++) level.tick();
        assertTrue(zealot.m_6084_(), "the zealot died");
        // The tolerance of 1e-3 absorbs float rounding. For example, a maximum of 40 expects
        // exactly 10.
        assertEquals(zealot.m_21233_() * 0.25F, zealot.m_21223_(), 1e-3);
    }
}
