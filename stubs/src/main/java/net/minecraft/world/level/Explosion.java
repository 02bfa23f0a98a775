// Stand-in for Minecraft's Explosion: lets titan_mod compile and run without the game.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class Explosion {
    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) { }
    public void m_46061_() { }
    public void m_46075_(boolean particles) { }
    public enum BlockInteraction { DESTROY }
}
