// Stand-in for Minecraft's Ingredient: lets titan_mod compile and run without the game.
package net.minecraft.world.item.crafting;

import net.minecraft.world.level.ItemLike;

public class Ingredient {
    public static Ingredient m_43929_(ItemLike... items) { return new Ingredient(); }
}
