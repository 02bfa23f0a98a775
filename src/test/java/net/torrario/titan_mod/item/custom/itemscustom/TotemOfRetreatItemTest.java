/*
 * Gives a player a Totem of Retreat and uses it through the player's f_8941_, then runs one
 * m_8119_ on the player. It checks that the main-hand stack reports m_41619_ and that the player's
 * m_20182_ has moved a nonzero distance from its start.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.Test;

class TotemOfRetreatItemTest {

    @Test
    void usingTheTotemTeleportsItsHolderAndSpendsIt() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "deserter"));
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TOTEM_OF_RETREAT.get()));
        // Captured before the use so the distance check measures from the starting point; the test
        // never sets a position, so the player starts wherever it was added.
        Vec3 from = p.m_20182_();

        p.f_8941_.m_6261_(p, game.overworld, p.m_21205_(), InteractionHand.MAIN_HAND);
        // A single player tick is all that runs between the use and the checks.
        p.m_8119_();

        assertTrue(p.m_21205_().m_41619_());
        assertTrue(p.m_20182_().m_82554_(from) > 0);
    }
}
