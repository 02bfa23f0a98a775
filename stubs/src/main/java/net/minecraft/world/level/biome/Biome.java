// Stand-in for Minecraft's Biome: lets titan_mod compile and run without the game.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    public float m_47554_() { return 0; }
    public Precipitation m_264600_(BlockPos pos) { return Precipitation.NONE; }
    public boolean m_198904_(BlockPos pos) { return false; }

    public enum Precipitation { NONE, RAIN, SNOW }
}
