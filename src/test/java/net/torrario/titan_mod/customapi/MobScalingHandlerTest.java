/*
 * Checks that hardmode mob scaling raises a monster's health and one other attribute from the
 * level of a nearby player, and does so only once. It must leave titans, monsters with no player
 * close by, and worlds without hardmode unchanged. load() runs the titan_hardmode command once on
 * the shared game before any test. playerAtLevel and loyalist add a player of a given level and a
 * loyalist to a level. Players from earlier tests stay in the shared overworld, so each test works
 * in its own stretch of x (0, 2000, 1000).
 */
package net.torrario.titan_mod.customapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Zombieloyalist;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitan;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MobScalingHandlerTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        game.execute("titan_hardmode");
    }

    static ServerPlayer playerAtLevel(ServerLevel level, double x, int xpLevel) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "P"));
        player.m_6034_(x, 64, 0);
        player.m_6749_(xpLevel);
        level.m_7967_(player);
        return player;
    }

    static Zombieloyalist loyalist(ServerLevel level, double x) {
        Zombieloyalist mob = ModEntites.ZOMBIE_LOYALIST.get().m_20615_(level);
        mob.m_6034_(x, 64, 0);
        // loyalist() makes the m_21530_ call before adding the mob; the second test builds its mob
        // without that call.
        mob.m_21530_();
        level.m_7967_(mob);
        return mob;
    }

    @Test
    void inHardmodeMonstersJoiningNearPlayersGrowWithThePlayersLevel() {
        ServerLevel level = game.overworld;
        playerAtLevel(level, 0, 3);
        Zombieloyalist mob = loyalist(level, 10);

        // A level-3 player stands 10 blocks away. Health starts from 25 and is multiplied by 1.822
        // per level: 25 × 1.822³ ≈ 151.21, and current health must match. The f_22281_ attribute
        // starts from 6 and is multiplied by 1.238 per level: 6 × 1.238³ ≈ 11.38.
        assertEquals(25 * Math.pow(1.822, 3), mob.m_21051_(Attributes.f_22276_).m_22115_(), 1e-9);
        assertEquals(25 * Math.pow(1.822, 3), mob.m_21223_(), 1e-3);
        assertEquals(6 * Math.pow(1.238, 3), mob.m_21051_(Attributes.f_22281_).m_22115_(), 1e-9);
    }

    @Test
    void aMonsterSpawnedWithoutPersistenceIsScaledOnceEvenWhenItRejoins() {
        ServerLevel level = game.overworld;
        playerAtLevel(level, 2000, 3);
        Zombieloyalist mob = ModEntites.ZOMBIE_LOYALIST.get().m_20615_(level);
        mob.m_6034_(2010, 64, 0);
        level.m_7967_(mob);
        // A second join event, posted by hand. The value must still be about 151.21, one round of
        // scaling, not 25 × 1.822⁶.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, level));

        assertEquals(25 * Math.pow(1.822, 3), mob.m_21051_(Attributes.f_22276_).m_22115_(), 1e-9);
    }

    @Test
    void titansLoneMonstersAndWorldsWithoutHardmodeStayAsTheyAre() {
        ServerLevel level = game.overworld;
        playerAtLevel(level, 1000, 5);
        GhastTitan titan = ModEntites.GHAST_TITAN.get().m_20615_(level);
        titan.m_6034_(1010, 64, 0);
        level.m_7967_(titan);
        // The titan must keep 1024 even with a level-5 player 10 blocks away.
        assertEquals(1024, titan.m_21051_(Attributes.f_22276_).m_22115_());
        // This loyalist at x 1100 is 100 blocks from the level-5 player at x 1000 and must keep
        // its 25.
        assertEquals(25, loyalist(level, 1100).m_21051_(Attributes.f_22276_).m_22115_());

        // A new MinecraftServer's level, on which titan_hardmode was never run. A level-5 player 5
        // blocks away must still leave the loyalist at 25.
        ServerLevel softWorld = new MinecraftServer().m_129783_();
        playerAtLevel(softWorld, 0, 5);
        assertEquals(25, loyalist(softWorld, 5).m_21051_(Attributes.f_22276_).m_22115_());
    }
}
