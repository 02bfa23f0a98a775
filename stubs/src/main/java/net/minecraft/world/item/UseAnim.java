// Stand-in for Minecraft's UseAnim: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public enum UseAnim { NONE, EAT, DRINK, BLOCK, BOW, SPEAR, CROSSBOW }
