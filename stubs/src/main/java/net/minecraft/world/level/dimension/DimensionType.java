// Stand-in for Minecraft's DimensionType: lets titan_mod compile and run without the game.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_63857_) {}
