// Stand-in for Minecraft's FeatureFlags: lets titan_mod compile and run without the game.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagRegistry f_244280_ = new FeatureFlagRegistry();
}
