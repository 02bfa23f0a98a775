// Stand-in for Minecraft's FloatGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {}
}
