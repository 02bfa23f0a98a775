package net.torrario.titan_mod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class ModConfigHolderTest {

    @Test
    void writesDefaultsWhenMissingAndReadsAChangedValueBack() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("titan_mod.json");
        Files.deleteIfExists(file);

        ModConfigHolder.load();
        assertTrue(Files.exists(file));
        assertTrue(Files.readString(file).contains("\"damageMultiplier\": 1.0"));

        Files.writeString(file, Files.readString(file).replace("\"damageMultiplier\": 1.0", "\"damageMultiplier\": 2.5"));
        ModConfigHolder.load();
        assertEquals(2.5, ModConfigHolder.get().damageMultiplier);
    }
}
