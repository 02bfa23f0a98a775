// Stand-in for Minecraft's Potions: lets titan_mod compile and run without the game.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final Potion f_43581_ = new Potion(), f_43583_ = new Potion(), f_43586_ = new Potion(), f_43602_ = new Potion(), f_43615_ = new Potion();
}
