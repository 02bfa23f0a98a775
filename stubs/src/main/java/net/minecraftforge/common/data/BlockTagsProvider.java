// Stand-in for Forge's BlockTagsProvider: lets titan_mod compile and run without the game.
package net.minecraftforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.StandInLoader;

public class BlockTagsProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<TagKey<Block>, TagAppender> tags = new LinkedHashMap<>();
    // Each tag the mod declares goes to data/<namespace>/tags/blocks/<name>.json with its values in the order given.
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        tags.clear();
        // Referenced blocks and tags are not checked here; vanilla's tag provider fails on missing
        // references.
        m_6577_(lookupProvider.join());
        List<CompletableFuture<?>> writes = new ArrayList<>();
        tags.forEach((tag, appender) -> {
            JsonObject json = new JsonObject();
            json.add("values", appender.values);
            ResourceLocation id = tag.location();
            writes.add(DataProvider.m_253162_(cache, json, output.m_245114_().resolve("data/" + id.m_135827_() + "/tags/blocks/" + id.m_135815_() + ".json")));
        });
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
    public String m_6055_() { return "Block Tags"; }
    public BlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) { this.output = output; this.lookupProvider = lookupProvider; }
    protected void m_6577_(HolderLookup.Provider provider) {}
    protected TagAppender m_206424_(TagKey<Block> tag) { return tags.computeIfAbsent(tag, t -> new TagAppender()); }

    public static class TagAppender {
        private final JsonArray values = new JsonArray();
        public TagAppender m_255245_(Block block) { values.add(StandInLoader.keyOf(block).toString()); return this; }
        public TagAppender m_206428_(TagKey<Block> tag) { values.add("#" + tag.location()); return this; }
    }
}
