/*
 * Runs one parameterized case per titan registry name. Each case puts a player 20 blocks from the
 * titan on that case's own x, deals Float.MAX_VALUE damage credited to the player, and ticks until
 * the titan is removed. It then checks that the titan is removed, that the shared LivingDeathEvent
 * listener recorded it exactly once, and whether items appeared near it or in the player's
 * inventory. When the advancement column is filled in, it also checks that the kill advancement is
 * done.
 */
package net.torrario.titan_mod.entity.custom.titans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all.WitherSkeletonTitan;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class TitanDeathTest {

    static StandInLoader game;
    static ServerLevel level;
    /**
     * Shared by every case and never cleared; each case counts only entries identical to its own
     * titan, so deaths from earlier cases do not change its count.
     */
    static final List<Entity> deaths = new ArrayList<>();

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
        // Registered once for the class; adding it in each case would stack listeners and record
        // every death several times.
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent e) -> deaths.add(e.getEntity()));
    }

    /**
     * Columns are registry path, slot, advancement path under titan_mod:titans/, and whether drops
     * are expected. An empty third column arrives as null, which ends the case before the
     * advancement check.
     */
    @ParameterizedTest
    @CsvSource({
            "creeper_titan, 0, average/kill_creeper_mature, false",
            "zombie_titan, 1, average/kill_zombie_mature, false",
            "skeleton_titan, 2, average/kill_skeleton_mature, true",
            "spider_titan, 3, lesser/kill_spider_mature, true",
            "snow_golem_titan, 4, lesser/kill_snow_golem_mature, true",
            "ghast_titan, 5, greater/kill_ghast_mature, true",
            "ender_colossus, 6, greater/kill_ender_colossus_mature, false",
            "iron_golem_titan, 7, greater/kill_iron_golem_mature, true",
            "wither_skeleton_titan, 8, , true",
            "silverfish_titan, 9, , true",
            "slime_titan, 10, , false",
    })
    void aTitanHurtToDeathByAPlayerDiesOnceDropsItsLootAndAwardsItsKill(String name, int slot, String advancement, boolean drops) {
        // Slot times 2000 gives each case its own x, e.g. slot 10 at x = 20000. The titans and
        // drops of other cases therefore stay outside this case's 64-block item search.
        double x = slot * 2000;
        ServerPlayer player = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Slayer" + slot));
        player.m_6034_(x + 20, 64, 0);
        player.m_20331_(true);
        level.m_7967_(player);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_214293_("titan_mod", name));
        HighHealthEntity titan = (HighHealthEntity) type.m_20615_(level);
        titan.m_6034_(x, 64, 0);
        level.m_7967_(titan);
        game.server.tick();
        // The wither skeleton titan takes a player's hits only while its weak spot is open.
        for (int i = 0; i < 400 && titan instanceof WitherSkeletonTitan w && !w.isWeakSpotOpen(); i++) game.server.tick();

        titan.m_6469_(level.m_269111_().m_269075_(player), Float.MAX_VALUE);
        // Up to 400 server ticks let the death play out; the loop stops as soon as isRemoved is
        // true.
        for (int i = 0; i < 400 && !titan.isRemoved(); i++) game.server.tick();

        assertTrue(titan.isRemoved(), "removed");
        assertEquals(1, deaths.stream().filter(e -> e == titan).count(), "death events");
        // Adds items lying within 64 blocks of the titan's box to non-empty stacks in the player's
        // f_35974_, so the check passes whichever of the two places the loot reaches.
        int items = level.m_6443_(ItemEntity.class, titan.m_20191_().m_82400_(64), e -> true).size()
                + (int) player.m_150109_().f_35974_.stream().filter(s -> !s.m_41619_()).count();
        assertEquals(drops, items > 0, "drops: " + items);
        if (advancement == null) return;
        ResourceLocation kill = ResourceLocation.m_214293_("titan_mod", "titans/" + advancement);
        assertTrue(player.m_8960_().m_135996_(game.server.m_129889_().m_136041_(kill)).m_8193_(), "advancement");
    }
}
