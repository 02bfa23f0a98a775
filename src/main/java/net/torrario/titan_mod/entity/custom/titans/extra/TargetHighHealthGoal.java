/*
 * Gives a mob a targeting goal that searches for living entities passing a filter and makes one of
 * them the mob's target. The start check gathers matching entities other than the mob itself and
 * stores one in the shared target field. The start method then hands that field to the mob, and
 * the continue check keeps the goal running only while the stored target still passes the same
 * tests.
 */
package net.torrario.titan_mod.entity.custom.titans.extra;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class TargetHighHealthGoal<T extends Mob> extends Goal {
    protected final T mob;
    protected LivingEntity target;
    protected final Predicate<LivingEntity> filter;

    public TargetHighHealthGoal(T mob) {
        // The default filter accepts only entities that implement HighHealthEntity.
        this(mob, e -> e instanceof HighHealthEntity);
    }

    public TargetHighHealthGoal(T mob, Predicate<LivingEntity> filter) {
        this.mob = mob;
        this.filter = filter;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        List<LivingEntity> candidates = mob.m_9236_().m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(32.0),
                e -> e.m_6084_() && filter.test(e) && e != mob);

        if (!candidates.isEmpty()) {
            // The index is drawn from the mob's random source, bounded by the list size, so any
            // candidate may be chosen. An empty list returns false and leaves the previous target
            // in the field.
            target = candidates.get(mob.m_217043_().m_188503_(candidates.size()));
            return true;
        }
        return false;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
    }

    @Override
    public boolean m_8045_() {
        // A target that stops passing the filter ends the goal, even if it is still alive.
        return target != null && target.m_6084_() && filter.test(target);
    }
}
