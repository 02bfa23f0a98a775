// Stand-in for Minecraft's InteractionHand: lets titan_mod compile and run without the game.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
