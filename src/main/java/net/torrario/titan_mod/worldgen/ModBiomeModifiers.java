/*
 * Attaches the mod's placed ore features to groups of biomes during data generation. The key
 * fields are created when the class loads, through registerKey, in Forge's BIOME_MODIFIERS
 * registry. bootstrap takes a BootstapContext and gets lookups for placed features and biomes from
 * it. For each key it then registers an AddFeaturesBiomeModifier that pairs a biome tag set with
 * one placed feature from ModPlacedFeatures, always in the UNDERGROUND_ORES step.
 */
package net.torrario.titan_mod.worldgen;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ForgeBiomeModifiers;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * There are nine keys. Cerulite and velkarite each get three, one per biome tag (f_215817_,
 * f_207612_, f_215818_). Tavon, fridon and orillium get only the f_215817_ one.
 */
public class ModBiomeModifiers {
    // Cerulite — all 3 dimensions
    public static final ResourceKey<BiomeModifier> ADD_CERULITE_ORE =
            registerKey("add_cerulite_ore");
    /**
     * Each dimension gets its own modifier rather than one shared modifier, so each biome set can
     * point at its own placed feature, such as NETHER_CERULITE_ORE_PLACED_KEY.
     */
    public static final ResourceKey<BiomeModifier> ADD_NETHER_CERULITE_ORE =
            registerKey("add_nether_cerulite_ore");
    /**
     * Paired in bootstrap with biome tag f_215818_ and END_CERULITE_ORE_PLACED_KEY.
     */
    public static final ResourceKey<BiomeModifier> ADD_END_CERULITE_ORE =
            registerKey("add_end_cerulite_ore");

    // Velkarite — all 3 dimensions
    public static final ResourceKey<BiomeModifier> ADD_VELKARITE_ORE =
            registerKey("add_velkarite_ore");
    /**
     * Mirrors the cerulite trio. Note the placed-feature names differ: overworld velkarite uses
     * OVERWORLD_VELKARITE_ORE_PLACED_KEY, while overworld cerulite uses CERULITE_ORE_PLACED_KEY
     * without the prefix.
     */
    public static final ResourceKey<BiomeModifier> ADD_NETHER_VELKARITE_ORE =
            registerKey("add_nether_velkarite_ore");
    /**
     * Paired with biome tag f_215818_ and END_VELKARITE_ORE_PLACED_KEY.
     */
    public static final ResourceKey<BiomeModifier> ADD_END_VELKARITE_ORE =
            registerKey("add_end_velkarite_ore");

    // Tavon, Fridon, Orillium — overworld
    public static final ResourceKey<BiomeModifier> ADD_TAVON_ORE =
            registerKey("add_tavon_ore");
    /**
     * Uses the same biome tag, f_215817_, as the overworld cerulite and velkarite modifiers, so
     * all five overworld ores reach the same biomes.
     */
    public static final ResourceKey<BiomeModifier> ADD_FRIDON_ORE =
            registerKey("add_fridon_ore");
    /**
     * Paired with OVERWORLD_ORILLIUM_ORE_PLACED_KEY.
     */
    public static final ResourceKey<BiomeModifier> ADD_ORILLIUM_ORE =
            registerKey("add_orillium_ore");

    /**
     * Makes one m_255272_ call per key above. A key declared at the top without a matching call
     * here has no value in the generated data.
     */
    public static void bootstrap(BootstapContext<BiomeModifier> context) {
        // The placed-feature lookup resolves each ModPlacedFeatures key with m_255043_. Each
        // result is wrapped as a single-element HolderSet through HolderSet.m_205809_.
        var placedFeatures = context.m_255420_(Registries.f_256988_);
        // The biome lookup turns a biome tag into a holder set with m_254956_. The chosen tag is
        // the only thing that separates the overworld, nether and end entries.
        var biomes = context.m_255420_(Registries.f_256952_);

        // === OVERWORLD CERULITE ===
        context.m_255272_(ADD_CERULITE_ORE,
                new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.m_254956_(BiomeTags.f_215817_),
                        HolderSet.m_205809_(
                                placedFeatures.m_255043_(ModPlacedFeatures.CERULITE_ORE_PLACED_KEY)),
                        GenerationStep.Decoration.UNDERGROUND_ORES));

