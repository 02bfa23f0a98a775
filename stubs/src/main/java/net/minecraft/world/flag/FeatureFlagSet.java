// Stand-in for Minecraft's FeatureFlagSet: lets titan_mod compile and run without the game.
package net.minecraft.world.flag;

public class FeatureFlagSet {}
