// Stand-in for Minecraft's Advancement: lets titan_mod compile and run without the game.
package net.minecraft.advancements;

public class Advancement {}
