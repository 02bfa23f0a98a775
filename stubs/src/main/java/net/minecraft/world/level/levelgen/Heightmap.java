// Stand-in for Minecraft's Heightmap: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
