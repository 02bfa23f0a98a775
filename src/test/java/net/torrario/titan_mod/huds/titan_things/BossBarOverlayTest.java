/*
 * Checks that a client tick keeps BossBarOverlay's static activeBossBars map, keyed by each
 * entity's m_20148_ value, in line with the zombie titans near the client's player. Titans at z
 * 300 and x 6000 are added to the client level. Only the nearer one gets a bar, and removing it
 * empties the map on the next tick.
 */
package net.torrario.titan_mod.huds.titan_things;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.BossEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import org.junit.jupiter.api.Test;

class BossBarOverlayTest {

    static void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    @Test
    void aTitanInRangeOfThePlayerGetsABossBarThatGoesWhenTheTitanDoes() {
        // Loaded inside the test, since this is the class's only test.
        StandInLoader.load(Dist.CLIENT);
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        ZombieTitan near = ModEntites.ZOMBIE_TITAN.get().m_20615_(level);
        near.m_6034_(0, 64, 300);
        level.m_7967_(near);
        ZombieTitan far = ModEntites.ZOMBIE_TITAN.get().m_20615_(level);
        // Placed 6000 blocks out on x, far enough that it must get no bar.
        far.m_6034_(6000, 64, 0);
        level.m_7967_(far);

        clientTick();

        // The map is static, so any entries left by other code in the same run would also count
        // toward this size.
        assertEquals(1, BossBarOverlay.activeBossBars.size());
        BossEvent bar = BossBarOverlay.activeBossBars.get(near.m_20148_());
        assertEquals("Zombie Titan", bar.m_18861_().getString());

        // Removing the titan and ticking once more must drop its bar.
        near.m_146870_();
        clientTick();
        assertTrue(BossBarOverlay.activeBossBars.isEmpty());
    }
}
