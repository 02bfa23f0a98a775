// Stand-in for Minecraft's RecipeCategory: lets titan_mod compile and run without the game.
package net.minecraft.data.recipes;

public enum RecipeCategory { MISC }
