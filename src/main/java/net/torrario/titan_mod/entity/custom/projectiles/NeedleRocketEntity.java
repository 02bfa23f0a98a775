/*
 * A piercing projectile. Each m_8119_ call scales its velocity by 0.9, moves it by that scaled
 * amount, and hurts every LivingEntity except the owner inside its box grown by 0.3 for a flat 10,
 * calling m_146870_ once the counter passes 16. The value from setBaseDamage is read only by
 * m_5790_.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class NeedleRocketEntity extends Projectile {
    private int ticksExisted = 0;

    public NeedleRocketEntity(EntityType<? extends NeedleRocketEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }
    /**
     * Defaults to 0, so a needle whose setter was never called deals 0 through m_5790_.
     */
    private float baseDamage = 0.0F;

    public void setBaseDamage(float damage) {
        this.baseDamage = damage;
    }

    public float getBaseDamage() {
        return baseDamage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
            ticksExisted++;
            // 移动
            Vec3 motion = this.m_20184_().m_82490_(0.9);
            this.m_20256_(motion);
            this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
            // 穿透多实体，造成10点伤害
            for (Entity target : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(0.3))) {
                if (target instanceof LivingEntity livingTarget && target != this.m_19749_()) {
                    livingTarget.m_6469_(
                            this.m_9236_().m_269111_().m_269425_(), 10.0F // 直接传伤害值
                    );
                }
            }
            // 16tick后消失
            if (ticksExisted > 16) {
                this.m_146870_();
            }
            // 粒子
            if (this.m_9236_().f_46443_) {
                this.m_9236_().m_7106_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            }
        }


    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7380_(CompoundTag nbt) { super.m_7380_(nbt); }

    @Override
    protected void m_7378_(CompoundTag nbt) { super.m_7378_(nbt); }

    public NeedleRocketEntity(Level world, LivingEntity shooter) {
        super(ModEntites.NEEDLE_ROCKET.get(), world);
        this.m_5602_(shooter);

    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        if (target instanceof LivingEntity livingTarget) {
            // Uses the first source when m_19749_ is non-null, else the second; the amount is
            // baseDamage, not the fixed 10 used in m_8119_.
            DamageSource damageSource = owner != null ?
                    this.m_9236_().m_269111_().m_269425_() :
                    this.m_9236_().m_269111_().m_269264_();
            livingTarget.m_6469_(damageSource, baseDamage);
        }
    }
}
