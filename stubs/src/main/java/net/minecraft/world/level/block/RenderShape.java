// Stand-in for Minecraft's RenderShape: lets titan_mod compile and run without the game.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, MODEL }
