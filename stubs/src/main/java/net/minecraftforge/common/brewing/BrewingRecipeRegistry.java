// Stand-in for Forge's BrewingRecipeRegistry: lets titan_mod compile and run without the game.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;

public class BrewingRecipeRegistry {
    private static final List<IBrewingRecipe> recipes = new ArrayList<>();
    public static boolean addRecipe(IBrewingRecipe recipe) { return recipes.add(recipe); }
}
