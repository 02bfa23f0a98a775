// Stand-in for Minecraft's RangedAttackGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob shooter;
    private final double speedModifier;
    private final int attackInterval;
    private final float attackRadius;
    private int attackTime;
    public RangedAttackGoal(RangedAttackMob shooter, double speedModifier, int attackInterval, float attackRadius) { this.shooter = shooter; mob = (Mob) shooter; this.speedModifier = speedModifier; this.attackInterval = attackInterval; this.attackRadius = attackRadius; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
    public boolean m_8036_() { return mob.m_5448_() != null && mob.m_5448_().m_6084_(); }
    public void m_8041_() { mob.m_21573_().m_26573_(); attackTime = 0; }
    // Closes in until the target is within the attack radius, then shoots once per interval, harder the farther it is.
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        double dist = mob.m_20270_(t);
        if (dist > attackRadius) mob.m_21573_().m_5624_(t, speedModifier); else mob.m_21573_().m_26573_();
        mob.m_21391_(t, 30.0F, 30.0F);
        if (--attackTime > 0 || dist > attackRadius) return;
        shooter.performRangedAttack(t, (float) Math.max(0.1, dist / attackRadius));
        attackTime = attackInterval;
    }
}
