// Stand-in for Minecraft's HeightRangePlacement: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.levelgen.VerticalAnchor;

/**
 * Only records the factory name and anchors; nothing is placed here, unlike Minecraft.
 */
public class HeightRangePlacement extends PlacementModifier {
    private final String factory;
    private final VerticalAnchor min, max;
    private HeightRangePlacement(String factory, VerticalAnchor min, VerticalAnchor max) { this.factory = factory; this.min = min; this.max = max; }
    public static HeightRangePlacement m_191692_(VerticalAnchor min, VerticalAnchor max) { return new HeightRangePlacement("m_191692_", min, max); }
    public static HeightRangePlacement m_191680_(VerticalAnchor min, VerticalAnchor max) { return new HeightRangePlacement("m_191680_", min, max); }
}
