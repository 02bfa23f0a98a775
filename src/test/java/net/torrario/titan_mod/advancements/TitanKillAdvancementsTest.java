/*
 * Checks that only titan kills credited to a player advance the titan advancements, and that each
 * such kill also fills its criterion in the master and grandmaster advancements. Progress is read
 * for one shared player and reduced to a set of criterion names from m_8219_, which the assertions
 * treat as what is still left. The steps build on each other, since progress from one kill stays
 * on the shared player for the next.
 */
package net.torrario.titan_mod.advancements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TitanKillAdvancementsTest {

    static StandInLoader game;
    /**
     * One player serves the whole class, so its progress accumulates across every kill in the
     * test.
     */
    static ServerPlayer player;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        player = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "Slayer"));
        game.overworld.m_7967_(player);
    }

    static Set<String> remaining(ResourceLocation id) {
        AdvancementProgress progress = player.m_8960_().m_135996_(game.server.m_129889_().m_136041_(id));
        Set<String> out = new HashSet<>();
        progress.m_8219_().forEach(out::add);
        return out;
    }

    /**
     * Deals Float.MAX_VALUE damage from the given source, then runs up to 600 server ticks until
     * the entity is removed, so death handling on later ticks finishes before progress is read;
     * the assertion fails if 600 ticks are not enough.
     */
    static void kill(EntityType<? extends LivingEntity> type, DamageSource source) {
        LivingEntity titan = type.m_20615_(game.overworld);
        game.overworld.m_7967_(titan);
        titan.m_6469_(source, Float.MAX_VALUE);
        for (int i = 0; i < 600 && !titan.isRemoved(); i++) game.server.tick();
        assertTrue(titan.isRemoved());
    }

    @Test
    void playerKillsOfTitansCompleteTheirAdvancementsAndCountTowardTheMasters() {
        // The first kill uses a source from m_269425_ with no player, so the zombie advancement
        // must still have its kill criterion left.
        kill(ModEntites.ZOMBIE_TITAN.get(), game.overworld.m_269111_().m_269425_());
        assertEquals(Set.of("kill"), remaining(ModAdvancements.Titans.Average.KILL_ZOMBIE_MATURE));

        // The same titan killed through m_269075_(player) completes it and leaves only skeleton
        // and creeper on MASTER_MATURE, so zombie is the criterion filled there.
        kill(ModEntites.ZOMBIE_TITAN.get(), game.overworld.m_269111_().m_269075_(player));
        assertEquals(Set.of(), remaining(ModAdvancements.Titans.Average.KILL_ZOMBIE_MATURE));
        assertEquals(Set.of("skeleton", "creeper"), remaining(ModAdvancements.Titans.Average.MASTER_MATURE));

        kill(ModEntites.SKELETON_TITAN.get(), game.overworld.m_269111_().m_269075_(player));
        assertEquals(Set.of(), remaining(ModAdvancements.Titans.Average.KILL_SKELETON_MATURE));
        assertEquals(Set.of("creeper"), remaining(ModAdvancements.Titans.Average.MASTER_MATURE));
        // After the two player kills, neither zombie nor skeleton is among the six names still
        // left on GRANDMASTER_MATURE.
        assertEquals(Set.of("spider", "snow_golem", "creeper", "ender", "ghast", "iron"), remaining(ModAdvancements.Titans.GRANDMASTER_MATURE));
    }
}
