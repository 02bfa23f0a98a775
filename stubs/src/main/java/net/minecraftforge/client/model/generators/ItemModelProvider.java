// Stand-in for Forge's ItemModelProvider: lets titan_mod compile and run without the game.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ItemModelProvider implements DataProvider {
    private final PackOutput output;
    private final Map<String, ItemModelBuilder> builders = new TreeMap<>();
    // Each model the mod builds goes to assets/<modid>/models/item/<name>.json.
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        builders.clear();
        registerModels();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        builders.forEach((path, model) -> writes.add(DataProvider.m_253162_(cache, model.toJson(), output.m_245114_().resolve("assets/" + modid + "/models/item/" + path + ".json"))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
    public String m_6055_() { return "Item Models"; }
    protected final String modid;
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) { this.output = output; this.modid = modid; }
    protected void registerModels() { }
    /**
     * A path with a namespace is not split off as Forge does; every model goes under this mod's
     * item folder.
     */
    public ItemModelBuilder getBuilder(String path) { return builders.computeIfAbsent(path, p -> new ItemModelBuilder(modLoc("item/" + p))); }
    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) { return getBuilder(name).parent(getExistingFile(parent)); }
    /**
     * No existence check here; Forge's getExistingFile throws when the model is not found.
     */
    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) { return new ModelFile.ExistingModelFile(path); }
    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }
    public ResourceLocation mcLoc(String name) { return ResourceLocation.fromNamespaceAndPath("minecraft", name); }
}