        // === NETHER CERULITE ===
        context.m_255272_(ADD_NETHER_CERULITE_ORE,
                new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.m_254956_(BiomeTags.f_207612_), // IS_NETHER
                        HolderSet.m_205809_(
                                placedFeatures.m_255043_(ModPlacedFeatures.NETHER_CERULITE_ORE_PLACED_KEY)),
                        GenerationStep.Decoration.UNDERGROUND_ORES));

        // === END CERULITE ===
        context.m_255272_(ADD_END_CERULITE_ORE,
                new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.m_254956_(BiomeTags.f_215818_), // IS_END
                        HolderSet.m_205809_(
                                placedFeatures.m_255043_(ModPlacedFeatures.END_CERULITE_ORE_PLACED_KEY)),
                        GenerationStep.Decoration.UNDERGROUND_ORES));

        // === OVERWORLD VELKARITE ===
        context.m_255272_(ADD_VELKARITE_ORE,
                new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.m_254956_(BiomeTags.f_215817_),
                        HolderSet.m_205809_(
                                placedFeatures.m_255043_(ModPlacedFeatures.OVERWORLD_VELKARITE_ORE_PLACED_KEY)),
                        GenerationStep.Decoration.UNDERGROUND_ORES));

        // === NETHER VELKARITE ===
        context.m_255272_(ADD_NETHER_VELKARITE_ORE,
                new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.m_254956_(BiomeTags.f_207612_),
                        HolderSet.m_205809_(
                                placedFeatures.m_255043_(ModPlacedFeatures.NETHER_VELKARITE_ORE_PLACED_KEY)),
                        GenerationStep.Decoration.UNDERGROUND_ORES));

        // === END VELKARITE ===
        context.m_255272_(ADD_END_VELKARITE_ORE,
                new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.m_254956_(BiomeTags.f_215818_),
                        HolderSet.m_205809_(
                                placedFeatures.m_255043_(ModPlacedFeatures.END_VELKARITE_ORE_PLACED_KEY)),
                        GenerationStep.Decoration.UNDERGROUND_ORES));

        // === OVERWORLD TAVON ===
        context.m_255272_(ADD_TAVON_ORE,
                new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.m_254956_(BiomeTags.f_215817_),
                        HolderSet.m_205809_(
                                placedFeatures.m_255043_(ModPlacedFeatures.OVERWORLD_TAVON_ORE_PLACED_KEY)),
                        GenerationStep.Decoration.UNDERGROUND_ORES));

        // === OVERWORLD FRIDON ===
        context.m_255272_(ADD_FRIDON_ORE,
                new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.m_254956_(BiomeTags.f_215817_),
                        HolderSet.m_205809_(
                                placedFeatures.m_255043_(ModPlacedFeatures.OVERWORLD_FRIDON_ORE_PLACED_KEY)),
                        GenerationStep.Decoration.UNDERGROUND_ORES));

        // === OVERWORLD ORILLIUM ===
        context.m_255272_(ADD_ORILLIUM_ORE,
                new ForgeBiomeModifiers.AddFeaturesBiomeModifier(
                        biomes.m_254956_(BiomeTags.f_215817_),
                        HolderSet.m_205809_(
                                placedFeatures.m_255043_(ModPlacedFeatures.OVERWORLD_ORILLIUM_ORE_PLACED_KEY)),
                        GenerationStep.Decoration.UNDERGROUND_ORES));
    }

    /**
     * The name becomes the modifier's id in the "titan_mod" namespace. Two fields given the same
     * name would therefore refer to one modifier.
     */
    private static ResourceKey<BiomeModifier> registerKey(String name) {
        // Uses Forge's BIOME_MODIFIERS registry key, not a vanilla one, because BiomeModifier is a
        // Forge type.
        return ResourceKey.m_135785_(ForgeRegistries.Keys.BIOME_MODIFIERS,
                ResourceLocation.m_214293_("titan_mod", name));
    }
}
