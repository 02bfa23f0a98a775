/*
 * Lights a CreeperPriest with m_32312_, as the comment says flint and steel would, and ticks the
 * level until the priest is removed or its health changes. It must survive that first blast with
 * at most half its health left, and then be removed within 60 more ticks.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import org.junit.jupiter.api.Test;

class CreeperPriestTest {

    @Test
    void whenTheFuseOfALitPriestRunsOutItBlastsAndLivesOnThroughItsDeathCountdown() {
        ServerLevel level = StandInLoader.load(Dist.DEDICATED_SERVER).overworld;
        CreeperPriest priest = ModEntites.CREEPER_PREIST.get().m_20615_(level);
        priest.m_6034_(-8000, 64, 0);
        level.m_7967_(priest);

        // Lit as flint and steel lights it.
        priest.m_32312_();
        // The loop ends at the first change, within 100 ticks, so the assertions below see the
        // state just after the first blast.
        for (int i = 0; i < 100 && !priest.m_213877_() && priest.m_21223_() == priest.m_21233_(); i++) level.tick();
        assertFalse(priest.m_213877_(), "a single blast took the priest away");
        assertTrue(priest.m_21223_() <= priest.m_21233_() * 0.5F, "no first stage: " + priest.m_21223_());
        for (int i = 0; i < 60 && !priest.m_213877_(); i++) level.tick();
        assertTrue(priest.m_213877_(), "the death countdown never ended");
    }
}
