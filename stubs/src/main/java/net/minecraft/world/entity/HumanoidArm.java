// Stand-in for Minecraft's HumanoidArm: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

public enum HumanoidArm { LEFT, RIGHT }
