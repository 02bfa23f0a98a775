/*
 * Goal that walks a family member to its formation slot and keeps it looking at the leader,
 * claiming both movement and look flags. The start check requires an active formation other than
 * NONE, a resolvable leader that is not the mob itself, a slot position, and no close living
 * target. It caches the family and leader for the other methods. It starts only when more than 2.2
 * squared units from the slot and continues until within 1.5, so small drift does not restart it
 * every tick.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.EnumSet;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/** Formation AI goal system */
public class MaintainFormationGoal extends Goal {
    private final Mob mob;
    private IFamily fam;
    private LivingEntity leader;

    public MaintainFormationGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        Optional<IFamily> cap = FamilyAPI.of(mob);
        if (cap.isEmpty()) return false;
        fam = cap.get();
        if (!fam.isFormationActive()) return false;

        UUID leaderId = fam.getLeaderUuid();
        if (leaderId == null || leaderId.equals(mob.m_20148_())) return false;
        leader = FamilyAIUtil.resolveLiving(mob.m_9236_(), leaderId);
        if (leader == null || leader.m_213877_()) return false;

        // Don't form up while engaged with a close living target
        if (fam.getFormationType() == FormationType.NONE) return false;
        LivingEntity t = mob.m_5448_();
        if (t != null && t.m_6084_() && mob.m_20280_(t) < 10.0) return false;

        Vec3 wanted = fam.getFormationTargetPos();
        if (wanted == null) return false;
        double distSq = mob.m_20238_(wanted);
        // Only move when noticeably away from the formation slot (squared distance)
        return distSq > 2.2;
    }

    @Override public void m_8037_() {
        if (fam == null || leader == null) return;
        Vec3 wanted = fam.getFormationTargetPos();
        if (wanted == null) return;
        // The slot is re-read every tick rather than cached, so changes to it are picked up while
        // the goal runs; the last argument is the speed factor 1.1.
        mob.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, 1.1);
        mob.m_21563_().m_24960_(leader, 20F, 20F);
    }

    @Override public boolean m_8045_() {
        if (fam == null || leader == null) return false;
        if (!fam.isFormationActive()) return false;
        Vec3 wanted = fam.getFormationTargetPos();
        if (wanted == null) return false;
        double distSq = mob.m_20238_(wanted);
        return distSq > 1.5;
    }

}
