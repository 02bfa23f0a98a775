// Stand-in for Minecraft's FinishedRecipe: lets titan_mod compile and run without the game.
package net.minecraft.data.recipes;

public interface FinishedRecipe {}
