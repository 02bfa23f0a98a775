/*
 * Spear that deals a flat damage value, 25 unless setBaseDamage changes it, to any LivingEntity it
 * strikes, ignores block hits, and is discarded once f_19797_ passes 100. m_6686_ aims it: it
 * normalizes the requested direction, nudges it at random in proportion to inaccuracy, sets motion
 * of exactly velocity length, and lines up both the current and previous yaw and pitch with that
 * motion.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class TritonSpearEntity extends Projectile {
    private float damage = 25.0F;
    public TritonSpearEntity(EntityType<? extends TritonSpearEntity> type, Level world) {
        super(type, world);
    }

    /**
     * Sets the owner through m_5602_; on a hit the owner only decides which damage source is used.
     */
    public TritonSpearEntity(Level world, LivingEntity shooter) {
        super(ModEntites.TRITON_SPEAR.get(), world);
        m_5602_(shooter);
    }
    public void setBaseDamage(float damage) {
        this.damage = damage;
    }
    @Override
    protected void m_5790_(EntityHitResult result) {
        // Nothing here removes the spear after a hit; only the age check in m_8119_ does.
        Entity target = result.m_82443_();
        Entity owner = m_19749_();

        if (target instanceof LivingEntity living) {
            // Picks one damage source when an owner exists and another when m_19749_() is null.
            DamageSource damageSource = owner != null
                    ? m_9236_().m_269111_().m_269425_()
                    : m_9236_().m_269111_().m_269264_();
            living.m_6469_(damageSource, damage);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        m_6478_(MoverType.SELF, m_20184_());
        if (m_9236_().f_46443_) {
            m_9236_().m_7106_(ParticleTypes.f_123769_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        }
        // Discards once f_19797_ exceeds 100, which is the only removal path in this class.
        if (f_19797_ > 100) {
            this.m_142687_(RemovalReason.DISCARDED);
        }
    }

    @Override
    protected void m_8097_() {}
    @Override
    protected void m_7378_(CompoundTag tag) { super.m_7378_(tag); }
    @Override
    protected void m_7380_(CompoundTag tag) { super.m_7380_(tag); }
    @Override
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        // Calculate base direction and normalize
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        // Apply random inaccuracy
        dir = dir.m_82520_(
                f_19796_.m_188583_() * 0.0075 * inaccuracy,
                f_19796_.m_188583_() * 0.0075 * inaccuracy,
                f_19796_.m_188583_() * 0.0075 * inaccuracy
        ).m_82541_();
        Vec3 motion = dir.m_82490_(velocity);
        m_20256_(motion);

        // --- Update rotation for both server and client ---
        // Horizontal yaw from motion direction (Z/X plane)
        float yaw = (float)(Math.atan2(motion.f_82481_, motion.f_82479_) * (180F / Math.PI)) - 90F;
        // Vertical pitch from motion direction (Y vs. horizontal magnitude)
        float pitch = (float)(Math.atan2(motion.f_82480_, Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_)) * (180F / Math.PI));
        // Pitch example: straight-up motion (0,1,0) gives atan2(1,0) = 90°.
        m_146922_(yaw);
        m_146926_(pitch);
        // Copying the angles into f_19859_ and f_19860_ makes the previous rotation equal to the
        // new one.
        f_19859_ = yaw;
        f_19860_ = pitch;
    }

}
