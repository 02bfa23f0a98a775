// Stand-in for Minecraft's FeatureFlagRegistry: lets titan_mod compile and run without the game.
package net.minecraft.world.flag;

public class FeatureFlagRegistry {
    private final FeatureFlagSet all = new FeatureFlagSet();
    public FeatureFlagSet m_247355_() { return all; }
}
