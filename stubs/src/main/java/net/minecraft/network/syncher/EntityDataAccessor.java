// Stand-in for Minecraft's EntityDataAccessor: lets titan_mod compile and run without the game.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {}
