/*
 * Sets up the datapack provider that writes this mod's generated world-generation registry
 * entries. A shared RegistrySetBuilder pairs three registries with the bootstrap methods that fill
 * them, and the constructor passes that builder on with titan_mod as the only mod id.
 */
package net.torrario.titan_mod.datagen;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.torrario.titan_mod.worldgen.ModBiomeModifiers;
import net.torrario.titan_mod.worldgen.ModConfiguredFeatures;
import net.torrario.titan_mod.worldgen.ModPlacedFeatures;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;
import net.minecraftforge.registries.ForgeRegistries;

public class ModWorldGenProvider extends DatapackBuiltinEntriesProvider {
    /**
     * Each m_254916_ call pairs a registry key with a bootstrap method reference that fills it;
     * the builder is public and static, so one instance is shared.
     */
    public static final RegistrySetBuilder BUILDER =
            new RegistrySetBuilder()
                    .m_254916_(Registries.f_256911_, ModConfiguredFeatures::bootstrap)
                    .m_254916_(Registries.f_256988_, ModPlacedFeatures::bootstrap)
                    .m_254916_(ForgeRegistries.Keys.BIOME_MODIFIERS, ModBiomeModifiers::bootstrap);

    public ModWorldGenProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // Set.of("titan_mod") limits the mod ids handed to the parent provider to this mod alone.
        super(output, registries, BUILDER, Set.of("titan_mod"));
    }

    /**
     * Returns a set holding one key in registry Registries.f_256932_, built from the strings
     * "titan_mod" and "torrario_noise".
     */
    protected Set<ResourceKey<?>> getAdditionalKeysToSerialize() {
        return Set.of(
                ResourceKey.m_135785_(
                        Registries.f_256932_,
                        ResourceLocation.m_214293_("titan_mod", "torrario_noise")
                )
        );
    }
}
