// Stand-in for Minecraft's PlacementModifier: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen.placement;

public class PlacementModifier {}
