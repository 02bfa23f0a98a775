/*
 * Runs loyalist mobs on a shared dedicated-server overworld with full server ticks and checks
 * chasing and melee, bow shots, summoning, health bonds, revival and temporary webs. `player` adds
 * a new ServerPlayer at the given x and height 64. Each test works at its own x position so the
 * mobs of different tests stay apart.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoyalistCombatTest {

    static StandInLoader game;
    static ServerLevel level;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    static ServerPlayer player(double x) {
        ServerPlayer player = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Hero"));
        player.m_6034_(x, 64, 0);
        level.m_7967_(player);
        return player;
    }

    @Test
    void aZombieLoyalistClosesInOnAPlayerAndHurtsItOverTicks() {
        ServerPlayer player = player(0);
        Zombieloyalist zombie = ModEntites.ZOMBIE_LOYALIST.get().m_20615_(level);
        zombie.m_6034_(10, 64, 0);
        level.m_7967_(zombie);

        // After 25 server ticks the zombie must target the player and have moved below x 9, yet
        // the player must still be at full health.
        for (int i = 0; i < 25; i++) game.server.tick();
        assertEquals(player, zombie.m_5448_());
        assertTrue(zombie.m_20185_() < 9, "the zombie did not close in");
        assertEquals(player.m_21233_(), player.m_21223_());
        for (int i = 0; i < 75; i++) game.server.tick();
        assertTrue(zombie.m_20270_(player) < 2);
        // By 100 ticks in all, the zombie must be within 2 blocks and the player's health at least
        // 12 below its maximum, which is two hits of 6.
        assertTrue(player.m_21223_() <= player.m_21233_() - 2 * 6, "fewer than two hits landed: " + player.m_21223_());
    }

    @Test
    void aSkeletonLoyalistDrawsTheBowItSpawnsWithAndShootsArrowsThatHitAPlayerTenBlocksAway() {
        ServerPlayer player = player(200);
        Skeletonloyalist skeleton = ModEntites.SKELETON_LOYALIST.get().m_20615_(level);
        skeleton.m_6034_(210, 64, 0);
        // finalizeSpawn runs with SPAWN_EGG before the skeleton is added, so it carries what it
        // spawns with.
        skeleton.finalizeSpawn(level, null, MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(skeleton);

        List<Arrow> arrows = List.of();
        for (int i = 0; i < 100 && arrows.isEmpty(); i++) {
            game.server.tick();
            // Only arrows within 16 of the skeleton whose owner is this skeleton count, and the
            // loop stops on the first tick one appears.
            arrows = level.m_6443_(Arrow.class, skeleton.m_20191_().m_82400_(16), a -> a.m_19749_() == skeleton);
        }
        assertFalse(arrows.isEmpty(), "no arrow was shot");
        assertEquals(player, skeleton.m_5448_());
        Vec3 flight = arrows.get(0).m_20184_();
        // The player is at lower x, so the arrow's x speed must be negative and its z speed below
        // 0.3 of the x speed; for example, an x speed of -2 allows |z| under 0.6.
        assertTrue(flight.f_82479_ < 0 && Math.abs(flight.f_82481_) < -0.3 * flight.f_82479_, "not aimed at the player: " + flight);
        // The arrow gets at most 10 more ticks to cover the 10 blocks and lower the player's
        // health.
        for (int i = 0; i < 10 && player.m_21223_() == player.m_21233_(); i++) game.server.tick();
        assertTrue(player.m_21223_() < player.m_21233_(), "the arrow did not hit");
    }

    @Test
    void anIllagerLoyalistWithATargetCastsItsSummonAndBringsInMoreLoyalists() {
        player(13400);
        IllagerLoyalist illager = ModEntites.ILLAGER_LOYALIST.get().m_20615_(level);
        illager.m_6034_(13405, 64, 0);
        level.m_7967_(illager);

        int summoned = 0;
        for (int i = 0; i < 200 && summoned < 2; i++) {
            game.server.tick();
            // Counts the IllagerLoyalist entities within 8 other than the caster itself; at least
            // two must appear within 200 ticks.
            summoned = level.m_6443_(IllagerLoyalist.class, illager.m_20191_().m_82400_(8), e -> e != illager).size();
        }
        assertTrue(summoned >= 2, "no summon was cast");
    }

    @Test
    void aWitherSkeletonLoyalistBondedToAWeakerMonsterKeepsItsOwnHealth() {
        WitherSkeletonLoyalist loyalist = ModEntites.WITHER_SKELETON_LOYALIST.get().m_20615_(level);
        loyalist.m_6034_(13600, 64, 0);
        level.m_7967_(loyalist);
        // On a ledge below, within the 8 blocks of the bond but out of the loyalist's target
        // search, which reaches only 4 blocks up and down, so the two do not fight.
        WitherSkeleton ally = new WitherSkeleton(EntityType.f_20497_, level);
        ally.m_6034_(13602, 57, 0);
        level.m_7967_(ally);

        // After 10 ticks, both the loyalist and the ally must still be at their maximum health,
        // each within 1e-3.
        for (int i = 0; i < 10; i++) game.server.tick();
        assertEquals(loyalist.m_21233_(), loyalist.m_21223_(), 1e-3);
        assertEquals(ally.m_21233_(), ally.m_21223_(), 1e-3);
    }

    @Test
    void aWitherSkeletonLoyalistBringsBackAnAllyThatJustDied() {
        WitherSkeletonLoyalist reviver = ModEntites.WITHER_SKELETON_LOYALIST.get().m_20615_(level);
        reviver.m_6034_(14200, 64, 0);
        level.m_7967_(reviver);
        WitherSkeletonLoyalist ally = ModEntites.WITHER_SKELETON_LOYALIST.get().m_20615_(level);
        ally.m_6034_(14203, 64, 0);
        level.m_7967_(ally);

        // The ally is killed directly; within 30 ticks the same object must be alive again and
        // still be found in the level within 10 of the reviver.
        ally.m_6074_();
        for (int i = 0; i < 30; i++) game.server.tick();
        assertTrue(ally.m_6084_(), "the ally was not revived");
        assertFalse(level.m_6443_(WitherSkeletonLoyalist.class, reviver.m_20191_().m_82400_(10), e -> e == ally).isEmpty(), "the revived ally is gone from the level");
    }

    @Test
    void theWebsASpiderLoyalistLaysWhenHurtAreGoneFiveSecondsLater() {
        Spiderloyalist spider = ModEntites.SPIDER_LOYALIST.get().m_20615_(level);
        spider.m_6034_(13800, 64, 0);
        level.m_7967_(spider);
        // The web is expected in the block one step toward +x from the spider's block.
        BlockPos beside = spider.m_20183_().m_7918_(1, 0, 0);

        // No tick runs before the check, so the web must be placed during the hurt call itself.
        spider.hurt(spider.m_269291_().m_269425_(), 1);
        assertTrue(level.m_8055_(beside).m_60713_(Blocks.f_50033_), "no web was laid");
        // 101 ticks is one past five seconds at 20 ticks each, after which the block must pass
        // m_60795_.
        for (int i = 0; i < 101; i++) level.tick();
        assertTrue(level.m_8055_(beside).m_60795_(), "the web is still there");
    }
}
