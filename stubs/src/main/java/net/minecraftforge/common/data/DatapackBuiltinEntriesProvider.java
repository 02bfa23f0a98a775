// Stand-in for Forge's DatapackBuiltinEntriesProvider: lets titan_mod compile and run without the game.
package net.minecraftforge.common.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import java.util.Set;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final RegistrySetBuilder datapackEntriesBuilder;
    private final Set<String> modIds;
    // Each entry of the mod's namespaces goes to data/<namespace>/<registry>/<name>.json, a registry outside
    // minecraft's under its own namespace's folder.
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        List<CompletableFuture<?>> writes = new ArrayList<>();
        datapackEntriesBuilder.bootstrap().forEach((registry, entries) -> entries.forEach((key, value) -> {
            ResourceLocation r = registry.m_135782_(), id = key.m_135782_();
            if (!modIds.contains(id.m_135827_())) return;
            String folder = r.m_135827_().equals("minecraft") ? r.m_135815_() : r.m_135827_() + "/" + r.m_135815_();
            writes.add(DataProvider.m_253162_(cache, DataProvider.toJson(value), output.m_245114_().resolve("data/" + id.m_135827_() + "/" + folder + "/" + id.m_135815_() + ".json")));
        }));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
    public String m_6055_() { return "Datapack Entries"; }
    /**
     * The lookup argument is unused; Forge layers these entries onto it before encoding.
     */
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output; this.datapackEntriesBuilder = datapackEntriesBuilder; this.modIds = modIds;
    }
}
