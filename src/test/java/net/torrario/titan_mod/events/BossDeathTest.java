/*
 * Checks how boss kills reach BossKillData and HardmodeUnlockHandler. Killing the dragon and
 * warden leaves hardmode off. The third kill, of the TitanbossWither found after a WitherBoss was
 * added, turns hardmode on and sends the player a message. Two further tests use fresh
 * MinecraftServer instances: a kill in another level is recorded in the server's m_129783_ level,
 * and posting ServerStartedEvent merges the flags while saving and loading keeps each level's own
 * flags.
 */
package net.torrario.titan_mod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.custom.overridenbosses.TitanbossWither;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BossDeathTest {

    static StandInLoader game;
    static ServerPlayer player;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        player = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "Slayer"));
        game.overworld.m_7967_(player);
    }

    static void kill(LivingEntity boss) {
        boss.m_6469_(boss.m_269291_().m_269075_(player), Float.MAX_VALUE);
    }

    @Test
    void killingDragonWitherAndWardenUnlocksHardmode() {
        ServerLevel level = game.overworld;
        EnderDragon dragon = new EnderDragon(EntityType.f_20565_, level);
        Warden warden = new Warden(EntityType.Builder.<Warden>m_20704_(Warden::new, MobCategory.MONSTER).m_20712_("warden"), level);
        level.m_7967_(dragon);
        level.m_7967_(new WitherBoss(EntityType.f_20496_, level));
        level.m_7967_(warden);
        // get(0) throws if no TitanbossWither lies within 64 blocks of the player, which fails the
        // test at this line.
        TitanbossWither wither = level.m_6443_(TitanbossWither.class, player.m_20191_().m_82400_(64), w -> true).get(0);

        kill(dragon);
        kill(warden);
        // Two of the three kills must not be enough; only the wither kill turns hardmode on.
        assertFalse(HardmodeUnlockHandler.isHardmodeActive(level));
        kill(wither);
        assertTrue(BossKillData.get(level).witherKilled, "the TitanbossWither's death was never posted");
        assertTrue(HardmodeUnlockHandler.isHardmodeActive(level));
        assertTrue(player.receivedMessages().stream().anyMatch(m -> m.getString().equals("Hardmode has been unleashed!")));
    }

    @Test
    void killsInAnyDimensionAreRecordedInTheOverworldRecord() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel end = new ServerLevel(server);
        EnderDragon dragon = new EnderDragon(EntityType.f_20565_, end);
        end.m_7967_(dragon);

        kill(dragon);

        // The kill happened in end, yet the flag must be set in the new server's m_129783_ level
        // while end's own record stays false.
        assertTrue(BossKillData.get(server.m_129783_()).dragonKilled);
        assertFalse(BossKillData.get(end).dragonKilled);
        assertFalse(HardmodeUnlockHandler.isHardmodeActive(end));
    }

    @Test
    void serverStartMergesKillsFromOtherDimensionsAndTheRecordSurvivesSaving() {
        MinecraftServer server = new MinecraftServer();
        BossKillData nether = BossKillData.get(new ServerLevel(server));
        BossKillData end = BossKillData.get(new ServerLevel(server));
        nether.witherKilled = true;
        end.dragonKilled = true;
        end.wardenKilled = true;

        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));

        BossKillData overworld = BossKillData.get(server.m_129783_());
        assertTrue(overworld.isHardmodeUnlocked());
        // Saves nether's record through m_7176_ and loads it back. Only witherKilled was set
        // there, so the expected triple false, true, false shows that the merge did not copy flags
        // into nether's record.
        BossKillData loaded = BossKillData.load(nether.m_7176_(new CompoundTag()));
        assertEquals(List.of(false, true, false), List.of(loaded.dragonKilled, loaded.witherKilled, loaded.wardenKilled));
    }
}
