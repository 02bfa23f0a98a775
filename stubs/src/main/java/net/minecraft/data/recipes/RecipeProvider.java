// Stand-in for Minecraft's RecipeProvider: lets titan_mod compile and run without the game.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.fml.StandInLoader;

/**
 * m_125977_ gives null, where Minecraft returns an inventory criterion, and only recipe files are
 * written, with no advancement files beside them.
 */
public class RecipeProvider implements DataProvider {
    private final PackOutput output;
    public RecipeProvider(PackOutput output) { this.output = output; }
    protected void m_245200_(Consumer<FinishedRecipe> writer) {}
    protected static String m_176602_(ItemLike item) { return "has_" + m_176632_(item); }
    protected static String m_176632_(ItemLike item) { return StandInLoader.keyOf(item).m_135815_(); }
    protected static CriterionTriggerInstance m_125977_(ItemLike item) { return null; }
    // Each recipe the mod sends to the writer goes to data/<namespace>/recipes/<name>.json.
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        List<CompletableFuture<?>> writes = new ArrayList<>();
        m_245200_(r -> writes.add(DataProvider.m_253162_(cache, r.json(), output.m_245114_().resolve("data/" + r.id().m_135827_() + "/recipes/" + r.id().m_135815_() + ".json"))));
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }
    public String m_6055_() { return "Recipes"; }
}
