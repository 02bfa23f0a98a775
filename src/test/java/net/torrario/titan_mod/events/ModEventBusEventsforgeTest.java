/*
 * Tests the retreat totem's death handling in a dedicated-server world that is loaded once for the
 * class. player() makes a fresh player at coordinates 100, 64, -50 each time it is called. kill()
 * deals a 10,000-point hit, so surviving it can only come from the totem. One test covers a totem
 * in the off hand; the other covers a totem stack in inventory slot 20, a player without a totem,
 * and a zombie holding one.
 */
package net.torrario.titan_mod.events;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModEventBusEventsforgeTest {
    /**
     * Shared by both tests and set once in load(), so entities added by one test stay in the world
     * for the other.
     */
    static ServerLevel level;
    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
        level = game.overworld;
    }

    static ServerPlayer player() {
        ServerPlayer p = new ServerPlayer(game.server, level, new GameProfile(UUID.randomUUID(), "P"));
        p.m_6034_(100, 64, -50);
        level.addFreshEntity(p);
        return p;
    }

    /**
     * 10,000 points is far more than this file's players or zombie can take, so the test without a
     * totem ends dead and any survivor owes it to the totem.
     */
    static void kill(net.minecraft.world.entity.LivingEntity e) { e.m_6469_(level.m_269111_().m_269425_(), 10_000); }

    @Test
    void aPlayerKilledHoldingATotemOfRetreatSurvivesNearbyWithBuffsAndTheTotemIsSpent() {
        ServerPlayer p = player();
        ItemStack totem = new ItemStack(ModItems.TOTEM_OF_RETREAT.get());
        p.m_21008_(InteractionHand.OFF_HAND, totem);

        kill(p);

        assertTrue(p.m_6084_());
        // After the save the player has 6 health, and the totem stack must be spent.
        assertEquals(6f, p.m_21223_());
        assertTrue(totem.m_41619_());
        assertEquals(0, p.m_21124_(MobEffects.f_19609_).m_19564_());
        assertEquals(100, p.m_21124_(MobEffects.f_19609_).m_19557_());
        assertEquals(1, p.m_21124_(MobEffects.f_19605_).m_19564_());
        assertEquals(100, p.m_21124_(MobEffects.f_19605_).m_19557_());
        // Survival may move the player, but x and z must stay within 16 blocks of the spawn at
        // 100, -50, and y must stay between 60 and 67 around the spawn height of 64.
        assertTrue(Math.abs(p.m_20185_() - 100) <= 16 && Math.abs(p.m_20189_() + 50) <= 16);
        assertTrue(p.m_20186_() >= 60 && p.m_20186_() <= 67);
    }

    @Test
    void aTotemInThePackWorksTooButOnlyForPlayers() {
        ServerPlayer p = player();
        // A stack of two in slot 20 rather than in either hand; surviving must spend exactly one
        // and leave 1 behind.
        p.m_150109_().m_6836_(20, new ItemStack(ModItems.TOTEM_OF_RETREAT.get(), 2));
        kill(p);
        assertTrue(p.m_6084_());
        assertEquals(1, p.m_150109_().m_8020_(20).m_41613_());

        ServerPlayer without = player();
        kill(without);
        assertFalse(without.m_6084_());

        // A zombie holding the same totem still dies, which limits the effect to players.
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TOTEM_OF_RETREAT.get()));
        level.addFreshEntity(zombie);
        kill(zombie);
        assertFalse(zombie.m_6084_());
    }
}
