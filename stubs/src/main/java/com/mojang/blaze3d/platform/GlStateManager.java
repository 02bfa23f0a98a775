// Stand-in for Mojang's GlStateManager: lets titan_mod compile and run without the game.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { ONE, SRC_ALPHA }
    public enum DestFactor { ONE }
}
