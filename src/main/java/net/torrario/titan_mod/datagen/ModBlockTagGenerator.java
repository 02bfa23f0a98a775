/*
 * Generates the block tag files for the mod's ores and metal blocks during data generation.
 * m_6577_ fills one tag builder per tag through chained calls: a metal-detector tag, the vanilla
 * and Forge mining-level tags plus the mod's own tool-tier tags, and a final vanilla tag holding
 * every block named in this file. An entry is either a single block or, through
 * m_206428_(Tags.Blocks.ORES), a reference to the whole Forge ores tag.
 */
package net.torrario.titan_mod.datagen;

import java.util.concurrent.CompletableFuture;

import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.util.Modtags;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModBlockTagGenerator extends BlockTagsProvider {
    public ModBlockTagGenerator(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        // The mod id sets the namespace the tag files are written under.
        super(output, lookupProvider, "titan_mod", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // Every velkarite, cerulite and orillium ore is listed here, each followed by a reference
        // to the Forge ores tag, so this tag also matches any block in that Forge tag. The tavon
        // and fridon ores are not named here directly.
        m_206424_(Modtags.Blocks.METAL_DETECTOR_VALUABLES)
                .m_255245_(ModBlocks.VELKARITE_STONE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_NETHERRACK_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_DEEPSLATE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_ENDSTONE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_OBSIDIAN_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_NETHERRACK_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_BEDROCK_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_STONE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_BEDROCK_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_DEEPSLATE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_OBSIDIAN_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.ORILLIUM_ALL_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_ENDSTONE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_NETHERRACK_ORE.get()).m_206428_(Tags.Blocks.ORES);

        // Mining level requirements
        m_206424_(BlockTags.f_144284_)
                .m_255245_(ModBlocks.ALUMINUM_BLOCK.get());
        // A call with no chained entries still creates the tag's builder, so a file is still
        // written for that tag, with an empty value list.
        m_206424_(BlockTags.f_144285_);
        m_206424_(BlockTags.f_144286_)
                ;
        m_206424_(Tags.Blocks.NEEDS_NETHERITE_TOOL)
                ;
        // The mod's own tool-tier tags are declared in the same way, and most of them stay empty.
        m_206424_(Modtags.Blocks.NEEDS_ALUMINUM_TOOL);
        m_206424_(Modtags.Blocks.NEEDS_CERULITE_TOOL);
        m_206424_(Modtags.Blocks.NEEDS_ORILLIUM_TOOL);
        m_206424_(Modtags.Blocks.NEEDS_VELKARITE_TOOL);
        m_206424_(Modtags.Blocks.NEEDS_TAVON_TOOL);
        // TAVON_STONE_ORE is filed under the fridon tier tag, not under a tavon tag.
        m_206424_(Modtags.Blocks.NEEDS_FRIDON_TOOL)
                .m_255245_(ModBlocks.TAVON_STONE_ORE.get());
        m_206424_(Modtags.Blocks.NEEDS_VOLTHERIUM_TOOL);
        m_206424_(Modtags.Blocks.NEEDS_ARCANE_ALLOY_TOOL);
        m_206424_(Modtags.Blocks.NEEDS_REINFORCED_IRON_TOOL);
        // Likewise, FRIDON_ALL_ORE goes under the glowmetal tier tag.
        m_206424_(Modtags.Blocks.NEEDS_GLOWMETAL_TOOL)
                .m_255245_(ModBlocks.FRIDON_ALL_ORE.get());




        // Every block named in this file appears here. The two storage blocks come first, without
        // the nested tag. Every later entry, including ORILLIUM_BLOCK and CERULITE_BLOCK, is
        // followed by the Forge ores reference, so this tag also takes in every block of that
        // Forge tag.
        m_206424_(BlockTags.f_144282_)
                .m_255245_(ModBlocks.ALUMINUM_BLOCK.get())
                .m_255245_(ModBlocks.VELKARITE_BLOCK.get())
                .m_255245_(ModBlocks.VELKARITE_NETHERRACK_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_DEEPSLATE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_ENDSTONE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_OBSIDIAN_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_STONE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.VELKARITE_BEDROCK_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.ORILLIUM_BLOCK.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_BLOCK.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_ENDSTONE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_NETHERRACK_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_DEEPSLATE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_STONE_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_OBSIDIAN_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.CERULITE_BEDROCK_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.ORILLIUM_ALL_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.FRIDON_ALL_ORE.get()).m_206428_(Tags.Blocks.ORES)
                .m_255245_(ModBlocks.TAVON_STONE_ORE.get()).m_206428_(Tags.Blocks.ORES);
    }
}
