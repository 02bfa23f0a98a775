// Stand-in for Minecraft's MeleeAttackGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private int cooldown;
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) { this.mob = mob; this.speedModifier = speedModifier; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
    public boolean m_8036_() { LivingEntity t = mob.m_5448_(); return t != null && t.m_6084_() && !(t instanceof Player p && (p.m_5833_() || p.m_7500_())); }
    public boolean m_8045_() { return m_8036_(); }
    public void m_8056_() { mob.m_21573_().m_5624_(mob.m_5448_(), speedModifier); mob.m_21561_(true); cooldown = 0; }
    public void m_8041_() { mob.m_21573_().m_26573_(); mob.m_21561_(false); }
    // Walks at the target each tick, faces it, and hits it when in reach, at most once every 20 ticks.
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21391_(t, 30.0F, 30.0F);
        mob.m_21573_().m_5624_(t, speedModifier);
        if (cooldown > 0) cooldown--;
        m_6739_(t, mob.m_20280_(t));
    }
    protected void m_6739_(LivingEntity target, double distToTargetSqr) {
        if (distToTargetSqr > m_6639_(target) || cooldown > 0) return;
        cooldown = 20;
        mob.m_6674_(InteractionHand.MAIN_HAND);
        mob.doHurtTarget(target);
    }
    // Squared reach: bodies touching plus one block.
    protected double m_6639_(LivingEntity target) { double reach = (mob.m_20205_() + target.m_20205_()) / 2 + 1; return reach * reach; }
}
