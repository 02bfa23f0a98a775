// Stand-in for Minecraft's RecipeSerializer: lets titan_mod compile and run without the game.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T> {
    RecipeSerializer<AbstractCookingRecipe> f_44091_ = new RecipeSerializer<>() {}, f_44092_ = new RecipeSerializer<>() {};
}
