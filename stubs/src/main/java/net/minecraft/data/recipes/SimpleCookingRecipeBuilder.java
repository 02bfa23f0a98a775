// Stand-in for Minecraft's SimpleCookingRecipeBuilder: lets titan_mod compile and run without the game.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import java.util.function.Consumer;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;

/**
 * m_126132_ drops its criterion and m_176500_ saves with none, where Minecraft keeps it, throws
 * for a recipe with no criterion and builds an advancement.
 */
public class SimpleCookingRecipeBuilder {
    private final JsonObject json = new JsonObject();
    private SimpleCookingRecipeBuilder(Ingredient input, RecipeCategory category, ItemLike result, float xp, int cookTime, RecipeSerializer<? extends AbstractCookingRecipe> serializer) {
        json.add("type", DataProvider.toJson(serializer));
        json.add("category", DataProvider.toJson(category));
        json.add("ingredient", DataProvider.toJson(input));
        json.add("result", DataProvider.toJson(result));
        json.addProperty("experience", xp);
        json.addProperty("cookingtime", cookTime);
    }
    public static SimpleCookingRecipeBuilder m_247607_(Ingredient input, RecipeCategory category, ItemLike result, float xp, int cookTime, RecipeSerializer<? extends AbstractCookingRecipe> serializer) { return new SimpleCookingRecipeBuilder(input, category, result, xp, cookTime, serializer); }
    public SimpleCookingRecipeBuilder m_126145_(String group) { json.addProperty("group", group); return this; }
    public SimpleCookingRecipeBuilder m_126132_(String name, CriterionTriggerInstance trigger) { return this; }
    public void m_176500_(Consumer<FinishedRecipe> writer, String id) { writer.accept(new FinishedRecipe(ResourceLocation.m_135820_(id), json)); }
}
