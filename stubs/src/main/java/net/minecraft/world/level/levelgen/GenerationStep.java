// Stand-in for Minecraft's GenerationStep: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Decoration { UNDERGROUND_ORES }
}
