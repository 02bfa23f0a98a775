package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SkeletonPriestTest {

    static StandInLoader game;
    static ServerLevel level;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    /**
     * Sets many priests, each at the given health and with a player the given distance away as
     * its target, then runs the one tick on which each casts its first spell (the tick count is
     * then 1); returns the players.
     */
    static List<ServerPlayer> firstCasts(double x, float health, double distance) {
        List<ServerPlayer> players = new ArrayList<>();
        for (int i = 0; i < 150; i++) {
            ServerPlayer player = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Foe"));
            player.m_6034_(x + distance, 64, i * 100);
            level.m_7967_(player);
            Skeletonpriest priest = ModEntites.SKELETON_PREIST.get().m_20615_(level);
            priest.m_6034_(x, 64, i * 100);
            level.m_7967_(priest);
            priest.m_21153_(health);
            priest.m_6710_(player);
            players.add(player);
        }
        level.tick();
        return players;
    }

    @Test
    void aSoulFireSpiralHurtsItsTargetWhateverTheTickItIsCastOn() {
        // At full health and more than 5 blocks away the priest casts one of its first five
        // spells; of those only the spiral takes 3 from the target.
        List<ServerPlayer> players = firstCasts(20000, 100, 6);
        assertTrue(players.stream().anyMatch(p -> p.m_21223_() == p.m_21233_() - 3), "no spiral hurt its target");
    }

    @Test
    void aSoulStormHurtsAndWithersWhateverTheTickItIsCastOn() {
        // At 30 of 100 health the priest casts one of spells 10 to 19; of those only the storm
        // gives a wither of 40 ticks.
        List<ServerPlayer> players = firstCasts(40000, 30, 2);
        assertTrue(players.stream().anyMatch(p -> p.m_21124_(MobEffects.f_19615_) != null && p.m_21223_() < p.m_21233_()),
                "no storm hurt and withered its target");
    }
}
