/*
 * Registers brewing recipes for sixteen potion families once common setup runs.
 * registerBrewingRecipes calls addFullSet once per family. That method adds one recipe that turns
 * Potions.f_43602_ in Items.f_42589_, plus the family's ingredient, into the base potion, and then
 * adds long and strong recipes from that base for three containers. Each family yields 1 + 3 × 2 =
 * 7 PotionMixRecipe entries, or 112 in total. The recipes hold the registered Item and Potion
 * objects read with .get(), so ModItems and ModPotions must already be registered.
 */
package net.torrario.titan_mod.effects.potions;

import net.torrario.titan_mod.item.ModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Bound to the mod bus because FMLCommonSetupEvent is a mod lifecycle event, which is not posted
 * on the default bus.
 */
@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModBrewing {

    @SubscribeEvent
    public static void onCommonSetup(final FMLCommonSetupEvent event) {
        // Queued through enqueueWork rather than run inline, so the registration runs as deferred
        // setup work instead of during the parallel event dispatch.
        event.enqueueWork(ModBrewing::registerBrewingRecipes);
    }

    /**
     * Only Items.f_42589_ is used here as input and output container, so through these recipes a
     * base potion is only ever made in that container.
     */
    private static void addAwkwardMix(Item ingredient, Potion result) {
        BrewingRecipeRegistry.addRecipe(new PotionMixRecipe(
                Items.f_42589_,
                Potions.f_43602_,
                ingredient,
                Items.f_42589_,
                result
        ));
    }

    /**
     * Adds six recipes. For each container, base plus Items.f_42451_ gives longPotion and base
     * plus Items.f_42525_ gives strongPotion, with the container unchanged. Long and strong are
     * reached only from base, not from each other.
     */
    private static void addExtenders(Potion base, Potion longPotion, Potion strongPotion) {
        Item[] containers = {
                Items.f_42589_,
                Items.f_42736_,
                Items.f_42739_
        };

        for (Item container : containers) {
            BrewingRecipeRegistry.addRecipe(new PotionMixRecipe(
                    container,
                    base,
                    Items.f_42451_,
                    container,
                    longPotion
            ));

            BrewingRecipeRegistry.addRecipe(new PotionMixRecipe(
                    container,
                    base,
                    Items.f_42525_,
                    container,
                    strongPotion
            ));
        }
    }

    private static void addFullSet(
            Item ingredient,
            Potion base,
            Potion longPotion,
            Potion strongPotion
    ) {
        // Both steps use the same base, which links the ingredient's output to its long and strong
        // forms.
        addAwkwardMix(ingredient, base);
        addExtenders(base, longPotion, strongPotion);
    }

    /**
     * Every base recipe shares the same input, so the ingredient item alone selects the family.
     * Each ingredient below is distinct, and reusing one would give two recipes that match the
     * same input and ingredient.
     */
    private static void registerBrewingRecipes() {

        addFullSet(
                ModItems.IGNIVITE_INGOT.get(),
                ModPotions.HEXFLAME.get(),
                ModPotions.LONG_HEXFLAME.get(),
                ModPotions.STRONG_HEXFLAME.get()
        );

        addFullSet(
                ModItems.ARCANE_ALLOY.get(),
                ModPotions.ELEMENTAL_ANNIHILATION.get(),
                ModPotions.LONG_ELEMENTAL_ANNIHILATION.get(),
                ModPotions.STRONG_ELEMENTAL_ANNIHILATION.get()
        );

        addFullSet(
                ModItems.FROST_CORE.get(),
                ModPotions.SNOWSTORM_FROSTBITE.get(),
                ModPotions.LONG_SNOWSTORM_FROSTBITE.get(),
                ModPotions.STRONG_SNOWSTORM_FROSTBITE.get()
        );

        addFullSet(
                ModItems.OBLIVIUM_SHARD.get(),
                ModPotions.WITHERING_PLAGUE.get(),
                ModPotions.LONG_WITHERING_PLAGUE.get(),
                ModPotions.STRONG_WITHERING_PLAGUE.get()
        );

        addFullSet(
                ModItems.VOIDRONIUM_CLUSTER.get(),
                ModPotions.VOID_SICKNESS.get(),
                ModPotions.LONG_VOID_SICKNESS.get(),
                ModPotions.STRONG_VOID_SICKNESS.get()
        );

        addFullSet(
                ModItems.NETHERION_CRYSTAL.get(),
                ModPotions.CATACLYSMIC_BURN.get(),
                ModPotions.LONG_CATACLYSMIC_BURN.get(),
                ModPotions.STRONG_CATACLYSMIC_BURN.get()
        );

        addFullSet(
                ModItems.REFINED_IRON.get(),
                ModPotions.IRONHIDE.get(),
                ModPotions.LONG_IRONHIDE.get(),
                ModPotions.STRONG_IRONHIDE.get()
        );

        addFullSet(
                ModItems.LUCENT_CONVERGENCE.get(),
                ModPotions.CLEANSING_AURA.get(),
                ModPotions.LONG_CLEANSING_AURA.get(),
                ModPotions.STRONG_CLEANSING_AURA.get()
        );

        addFullSet(
                ModItems.ORILLIUM_GEM.get(),
                ModPotions.TRUE_SIGHT.get(),
                ModPotions.LONG_TRUE_SIGHT.get(),
                ModPotions.STRONG_TRUE_SIGHT.get()
        );

        addFullSet(
                ModItems.MYTHRENITE_SHARD.get(),
                ModPotions.ABYSSAL_BLEEDING.get(),
                ModPotions.LONG_ABYSSAL_BLEEDING.get(),
                ModPotions.STRONG_ABYSSAL_BLEEDING.get()
        );

        addFullSet(
                ModItems.VOLTHERIUM_INGOT.get(),
                ModPotions.ELECTRIFIED.get(),
                ModPotions.LONG_ELECTRIFIED.get(),
                ModPotions.STRONG_ELECTRIFIED.get()
        );

        addFullSet(
                ModItems.RAW_FRIDON.get(),
                ModPotions.ASHEN_VEIL.get(),
                ModPotions.LONG_ASHEN_VEIL.get(),
                ModPotions.STRONG_ASHEN_VEIL.get()
        );

        addFullSet(
                ModItems.VELKARITE_GEM.get(),
                ModPotions.SOUL_SCORCH.get(),
                ModPotions.LONG_SOUL_SCORCH.get(),
                ModPotions.STRONG_SOUL_SCORCH.get()
        );

        // RAW_VOLTHERIUM and VOLTHERIUM_INGOT above are separate items, so ABYSSAL_HEMORRHAGE and
        // ELECTRIFIED each keep their own ingredient.
        addFullSet(
                ModItems.RAW_VOLTHERIUM.get(),
                ModPotions.ABYSSAL_HEMORRHAGE.get(),
                ModPotions.LONG_ABYSSAL_HEMORRHAGE.get(),
                ModPotions.STRONG_ABYSSAL_HEMORRHAGE.get()
        );

        addFullSet(
                ModItems.CELESTIRIUM_CRYSTAL.get(),
                ModPotions.RADIANT_SCORCH.get(),
                ModPotions.LONG_RADIANT_SCORCH.get(),
                ModPotions.STRONG_RADIANT_SCORCH.get()
        );

        // A new family follows the same four-argument pattern, and every .get() needs a registry
        // object that has a value.
        addFullSet(
                ModItems.GLOWMETAL.get(),
                ModPotions.RADIATION.get(),
                ModPotions.LONG_RADIATION.get(),
                ModPotions.STRONG_RADIATION.get()
        );
    }
}
