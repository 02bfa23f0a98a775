// Stand-in for Minecraft's Pose: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

public enum Pose { STANDING }
