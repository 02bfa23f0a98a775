/*
 * Checks the data generation wiring: which providers a GatherDataEvent adds, in what order, and
 * that a full data run writes a file from each. gather() posts the event on the mod bus with the
 * given server and client flags. It returns the provider classes the DataGenerator collected,
 * without running them.
 */
package net.torrario.titan_mod.datagen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.fml.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGeneratorsTest {
    static StandInLoader game;

    @BeforeAll
    static void load() { game = StandInLoader.load(Dist.DEDICATED_SERVER); }

    static List<Class<?>> gather(boolean server, boolean client) {
        // The PackOutput path is only handed to the providers; gather() never runs them, so
        // nothing is written there.
        DataGenerator generator = new DataGenerator(new PackOutput(Path.of("generated")));
        // The lookup future is already complete with null. The two flags, passed as server and
        // client, decide which providers the handlers add.
        game.modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(), CompletableFuture.completedFuture(null), server, client));
        return generator.getProviders().stream().<Class<?>>map(DataProvider::getClass).toList();
    }

    @Test
    void gatherDataAddsEveryProvider() {
        // assertEquals on lists also compares order. Registering the same providers in a different
        // order fails this test.
        assertEquals(List.of(ModRecipeProvider.class, LootTableProvider.class, ModBlockStateProvider.class, ModItemModelProvider.class,
                ModBlockTagGenerator.class, ModWorldGenProvider.class, SpawnData.BiomeModifierJsonProvider.class), gather(true, true));
    }

    @Test
    void theDataRunWritesTheFilesOfEveryProvider(@TempDir Path out) {
        // runData writes into the JUnit temp directory. Each path below is one expected output,
        // with two files checked for the biome modifier provider. Each path also serves as its own
        // failure message.
        game.runData(out);
        for (String file : List.of("data/titan_mod/recipes/velkarite_gem_from_blasting_velkarite_stone_ore.json",
                "data/titan_mod/loot_tables/blocks/velkarite_stone_ore.json", "assets/titan_mod/blockstates/velkarite_stone_ore.json",
                "assets/titan_mod/models/item/metal_detector.json", "data/titan_mod/tags/blocks/metal_detector_valuables.json",
                "data/titan_mod/worldgen/configured_feature/velkarite_stone_ore.json", "data/titan_mod/worldgen/placed_feature/velkarite_ore_placed.json",
                "data/titan_mod/forge/biome_modifier/add_velkarite_ore.json", "data/titan_mod/forge/biome_modifier/loyalists.json"))
            assertTrue(Files.isRegularFile(out.resolve(file)), file);
    }

}
