/*
 * Declares resource keys in the "titan_mod" namespace for nine placed ore features and, in
 * bootstrap, binds each key to a configured feature plus a list of placement modifiers. The keys
 * are built by registerKey while the class initialises, so they exist before bootstrap runs.
 * Bootstrap fetches every configured feature through one getter taken from the context. It then
 * hands each key, holder and modifier list to register, which stores the resulting PlacedFeature
 * in the context.
 */
package net.torrario.titan_mod.worldgen;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public class ModPlacedFeatures {
    // --- CERULITE ------------------------------------------------------------
    public static final ResourceKey<PlacedFeature> CERULITE_ORE_PLACED_KEY =
            registerKey("cerulite_ore_placed");
    /**
     * The string passed to registerKey is the entry's registry name. Overworld entries use names
     * without a dimension prefix, such as "cerulite_ore_placed", while Nether and End entries
     * carry one. Renaming a string changes the stored name, so any reference that uses the old
     * name stops matching.
     */
    public static final ResourceKey<PlacedFeature> NETHER_CERULITE_ORE_PLACED_KEY =
            registerKey("nether_cerulite_ore_placed");
    public static final ResourceKey<PlacedFeature> END_CERULITE_ORE_PLACED_KEY =
            registerKey("end_cerulite_ore_placed");

    // --- VELKARITE -----------------------------------------------------------
    public static final ResourceKey<PlacedFeature> OVERWORLD_VELKARITE_ORE_PLACED_KEY =
            registerKey("velkarite_ore_placed");
    public static final ResourceKey<PlacedFeature> NETHER_VELKARITE_ORE_PLACED_KEY =
            registerKey("nether_velkarite_ore_placed");
    public static final ResourceKey<PlacedFeature> END_VELKARITE_ORE_PLACED_KEY =
            registerKey("end_velkarite_ore_placed");

    // --- OTHER ORES (overworld-only) -----------------------------------------
    public static final ResourceKey<PlacedFeature> OVERWORLD_TAVON_ORE_PLACED_KEY =
            registerKey("tavon_ore_placed");
    public static final ResourceKey<PlacedFeature> OVERWORLD_FRIDON_ORE_PLACED_KEY =
            registerKey("fridon_ore_placed");
    public static final ResourceKey<PlacedFeature> OVERWORLD_ORILLIUM_ORE_PLACED_KEY =
            registerKey("orillium_ore_placed");

    /**
     * Each register call pairs one key with two things: a holder fetched by m_255043_ using a
     * ModConfiguredFeatures key, and a list from ModOrePlacement.commonOrePlacement. That list
     * gets a per-ore integer and a height range built from two anchors. For example, Overworld
     * cerulite passes 3 with anchors -64 and 20. Two different HeightRangePlacement factories
     * appear: m_191692_ and m_191680_. Swapping one for the other changes the placement that is
     * built.
     */
    public static void bootstrap(BootstapContext<PlacedFeature> context) {
        // This getter resolves keys against the configured-feature registry, so each
        // ModConfiguredFeatures key used below must be registered there.
        HolderGetter<ConfiguredFeature<?, ?>> configured =
                context.m_255420_(Registries.f_256911_);

        // ------------------------------------------------------------------
        // CERULITE
        // ------------------------------------------------------------------
        register(context, CERULITE_ORE_PLACED_KEY,
                configured.m_255043_(ModConfiguredFeatures.OVERWORLD_CERULITE_ORE_KEY),
                ModOrePlacement.commonOrePlacement(3,
                        HeightRangePlacement.m_191692_(
                                VerticalAnchor.m_158922_(-64),
                                VerticalAnchor.m_158922_(20))));

        // Nether cerulite passes 5 and widens the top anchor to 80, compared with 20 for the
        // Overworld variant.
        register(context, NETHER_CERULITE_ORE_PLACED_KEY,
                configured.m_255043_(ModConfiguredFeatures.NETHER_CERULITE_ORE_KEY),
                ModOrePlacement.commonOrePlacement(5,
                        HeightRangePlacement.m_191692_(
                                VerticalAnchor.m_158922_(-64),
                                VerticalAnchor.m_158922_(80))));

        // The configured key used here is END_CERULITE_KEY, with no "_ORE" in its name. It uses
        // the m_191680_ factory and the largest integer in this file, 10.
        register(context, END_CERULITE_ORE_PLACED_KEY,
                configured.m_255043_(ModConfiguredFeatures.END_CERULITE_KEY),
                ModOrePlacement.commonOrePlacement(10,
                        HeightRangePlacement.m_191680_(
                                VerticalAnchor.m_158922_(-64),
                                VerticalAnchor.m_158922_(80))));

        // ------------------------------------------------------------------
        // VELKARITE
        // ------------------------------------------------------------------
        register(context, OVERWORLD_VELKARITE_ORE_PLACED_KEY,
                configured.m_255043_(ModConfiguredFeatures.OVERWORLD_VELKARITE_ORE_KEY),
                ModOrePlacement.commonOrePlacement(2,
                        HeightRangePlacement.m_191692_(
                                VerticalAnchor.m_158922_(-64),
                                VerticalAnchor.m_158922_(12))));

        // Nether velkarite starts at anchor 10 rather than -64, so its range runs from 10 to 120.
        register(context, NETHER_VELKARITE_ORE_PLACED_KEY,
                configured.m_255043_(ModConfiguredFeatures.NETHER_VELKARITE_ORE_KEY),
                ModOrePlacement.commonOrePlacement(3,
                        HeightRangePlacement.m_191692_(
                                VerticalAnchor.m_158922_(10),
                                VerticalAnchor.m_158922_(120))));

        register(context, END_VELKARITE_ORE_PLACED_KEY,
                configured.m_255043_(ModConfiguredFeatures.END_VELKARITE_KEY),
                ModOrePlacement.commonOrePlacement(4,
                        HeightRangePlacement.m_191680_(
                                VerticalAnchor.m_158922_(10),
                                VerticalAnchor.m_158922_(80))));

        // ------------------------------------------------------------------
        // TAVON / FRIDON / ORILLIUM  – overworld-only
        // ------------------------------------------------------------------
        register(context, OVERWORLD_TAVON_ORE_PLACED_KEY,
                configured.m_255043_(ModConfiguredFeatures.OVERWORLD_TAVON_ORE_KEY),
                ModOrePlacement.commonOrePlacement(8,
                        HeightRangePlacement.m_191692_(
                                VerticalAnchor.m_158922_(0),
                                VerticalAnchor.m_158922_(64))));

        // Fridon's range runs from 16 to 80, entirely above Tavon's lower bound of 0.
        register(context, OVERWORLD_FRIDON_ORE_PLACED_KEY,
                configured.m_255043_(ModConfiguredFeatures.OVERWORLD_FRIDON_ORE_KEY),
                ModOrePlacement.commonOrePlacement(5,
                        HeightRangePlacement.m_191692_(
                                VerticalAnchor.m_158922_(16),
                                VerticalAnchor.m_158922_(80))));

        // Orillium is the only Overworld-only ore built with m_191680_, using anchors 0 and 48.
        register(context, OVERWORLD_ORILLIUM_ORE_PLACED_KEY,
                configured.m_255043_(ModConfiguredFeatures.OVERWORLD_ORILLIUM_ORE_KEY),
                ModOrePlacement.commonOrePlacement(4,
                        HeightRangePlacement.m_191680_(
                                VerticalAnchor.m_158922_(0),
                                VerticalAnchor.m_158922_(48))));
    }

    /**
     * Builds a key in the placed-feature registry under the fixed "titan_mod" namespace. Only the
     * path varies between calls.
     */
    private static ResourceKey<PlacedFeature> registerKey(String name) {
        return ResourceKey.m_135785_(Registries.f_256988_,
                ResourceLocation.m_214293_("titan_mod", name));
    }

    private static void register(BootstapContext<PlacedFeature> context,
                                 ResourceKey<PlacedFeature> key,
                                 Holder<ConfiguredFeature<?, ?>> configuration,
                                 List<PlacementModifier> modifiers) {
        // List.copyOf stores an unmodifiable snapshot, so later changes to the caller's list do
        // not reach the PlacedFeature. It throws if the list holds a null element.
        context.m_255272_(key, new PlacedFeature(configuration, List.copyOf(modifiers)));
    }
}
