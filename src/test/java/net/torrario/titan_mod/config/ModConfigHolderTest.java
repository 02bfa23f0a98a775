/*
 * Deletes the config file, then loads the game so setup writes the defaults, including
 * damageMultiplier 1.0. A rewrite with damageMultiplier at 2.5 is picked up by titan_mod reload. A
 * rewrite whose damageMultiplier entry is swapped for playerHealthBarHeight 7.5 leaves
 * damageMultiplier at 1.0 and the height at 8. The file is put back to the defaults at the end.
 */
package net.torrario.titan_mod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class ModConfigHolderTest {

    @Test
    void commonSetupWritesDefaultsAndReloadReadsChangesBackOrFallsBackOnBadJson() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("titan_mod.json");
        // With no file present, the load must write a fresh one, so the read below sees defaults
        // only.
        Files.deleteIfExists(file);
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);

        String defaults = Files.readString(file);
        assertTrue(defaults.contains("\"damageMultiplier\": 1.0"));

        Files.writeString(file, defaults.replace("\"damageMultiplier\": 1.0", "\"damageMultiplier\": 2.5"));
        assertEquals(List.of("[Titan Mod] Config reloaded."), game.execute("titan_mod reload"));
        assertEquals(2.5, ModConfigHolder.get().damageMultiplier);

        Files.writeString(file, defaults.replace("\"damageMultiplier\": 1.0", "\"playerHealthBarHeight\": 7.5"));
        game.execute("titan_mod reload");
        assertEquals(1.0, ModConfigHolder.get().damageMultiplier);
        assertEquals(8, ModConfigHolder.get().playerHealthBarHeight);
        Files.writeString(file, defaults);
    }
}
