// Stand-in for Minecraft's LootTableProvider: lets titan_mod compile and run without the game.
package net.minecraft.data.loot;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

/**
 * The required table set is ignored and nothing is validated, unlike Minecraft; each table is
 * written as its reflected fields plus a param_set entry.
 */
public class LootTableProvider implements DataProvider {
    public record SubProviderEntry(Supplier<LootTableSubProvider> provider, LootContextParamSet paramSet) {}
    private final PackOutput output;
    private final List<SubProviderEntry> subProviders;
    public LootTableProvider(PackOutput output, Set<ResourceLocation> requiredTables, List<SubProviderEntry> subProviders) { this.output = output; this.subProviders = subProviders; }
    // Each table goes to data/<namespace>/loot_tables/<name>.json with the parameter set of its sub-provider.
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        List<CompletableFuture<?>> writes = new ArrayList<>();
        for (SubProviderEntry entry : subProviders) entry.provider().get().generate((id, table) -> {
            JsonObject json = DataProvider.toJson(table).getAsJsonObject();
            json.add("param_set", DataProvider.toJson(entry.paramSet()));
            writes.add(DataProvider.m_253162_(cache, json, output.m_245114_().resolve("data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json")));
        });
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
    public String m_6055_() { return "Loot Tables"; }
}
