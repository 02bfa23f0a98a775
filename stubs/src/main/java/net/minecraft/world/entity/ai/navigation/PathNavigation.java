// Stand-in for Minecraft's PathNavigation: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    public PathNavigation(Mob mob) {}
    public boolean moveTo(Entity entity, double speed) { return m_5624_(entity, speed); }
    public boolean m_5624_(Entity entity, double speed) { return false; }
    public boolean m_26519_(double x, double y, double z, double speed) { return false; }
    public boolean m_26571_() { return true; }
    public void stop() { m_26573_(); }
    public void m_26573_() {}
    public void m_7008_(boolean canFloat) {}
}
