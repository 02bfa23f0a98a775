// Stand-in for Forge's BrewingRecipeRegistry: lets titan_mod compile and run without the game.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class BrewingRecipeRegistry {
    private static final List<IBrewingRecipe> recipes = new ArrayList<>();
    public static boolean addRecipe(IBrewingRecipe recipe) { return recipes.add(recipe); }
    /**
     * No empty or stack-size input checks, and no vanilla recipe, unlike Forge.
     */
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        for (IBrewingRecipe r : recipes) { ItemStack out = r.getOutput(input, ingredient); if (!out.m_41619_()) return out; }
        return ItemStack.f_41583_;
    }
}
