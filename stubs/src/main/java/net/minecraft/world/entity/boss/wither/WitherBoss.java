// Stand-in for Minecraft's WitherBoss: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Uses the wither's stats; its skull leaves from eye height, not from a head, and is never the
 * dangerous kind.
 */
public class WitherBoss extends Monster implements RangedAttackMob {
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder m_31501_() { return m_33035_().m_22268_(Attributes.f_22276_, 300).m_22268_(Attributes.f_22279_, 0.6).m_22268_(Attributes.f_22280_, 0.6).m_22268_(Attributes.f_22277_, 40).m_22268_(Attributes.f_22284_, 4); }
    /**
     * Ignores the ticks; the game counts them down before the wither fights.
     */
    public void m_31510_(int ticks) { }
    public MobType m_6336_() { return MobType.f_21641_; }
    protected void m_8099_() {
        f_21345_.m_25352_(2, new RangedAttackGoal(this, 1.0, 40, 20.0F));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 0, false, false, e -> e.m_6084_() && e.m_6336_() != MobType.f_21641_));
    }
    // A wither skull from its head toward the target's middle.
    public void m_6504_(LivingEntity target, float power) {
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_()), way = target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0).m_82546_(from);
        WitherSkull skull = new WitherSkull(m_9236_(), this, way.f_82479_, way.f_82480_, way.f_82481_);
        skull.m_146884_(from);
        m_9236_().m_7967_(skull);
    }
}
