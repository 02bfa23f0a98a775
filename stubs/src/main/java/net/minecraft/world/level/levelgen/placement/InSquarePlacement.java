// Stand-in for Minecraft's InSquarePlacement: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen.placement;

public class InSquarePlacement extends PlacementModifier {
    public static InSquarePlacement m_191715_() { return new InSquarePlacement(); }
}
