// Stand-in for Minecraft's DifficultyInstance: lets titan_mod compile and run without the game.
package net.minecraft.world;

public class DifficultyInstance {
}
