// Stand-in for Minecraft's FinishedRecipe: lets titan_mod compile and run without the game.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public record FinishedRecipe(ResourceLocation id, JsonObject json) {}
