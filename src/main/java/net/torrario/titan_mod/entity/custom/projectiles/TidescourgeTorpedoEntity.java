/*
 * Fires a sinking torpedo that, on striking an entity or a block, bursts into layered particles,
 * leaves an AbyssalBleedingEffect cloud when it has a living owner, sprays eight
 * TidescourgeShrapnelEntity fragments and plays an explosion sound. Both hit handlers call
 * explodeAndSpawnShrapnel and then m_146870_, and only when m_9236_().f_46443_ is false, so the
 * burst happens once per impact. Each m_8119_ call pulls the vertical motion down and leaves trail
 * particles. The supercharged flag, set by the caller, changes only the sound.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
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

public class TidescourgeTorpedoEntity extends AbstractHurtingProjectile {

    public TidescourgeTorpedoEntity(EntityType<? extends TidescourgeTorpedoEntity> type, Level world) {
        super(type, world);
    }

    /**
     * Passes 0, 0, 0 as the direction arguments, so any heading has to be applied separately, for
     * example through shootRandomSpread.
     */
    public TidescourgeTorpedoEntity(EntityType<? extends TidescourgeTorpedoEntity> type, Level world, LivingEntity owner) {
        super(type, owner, 0, 0, 0, world);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!m_9236_().f_46443_) {
            explodeAndSpawnShrapnel();
            m_146870_();
        }
    }
    /**
     * Read only when choosing the explosion sound and its volume; the default of false gives the
     * small sound at volume 1.0.
     */
    private boolean supercharged = false;
    public void setSupercharged(boolean supercharged) { this.supercharged = supercharged; }
    public boolean isSupercharged() { return supercharged; }
    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (!m_9236_().f_46443_) {
            explodeAndSpawnShrapnel();
            m_146870_();
        }
    }

    /**
     * Does nothing unless the level is a ServerLevel. The order is four particle bursts of falling
     * count and spread (40, 30, 20, 15), then the owner's cloud, eight shrapnel and the sound.
     */
    private void explodeAndSpawnShrapnel() {
        if (m_9236_() instanceof ServerLevel serverLevel) {
            // Main explosion
            serverLevel.m_8767_(ParticleTypes.f_123765_,
                    m_20185_(), m_20186_(), m_20189_(),
                    40, 0.7, 0.7, 0.7, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123772_,
                    m_20185_(), m_20186_(), m_20189_(),
                    30, 0.4, 0.4, 0.4, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123745_,
                    m_20185_(), m_20186_(), m_20189_(),
                    20, 0.3, 0.3, 0.3, 0.01);
            serverLevel.m_8767_(ParticleTypes.f_123810_,
                    m_20185_(), m_20186_(), m_20189_(),
                    15, 0.2, 0.2, 0.2, 0.005);
            // Abyssal Bleeding cloud (constructed manually)
            if (m_19749_() instanceof LivingEntity owner) {
                // The cloud is skipped when m_19749_() is not a LivingEntity, because it is
                // credited to that owner through m_19718_.
                AreaEffectCloud cloud = new AreaEffectCloud(serverLevel, m_20185_(), m_20186_(), m_20189_());
                cloud.m_19718_(owner);
                cloud.m_19712_(3.5F);
                cloud.m_19732_(-0.5F);
                cloud.m_19740_(0);
                cloud.m_19734_(140);
                cloud.m_19738_(-0.02F);
                // Each entity caught in the cloud gets an AbyssalBleedingEffect instance built
                // with 100 and 0.
                cloud.m_19716_(new MobEffectInstance(ModEffects.AbyssalBleedingEffect.get(), 100, 0));
                serverLevel.m_7967_(cloud);
            }
            // Spawn Tidescourge Shrapnel
            for (int i = 0; i < 8; i++) {
                TidescourgeShrapnelEntity shrapnel = new TidescourgeShrapnelEntity(
                        ModEntites.TIDESCOURGE_SHRAPNEL.get(), m_9236_());
                // Fragments take the torpedo's owner, not the torpedo itself.
                shrapnel.m_5602_(this.m_19749_());
                // Each spawn point is jittered by (random − 0.5) × 0.6 per axis: a draw of 0.9
                // gives +0.24 and a draw of 0.1 gives −0.24.
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.6;
                double offsetY = (this.f_19796_.m_188500_() - 0.5) * 0.6;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.6;
                shrapnel.m_6034_(m_20185_() + offsetX, m_20186_() + offsetY, m_20189_() + offsetZ);
                // Fragments launch from the torpedo's current motion with speed 1.7 and spread 60.
                shrapnel.shootRandomSpread(this.m_20184_(), 1.7F, 60.0F);
                m_9236_().m_7967_(shrapnel);
            }
            // Sound (varies by supercharge/explosion strength)
            m_9236_().m_5594_(null, m_20183_(),
                    supercharged
                            ? ModSounds.EXPLOSION_HEAVY.get()    // Use heavy sound if supercharged
                            : ModSounds.EXPLOSION_SMALL.get(),   // Use small if not
                    SoundSource.PLAYERS, supercharged ? 1.2f : 1.0f, 0.95f + m_9236_().m_213780_().m_188501_() * 0.1f);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Torpedo sinking behavior
        if (!m_20068_()) {
            // Subtracts 0.1 from the vertical motion on every call, so after five calls the
            // downward component is 0.5 more than it was at launch.
            Vec3 motion = m_20184_();
            m_20334_(motion.f_82479_, motion.f_82480_ - 0.1, motion.f_82481_); // descend unless gravity is disabled
        }
        // Trail particles
        if (m_9236_() instanceof ServerLevel serverLevel) {
            // Trail particles are sent from the server on every call: two of one kind with a 0.05
            // spread and one with no spread or speed.
            serverLevel.m_8767_(ParticleTypes.f_123795_, m_20185_(), m_20186_(), m_20189_(), 2, 0.05, 0.05, 0.05, 0.001);
            serverLevel.m_8767_(ParticleTypes.f_123803_, m_20185_(), m_20186_(), m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    // For shrapnel-like randomization
    public void shootRandomSpread(Vec3 base, float speed, float spreadScale) {
        // Adds a random vector to base, each axis being (r − 0.5) × spreadScale, then normalizes
        // and scales by speed, so the result always has length speed. With spreadScale 60, r = 0.9
        // shifts an axis by +24, which outweighs a base of length near 1.
        Vec3 velocity = base.m_82549_(
                new Vec3(
                        (this.f_19796_.m_188501_() - 0.5) * spreadScale,
                        (this.f_19796_.m_188501_() - 0.5) * spreadScale,
                        (this.f_19796_.m_188501_() - 0.5) * spreadScale
                )
        ).m_82541_().m_82490_(speed);
        m_20256_(velocity);
    }
}
