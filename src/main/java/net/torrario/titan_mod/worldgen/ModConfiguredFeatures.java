/*
 * Defines the mod's configured ore features for data generation. The keys are created statically
 * through registerKey in the Registries.f_256911_ registry. bootstrap builds block-matching rules,
 * then lists of OreConfiguration targets. Each target maps a host block or block tag to the state
 * that m_49966_ returns for one of the mod's ore blocks. Each list is registered with a vein size
 * as Feature.f_65731_ through register. The ModBlocks entries are read with get() inside
 * bootstrap, so it must run after those blocks are registered.
 */
package net.torrario.titan_mod.worldgen;

import java.util.List;

import net.torrario.titan_mod.block.ModBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;

/**
 * A key's path string is its id in generated data, so the path matters, not the field name. For
 * example, END_CERULITE_KEY lacks "ORE" in its name, but its path is "cerulite_endstone_ore".
 */
public class ModConfiguredFeatures {
    // CERULITE - OVERWORLD
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_CERULITE_ORE_KEY =
            registerKey("cerulite_stone_ore");

    // CERULITE - NETHER
    public static final ResourceKey<ConfiguredFeature<?, ?>> NETHER_CERULITE_ORE_KEY =
            registerKey("cerulite_netherrack_ore");

    // CERULITE - END
    public static final ResourceKey<ConfiguredFeature<?, ?>> END_CERULITE_KEY =
            registerKey("cerulite_endstone_ore");

    // VELKARITE - OVERWORLD
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_VELKARITE_ORE_KEY =
            registerKey("velkarite_stone_ore");

    // VELKARITE - NETHER
    public static final ResourceKey<ConfiguredFeature<?, ?>> NETHER_VELKARITE_ORE_KEY =
            registerKey("velkarite_netherrack_ore");

    // VELKARITE - END
    public static final ResourceKey<ConfiguredFeature<?, ?>> END_VELKARITE_KEY =
            registerKey("velkarite_endstone_ore");

    // TAVON - OVERWORLD (stone only)
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_TAVON_ORE_KEY =
            registerKey("tavon_ore");

    // FRIDON - OVERWORLD
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_FRIDON_ORE_KEY =
            registerKey("fridon_ore");

    // ORILLIUM - OVERWORLD
    public static final ResourceKey<ConfiguredFeature<?, ?>> OVERWORLD_ORILLIUM_ORE_KEY =
            registerKey("orillium_ore");

