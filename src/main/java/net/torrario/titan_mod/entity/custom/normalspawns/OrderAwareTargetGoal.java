/*
 * Goal that runs while the family has an active order or a primary target and sets the mob's
 * target each tick. It prefers the primary target and otherwise resolves the order's target UUID.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Targets the family's primary target, or the target of the current order
 * */
public class OrderAwareTargetGoal extends Goal {
    private final Mob mob;
    private IFamily fam;

    public OrderAwareTargetGoal(Mob mob) {
        this.mob = mob;
        // Claims only the look flag, so it does not compete with goals that hold the movement
        // flag.
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        Optional<IFamily> cap = FamilyAPI.of(mob);
        if (cap.isEmpty()) return false;
        fam = cap.get();
        return fam.isOrderActive() || fam.getPrimaryTarget() != null;
    }

    @Override public boolean m_8045_() {
        return fam != null && (fam.isOrderActive() || fam.getPrimaryTarget() != null);
    }

    @Override public void m_8037_() {
        if (fam == null) return;
        LivingEntity best = fam.getPrimaryTarget();
        if (best == null && fam.getOrder() != null && fam.getOrder().targetUuid() != null) {
            best = FamilyAIUtil.resolveLiving(mob.m_9236_(), fam.getOrder().targetUuid());
        }
        // A candidate failing isValidEnemy is ignored, and the target is set again only when it
        // differs from the current one.
        if (best != null && fam.isValidEnemy(best) && mob.m_5448_() != best) {
            mob.m_6710_(best);
        }
    }

}
