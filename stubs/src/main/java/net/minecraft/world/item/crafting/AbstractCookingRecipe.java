// Stand-in for Minecraft's AbstractCookingRecipe: lets titan_mod compile and run without the game.
package net.minecraft.world.item.crafting;

public abstract class AbstractCookingRecipe {
}
