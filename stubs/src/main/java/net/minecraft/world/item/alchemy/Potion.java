// Stand-in for Minecraft's Potion: lets titan_mod compile and run without the game.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    public Potion(MobEffectInstance... effects) {}
}
