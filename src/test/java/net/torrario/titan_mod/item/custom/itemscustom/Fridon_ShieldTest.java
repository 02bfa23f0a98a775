/*
 * Checks the FRIDON_SHIELD on a fresh dedicated-server game per test, starting each use through
 * the player's f_8941_ with m_6261_. Raised in the off hand, it must make a 5-point zombie hit
 * through m_6469_ return false and leave the value at 20. After m_21253_, the same hit returns
 * true and leaves 15. Started in the main hand while m_20260_ is true, one m_8119_ step must give
 * a z velocity above 1, a cooldown entry for the item and m_6117_ false.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class Fridon_ShieldTest {

    @Test
    void aRaisedShieldBlocksAZombiesBlowUntilItIsLowered() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "guard"));
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItems.FRIDON_SHIELD.get()));
        Zombie zombie = EntityType.f_20501_.m_20615_(game.overworld);
        game.overworld.addFreshEntity(zombie);

        p.f_8941_.m_6261_(p, game.overworld, p.m_21206_(), InteractionHand.OFF_HAND);
        // The damage source comes from m_269333_ with the zombie, so the hit names an attacker
        // rather than being generic.
        assertFalse(p.m_6469_(p.m_269291_().m_269333_(zombie), 5F));
        assertEquals(20, p.m_21223_());

        p.m_21253_();
        assertTrue(p.m_6469_(p.m_269291_().m_269333_(zombie), 5F));
        assertEquals(15, p.m_21223_());
    }

    @Test
    void crouchingWhileBlockingDashesAlongTheLookAndLowersTheShield() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "dasher"));
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FRIDON_SHIELD.get()));
        // Set before the use starts, so the single step that follows already sees both the use and
        // this state.
        p.m_20260_(true);

        p.f_8941_.m_6261_(p, game.overworld, p.m_21205_(), InteractionHand.MAIN_HAND);
        p.m_8119_();

        assertTrue(p.m_20184_().f_82481_ > 1);
        assertTrue(p.m_36335_().m_41519_(ModItems.FRIDON_SHIELD.get()));
        assertFalse(p.m_6117_());
    }
}
