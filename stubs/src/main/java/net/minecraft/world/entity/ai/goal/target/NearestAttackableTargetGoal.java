// Stand-in for Minecraft's NearestAttackableTargetGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;
    private LivingEntity found;
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { this(mob, targetType, 10, mustSee, false, null); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) { this(mob, targetType, 10, mustSee, false, selector); }
    /**
     * Ignores mustReach and keeps the interval as given; the game honours mustReach and halves the
     * interval, rounding up, through its reduced tick delay.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) { super(mob, mustSee); this.targetType = targetType; this.randomInterval = randomInterval; this.selector = selector; }
    public boolean m_8036_() {
        if (randomInterval > 0 && f_26135_.m_217043_().m_188503_(randomInterval) != 0) return false;
        found = f_26135_.m_9236_().m_6443_(targetType, f_26135_.m_20191_().m_82377_(followRange(), 4, followRange()), t -> suitable(t, true) && (selector == null || selector.test(t)))
            .stream().min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
        return found != null;
    }
    public void m_8056_() { f_26135_.m_6710_(found); }
}
