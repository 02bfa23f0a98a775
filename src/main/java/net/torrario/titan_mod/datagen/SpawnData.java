/*
 * Writes Forge biome-modifier JSON files that add this mod's mobs to overworld and nether spawns.
 * A nested DataProvider builds one JSON object per named group, collects them in a sorted map and
 * writes each as <name>.json. Writing is asynchronous, and the returned future completes once
 * every file write has finished.
 */
package net.torrario.titan_mod.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.ExistingFileHelper;

public class SpawnData {

    /**
     * Hand-built provider with one JSON file per spawn group; its packOutput must be set in the
     * constructor before m_213708_ runs, since that method resolves every output path from it.
     */
    public static class BiomeModifierJsonProvider implements DataProvider {
        private final PackOutput packOutput;
        private final ExistingFileHelper helper;

        public BiomeModifierJsonProvider(PackOutput packOutput, ExistingFileHelper helper) {
            this.packOutput = packOutput;
            this.helper = helper;
        }

        @Override
        public String m_6055_() {
            // This name is a fixed label that only this provider returns.
            return "Titan Mod Forge Biome-Modifier Spawns";
        }

        @Override
        public CompletableFuture<?> m_213708_(CachedOutput cache) {
            // Every file goes into this one folder, so "loyalists" traces to
            // data/titan_mod/forge/biome_modifier/loyalists.json.
            Path out = packOutput.m_245114_().resolve("data/titan_mod/forge/biome_modifier/");
            // A TreeMap keeps the groups sorted by name, so files are handed out in the same order
            // on every run; putting an existing name again would replace the earlier group.
            Map<String, JsonObject> map = new TreeMap<>();

            // Each row is {entity id, weight, minCount, maxCount} as strings;
            // "#minecraft:is_overworld" uses the # tag form, so the group targets a biome tag, not
            // a single biome.
            map.put("loyalists", buildModifier("forge:add_spawns", "#minecraft:is_overworld", new String[][]{
                    {"titan_mod:skeletonloyalist", "20", "1", "2"},
                    {"titan_mod:creeperloyalist", "20", "1", "2"},
                    {"titan_mod:zombieloyalist", "20", "1", "2"},
                    {"titan_mod:enderman_loyalist", "10", "1", "2"},
                    {"titan_mod:spider_loyalist", "20", "1", "2"},
                    {"titan_mod:witch_loyalist", "20", "1", "2"},
                    {"titan_mod:illager_loyalist", "5", "1", "2"}
            }));

            map.put("priests", buildModifier("forge:add_spawns", "#minecraft:is_overworld", new String[][]{
                    {"titan_mod:zombiepreist", "5", "1", "1"},
                    {"titan_mod:skeletonpreist", "5", "1", "1"},
                    {"titan_mod:creepierpreist", "5", "1", "1"},
                    {"titan_mod:endermanpreist", "5", "1", "1"},
                    {"titan_mod:spider_preist", "5", "1", "1"}
            }));

            map.put("zealots", buildModifier("forge:add_spawns", "#minecraft:is_overworld", new String[][]{
                    {"titan_mod:skeletonzealot", "10", "1", "2"},
                    {"titan_mod:zombie_zealot", "10", "1", "2"}
            }));

            map.put("bishops", buildModifier("forge:add_spawns", "#minecraft:is_overworld", new String[][]{
                    {"titan_mod:zombie_bishop", "10", "1", "1"}
            }));

            // The same format aimed at the nether tag, so these two mobs spawn only where that tag
            // applies.
            map.put("nether_spawns", buildModifier("forge:add_spawns", "#minecraft:is_nether", new String[][]{
                    {"titan_mod:blaze_loyalist", "19", "1", "1"},
                    {"titan_mod:wither_skeleton_loyalist", "10", "1", "1"}
            }));

            ArrayList<CompletableFuture<?>> futures = new ArrayList<>();
            // Each write returns its own future, which is collected here instead of being waited
            // on one at a time.
            map.forEach((name, json) -> {
                Path file = out.resolve(name + ".json");
                futures.add(DataProvider.m_253162_(cache, json, file));
            });
            // allOf completes only when every write is done, and it completes exceptionally if any
            // single write fails.
            return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
        }

        /**
         * Turns rows into {"type", "biomes", "spawners": [...]}; for example
         * {"titan_mod:zombie_bishop","10","1","1"} becomes
         * {"type":"titan_mod:zombie_bishop","weight":10,"minCount":1,"maxCount":1}, and an empty
         * row array gives an empty spawners list.
         */
        private static JsonObject buildModifier(String type, String biomes, String[][] spawners) {
            JsonObject root = new JsonObject();
            root.addProperty("type", type);
            root.addProperty("biomes", biomes);

            JsonArray arr = new JsonArray();
            for (String[] s : spawners) {
                JsonObject o = new JsonObject();
                o.addProperty("type", s[0]);
                // The three numeric fields are parsed from strings, so a non-numeric value throws
                // NumberFormatException, and a row shorter than four entries throws
                // ArrayIndexOutOfBoundsException.
                o.addProperty("weight", Integer.parseInt(s[1]));
                o.addProperty("minCount", Integer.parseInt(s[2]));
                o.addProperty("maxCount", Integer.parseInt(s[3]));
                arr.add(o);
            }
            root.add("spawners", arr);
            return root;
        }
    }
}
