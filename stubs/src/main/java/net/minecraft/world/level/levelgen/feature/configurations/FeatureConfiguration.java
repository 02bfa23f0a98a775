// Stand-in for Minecraft's FeatureConfiguration: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {}
