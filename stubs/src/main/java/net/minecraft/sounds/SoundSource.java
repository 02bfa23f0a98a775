// Stand-in for Minecraft's SoundSource: lets titan_mod compile and run without the game.
package net.minecraft.sounds;

public enum SoundSource { HOSTILE, PLAYERS, WEATHER, NEUTRAL, BLOCKS }
