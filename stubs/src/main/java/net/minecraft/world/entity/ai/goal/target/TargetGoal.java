// Stand-in for Minecraft's TargetGoal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class TargetGoal extends Goal {
    protected final Mob f_26135_;
    private final boolean mustSee;
    public TargetGoal(Mob mob, boolean mustSee) { f_26135_ = mob; this.mustSee = mustSee; m_7021_(EnumSet.of(Flag.TARGET)); }
    public boolean m_8045_() { LivingEntity t = f_26135_.m_5448_(); return t != null && suitable(t, false); }
    public void m_8041_() { f_26135_.m_6710_(null); }
    double followRange() { return f_26135_.m_21133_(Attributes.f_22277_); }
    // A target it may take or keep: alive, attackable, within its follow range, a player only outside creative and spectator, and in sight where it must see.
    boolean suitable(LivingEntity t, boolean sight) {
        return t != f_26135_ && t.m_6084_() && f_26135_.m_6779_(t) && f_26135_.m_20280_(t) <= followRange() * followRange()
            && !(t instanceof Player p && (p.m_5833_() || p.m_7500_())) && (!sight || !mustSee || f_26135_.m_21574_().m_148306_(t));
    }
}
