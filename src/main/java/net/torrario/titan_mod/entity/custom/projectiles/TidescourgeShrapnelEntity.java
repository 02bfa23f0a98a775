/*
 * A short-lived fragment that falls fast and damages and bleeds a living entity it strikes. After
 * any hit, or after 40 ticks, it leaves a small effect cloud and removes itself. shootRandomSpread
 * sets its first motion by jittering a base vector. Every ending goes through explodeAndDespawn,
 * which does particle, cloud and sound work only in a ServerLevel but removes the entity on every
 * side.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.effects.ModEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class TidescourgeShrapnelEntity extends AbstractHurtingProjectile {

    /**
     * Pre-incremented in m_8119_, so the fragment ends on its 40th tick.
     */
    private int life = 0;
    private static final int MAX_LIFETIME = 40; // ~2 seconds

    public TidescourgeShrapnelEntity(EntityType<? extends TidescourgeShrapnelEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Trail particle
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123765_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.1, 0.1, 0.1, 0.01);
        }

        // Apply gravity
        if (!this.m_20068_()) {
            Vec3 motion = this.m_20184_();
            // Gravity of 0.6 per tick is steep: a fragment launched level has vertical motion of
            // -1.8 after three ticks.
            this.m_20334_(motion.f_82479_, motion.f_82480_ - 0.6, motion.f_82481_);
        }

        // Explode and despawn after lifetime
        if (++life >= MAX_LIFETIME) {
            explodeAndDespawn();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        Entity target = result.m_82443_();
        if (target instanceof LivingEntity living) {
            // Fixed 8.0 damage, with this as direct source and m_19749_ as cause, plus
            // AbyssalBleedingEffect for 100 ticks at amplifier 0. Non-living targets take nothing
            // but still end the fragment.
            living.m_6469_(this.m_9236_().m_269111_().m_269104_(this, this.m_19749_()), 8.0F);
            living.m_7292_(new MobEffectInstance(ModEffects.AbyssalBleedingEffect.get(), 100, 0));
        }

        explodeAndDespawn();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        explodeAndDespawn();
    }

    /**
     * Call this when spawning shrapnel to set random direction.
     */
    public void shootRandomSpread(Vec3 base, float speed, float spreadScale) {

        // spreadScale is added per axis as a plain length, not an angle: each axis gets a draw
        // minus 0.5 times spreadScale, so a draw of 0.7 with 60 adds 12. The sum is normalized and
        // scaled to speed, so a small base only tilts an otherwise random direction.
        Vec3 velocity = base.m_82549_(new Vec3(
                (this.f_19796_.m_188501_() - 0.5) * spreadScale,
                (this.f_19796_.m_188501_() - 0.5) * spreadScale,
                (this.f_19796_.m_188501_() - 0.5) * spreadScale
        )).m_82541_().m_82490_(speed);

        this.m_20256_(velocity);
    }

    private void explodeAndDespawn() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {

            // Burst particles
            serverLevel.m_8767_(ParticleTypes.f_123765_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.2, 0.2, 0.2, 0.02);

            // Cloud and sound need a living m_19749_; the burst particles above are sent
            // regardless.
            if (this.m_19749_() instanceof LivingEntity owner) {
                AreaEffectCloud cloud = new AreaEffectCloud(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_());
                cloud.m_19718_(owner);
                cloud.m_19712_(1.8F);
                cloud.m_19732_(-0.5F);
                cloud.m_19740_(0);
                cloud.m_19734_(80); // 4 seconds
                cloud.m_19738_(-0.015F);
                cloud.m_19716_(new MobEffectInstance(ModEffects.AbyssalBleedingEffect.get(), 60, 0)); // 3s Bleeding
                serverLevel.m_7967_(cloud);

                // Sound
                serverLevel.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 1.2F);
            }
        }

        // Runs on every side, even when no cloud was made, so every ending path removes the
        // fragment.
        this.m_146870_(); // Despawn projectile
    }
}
