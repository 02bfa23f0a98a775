/*
 * Checks that a player wearing the Voidcloth cowl in the head slot gains an effect while sneaking
 * and loses it once sneaking stops. The game is loaded by StandInLoader for the dedicated server.
 * Each phase sets the sneak flag, runs one player tick, then reads the effect, so one tick is all
 * the cowl gets to react.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class VoidclothCowlItemTest {

    @Test
    void onADedicatedServerTheCowlHidesItsWearerWhileItSneaks() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "sneak"));
        // The player joins the overworld before its equipment and flag are set, so the ticks below
        // run for an entity already in a level.
        game.overworld.addFreshEntity(p);
        p.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.VOIDCLOTH_COWL.get()));

        // Sneaking goes on first, and one tick must be enough for the effect to be present.
        p.m_20260_(true);
        p.m_8119_();
        assertTrue(p.m_21023_(MobEffects.f_19609_));

        // Turning sneaking off and ticking once more must clear the effect, so it may not linger
        // past that tick.
        p.m_20260_(false);
        p.m_8119_();
        assertFalse(p.m_21023_(MobEffects.f_19609_));
    }
}
