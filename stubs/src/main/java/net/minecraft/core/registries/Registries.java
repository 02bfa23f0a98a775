// Stand-in for Minecraft's Registries: lets titan_mod compile and run without the game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * Holds only eleven registry keys, each "minecraft:" plus its path, and gives the item key a
 * second name, ITEM; Minecraft's class has many more.
 */
public class Registries {
    private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.m_135788_(new ResourceLocation("minecraft", name)); }
    public static final ResourceKey<Registry<Item>> f_256913_ = key("item"), ITEM = f_256913_;
    public static final ResourceKey<Registry<DamageType>> f_268580_ = key("damage_type");
    public static final ResourceKey<Registry<ConfiguredFeature<?, ?>>> f_256911_ = key("worldgen/configured_feature");
    public static final ResourceKey<Registry<PlacedFeature>> f_256988_ = key("worldgen/placed_feature");
    public static final ResourceKey<Registry<Biome>> f_256952_ = key("worldgen/biome");
    public static final ResourceKey<Registry<NoiseGeneratorSettings>> f_256932_ = key("worldgen/noise_settings");
    public static final ResourceKey<Registry<StructureType<?>>> f_256938_ = key("worldgen/structure_type");
    public static final ResourceKey<Registry<StructurePieceType>> f_256786_ = key("worldgen/structure_piece");
    public static final ResourceKey<Registry<BlockEntityType<?>>> f_256922_ = key("block_entity_type");
    public static final ResourceKey<Registry<MenuType<?>>> f_256798_ = key("menu");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = key("creative_mode_tab");
}
