// Stand-in for Minecraft's MoveControl: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    private boolean hasWanted;
    public MoveControl(Mob mob) {}
    public boolean hasWanted() { return m_24995_(); }
    public boolean m_24995_() { return hasWanted; }
    public void m_6849_(double x, double y, double z, double speed) { hasWanted = true; }
    public void strafe(float forwards, float right) { m_24988_(forwards, right); }
    public void m_24988_(float forwards, float right) {}
}
