/*
 * Checks ZombieBishop's separate health pool, read through getTrueHealth and getTrueMaxHealth,
 * against hits on a server level and on a client level. Every test shares one loaded game and its
 * overworld. A listener added once in load() records each entity the bus reports in a
 * LivingDeathEvent. bishop(x) creates a bishop, places it at height 64 and adds it to the level.
 * The tests use x 0, 100 and 200, so their bishops sit apart in the shared world.
 */
package net.torrario.titan_mod.customapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.bishoptier4.ZombieBishop;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MidHealthEntityTest {

    static StandInLoader game;
    static ServerLevel level;
    /**
     * Filled by the listener from load() and never cleared, so it holds deaths from every test in
     * the class. The check below uses contains, which gives the right answer whatever else has
     * died.
     */
    static final List<LivingEntity> deaths = new ArrayList<>();

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent e) -> deaths.add(e.getEntity()));
    }

    static ZombieBishop bishop(double x) {
        ZombieBishop bishop = ModEntites.ZOMBIE_BISHOP.get().m_20615_(level);
        bishop.m_6034_(x, 64, 0);
        level.m_7967_(bishop);
        return bishop;
    }

    @Test
    void aBishopsHitsComeOffItsTruePoolBeyondTheVanillaCap() {
        ZombieBishop bishop = bishop(0);
        double max = bishop.getTrueMaxHealth();

        // A single 1500-point hit must come off the true pool in full. True health must end
        // exactly 1500 below the true max, and the other health reading must agree within 1e-3.
        // The bishop must still pass m_6084_, so its true max has to exceed 1500.
        bishop.m_6469_(bishop.m_269291_().m_269425_(), 1500);

        assertEquals(max - 1500, bishop.getTrueHealth(), 1e-6);
        assertEquals(max - 1500, bishop.m_21223_(), 1e-3);
        assertTrue(bishop.m_6084_());
    }

    @Test
    void aLethalHitKillsTheBishop() {
        ZombieBishop bishop = bishop(100);

        // A hit of 1e9 must leave true health at exactly 0, not below it, and must post a
        // LivingDeathEvent for this bishop.
        bishop.m_6469_(bishop.m_269291_().m_269425_(), 1.0E9F);

        assertEquals(0, bishop.getTrueHealth());
        assertTrue(deaths.contains(bishop), "no LivingDeathEvent for the bishop");
    }

    @Test
    void hitsInsideTheHurtCooldownLandOnlyTheirExcessAndTheFirstKnocksTheBishopBack() {
        ZombieBishop bishop = bishop(200);
        Zombie attacker = new Zombie(EntityType.f_20501_, level);
        attacker.m_6034_(198, 64, 0);
        double max = bishop.getTrueMaxHealth();

        // Three hits from the same attacker inside the cooldown. The first 1500 lands in full. The
        // second 1500 adds nothing, since it does not exceed 1500. The 2000 adds only its 500 of
        // excess. The pool therefore drops by 2000 in all.
        bishop.m_6469_(bishop.m_269291_().m_269333_(attacker), 1500);
        bishop.m_6469_(bishop.m_269291_().m_269333_(attacker), 1500);
        bishop.m_6469_(bishop.m_269291_().m_269333_(attacker), 2000);

        assertEquals(max - 2000, bishop.getTrueHealth(), 1e-6);
        // The attacker stands at x 198, lower than the bishop at 200, so being pushed away shows
        // as a positive x component.
        assertTrue(bishop.m_20184_().f_82479_ > 0, "the bishop was not pushed away from its attacker");
    }

    @Test
    void theClientCopyOfABishopTakesNoDamage() {
        ZombieBishop bishop = ModEntites.ZOMBIE_BISHOP.get().m_20615_(new ClientLevel());

        // This bishop is built on a ClientLevel and never added to it. The hit must return false
        // and leave the true pool at its max.
        assertFalse(bishop.m_6469_(bishop.m_269291_().m_269425_(), 1500));
        assertEquals(bishop.getTrueMaxHealth(), bishop.getTrueHealth(), 1e-6);
    }
}
