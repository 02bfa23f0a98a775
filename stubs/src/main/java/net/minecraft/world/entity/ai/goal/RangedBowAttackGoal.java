// Stand-in for Minecraft's RangedBowAttackGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
    public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {}
}
