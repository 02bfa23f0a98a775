/*
 * Exercises ArmorTickHandler through one dedicated-server game loaded once for the class. Each
 * test adds its own player, hurts it with a generic damage source and advances the whole overworld
 * tick by tick. One test times regeneration under a FRIDON_CHESTPLATE against a 60-tick window
 * after each hit. The other checks a lethal hit with an item in the offhand and the barrier
 * ArmorTickHandler keeps for the player's UUID.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArmorTickHandlerTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    static ServerPlayer player() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "wearer"));
        game.overworld.addFreshEntity(p);
        return p;
    }

    static DamageSource generic() {
        return game.overworld.m_269111_().m_269425_();
    }

    /**
     * Advances the overworld itself rather than a single player.
     */
    static void tick(int times) {
        for (int i = 0; i < times; i++) game.overworld.tick();
    }

    @Test
    void healthArmourRegeneratesOnceTheDelayAfterAHitHasPassed() {
        ServerPlayer p = player();
        p.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.FRIDON_CHESTPLATE.get()));
        p.m_6469_(generic(), 10F);
        float hurt = p.m_21223_();

        // Sixty ticks after the hit must leave the value unchanged; the 61st is the first that may
        // raise it.
        tick(60);
        assertEquals(hurt, p.m_21223_());
        tick(1);
        assertTrue(p.m_21223_() > hurt);

        p.m_6469_(generic(), 5F);
        float again = p.m_21223_();
        // The second hit restarts the wait: another 60 ticks again leave the value where the hit
        // put it.
        tick(60);
        assertEquals(again, p.m_21223_());
    }

    @Test
    void aHeldTotemTurnsALethalHitIntoOneHealthAndABarrier() {
        ServerPlayer p = player();
        p.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42747_));

        // A hit of 30 must leave exactly 1, make m_41619_ hold for the offhand stack and record a
        // barrier above 5. The later hit of 5 stays below that barrier.
        p.m_6469_(generic(), 30F);
        assertEquals(1F, p.m_21223_());
        assertTrue(p.m_21206_().m_41619_());
        assertTrue(ArmorTickHandler.getPlayerBarrier(p.m_20148_()) > 5F);

        p.m_6469_(generic(), 5F);
        assertEquals(1F, p.m_21223_());
    }
}
