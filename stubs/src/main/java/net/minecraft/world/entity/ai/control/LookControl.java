// Stand-in for Minecraft's LookControl: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    public LookControl(Mob mob) {}
    public void setLookAt(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) { m_24960_(entity, yMaxRotSpeed, xMaxRotAngle); }
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {}
}
