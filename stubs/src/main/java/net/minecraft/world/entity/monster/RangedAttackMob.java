// Stand-in for Minecraft's RangedAttackMob: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    default void performRangedAttack(LivingEntity target, float power) { m_6504_(target, power); }
    default void m_6504_(LivingEntity target, float power) { }
}
