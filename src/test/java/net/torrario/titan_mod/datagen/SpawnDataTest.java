/*
 * Runs the biome modifier provider of SpawnData and checks that every entity type named in any of
 * its spawners arrays is registered.
 */
package net.torrario.titan_mod.datagen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class SpawnDataTest {

    @Test
    void everySpawnerNamesARegisteredEntityType() {
        StandInLoader.load(Dist.DEDICATED_SERVER);
        List<String> types = new ArrayList<>();

        // Each written file is parsed as a JSON object, and every entry of its spawners array adds
        // its type string. join waits for all writes to finish first.
        new SpawnData.BiomeModifierJsonProvider(new PackOutput(Path.of("generated")), new ExistingFileHelper()).m_213708_((path, data) ->
                JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("spawners")
                        .forEach(s -> types.add(s.getAsJsonObject().get("type").getAsString()))).join();

        // Guards the loop below, which would pass without checking anything if no types were
        // found.
        assertFalse(types.isEmpty());
        // Each type string is turned into a ResourceLocation and looked up in the entity type
        // registry, with the string as the failure message.
        for (String type : types) assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(type)), type);
    }
}
