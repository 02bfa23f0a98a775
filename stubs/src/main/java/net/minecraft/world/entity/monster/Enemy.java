// Stand-in for Minecraft's Enemy: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.monster;

public interface Enemy {}
