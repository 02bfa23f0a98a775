// Stand-in for Minecraft's RecipeType: lets titan_mod compile and run without the game.
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
}
