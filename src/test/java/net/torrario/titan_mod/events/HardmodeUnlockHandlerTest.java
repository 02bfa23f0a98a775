/*
 * Sets boss flags on the BossKillData of a separate ServerLevel and calls migrateToOverworld after
 * each change. With only dragon and wither set, hardmode stays off and HARDMODE_UNLOCKED is not
 * done. Once wardenKilled is also set, a second migration unlocks the overworld record and
 * completes the advancement.
 */
package net.torrario.titan_mod.events;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.advancements.ModAdvancements;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HardmodeUnlockHandlerTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    @Test
    void bossKillsRecordedInAnotherDimensionUnlockHardmodeAndGrantItsAdvancement() {
        ServerPlayer player = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "Hero"));
        game.overworld.m_7967_(player);
        ServerLevel nether = new ServerLevel(game.server);
        BossKillData kills = BossKillData.get(nether);
        // Fetched once before any migration; the same progress object is read after each call.
        AdvancementProgress hardmode = player.m_8960_().m_135996_(game.server.m_129889_().m_136041_(ModAdvancements.HARDMODE_UNLOCKED));

        kills.dragonKilled = true;
        kills.witherKilled = true;
        HardmodeUnlockHandler.migrateToOverworld(game.server);
        assertFalse(HardmodeUnlockHandler.isHardmodeActive(game.overworld));
        assertFalse(hardmode.m_8193_());

        kills.wardenKilled = true;
        HardmodeUnlockHandler.migrateToOverworld(game.server);
        assertTrue(BossKillData.get(game.overworld).isHardmodeUnlocked());
        assertTrue(hardmode.m_8193_());
    }
}
