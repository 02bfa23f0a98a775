// Stand-in for Minecraft's RangedBowAttackGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.BowItem;

public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
    private final T mob;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final float attackRadiusSqr;
    private int attackTime, drawn, seeTime;
    public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) { this.mob = mob; this.speedModifier = speedModifier; this.attackIntervalMin = attackIntervalMin; attackRadiusSqr = attackRadius * attackRadius; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
    private InteractionHand bowHand() { return mob.m_21205_().m_41720_() instanceof BowItem ? InteractionHand.MAIN_HAND : mob.m_21206_().m_41720_() instanceof BowItem ? InteractionHand.OFF_HAND : null; }
    public boolean m_8036_() { return mob.m_5448_() != null && mob.m_5448_().m_6084_() && bowHand() != null; }
    public void m_8056_() { mob.m_21561_(true); attackTime = 0; seeTime = 0; }
    public void m_8041_() { mob.m_21561_(false); mob.m_5810_(); mob.m_21573_().m_26573_(); }
    // Closes in while the target is beyond the attack radius or has been in sight for under 20 ticks; draws the bow
    // once per interval while the target was seen within the last 60 ticks, and shoots after 20 ticks of drawing.
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        double distSqr = mob.m_20280_(t);
        boolean canSee = mob.m_21574_().m_148306_(t);
        seeTime = canSee ? Math.max(seeTime, 0) + 1 : Math.min(seeTime, 0) - 1;
        if (distSqr > attackRadiusSqr || seeTime < 20) mob.m_21573_().m_5624_(t, speedModifier); else mob.m_21573_().m_26573_();
        mob.m_21391_(t, 30.0F, 30.0F);
        if (mob.m_6117_()) {
            if (++drawn < 20 || !canSee) return;
            mob.m_5810_();
            mob.performRangedAttack(t, Math.min(1.0F, drawn / 20.0F));
            attackTime = attackIntervalMin;
        } else if (--attackTime <= 0 && seeTime >= -60 && bowHand() != null) { mob.m_6672_(bowHand()); drawn = 0; }
    }
}
