/*
 * Generates the blockstate, block model and item model files for the mod's plain cube blocks
 * during data generation. registerStatesAndModels passes each listed block to blockWithItem, which
 * gives the block one model with the same texture on all six faces and an item model that reuses
 * that block model.
 */
package net.torrario.titan_mod.datagen;

import net.torrario.titan_mod.block.ModBlocks;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.RegistryObject;

class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        // The mod id sets the namespace the files are written under, and the namespace in which
        // cubeAll looks for each block's texture.
        super(output, "titan_mod", exFileHelper);
    }


    @Override
    protected void registerStatesAndModels() {
        // A block left out of this list gets no generated blockstate or model. Each listed block
        // needs a texture named after its registry id.
        blockWithItem(ModBlocks.VELKARITE_BLOCK);
        blockWithItem(ModBlocks.ORILLIUM_BLOCK);
        blockWithItem(ModBlocks.TAVON_STONE_ORE);
        blockWithItem(ModBlocks.FRIDON_ALL_ORE);
        blockWithItem(ModBlocks.ALUMINUM_BLOCK);
        blockWithItem(ModBlocks.CERULITE_BLOCK);
        blockWithItem(ModBlocks.VELKARITE_NETHERRACK_ORE);
        blockWithItem(ModBlocks.VELKARITE_ENDSTONE_ORE);
        blockWithItem(ModBlocks.VELKARITE_OBSIDIAN_ORE);
        blockWithItem(ModBlocks.VELKARITE_BEDROCK_ORE);
        blockWithItem(ModBlocks.VELKARITE_DEEPSLATE_ORE);
        blockWithItem(ModBlocks.VELKARITE_STONE_ORE);
        blockWithItem(ModBlocks.CERULITE_ENDSTONE_ORE);
        blockWithItem(ModBlocks.CERULITE_NETHERRACK_ORE);
        blockWithItem(ModBlocks.CERULITE_STONE_ORE);
        blockWithItem(ModBlocks.CERULITE_DEEPSLATE_ORE);
        blockWithItem(ModBlocks.CERULITE_OBSIDIAN_ORE);
        blockWithItem(ModBlocks.CERULITE_BEDROCK_ORE);
        blockWithItem(ModBlocks.ORILLIUM_ALL_ORE);

    }
    private void blockWithItem(RegistryObject<Block> blockRegistryObject) {
        simpleBlockWithItem(blockRegistryObject.get(), cubeAll(blockRegistryObject.get()));
    }
}
