// Stand-in for Minecraft's HurtByTargetGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Arrays;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private Class<?>[] toIgnoreAlert;
    private boolean alertSameType;
    private int timestamp = -1;
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) { super(mob, true); this.toIgnoreDamage = toIgnoreDamage; }
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) { alertSameType = true; this.toIgnoreAlert = toIgnoreAlert; return this; }
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        return attacker != null && f_26135_.getLastHurtByMobTimestamp() != timestamp && Arrays.stream(toIgnoreDamage).noneMatch(c -> c.isInstance(attacker)) && suitable(attacker, false);
    }
    // Takes the last attacker as its target; when alerting, idle mobs of its own class within its follow range take it too.
    public void m_8056_() {
        LivingEntity attacker = f_26135_.m_21188_();
        f_26135_.m_6710_(attacker);
        timestamp = f_26135_.getLastHurtByMobTimestamp();
        if (alertSameType) for (Mob other : f_26135_.m_9236_().m_6443_(f_26135_.getClass(), f_26135_.m_20191_().m_82377_(followRange(), 10, followRange()), m -> m != f_26135_ && m.m_5448_() == null && m.m_6779_(attacker)))
            if (Arrays.stream(toIgnoreAlert).noneMatch(c -> c == other.getClass())) other.m_6710_(attacker);
    }
}
