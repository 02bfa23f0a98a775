// Stand-in for Minecraft's TargetGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class TargetGoal extends Goal {
    protected final Mob f_26135_;
    public TargetGoal(Mob mob, boolean mustSee) { f_26135_ = mob; }
}
