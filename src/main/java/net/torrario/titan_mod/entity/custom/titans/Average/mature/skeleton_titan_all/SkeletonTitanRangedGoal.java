package net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Picks one of the titan's ranged attacks by phase and distance, with a random 60 to 99 tick gap
 * between shots. It can run when the target is over 10 blocks away, or on a 1 in 40 roll closer
 * in.
 */
public class SkeletonTitanRangedGoal extends Goal {
    private final SkeletonTitan skeletonTitan;
    private LivingEntity target;
    /**
     * Starts at zero so the first shot fires at once, and is kept across stops and restarts.
     */
    private int rangedCooldown = 0;

    public SkeletonTitanRangedGoal(SkeletonTitan skeletonTitan) {
        this.skeletonTitan = skeletonTitan;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = skeletonTitan.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        double distSq = skeletonTitan.m_20280_(target);
        // 100 is 10 blocks squared; nextInt(40) == 0 gives one chance in 40 per check at closer
        // range.
        return distSq > 100.0 || skeletonTitan.m_217043_().m_188503_(40) == 0; // occasional ranged attack at close range
    }

    @Override
    public void m_8056_() {
        this.target = skeletonTitan.m_5448_();
    }

    @Override
    public void m_8041_() {
        this.target = null;
    }

    @Override
    public void m_8037_() {
        this.target = skeletonTitan.m_5448_();
        if (target == null) return;
        skeletonTitan.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distSq = skeletonTitan.m_20280_(target);
        if (rangedCooldown <= 0) {
            // 400 is 20 blocks squared: phase 3 beyond 20 blocks always uses the geyser, otherwise
            // phase 2 or higher flips a coin for the cryo wave, else the machine gun; phase 3 at
            // 15 blocks is half cryo, half machine gun.
            if (skeletonTitan.phase == 3 && distSq > 400.0) {
                skeletonTitan.boneGeyser(target);
            } else if (skeletonTitan.phase >= 2 && skeletonTitan.m_217043_().m_188499_()) {
                skeletonTitan.cryoBoneWave(target);
            } else {
                skeletonTitan.boneMachineGun(target);
            }
            // nextInt(40) yields 0 to 39, giving 60 to 99 ticks.
            rangedCooldown = 60 + skeletonTitan.m_217043_().m_188503_(40);
        } else {
            rangedCooldown--;
        }
    }
}
