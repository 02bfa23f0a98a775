/*
 * Checks that a player's max health follows their experience level. It must rise when levels are
 * gained, be reapplied on login without stacking, and come back down when levels are lost, with
 * current health capped. Each test makes a fresh player in the shared overworld through player().
 */
package net.torrario.titan_mod.customapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlayerStatScalingTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    static ServerPlayer player() {
        ServerPlayer player = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "P"));
        game.overworld.m_7967_(player);
        return player;
    }

    @Test
    void gainingLevelsRaisesMaxHealthToTheLevelReached() {
        ServerPlayer player = player();
        player.m_6749_(75);
        // Reaching level 75 must give a max health of 1000.
        assertEquals(1000, player.m_21133_(Attributes.f_22276_), 1e-6);
    }

    @Test
    void loggingInAppliesTheCurrentLevelWithoutStackingAndCapsHealthWhenLevelsAreLost() {
        ServerPlayer player = player();
        player.m_6749_(75);
        // Two logins in a row at level 75 must still give 1000. A reapplied bonus therefore has to
        // replace the earlier one rather than add to it.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1000, player.m_21133_(Attributes.f_22276_), 1e-6);
        // Health is filled to 1000, so the level loss below can be seen to cap it.
        player.m_21153_(1000);

        // Taking 75 levels back leaves level 0. After the next login, the attribute's value must
        // equal its m_22115_ reading, and current health must come down to that value.
        player.m_6749_(-75);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(player.m_21051_(Attributes.f_22276_).m_22115_(), player.m_21133_(Attributes.f_22276_), 1e-6);
        assertEquals(player.m_21133_(Attributes.f_22276_), player.m_21223_(), 1e-6);
    }
}
