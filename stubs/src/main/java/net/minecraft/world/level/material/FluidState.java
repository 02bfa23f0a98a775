// Stand-in for Minecraft's FluidState: lets titan_mod compile and run without the game.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(false), WATER = new FluidState(true);
    private final boolean source;
    private FluidState(boolean source) { this.source = source; }
    public boolean m_76170_() { return source; }
    public boolean m_76178_() { return !source; }
}
