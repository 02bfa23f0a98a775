// Stand-in for Minecraft's SimpleCookingRecipeBuilder: lets titan_mod compile and run without the game.
package net.minecraft.data.recipes;

import java.util.function.Consumer;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.ItemLike;

public class SimpleCookingRecipeBuilder {
    public static SimpleCookingRecipeBuilder m_247607_(Ingredient input, RecipeCategory category, ItemLike result, float xp, int cookTime, RecipeSerializer<? extends AbstractCookingRecipe> serializer) { return new SimpleCookingRecipeBuilder(); }
    public SimpleCookingRecipeBuilder m_126145_(String group) { return this; }
    public SimpleCookingRecipeBuilder m_126132_(String name, CriterionTriggerInstance trigger) { return this; }
    public void m_176500_(Consumer<FinishedRecipe> writer, String id) {}
}
