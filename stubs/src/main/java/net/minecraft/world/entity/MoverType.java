// Stand-in for Minecraft's MoverType: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

public enum MoverType { SELF }
