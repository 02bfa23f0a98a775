// Stand-in for Minecraft's CachedOutput: lets titan_mod compile and run without the game.
package net.minecraft.data;

public interface CachedOutput {}
