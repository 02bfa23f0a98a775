// Stand-in for Minecraft's RecipeProvider: lets titan_mod compile and run without the game.
package net.minecraft.data.recipes;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.ItemLike;

public class RecipeProvider implements DataProvider {
    public RecipeProvider(PackOutput output) {}
    protected void m_245200_(Consumer<FinishedRecipe> writer) {}
    protected static String m_176602_(ItemLike item) { return ""; }
    protected static String m_176632_(ItemLike item) { return ""; }
    protected static CriterionTriggerInstance m_125977_(ItemLike item) { return null; }
    public CompletableFuture<?> m_213708_(CachedOutput output) { return CompletableFuture.completedFuture(null); }
    public String m_6055_() { return "Recipes"; }
}
