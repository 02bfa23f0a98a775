// Stand-in for Minecraft's FluidState: lets titan_mod compile and run without the game.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();
    public boolean m_76170_() { return false; }
    public boolean m_76178_() { return true; }
}
