// Stand-in for Minecraft's LeapAtTargetGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class LeapAtTargetGoal extends Goal {
    public LeapAtTargetGoal(Mob mob, float yd) {}
}
