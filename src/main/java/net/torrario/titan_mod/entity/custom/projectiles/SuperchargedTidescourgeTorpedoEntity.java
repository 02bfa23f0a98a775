/*
 * A falling projectile that, on hitting an entity or a block, acts on the server: it bursts into
 * particles, leaves an effect cloud owned by its shooter, scatters TidescourgeTorpedoEntity pieces
 * and removes itself. The supercharged flag must be set before impact. It scales the particle
 * counts, cloud radius and duration, effect strength, piece count and speed, and the sound. Each
 * tick it subtracts 0.1 from vertical motion unless m_20068_ holds, and sends trail particles from
 * the ServerLevel.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class SuperchargedTidescourgeTorpedoEntity extends AbstractHurtingProjectile {

    /**
     * Defaults to false and is read only inside explodeAndSpawnShrapnel, so setting it after
     * impact changes nothing.
     */
    private boolean supercharged = false;

    public SuperchargedTidescourgeTorpedoEntity(EntityType<? extends SuperchargedTidescourgeTorpedoEntity> type, Level world) {
        super(type, world);
    }

    public void setSupercharged(boolean supercharged) {
        this.supercharged = supercharged;
    }

    public boolean isSupercharged() {
        return supercharged;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // The burst and removal happen only where f_46443_ is unset; on the other side a hit does
        // nothing here.
        if (!this.m_9236_().f_46443_) {
            explodeAndSpawnShrapnel();
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!this.m_9236_().f_46443_) {
            explodeAndSpawnShrapnel();
            this.m_146870_();
        }
    }

    private void explodeAndSpawnShrapnel() {
        // Each m_8767_ call sends a count and a spread from the ServerLevel. Supercharged counts
        // are double or more, for example 80 instead of 40 for the first type.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {

            // === Main Explosion Particles ===
            serverLevel.m_8767_(ParticleTypes.f_123765_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    supercharged ? 80 : 40,
                    1.0, 1.0, 1.0, 0.1
            );

            serverLevel.m_8767_(ParticleTypes.f_123799_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    supercharged ? 40 : 20,
                    0.7, 0.7, 0.7, 0.05
            );

            serverLevel.m_8767_(ParticleTypes.f_123745_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    supercharged ? 50 : 20,
                    0.5, 0.5, 0.5, 0.02
            );

            serverLevel.m_8767_(ParticleTypes.f_123810_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    supercharged ? 30 : 15,
                    0.3, 0.3, 0.3, 0.01
            );

            serverLevel.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    supercharged ? 40 : 20,
                    0.8, 0.8, 0.8, 0.05
            );

            // === Abyssal Hemorrhage Cloud ===
            if (this.m_19749_() instanceof LivingEntity owner) {
                AreaEffectCloud cloud = new AreaEffectCloud(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_());
                cloud.m_19718_(owner);

                // Supercharged uses radius 5.0, m_19734_ 160 and the effect at amplifier 1 for 200
                // ticks; normal uses 3.5, 140 and amplifier 0 for 100 ticks.
                if (supercharged) {
                    cloud.m_19712_(5.0F); // Bigger radius
                    cloud.m_19734_(160); // Lasts longer
                    cloud.m_19738_(-0.03F);
                    cloud.m_19716_(new MobEffectInstance(ModEffects.ABYSSAL_HEMORRHAGE.get(), 200, 1)); // Stronger bleed
                } else {
                    cloud.m_19712_(3.5F);
                    cloud.m_19734_(140);
                    cloud.m_19738_(-0.02F);
                    cloud.m_19716_(new MobEffectInstance(ModEffects.ABYSSAL_HEMORRHAGE.get(), 100, 0));
                }

                // These settings are shared by both branches, so they are applied after the
                // branch.
                cloud.m_19732_(-0.5F);
                cloud.m_19740_(0);
                serverLevel.m_7967_(cloud);
            }

            // === Spawn Shrapnel ===
            int shrapnelCount = supercharged ? 16 : 8; // Double shrapnel when supercharged
            float shrapnelSpeed = supercharged ? 2.5F : 1.7F; // Slightly faster when supercharged

            // Each piece starts within ±0.4 per axis of the torpedo and has the same m_19749_. It
            // is aimed from the torpedo's current motion with a spread of 60.
            for (int i = 0; i < shrapnelCount; i++) {
                TidescourgeTorpedoEntity shrapnel = new TidescourgeTorpedoEntity(ModEntites.TIDESCOURGE_TORPEDO.get(), this.m_9236_());
                shrapnel.m_5602_(this.m_19749_());
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.8;
                double offsetY = (this.f_19796_.m_188500_() - 0.5) * 0.8;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.8;

                shrapnel.m_6034_(this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ);
                shrapnel.shootRandomSpread(this.m_20184_(), shrapnelSpeed, 60.0F);
                this.m_9236_().m_7967_(shrapnel);
            }

            // === Sound Effect ===
            this.m_9236_().m_5594_(null, this.m_20183_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS,
                    supercharged ? 1.5F : 1.2F,
                    supercharged ? 0.7F : 0.9F);
        }
    }

    // === Base Torpedo Behavior ===
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Applied after super.m_8119_ every tick: vertical motion 0.2 becomes 0.1, then 0.0, then
        // -0.1 over three ticks.
        if (!this.m_20068_()) {
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, motion.f_82480_ - 0.1, motion.f_82481_);
        }

        // Particle trail
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123795_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    2, 0.05, 0.05, 0.05, 0.001);

            serverLevel.m_8767_(ParticleTypes.f_123803_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

}
