/*
 * Starts data generation: on GatherDataEvent it adds every provider in this package to the
 * generator, the loot tables through a loot table provider around ModBlockLootTables.
 */
package net.torrario.titan_mod.datagen;

import java.util.List;
import java.util.Set;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.torrario.titan_mod.datagen.loot.ModBlockLootTables;

/**
 * Registered on the MOD bus for titan_mod, which is where GatherDataEvent is posted.
 */
@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();

        // Each provider is added behind a flag from the event. Recipes, loot, tags, world gen and
        // biome modifiers run only when server data is requested; block states and item models run
        // only for client data.
        generator.addProvider(event.includeServer(), new ModRecipeProvider(output));
        // No loot tables are marked as required (the empty set). Block loot is the single
        // sub-provider, built by ModBlockLootTables::new under the f_81421_ parameter set.
        generator.addProvider(event.includeServer(), new LootTableProvider(output, Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(ModBlockLootTables::new, LootContextParamSets.f_81421_))));
        generator.addProvider(event.includeClient(), new ModBlockStateProvider(output, event.getExistingFileHelper()));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(output, event.getExistingFileHelper()));
        // Tags and world gen take the event's lookup provider, a future that supplies registry
        // contents when it completes.
        generator.addProvider(event.includeServer(), new ModBlockTagGenerator(output, event.getLookupProvider(), event.getExistingFileHelper()));
        generator.addProvider(event.includeServer(), new ModWorldGenProvider(output, event.getLookupProvider()));
        generator.addProvider(event.includeServer(), new SpawnData.BiomeModifierJsonProvider(output, event.getExistingFileHelper()));
    }
}
