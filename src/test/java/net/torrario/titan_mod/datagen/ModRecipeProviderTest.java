/*
 * Runs ModRecipeProvider on its own and checks that it writes a smelting recipe for each of four
 * raw ores.
 */
package net.torrario.titan_mod.datagen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.data.PackOutput;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import org.junit.jupiter.api.Test;

class ModRecipeProviderTest {

    @Test
    void theRawOresTheOreBlocksDropAreSmelted() {
        StandInLoader.load(Dist.DEDICATED_SERVER);
        List<String> written = new ArrayList<>();

        // Only each output's file name is kept, so directories are not checked. join waits for the
        // provider's future to finish before the assertions run.
        new ModRecipeProvider(new PackOutput(Path.of("generated"))).m_213708_((path, data) -> written.add(path.getFileName().toString())).join();

        for (String recipe : List.of("orillium_gem_from_smelting_raw_orillium.json", "tavon_ingot_from_smelting_raw_tavon.json",
                "fridon_ingot_from_smelting_raw_fridon.json", "cerulite_ingot_from_smelting_raw_cerulite.json"))
            assertTrue(written.contains(recipe), recipe);
    }
}
