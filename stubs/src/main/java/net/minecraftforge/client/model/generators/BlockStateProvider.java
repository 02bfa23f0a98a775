// Stand-in for Forge's BlockStateProvider: lets titan_mod compile and run without the game.
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.fml.StandInLoader;

public class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final Map<String, JsonObject> files = new TreeMap<>();
    // Block states, block models and item models, each to assets/<modid>/<kind>/<name>.json.
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        files.clear();
        registerStatesAndModels();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        files.forEach((path, json) -> writes.add(DataProvider.m_253162_(cache, json, output.m_245114_().resolve("assets/" + modid + "/" + path + ".json"))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
    /**
     * A fixed name here; Forge's provider appends the mod id.
     */
    public String m_6055_() { return "Block States"; }
    /**
     * The file helper is ignored, so textures are never checked for existence, whereas Forge's
     * model builders throw when a texture is not found.
     */
    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) { this.output = output; this.modid = modid; }
    protected void registerStatesAndModels() { }
    // One model with the block's texture, block/<name> of the mod, on all faces.
    public ModelFile cubeAll(Block block) {
        String name = StandInLoader.keyOf(block).m_135815_();
        JsonObject model = new JsonObject(), textures = new JsonObject();
        model.addProperty("parent", "minecraft:block/cube_all");
        textures.addProperty("all", new ResourceLocation(modid, "block/" + name).toString());
        model.add("textures", textures);
        files.put("models/block/" + name, model);
        return new ModelFile(new ResourceLocation(modid, "block/" + name));
    }
    public void simpleBlockWithItem(Block block, ModelFile model) {
        String name = StandInLoader.keyOf(block).m_135815_();
        JsonObject state = new JsonObject(), variants = new JsonObject(), variant = new JsonObject(), item = new JsonObject();
        variant.addProperty("model", model.location.toString());
        variants.add("", variant);
        state.add("variants", variants);
        files.put("blockstates/" + name, state);
        item.addProperty("parent", model.location.toString());
        files.put("models/item/" + name, item);
    }
}
