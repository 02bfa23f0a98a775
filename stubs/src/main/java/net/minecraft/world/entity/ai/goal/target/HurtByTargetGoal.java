// Stand-in for Minecraft's HurtByTargetGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob, true); }
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) { return this; }
}
