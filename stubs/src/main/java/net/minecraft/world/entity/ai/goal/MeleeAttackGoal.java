// Stand-in for Minecraft's MeleeAttackGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {}
    protected double m_6639_(LivingEntity target) { return 0; }
}
