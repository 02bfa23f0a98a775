/*
 * Goal that claims no control flags. It starts only when FamilyAPI finds an IFamily and caches it.
 * Because m_8045_ then stays true, it keeps delegating each m_8037_ call to tickFamilyAI while the
 * level's m_5776_ is false.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class FamilyBrainGoal extends Goal {
    private final Mob mob;
    private IFamily fam;

    public FamilyBrainGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean m_8036_() {
        Optional<IFamily> of = FamilyAPI.of(mob);
        if (of.isEmpty()) return false;
        this.fam = of.get();
        return true;
    }

    @Override
    public boolean m_8045_() { return fam != null; }

    @Override
    public void m_8037_() {
        if (fam != null && !mob.m_9236_().m_5776_()) {
            fam.tickFamilyAI();
        }
    }
}
