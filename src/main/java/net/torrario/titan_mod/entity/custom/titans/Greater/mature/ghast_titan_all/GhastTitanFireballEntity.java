/*
 * Drives a large fireball that moves at a fixed speed for up to MAX_LIFE ticks. When it hits on
 * the server, it damages and ignites living entities around it, explodes and removes itself. The
 * superclass tick runs first, and the velocity is then reset to length 2.5 along its current
 * direction. Collision ignores other fireballs of this class and every Projectile. GhastTitan
 * entities are never damaged by the blast.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GhastTitanFireballEntity extends LargeFireball {
    /**
     * Each impact draws one damage value uniformly between MIN_DAMAGE and MAX_DAMAGE.
     */
    public static final float MIN_DAMAGE = 4.8e19f;
    public static final float MAX_DAMAGE = 9.6e19f;
    private int life = 0;
    private static final int MAX_LIFE = 200; // 10 sec

    public GhastTitanFireballEntity(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
        this.m_20242_(true); // no gravity
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Keep a constant speed along the current direction
        Vec3 velocity = this.m_20184_();
        // Rescaling after the superclass tick undoes any speed change made there, so the speed
        // stays at 2.5 while the direction is kept.
        this.m_20256_(velocity.m_82541_().m_82490_(2.5)); // Keep speed

        life++;
        // Removes the fireball once life reaches 201 even if it never hit anything. This removal
        // is not limited to the server.
        if (life > MAX_LIFE) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false; // не сбивается атакой игрока
    }

    /**
     * LargeFireball is a Projectile, so the first check is already covered by the second.
     */
    @Override
    public boolean m_7337_(Entity entity) {
        // Не взаимодействовать с другими фаерболами и снарядами
        return !(entity instanceof GhastTitanFireballEntity) && !(entity instanceof Projectile);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // A direct hit on another fireball is dropped before the superclass sees it. Every other
        // entity hit goes through as usual.
        if (result.m_82443_() instanceof GhastTitanFireballEntity) return;
        super.m_5790_(result);
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (!this.m_9236_().f_46443_) {
            // A roll of 0.5 gives 4.8e19 + 0.5 × 4.8e19 = 7.2e19. One roll is shared by every
            // target in this impact.
            float damage = MIN_DAMAGE + this.f_19796_.m_188501_() * (MAX_DAMAGE - MIN_DAMAGE);

            // A cube 16 wide centred on the fireball, not a sphere. Entities near its corners, up
            // to about 13.9 away, are also hit.
            AABB area = new AABB(
                this.m_20185_() - 8.0, this.m_20186_() - 8.0, this.m_20189_() - 8.0,
                this.m_20185_() + 8.0, this.m_20186_() + 8.0, this.m_20189_() + 8.0
            );
            List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, area, e -> e.m_6084_());
            for (LivingEntity entity : entities) {
                if (entity instanceof GhastTitan) continue;
                // The damage source is built from this fireball and m_19749_(). Every target is
                // also set on fire for 8.
                entity.m_6469_(this.m_9236_().m_269111_().m_269453_(this, this.m_19749_()), damage);
                entity.m_20254_(8); // fire 8 sec
            }

            // Explosion
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20.0f, Level.ExplosionInteraction.MOB);

            // Particles
            ((ServerLevel)this.m_9236_()).m_8767_(ParticleTypes.f_123744_, 
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 
                120, 4.0, 4.0, 4.0, 0.5);
                
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 8.0F, 0.7F);
            // The fireball is removed after every server-side impact, whatever it hit.
            this.m_146870_();
        }
    }
}
