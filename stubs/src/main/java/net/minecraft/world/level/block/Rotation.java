// Stand-in for Minecraft's Rotation: lets titan_mod compile and run without the game.
package net.minecraft.world.level.block;

public enum Rotation { CLOCKWISE_90 }
