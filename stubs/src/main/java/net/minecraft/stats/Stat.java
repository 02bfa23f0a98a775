// Stand-in for Minecraft's Stat: lets titan_mod compile and run without the game.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {}
