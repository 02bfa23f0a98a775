// Stand-in for Minecraft's MobEffectCategory: lets titan_mod compile and run without the game.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
