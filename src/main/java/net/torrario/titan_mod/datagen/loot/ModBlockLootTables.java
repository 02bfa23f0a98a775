/*
 * Builds block loot tables for data generation. m_245660_ gives each listed block either a table
 * that drops the block itself or one built around a chosen item. The two ore helpers differ only
 * in the base count, one fixed and one random, and both then pass the count through
 * ApplyBonusCount tied to enchantment f_44987_. getKnownBlocks reports every block in
 * ModBlocks.BLOCKS, so a block registered there with no line in m_245660_ gets no table from this
 * class.
 */
package net.torrario.titan_mod.datagen.loot;

import java.util.Set;

import net.torrario.titan_mod.block.ModBlocks;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockLootTables extends BlockLootSubProvider {
    public ModBlockLootTables() {
        super(Set.of(), FeatureFlags.f_244280_.m_247355_());
    }

    @Override
    protected void m_245660_() {
        // Simple self-drop blocks
        this.m_245724_(ModBlocks.ALUMINUM_BLOCK.get());
        this.m_245724_(ModBlocks.ORILLIUM_BLOCK.get());
        this.m_245724_(ModBlocks.VELKARITE_BLOCK.get());
        this.m_245724_(ModBlocks.CERULITE_BLOCK.get());
        this.m_245724_(ModBlocks.ECLIPSE_SPIRE.get());
        this.m_245724_(ModBlocks.OBLIVION_LANCE.get());
        this.m_245724_(ModBlocks.AETHERFLARE_BASTION.get());

        // Forge blocks
        this.m_246481_(ModBlocks.ABILITY_FORGE.get(), (b) -> m_246180_(ModBlocks.ABILITY_FORGE.get()));
        this.m_246481_(ModBlocks.ABILITY_FORGE_T2.get(), (b) -> m_246180_(ModBlocks.ABILITY_FORGE_T2.get()));
        this.m_246481_(ModBlocks.ABILITY_FORGE_T3.get(), (b) -> m_246180_(ModBlocks.ABILITY_FORGE_T3.get()));

        // --- Velkarite Ore (Drops Velkarite) ---
        this.m_246481_(ModBlocks.VELKARITE_STONE_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.VELKARITE_STONE_ORE.get(), ModItems.VELKARITE.get()));
        this.m_246481_(ModBlocks.VELKARITE_DEEPSLATE_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.VELKARITE_DEEPSLATE_ORE.get(), ModItems.VELKARITE.get()));
        this.m_246481_(ModBlocks.VELKARITE_NETHERRACK_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.VELKARITE_NETHERRACK_ORE.get(), ModItems.VELKARITE.get()));
        this.m_246481_(ModBlocks.VELKARITE_OBSIDIAN_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.VELKARITE_OBSIDIAN_ORE.get(), ModItems.VELKARITE.get()));
        this.m_246481_(ModBlocks.VELKARITE_BEDROCK_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.VELKARITE_BEDROCK_ORE.get(), ModItems.VELKARITE.get()));
        this.m_246481_(ModBlocks.VELKARITE_ENDSTONE_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.VELKARITE_ENDSTONE_ORE.get(), ModItems.VELKARITE.get()));

        // --- Cerulite Ore (Drops Raw Cerulite) ---
        this.m_246481_(ModBlocks.CERULITE_STONE_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.CERULITE_STONE_ORE.get(), ModItems.RAW_CERULITE.get()));
        this.m_246481_(ModBlocks.CERULITE_DEEPSLATE_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.CERULITE_DEEPSLATE_ORE.get(), ModItems.RAW_CERULITE.get()));
        this.m_246481_(ModBlocks.CERULITE_NETHERRACK_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.CERULITE_NETHERRACK_ORE.get(), ModItems.RAW_CERULITE.get()));
        this.m_246481_(ModBlocks.CERULITE_OBSIDIAN_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.CERULITE_OBSIDIAN_ORE.get(), ModItems.RAW_CERULITE.get()));
        this.m_246481_(ModBlocks.CERULITE_BEDROCK_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.CERULITE_BEDROCK_ORE.get(), ModItems.RAW_CERULITE.get()));
        this.m_246481_(ModBlocks.CERULITE_ENDSTONE_ORE.get(), (b) -> createCopperLikeOreDrops(ModBlocks.CERULITE_ENDSTONE_ORE.get(), ModItems.RAW_CERULITE.get()));

        // --- Orillium Ore (ONE block, drops Raw Orillium) ---
        this.m_246481_(ModBlocks.ORILLIUM_ALL_ORE.get(), (b) -> createOneToFiveOreDrops(ModBlocks.ORILLIUM_ALL_ORE.get(), ModItems.RAW_ORILLIUM.get()));

        // --- Tavon Ore (ONE block, drops Raw Tavon) ---
        this.m_246481_(ModBlocks.TAVON_STONE_ORE.get(), (b) -> createOneToFiveOreDrops(ModBlocks.TAVON_STONE_ORE.get(), ModItems.RAW_TAVON.get()));

        // --- Fridon Ore (ONE block, drops Raw Fridon) ---
        this.m_246481_(ModBlocks.FRIDON_ALL_ORE.get(), (b) -> createOneToFiveOreDrops(ModBlocks.FRIDON_ALL_ORE.get(), ModItems.RAW_FRIDON.get()));
    }

    /**
     * Both bounds are 1.0, so the uniform roll always yields 1. The entry is passed through
     * m_246108_ with the block.
     */
    protected LootTable.Builder createCopperLikeOreDrops(Block pBlock, Item item) {
        return this.m_247502_(pBlock, this.m_246108_(pBlock, LootItem.m_79579_(item).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 1.0F))).m_79078_(ApplyBonusCount.m_79915_(Enchantments.f_44987_))));
    }

    /**
     * Same chain as createCopperLikeOreDrops, except the base count is drawn uniformly between 1.0
     * and 5.0.
     */
    protected LootTable.Builder createOneToFiveOreDrops(Block pBlock, Item item) {
        return this.m_247502_(pBlock, this.m_246108_(pBlock, LootItem.m_79579_(item).m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 5.0F))).m_79078_(ApplyBonusCount.m_79915_(Enchantments.f_44987_))));
    }

    /**
     * The method reference to the stream's iterator gives an Iterable that builds a fresh stream
     * on each iterator() call, so callers can walk it more than once. Each RegistryObject is
     * resolved with get, so this must run after ModBlocks' entries are registered.
     */
    protected Iterable<Block> getKnownBlocks() {
        return ModBlocks.BLOCKS.getEntries().stream().map(RegistryObject::get)::iterator;
    }
}
