/*
 * Abstract base for rockets that move by adding their velocity to their position each update, with
 * no gravity or drag here. After moving, they ask ProjectileUtil for a hit and pass any non-MISS
 * result to the subclass's m_6532_. damage is stored for subclasses and never read in this class.
 * The rocket is removed once f_19797_ passes 80.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class CataclysmRocketEntity extends Projectile {
    protected float damage = 250.0F;

    public CataclysmRocketEntity(EntityType<? extends CataclysmRocketEntity> type, Level level) {
        super(type, level);
    }

    public void setDamage(float dmg) { this.damage = dmg; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 motion = this.m_20184_();
        // Position moves before the hit test, so the test runs from the new position; m_5603_
        // decides which entities can count.
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        HitResult hit = ProjectileUtil.m_278158_(this, e -> this.m_5603_(e));
        // Execution continues after m_6532_, so whether the rocket stops on a hit is left to the
        // subclass.
        if (hit.m_6662_() != HitResult.Type.MISS) { this.m_6532_(hit); }
        if (m_9236_().f_46443_) spawnTrailParticles();
        if (f_19797_ > 80) m_146870_();
    }

    @Override
    protected abstract void m_6532_(HitResult hitResult);

    protected void spawnTrailParticles() {
        m_9236_().m_7106_(ParticleTypes.f_123744_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        m_9236_().m_7106_(ParticleTypes.f_123762_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
    }

    /**
     * Nothing is written to or read from the tag here, so damage is not stored in it.
     */
    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}
}
