/*
 * Checks that skeleton zealots that end up holding a bow fire arrows. A listener on the Forge
 * event bus records the owner of every arrow that joins the level. Twenty zealots, each paired
 * with its own player foe, are ticked eighty times. Every zealot then holding the bow must appear
 * among the recorded owners.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import org.junit.jupiter.api.Test;

class SkeletonZealotTest {

    @Test
    void aZealotThatSwapsToItsBowShootsArrowsAtItsTarget() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerLevel level = game.overworld;
        List<Entity> shooters = new ArrayList<>();
        // Registered before any entity is added, so no arrow from the first ticks is missed. An
        // owner is recorded once per arrow, so one zealot may appear many times. Nothing removes
        // the listener, so it stays on the global bus after the test.
        MinecraftForge.EVENT_BUS.addListener((EntityJoinLevelEvent e) -> { if (e.getEntity() instanceof Arrow a) shooters.add(a.m_19749_()); });
        // Each zealot draws its loadout on its first tick; of twenty, some take the bow.
        List<SkeletonZealot> zealots = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ServerPlayer player = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "Foe"));
            player.m_21051_(Attributes.f_22276_).m_22100_(1.0E9);
            player.m_21153_(1.0E9F);
            // Each pair shares z = i * 100, so rows run from 0 to 1900 and are 100 apart. Each
            // zealot has its own row's player 10 blocks away on x.
            player.m_6034_(-6010, 64, i * 100);
            level.m_7967_(player);
            SkeletonZealot zealot = ModEntites.SKELETON_ZEALOT.get().m_20615_(level);
            zealot.m_6034_(-6000, 64, i * 100);
            level.m_7967_(zealot);
            zealots.add(zealot);
        }
        for (int i = 0; i < 80; i++) level.tick();

        // Zealots are filtered by the item they hold after the ticks. An empty result fails the
        // next assertion, so the arrow check can never pass vacuously.
        List<SkeletonZealot> archers = zealots.stream().filter(z -> z.m_21205_().m_41720_() == Items.f_42411_).toList();
        assertFalse(archers.isEmpty(), "no zealot took the bow");
        for (SkeletonZealot archer : archers) assertTrue(shooters.contains(archer), "a zealot holding its bow shot no arrow");
    }
}
