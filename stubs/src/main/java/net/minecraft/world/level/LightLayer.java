// Stand-in for Minecraft's LightLayer: lets titan_mod compile and run without the game.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
