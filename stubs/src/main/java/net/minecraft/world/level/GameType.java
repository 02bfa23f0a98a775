// Stand-in for Minecraft's GameType: lets titan_mod compile and run without the game.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
