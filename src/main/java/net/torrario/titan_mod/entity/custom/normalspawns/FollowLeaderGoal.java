/*
 * Goal that draws a family member back toward its leader, claiming only the movement flag. The
 * start check resolves the family and the leader and keeps both in fields that the tick and
 * continue checks reuse. Bodyguards always run it. Other stances start beyond a squared distance
 * of 20² and keep running while beyond 12², so the gap between the two thresholds avoids rapid
 * start-stop switching.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.EnumSet;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Leader follow goal / functions */
public class FollowLeaderGoal extends Goal {
    private final Mob mob;
    private IFamily fam;
    private LivingEntity leader;

    public FollowLeaderGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean m_8036_() {
        // If the leader isn't set, then no point in setting a leader-following goal!
        Optional<IFamily> cap = FamilyAPI.of(mob);
        if (cap.isEmpty()) return false;
        fam = cap.get();
        UUID leaderId = fam.getLeaderUuid();
        // A mob listed as its own leader never follows.
        if (leaderId == null || leaderId.equals(mob.m_20148_())) return false;

        leader = FamilyAIUtil.resolveLiving(mob.m_9236_(), leaderId);
        if (leader == null || leader.m_213877_()) return false;

        double distSq = leader.m_20280_(mob);
        boolean bodyguard = fam.getStance() == Stance.BODYGUARD;
        boolean far = distSq > (20.0 * 20.0);
        return bodyguard || far;
    }

    @Override public void m_8037_() {
        if (leader == null) return;
        double desired = (fam.getStance() == Stance.BODYGUARD) ? 3.0 : 10.0;
        double distSq = leader.m_20280_(mob);
        // Bodyguards path in once farther than 3 and others once farther than 10; inside that
        // radius no new path is issued on this tick.
        if (distSq > desired * desired) {
            mob.m_21573_().m_5624_(leader, 1.15);
        }
    }

    @Override public boolean m_8045_() {
        if (fam == null || leader == null) return false;
        if (leader.m_213877_() || !leader.m_6084_() || !leader.m_20148_().equals(fam.getLeaderUuid())) return false;
        double distSq = leader.m_20280_(mob);
        boolean bodyguard = fam.getStance() == Stance.BODYGUARD;
        boolean far = distSq > (12.0 * 12.0);
        return bodyguard || far;
    }

}
