/*
 * Checks a zombie priest's summoning through one scenario built once in @BeforeAll. A foe player
 * and a priest are added to a loaded server level, the foe strikes the priest twice, and the level
 * is ticked until loyalists show up around the priest. Both tests only read the static fields that
 * setup fills, so they rely on setup having found the minions. The second test strikes with the
 * first minion in that list.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.FamilyAPI;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Zombieloyalist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ZombiePriestTest {

    static StandInLoader game;
    static ServerLevel level;
    static ZombiePriest priest;
    static ServerPlayer foe;
    /**
     * Starts as an empty immutable list so the loop's isEmpty check runs at least once. Each tick
     * replaces it with a fresh query result. If no loyalist ever appears it stays empty, and both
     * tests fail.
     */
    static List<Zombieloyalist> minions = List.of();

    @BeforeAll
    static void summonUnderAttack() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
        foe = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Foe"));
        foe.m_21051_(Attributes.f_22276_).m_22100_(1.0E9);
        foe.m_21153_(1.0E9F);
        foe.m_6034_(30, 64, 0);
        level.m_7967_(foe);
        priest = ModEntites.ZOMBIE_PREIST.get().m_20615_(level);
        priest.m_6034_(0, 64, 0);
        level.m_7967_(priest);

        // A priest can dodge one blow but not two in a row.
        priest.m_6469_(priest.m_269291_().m_269075_(foe), 1);
        priest.m_6469_(priest.m_269291_().m_269075_(foe), 1);
        // The summon is a 1-in-120 roll per tick once a target is set; 8000 ticks make a miss practically impossible.
        for (int i = 0; i < 8000 && minions.isEmpty(); i++) {
            level.tick();
            // Re-queries every loyalist around the priest with an always-true filter. The loop
            // ends on the first tick that finds any, so both loyalists must already be present on
            // that same tick.
            minions = level.m_6443_(Zombieloyalist.class, priest.m_20191_().m_82400_(8), m -> true);
        }
    }

    @Test
    void aPriestUnderAttackSummonsTwoLoyalistsThatServeItAgainstItsFoe() {
        assertEquals(foe, priest.m_5448_());
        // This is an exact count, taken from the single tick that ended the loop, so it also shows
        // that the two loyalists arrived together.
        assertEquals(2, minions.size());
        for (Zombieloyalist minion : minions) {
            // orElseThrow fails the test outright when a minion has no family data, so no empty
            // value reaches the checks below.
            IFamily fam = FamilyAPI.of(minion).orElseThrow();
            assertEquals(priest.m_20148_(), fam.getLeaderUuid());
            assertEquals(foe, minion.m_5448_());
            // Alliance is checked both ways: from the minion's family toward the priest, and from
            // the priest toward the minion.
            assertTrue(fam.isAlliedWith(priest));
            assertTrue(priest.isAlliedWith(minion));
        }
    }

    @Test
    void aSummonedLoyalistRefusesToStrikeItsOwnPriest() {
        float health = priest.m_21223_();
        // The minion strikes twice, as the foe did in setup, so a one-blow dodge by the priest
        // cannot hide a strike the loyalist failed to hold back.
        minions.get(0).m_7327_(priest);
        minions.get(0).m_7327_(priest);
        // Health is read before the strikes and compared exactly, so a landed blow of any size
        // breaks the equality.
        assertEquals(health, priest.m_21223_());
    }
}
