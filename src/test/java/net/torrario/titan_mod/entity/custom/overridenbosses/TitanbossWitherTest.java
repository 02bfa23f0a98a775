/*
 * Exercises the titan wither in one shared level, with a player added once in @BeforeAll; spawnAt
 * builds each boss at its own x on z 0. The boss keeps a true health pool, read through
 * getTrueHealth and getTrueMaxHealth, and its ordinary health value is that pool scaled onto 1024.
 * The tests cover replacement of a vanilla wither, phase-two and phase-three heals, removal on a
 * fatal hit, and choosing a target and firing skulls at it.
 */
package net.torrario.titan_mod.entity.custom.overridenbosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TitanbossWitherTest {

    static StandInLoader game;
    static ServerLevel level;
    static ServerPlayer player;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
        player = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Hero"));
        player.m_6034_(500, 64, 0);
        level.m_7967_(player);
    }

    static TitanbossWither spawnAt(double x) {
        TitanbossWither boss = ModEntites.TITANBOSS_WITHER.get().m_20615_(level);
        boss.m_6034_(x, 64, 0);
        level.m_7967_(boss);
        return boss;
    }

    @Test
    void aSpawnedWitherIsReplacedByTheTitanWitherWhoseHitsLandOnItsTruePool() {
        WitherBoss vanilla = new WitherBoss(EntityType.f_20496_, level);
        vanilla.m_6034_(12, 70, -4);
        level.m_7967_(vanilla);

        // Exactly one wither must be found around where the vanilla wither was added. The cast
        // below throws ClassCastException if that wither is not the titan type.
        List<WitherBoss> withers = level.m_6443_(WitherBoss.class, vanilla.m_20191_().m_82400_(2), w -> true);
        assertEquals(1, withers.size());
        TitanbossWither boss = (TitanbossWither) withers.get(0);
        // The replacement keeps the coordinates given to the vanilla wither, x 12 and y 70.
        assertEquals(12, boss.m_20185_());
        assertEquals(70, boss.m_20186_());

        for (int i = 0; i < 20; i++) game.server.tick();
        double max = boss.getTrueMaxHealth();
        double before = boss.getTrueHealth();
        boss.m_6469_(boss.m_269291_().m_269075_(player), 1000);

        assertEquals(before - 1000, boss.getTrueHealth(), 1e-6);
        // Ordinary health is the true pool scaled onto 1024. For example, with a true maximum of
        // 10000 and 9000 left after the hit, it reads 9000 / 10000 * 1024 = 921.6.
        assertEquals((float) ((before - 1000) / max * 1024), boss.m_21223_(), 1e-3);
        assertTrue(boss.m_6084_());
        boss.m_146870_();
    }

    @Test
    void crossingIntoPhaseTwoHealsFivePercentAndAPlayerDyingNearAPhaseThreeBossHealsIt() {
        TitanbossWither boss = spawnAt(100);
        double max = boss.getTrueMaxHealth();
        // Damage of 30% leaves 70%, below the phase-two line. The next tick adds the 5% heal, so
        // 0.70 + 0.05 = 0.75 of max is expected.
        boss.m_6469_(boss.m_269291_().m_269075_(player), (float) (max * 0.30));
        game.server.tick();
        assertEquals(max * 0.75, boss.getTrueHealth(), 1e-6);

        // A further 35% takes the boss from 75% to 40%, into phase three, before the victim dies
        // nearby.
        boss.m_6469_(boss.m_269291_().m_269075_(player), (float) (max * 0.35));
        ServerPlayer victim = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Victim"));
        victim.m_6034_(110, 64, 0);
        level.m_7967_(victim);
        // The victim, 10 blocks from the boss on x, is killed with Float.MAX_VALUE. The boss then
        // gains a flat 100 on top of its 40%.
        victim.m_6469_(victim.m_269291_().m_269333_(boss), Float.MAX_VALUE);
        assertEquals(max * 0.40 + 100, boss.getTrueHealth(), 1e-6);
        boss.m_146870_();
    }

    @Test
    void thePhaseTwoHealIsNotGivenAgainWhenItLiftsTheBossBackOverTheThreshold() {
        TitanbossWither boss = spawnAt(-1000);
        double max = boss.getTrueMaxHealth();
        // Damage of 26% leaves 74% and the 20 ticks give the heal, lifting it to 79%. The further
        // 5% brings it back to 74%. A second heal would push it to 79%, at or above 0.75, and fail
        // the check.
        boss.m_6469_(boss.m_269291_().m_269075_(player), (float) (max * 0.26));
        for (int i = 0; i < 20; i++) game.server.tick();
        boss.m_6469_(boss.m_269291_().m_269075_(player), (float) (max * 0.05));
        game.server.tick();
        assertTrue(boss.getTrueHealth() < max * 0.75, "the phase-two heal was given again");
        boss.m_146870_();
    }

    @Test
    void aWitherHurtToDeathIsRemoved() {
        TitanbossWither boss = spawnAt(200);
        for (int i = 0; i < 20; i++) game.server.tick();
        boss.m_6469_(boss.m_269291_().m_269075_(player), Float.MAX_VALUE);
        // Ticks until the boss is removed, capped at 40 ticks, so a boss that never leaves fails
        // instead of looping forever.
        for (int i = 0; i < 40 && !boss.isRemoved(); i++) game.server.tick();
        assertTrue(boss.isRemoved());
    }

    @Test
    void itTakesTheNearestLivingNonUndeadTargetByItselfAndFiresWitherSkullsAtIt() {
        TitanbossWither boss = spawnAt(300);
        // The zombie stands 4 blocks from the boss and the player 12 blocks. Because the player is
        // the expected target, the undead zombie must be passed over even though it is nearer.
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(304, 64, 0);
        level.m_7967_(zombie);
        ServerPlayer target = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Target"));
        target.m_6034_(312, 64, 0);
        level.m_7967_(target);

        List<WitherSkull> skulls = List.of();
        for (int i = 0; i < 100 && skulls.isEmpty(); i++) {
            game.server.tick();
            // Only skulls tied to this boss are counted, so skulls from other entities in the
            // shared level cannot satisfy the check.
            skulls = level.m_6443_(WitherSkull.class, boss.m_20191_().m_82400_(16), s -> s.m_19749_() == boss);
        }
        assertEquals(target, boss.m_5448_());
        assertFalse(skulls.isEmpty(), "no skull was fired");
        boss.m_146870_();
    }
}
