// Stand-in for Minecraft's BiomeFilter: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen.placement;

public class BiomeFilter extends PlacementModifier {
    public static BiomeFilter m_191561_() { return new BiomeFilter(); }
}
