/*
 * Tests titans that keep a true health pool beside the vanilla health value. One server world and
 * an attacking player at z 5000 are set up once. Each test spawns a ghast titan at its own x,
 * damages it with a source crediting that player, and discards it at the end. The checks cover how
 * hits reduce the true pool and show as a share of 1024, refused out-of-world damage, the 1.5×
 * factor between titans, adaptive defence, chain regrowth, void recovery and save/load.
 */
package net.torrario.titan_mod.customapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitan;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.iron_golem_titan_all.IronGolemTitan;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HighHealthEntityTest {

    static StandInLoader game;
    static ServerLevel level;
    static ServerPlayer player;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
        player = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Hero"));
        player.m_6034_(0, 64, 5000);
        level.m_7967_(player);
    }

    static GhastTitan ghastTitan(double x) {
        GhastTitan titan = ModEntites.GHAST_TITAN.get().m_20615_(level);
        titan.m_6034_(x, 80, 0);
        level.m_7967_(titan);
        return titan;
    }

    static void hit(HighHealthEntity titan, double amount) {
        // The source comes from the titan's own damage sources with the shared player as attacker,
        // so the last attacker becomes that player.
        titan.m_6469_(titan.m_269291_().m_269075_(player), (float) amount);
    }

    @Test
    void hitsLandOnTheTruePoolWhichTheVanillaHealthShowsAsAShareOf1024() {
        GhastTitan titan = ghastTitan(0);
        double max = titan.getTrueMaxHealth();

        hit(titan, max * 0.25);

        assertEquals(max * 0.75, titan.getTrueHealth(), max * 1e-6);
        // 75% left shows as 768 of 1024. Setting vanilla health to 256 maps back to 25% of the
        // true maximum.
        assertEquals(768, titan.m_21223_(), 1e-3);
        assertEquals(player, titan.m_21232_());
        titan.m_21153_(256);
        assertEquals(max * 0.25, titan.getTrueHealth(), max * 1e-6);
        titan.m_146870_();
    }

    @Test
    void outOfWorldDamageIsRefusedAndATitanHitsAnotherTitanHalfAgainAsHard() {
        GhastTitan titan = ghastTitan(1000);
        double max = titan.getTrueMaxHealth();
        // The refused hit returns false and leaves the pool full.
        assertFalse(titan.m_6469_(titan.m_269291_().m_269325_(), 1.0E20F));
        assertEquals(max, titan.getTrueHealth());

        IronGolemTitan golem = ModEntites.IRON_GOLEM_TITAN.get().m_20615_(level);
        golem.m_6034_(2000, 64, 0);
        // 1e18 from an iron golem titan removes 1.5e18.
        titan.m_6469_(titan.m_269291_().m_269333_(golem), 1.0E18F);
        assertEquals(max - 1.5E18, titan.getTrueHealth(), max * 1e-6);
        titan.m_146870_();
    }

    @Test
    void repeatingOneKindOfHitWearsDownUnderAdaptiveDefence() {
        ModConfigHolder.get().titanAdaptiveDefenseEnabled = true;
        GhastTitan titan = ghastTitan(3000);
        double before = titan.getTrueHealth();
        // The first titanAdaptiveMinEvents identical hits land in full, and the next is cut by
        // titanAdaptiveReduction; with 0.4, for example, it would remove 6e17. The flag is
        // switched off again so other tests see full damage.
        for (int i = 0; i < ModConfigHolder.get().titanAdaptiveMinEvents; i++) hit(titan, 1.0E18);
        double afterFullHits = titan.getTrueHealth();
        hit(titan, 1.0E18);

        assertEquals(ModConfigHolder.get().titanAdaptiveMinEvents * 1.0E18, before - afterFullHits, 1.0E12);
        assertEquals(1.0E18 * (1 - ModConfigHolder.get().titanAdaptiveReduction), afterFullHits - titan.getTrueHealth(), 1.0E12);
        ModConfigHolder.get().titanAdaptiveDefenseEnabled = false;
        titan.m_146870_();
    }

    @Test
    void aChainRegrowAtHalfHealthRaisesTheMaximumByATenthAndRefillsIt() {
        GhastTitan titan = ghastTitan(4000);
        double max = titan.getTrueMaxHealth();
        // Losing 60% leaves 40%, below half. One tick starts the regrow, and 60 more end it with
        // maximum and health both at 1.1 × the old maximum.
        hit(titan, max * 0.6);

        titan.requestChainRegrow();
        level.tick();
        assertTrue(titan.isTitanRegrowing());
        for (int i = 0; i < 60; i++) level.tick();

        assertFalse(titan.isTitanRegrowing());
        assertEquals(max * 1.1, titan.getTrueMaxHealth(), max * 1e-6);
        assertEquals(max * 1.1, titan.getTrueHealth(), max * 1e-6);
        titan.m_146870_();
    }

    @Test
    void aTitanLiftedOutOfTheVoidIsCorrectedOnceAndNotEveryTick() {
        GhastTitan titan = ghastTitan(6000);
        // The titan is put 10 below the level's minimum y. After 30 ticks it is at or above that
        // minimum, and the recent-correction flag has cleared.
        titan.m_6034_(6000, level.m_141937_() - 10, 0);
        for (int i = 0; i < 30; i++) level.tick();
        assertTrue(titan.m_20186_() >= level.m_141937_());
        assertFalse(titan.wasHeightCorrectedRecent());
        titan.m_146870_();
    }

    @Test
    void trueHealthSurvivesASaveAndLoad() {
        GhastTitan titan = ghastTitan(5000);
        double max = titan.getTrueMaxHealth();
        hit(titan, max * 0.4);
        CompoundTag tag = new CompoundTag();
        titan.m_7380_(tag);

        GhastTitan reloaded = ModEntites.GHAST_TITAN.get().m_20615_(level);
        reloaded.m_7378_(tag);
        assertEquals(max * 0.6, reloaded.getTrueHealth(), max * 1e-6);
        assertEquals(max, reloaded.getTrueMaxHealth(), max * 1e-6);
        // After the load the pool holds 60%, shown as 0.6 × 1024 = 614.4.
        assertEquals(614.4, reloaded.m_21223_(), 1e-2);
        titan.m_146870_();
    }
}
