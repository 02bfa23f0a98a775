// Stand-in for Minecraft's EntityDataSerializer: lets titan_mod compile and run without the game.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}
