// Stand-in for Minecraft's Rarity: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
