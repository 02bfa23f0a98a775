package net.torrario.titan_mod.datagen;

import static org.junit.jupiter.api.Assertions.*;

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

class DataGeneratorsTest {
    static StandInLoader game;

    @BeforeAll
    static void load() { game = StandInLoader.load(Dist.DEDICATED_SERVER); }

    static List<Class<?>> gather(boolean server, boolean client) {
        DataGenerator generator = new DataGenerator(new PackOutput(Path.of("generated")));
        game.modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(), CompletableFuture.completedFuture(null), server, client));
        return generator.getProviders().stream().<Class<?>>map(DataProvider::getClass).toList();
    }

    @Test
    void gatherDataAddsEveryProvider() {
        assertEquals(List.of(ModRecipeProvider.class, LootTableProvider.class, ModBlockStateProvider.class, ModItemModelProvider.class,
                ModBlockTagGenerator.class, ModWorldGenProvider.class, SpawnData.BiomeModifierJsonProvider.class), gather(true, true));
    }

}
