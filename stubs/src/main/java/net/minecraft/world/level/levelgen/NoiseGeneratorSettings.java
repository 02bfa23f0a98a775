// Stand-in for Minecraft's NoiseGeneratorSettings: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen;

public class NoiseGeneratorSettings {}
