/*
 * Drives one use of a GOLDEN_BREAD item by a new player on a dedicated-server game, stepping the
 * player with m_8119_ until the use completes. The value read through m_38702_ is first set to 10.
 * It must still read 10 after 31 steps and 18 after the 32nd. After that, one of the two items
 * must be left, m_6117_ must be false and m_21023_ must hold for three MobEffects.
 */
package net.torrario.titan_mod.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import org.junit.jupiter.api.Test;

class ModFoodsTest {

    @Test
    void eatingGoldenBreadTakesItsUseTimeThenFeedsAndGrantsItsEffects() {
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "eater"));
        game.overworld.addFreshEntity(p);
        p.m_36324_().m_38705_(10);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.GOLDEN_BREAD.get(), 2));

        p.f_8941_.m_6261_(p, game.overworld, p.m_21205_(), InteractionHand.MAIN_HAND);
        // Thirty-one steps must not yet finish the use, which pins completion to exactly the next
        // step below.
        for (int i = 0; i < 31; i++) p.m_8119_();
        assertEquals(10, p.m_36324_().m_38702_());
        p.m_8119_();

        assertEquals(18, p.m_36324_().m_38702_());
        assertEquals(1, p.m_21205_().m_41613_());
        assertFalse(p.m_6117_());
        assertTrue(p.m_21023_(MobEffects.f_19605_) && p.m_21023_(MobEffects.f_19617_) && p.m_21023_(MobEffects.f_19607_));
    }
}
