/*
 * Checks that boss kills and hardmode outlast a server restart in the same game directory. The
 * titan_hardmode command runs, the server stops and a new one starts. The overworld record must
 * still show witherKilled with hardmode active, and a zombie near the player must get a scaled
 * attack value.
 */
package net.torrario.titan_mod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BossKillDataTest {

    @TempDir
    static Path gameDir;
    static StandInLoader game;

    @BeforeAll
    static void load() {
        // The property is set before loading, so both servers save to and read from JUnit's
        // temporary directory.
        System.setProperty("standin.gameDir", gameDir.toString());
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    @Test
    void theBossKillsAndHardmodeOfOneRunAreThereWhenTheServerStartsAgainAndScaleAZombiesAttack() {
        game.execute("titan_hardmode");
        game.server.stop();

        MinecraftServer restarted = game.startServer();
        ServerLevel level = restarted.m_129783_();
        assertTrue(BossKillData.get(level).witherKilled);
        ServerPlayer player = new ServerPlayer(restarted, level, new GameProfile(UUID.randomUUID(), "Veteran"));
        player.m_6749_(2);
        level.m_7967_(player);
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(5, 0, 0);
        zombie.m_21530_();
        level.m_7967_(zombie);

        assertTrue(HardmodeUnlockHandler.isHardmodeActive(level));
        // The expected value is 3 × 1.238² = 3 × 1.532644 = 4.597932, checked to within 1e-9.
        assertEquals(3 * Math.pow(1.238, 2), zombie.m_21051_(Attributes.f_22281_).m_22115_(), 1e-9);
    }
}