    /**
     * The overworld cerulite and velkarite configurations reuse the full six-target lists. An
     * overworld vein therefore also converts netherrack, end stone, bedrock or obsidian matches it
     * touches, not only stone and deepslate. The nether and end configurations each use a
     * single-target list, so they convert only their own host block. The trailing integer in each
     * OreConfiguration is the vein size that the existing comments refer to.
     */
    public static void bootstrap(BootstapContext<ConfiguredFeature<?, ?>> context) {

        // ===== TEST MATCHERS =====
        var stoneReplaceable = new TagMatchTest(BlockTags.f_144266_);
        // A TagMatchTest accepts any block in a tag, here tags f_144266_ and f_144267_. The
        // BlockMatchTests below accept exactly one block.
        var deepslateReplaceable = new TagMatchTest(BlockTags.f_144267_);
        // Matches only the single block Blocks.f_50134_. Variants that are outside that exact
        // block are not replaced.
        var netherrackReplaceable = new BlockMatchTest(Blocks.f_50134_);
        // Also used alone in END_CERULITE_KEY and END_VELKARITE_KEY, where it is the only target.
        var endstoneReplaceable = new BlockMatchTest(Blocks.f_50259_);
        // The bedrock and obsidian matchers appear only in the six-target cerulite and velkarite
        // lists.
        var bedrockReplaceable = new BlockMatchTest(Blocks.f_50752_);
        // Matches Blocks.f_50080_ and converts it to the corresponding *_OBSIDIAN_ORE block.
        var obsidianReplaceable = new BlockMatchTest(Blocks.f_50080_);

        // ===== CERULITE =====

        var ceruliteOreTargets = List.of(
                // Overworld stone → stone_ore
                OreConfiguration.m_161021_(stoneReplaceable,
                        ModBlocks.CERULITE_STONE_ORE.get().m_49966_()),
                // Overworld deepslate → deepslate_ore
                OreConfiguration.m_161021_(deepslateReplaceable,
                        ModBlocks.CERULITE_DEEPSLATE_ORE.get().m_49966_()),
                // Nether → netherrack_ore
                OreConfiguration.m_161021_(netherrackReplaceable,
                        ModBlocks.CERULITE_NETHERRACK_ORE.get().m_49966_()),
                // End → endstone_ore
                OreConfiguration.m_161021_(endstoneReplaceable,
                        ModBlocks.CERULITE_ENDSTONE_ORE.get().m_49966_()),
                // Bedrock → bedrock_ore
                OreConfiguration.m_161021_(bedrockReplaceable,
                        ModBlocks.CERULITE_BEDROCK_ORE.get().m_49966_()),
                // Obsidian → obsidian_ore
                OreConfiguration.m_161021_(obsidianReplaceable,
                        ModBlocks.CERULITE_OBSIDIAN_ORE.get().m_49966_())
        );

// Overworld: vein size 3
        register(context, OVERWORLD_CERULITE_ORE_KEY, Feature.f_65731_,
                new OreConfiguration(ceruliteOreTargets, 3));

// Nether: sama pattern
        register(context, NETHER_CERULITE_ORE_KEY, Feature.f_65731_,
                new OreConfiguration(List.of(
                        OreConfiguration.m_161021_(netherrackReplaceable,
                                ModBlocks.CERULITE_NETHERRACK_ORE.get().m_49966_())),
                        3));

// End: sama pattern
        register(context, END_CERULITE_KEY, Feature.f_65731_,
                new OreConfiguration(List.of(
                        OreConfiguration.m_161021_(endstoneReplaceable,
                                ModBlocks.CERULITE_ENDSTONE_ORE.get().m_49966_())),
                        4));

// ===== VELKARITE =====
        var velkariteOreTargets = List.of(
                // Overworld stone → stone_ore
                OreConfiguration.m_161021_(stoneReplaceable,
                        ModBlocks.VELKARITE_STONE_ORE.get().m_49966_()),
                // Overworld deepslate → deepslate_ore
                OreConfiguration.m_161021_(deepslateReplaceable,
                        ModBlocks.VELKARITE_DEEPSLATE_ORE.get().m_49966_()),
                // Nether → netherrack_ore
                OreConfiguration.m_161021_(netherrackReplaceable,
                        ModBlocks.VELKARITE_NETHERRACK_ORE.get().m_49966_()),
                // End → endstone_ore
                OreConfiguration.m_161021_(endstoneReplaceable,
                        ModBlocks.VELKARITE_ENDSTONE_ORE.get().m_49966_()),
                // Bedrock → bedrock_ore
                OreConfiguration.m_161021_(bedrockReplaceable,
                        ModBlocks.VELKARITE_BEDROCK_ORE.get().m_49966_()),
                // Obsidian → obsidian_ore
                OreConfiguration.m_161021_(obsidianReplaceable,
                        ModBlocks.VELKARITE_OBSIDIAN_ORE.get().m_49966_())
        );

        // Velkarite uses the same six targets as overworld cerulite but a smaller vein size: 2
        // instead of 3.
        register(context, OVERWORLD_VELKARITE_ORE_KEY, Feature.f_65731_,
                new OreConfiguration(velkariteOreTargets, 2));
        // Only netherrack matches are converted, with vein size 3, as for nether cerulite.
        register(context, NETHER_VELKARITE_ORE_KEY, Feature.f_65731_,
                new OreConfiguration(List.of(
                        OreConfiguration.m_161021_(netherrackReplaceable,
                                ModBlocks.VELKARITE_NETHERRACK_ORE.get().m_49966_())),
                        3));
        // Uses vein size 4, as END_CERULITE_KEY does, converting only end stone matches.
        register(context, END_VELKARITE_KEY, Feature.f_65731_,
                new OreConfiguration(List.of(
                        OreConfiguration.m_161021_(endstoneReplaceable,
                                ModBlocks.VELKARITE_ENDSTONE_ORE.get().m_49966_())),
                        4));

        // ===== TAVON =====
        var tavonOreTargets = List.of(
                // Overworld stone → tavon stone ore
                OreConfiguration.m_161021_(stoneReplaceable,
                        ModBlocks.TAVON_STONE_ORE.get().m_49966_())
        );
        // The list holds only the stone-tag target, so deepslate is never replaced. At 6, this is
        // the largest vein size in the file.
        register(context, OVERWORLD_TAVON_ORE_KEY, Feature.f_65731_,
                new OreConfiguration(tavonOreTargets, 6)); // vein size 6

        // ===== FRIDON =====
        var fridonOreTargets = List.of(
                // Overworld stone → fridon ore
                OreConfiguration.m_161021_(stoneReplaceable,
                        ModBlocks.FRIDON_ALL_ORE.get().m_49966_()),
                // Overworld deepslate → same fridon ore
                OreConfiguration.m_161021_(deepslateReplaceable,
                        ModBlocks.FRIDON_ALL_ORE.get().m_49966_())
        );
        // Both the stone and deepslate targets map to the same FRIDON_ALL_ORE block, so one block
        // serves both hosts. The vein size is 5.
        register(context, OVERWORLD_FRIDON_ORE_KEY, Feature.f_65731_,
                new OreConfiguration(fridonOreTargets, 5)); // vein size 5

        // ===== ORILLIUM =====
        var orilliumOreTargets = List.of(
                // Overworld stone → orillium ore
                OreConfiguration.m_161021_(stoneReplaceable,
                        ModBlocks.ORILLIUM_ALL_ORE.get().m_49966_()),
                // Overworld deepslate → same orillium ore
                OreConfiguration.m_161021_(deepslateReplaceable,
                        ModBlocks.ORILLIUM_ALL_ORE.get().m_49966_())
        );
        // Same two-host pattern as fridon, using ORILLIUM_ALL_ORE with vein size 4.
        register(context, OVERWORLD_ORILLIUM_ORE_KEY, Feature.f_65731_,
                new OreConfiguration(orilliumOreTargets, 4)); // vein size 4
    }


    /**
     * Fixes the namespace to "titan_mod", so the given name alone decides the feature's id.
     */
    private static ResourceKey<ConfiguredFeature<?, ?>> registerKey(String name) {
        return ResourceKey.m_135785_(Registries.f_256911_,
                ResourceLocation.m_214293_("titan_mod", name));
    }

    /**
     * The type bounds tie FC to the feature's configuration type. Passing a config that doesn't
     * suit the feature fails at compile time instead of during data generation.
     */
    private static <FC extends FeatureConfiguration, F extends Feature<FC>> void register(
            BootstapContext<ConfiguredFeature<?, ?>> context,
            ResourceKey<ConfiguredFeature<?, ?>> key,
            F feature,
            FC config) {
        // Wraps the feature and config in one ConfiguredFeature and registers it under the key
        // through the context.
        context.m_255272_(key, new ConfiguredFeature<>(feature, config));
    }
}
