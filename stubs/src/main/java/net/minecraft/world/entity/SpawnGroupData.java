// Stand-in for Minecraft's SpawnGroupData: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

public interface SpawnGroupData {}
