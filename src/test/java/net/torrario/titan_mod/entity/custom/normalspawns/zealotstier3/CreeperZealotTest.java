/*
 * Checks that a creeper zealot at half health rolls its self-buffs on a single tick.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import org.junit.jupiter.api.Test;

class CreeperZealotTest {

    @Test
    void aWoundedZealotRollsItsSelfBuffsOnceNotOnEveryTick() {
        ServerLevel level = StandInLoader.load(Dist.DEDICATED_SERVER).overworld;
        CreeperZealot zealot = ModEntites.CREEPER_ZEALOT.get().m_20615_(level);
        zealot.m_6034_(-2000, 64, 0);
        level.m_7967_(zealot);
        zealot.m_21153_(zealot.m_21233_() * 0.5F);
        level.tick();
        // After the first tick's buffs are cleared, forty more ticks must bring none back; the
        // failure message lists any effects that return.
        zealot.m_21219_();
        for (int i = 0; i < 40; i++) level.tick();
        assertTrue(zealot.m_21220_().isEmpty(), "buffs came again: " + zealot.m_21220_());
    }
}
