package net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Drives the titan toward its target by setting horizontal velocity directly and calls meleeAttack
 * within 4 blocks, at most once every 20 ticks. It runs while the titan has a living target; start
 * caches that target and stop clears it. Claiming MOVE and LOOK keeps it from running beside the
 * ranged goal.
 */
public class SkeletonTitanMeleeGoal extends Goal {
    private final SkeletonTitan skeletonTitan;
    private LivingEntity target;
    /**
     * Not reset in start or stop, so a pending cooldown carries over into the next run.
     */
    private int attackCooldown = 0;
    private int stuckTicks = 0;

    public SkeletonTitanMeleeGoal(SkeletonTitan skeletonTitan) {
        this.skeletonTitan = skeletonTitan;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = skeletonTitan.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        this.target = skeletonTitan.m_5448_();
        stuckTicks = 0;
    }

    @Override
    public void m_8041_() {
        this.target = null;
        stuckTicks = 0;
    }

    @Override
    public void m_8037_() {
        target = skeletonTitan.m_5448_();
        if (target == null) return;
        skeletonTitan.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distSq = skeletonTitan.m_20280_(target);
        // 16 is 4 blocks squared.
        if (distSq < 16.0) {
            // Horizontal motion is zeroed but vertical speed kept, so gravity still applies while
            // attacking.
            skeletonTitan.m_20334_(0, skeletonTitan.m_20184_().f_82480_, 0);
            if (attackCooldown <= 0) {
                skeletonTitan.meleeAttack(target);
                // Set before the decrement below, so it reads 19 at the end of this tick and the
                // next attack comes exactly 20 ticks later.
                attackCooldown = 20;
            }
            stuckTicks = 0;
        } else {
            Vec3 dir = target.m_20182_().m_82546_(skeletonTitan.m_20182_());
            // Only horizontal distance is used, so height difference doesn't slow the approach; dx
            // 3, dz 4 gives len 5 and velocity (2.1, y, 2.8).
            double len = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
            // Prevents division by near-zero when the target is straight above or below.
            if (len > 0.01) {
                double speed = 3.5;
                skeletonTitan.m_20334_(dir.f_82479_ / len * speed, skeletonTitan.m_20184_().f_82480_, dir.f_82481_ / len * speed);
            }
            // Counts ticks spent out of melee range whether or not the titan moves, and resets as
            // soon as it gets close.
            stuckTicks++;
            // If stuck for more than 3 seconds (60 ticks), drop target
            if (stuckTicks > 60) {
                skeletonTitan.m_6710_(null);
                stuckTicks = 0;
            }
        }
        if (attackCooldown > 0) attackCooldown--;
    }
}
