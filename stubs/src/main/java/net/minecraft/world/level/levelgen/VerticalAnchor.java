// Stand-in for Minecraft's VerticalAnchor: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen;

public record VerticalAnchor(int y) {
    public static VerticalAnchor m_158922_(int y) { return new VerticalAnchor(y); }
}
