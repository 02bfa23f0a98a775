/*
 * Checks the brewing recipes for the mod potions through BrewingRecipeRegistry, and that a brewed
 * bottle works when drunk. potion() puts a potion on a fresh stack of the given container item.
 * brew() asks the registry for the output of that stack with one ingredient. An empty stack back
 * means no recipe matched.
 */
package net.torrario.titan_mod.effects.potions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModBrewingTest {

    static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    static ItemStack potion(Item container, Potion potion) {
        return PotionUtils.m_43549_(new ItemStack(container), potion);
    }

    static ItemStack brew(ItemStack input, Item ingredient) {
        return BrewingRecipeRegistry.getOutput(input, new ItemStack(ingredient));
    }

    @Test
    void anIngotBrewsAwkwardPotionIntoHexflame() {
        // The container item must come through unchanged, and the potion must become HEXFLAME.
        ItemStack out = brew(potion(Items.f_42589_, Potions.f_43602_), ModItems.IGNIVITE_INGOT.get());
        assertEquals(Items.f_42589_, out.m_41720_());
        assertEquals(ModPotions.HEXFLAME.get(), PotionUtils.m_43579_(out));
    }

    @Test
    void baseBrewsIntoLongAndStrongInEveryBottleButNothingElseMatches() {
        // The bottle type is kept. Splash ironhide with f_42451_ becomes splash LONG_IRONHIDE, and
        // lingering radiation with f_42525_ becomes lingering STRONG_RADIATION.
        ItemStack splash = brew(potion(Items.f_42736_, ModPotions.IRONHIDE.get()), Items.f_42451_);
        assertEquals(Items.f_42736_, splash.m_41720_());
        assertEquals(ModPotions.LONG_IRONHIDE.get(), PotionUtils.m_43579_(splash));
        ItemStack lingering = brew(potion(Items.f_42739_, ModPotions.RADIATION.get()), Items.f_42525_);
        assertEquals(Items.f_42739_, lingering.m_41720_());
        assertEquals(ModPotions.STRONG_RADIATION.get(), PotionUtils.m_43579_(lingering));

        // Three pairs that must give no output: f_42525_ on LONG_IRONHIDE, the ingot on f_43602_
        // in the splash bottle, and f_42525_ on f_43602_.
        assertTrue(brew(potion(Items.f_42589_, ModPotions.LONG_IRONHIDE.get()), Items.f_42525_).m_41619_());
        assertTrue(brew(potion(Items.f_42736_, Potions.f_43602_), ModItems.IGNIVITE_INGOT.get()).m_41619_());
        assertTrue(brew(potion(Items.f_42589_, Potions.f_43602_), Items.f_42525_).m_41619_());
    }

    @Test
    void drinkingTheBrewedHexflameGivesItsEffect() {
        // The bottle comes from brew(), so this also checks that the recipe's output carries the
        // effect.
        ItemStack bottle = brew(potion(Items.f_42589_, Potions.f_43602_), ModItems.IGNIVITE_INGOT.get());
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "drinker"));
        game.overworld.addFreshEntity(p);
        p.m_21008_(InteractionHand.MAIN_HAND, bottle);

        // Starts using the held bottle through the player's f_8941_. 32 ticks is the use time of a
        // drinkable potion. After that the effect must be on the player and the hand must be
        // empty.
        p.f_8941_.m_6261_(p, game.overworld, bottle, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 32; i++) p.m_8119_();

        assertTrue(p.m_21023_(ModEffects.Hexflame.get()));
        assertTrue(p.m_21205_().m_41619_());
    }
}
