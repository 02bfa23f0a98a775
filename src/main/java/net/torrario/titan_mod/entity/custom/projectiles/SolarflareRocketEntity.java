/*
 * Defines a self-propelled explosive rocket whose soulMode flag changes its homing, damage,
 * explosion power, particles and sound. The shooter constructor passes zero values to the
 * superclass and emits launch particles. setSoulMode is the only way the flag turns on, and it
 * also adds its own launch burst. Each m_8119_ call may steer toward the nearest living entity
 * and draws a trail, while the superclass tick moves it by the velocity. Entity and block hits both explode
 * and remove the rocket, and m_7380_ and m_7378_ carry the flag under the SoulMode key.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.Comparator;

import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class SolarflareRocketEntity extends AbstractHurtingProjectile {
    private static final EntityDataAccessor<Boolean> SOUL_MODE =
            SynchedEntityData.m_135353_(SolarflareRocketEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The flag defaults to false and is saved and loaded under the SoulMode key, so a reloaded
     * rocket keeps its mode.
     */
    private boolean soulMode = false;

    public SolarflareRocketEntity(EntityType<? extends SolarflareRocketEntity> type, Level level) {
        super(type, level);
    }

    public SolarflareRocketEntity(Level level, LivingEntity shooter) {
        // The three 0.0 values go to the superclass, and this constructor sets no velocity of its
        // own.
        super(ModEntites.SOLARFLARE_ROCKET.get(), shooter,
                0.0, 0.0, 0.0, level);
        // These particles are drawn only when f_46443_ is true, so a rocket built where the flag
        // is false shows none from this call.
        spawnLaunchParticles();
    }

    public void setSoulMode(boolean soulMode) {
        // Passing false only clears the flag. Passing true again replays the burst each time.
        this.soulMode = soulMode;
        this.f_19804_.m_135381_(SOUL_MODE, soulMode);
        if (soulMode) {
            // Special particle effect when entering soul mode
            spawnSoulModeLaunchEffect();
        }
    }

    public boolean isSoulMode() {
        return this.soulMode;
    }

    private void spawnLaunchParticles() {
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 8; i++) {
                // Each offset is (m_188500_() − 0.5) × 0.5. For example, a draw of 0.9 gives +0.2,
                // which keeps the 8 particles within ±0.25 per axis.
                double offsetX = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.5;
                double offsetY = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.5;
                double offsetZ = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.5;
                this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                        this.m_20185_() + offsetX,
                        this.m_20186_() + offsetY,
                        this.m_20189_() + offsetZ,
                        0.0, 0.05, 0.0);
            }
        }
    }

    private void spawnSoulModeLaunchEffect() {
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 12; i++) {
                // This follows the launch scheme with a factor of 0.7, 12 particles and an upward
                // value of 0.07. A draw of 0.0 gives −0.35.
                double offsetX = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.7;
                double offsetY = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.7;
                double offsetZ = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 0.7;
                this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                        this.m_20185_() + offsetX,
                        this.m_20186_() + offsetY,
                        this.m_20189_() + offsetZ,
                        0.0, 0.07, 0.0);
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Add some curve to the rocket's flight
        if (this.soulMode && this.m_19749_() instanceof LivingEntity owner) {
            // Find nearest target for homing effect
            LivingEntity target = findNearestTarget(10.0);
            if (target != null) {
                // The rocket aims at the target's mid-height, m_20206_ × 0.5 above its position,
                // then normalises the vector from the rocket to that point.
                Vec3 direction = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0)
                        .m_82546_(this.m_20182_()).m_82541_();
                Vec3 currentVel = this.m_20184_();
                // The turn adds 0.3 of the unit direction, normalises, and rescales to 0.9, so
                // speed is fixed while the heading bends gradually. For example, velocity
                // (0.9,0,0) toward (0,0,1) gives (0.9,0,0.3), which becomes about (0.854,0,0.285).
                Vec3 newVel = currentVel.m_82549_(direction.m_82490_(0.3)).m_82541_().m_82490_(0.9);
                this.m_20256_(newVel);
            }
        }

        // Particle trail
        if (this.m_9236_().f_46443_) {
            // Main trail
            for (int i = 0; i < 2; i++) {
                this.m_9236_().m_7106_(
                        this.soulMode ? ParticleTypes.f_123745_ : ParticleTypes.f_123744_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        0.0, 0.0, 0.0);
            }

            if (this.soulMode) {
                // Additional soul mode trail
                this.m_9236_().m_7106_(
                        ParticleTypes.f_123810_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        0.0, 0.01, 0.0);
            }
        }
    }

    private LivingEntity findNearestTarget(double radius) {
        // The result is the entity with the smallest m_20270_ to this rocket, or null if the box
        // holds none. Box corners mean the pick can lie beyond the radius.
        return this.m_9236_().m_6443_(LivingEntity.class,
                        this.m_20191_().m_82400_(radius),
                        e -> e.m_6084_() && e != this.m_19749_())
                .stream()
                .min(Comparator.comparingDouble(e -> e.m_20270_(this)))
                .orElse(null);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (!this.m_9236_().f_46443_) {
            if (result.m_82443_() instanceof LivingEntity living) {
                // A soul-mode hit deals 10 instead of 6, then adds RADIANT_SCORCH for 100 ticks at
                // amplifier 0. A hit on a non-living entity skips both but still explodes.
                float damage = this.soulMode ? 10.0F : 6.0F;
                living.m_6469_(living.m_269291_().m_269036_(this, this.m_19749_()), damage);

                // Apply Radiant Scorch effect
                living.m_7292_(new MobEffectInstance(ModEffects.RADIANT_SCORCH.get(), 100, 0));
            }
            explode();
            // Removal happens only while f_46443_ is false. Otherwise this handler does nothing.
            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!this.m_9236_().f_46443_) {
            explode();
            this.m_146870_();
        }
    }

    private void explode() {
        // Power sets the explosion strength and also scales the particle scatter: soul mode gives
        // ±1.5 per axis against ±1.2.
        float power = this.soulMode ? 3.0F : 2.4F;
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                power, Level.ExplosionInteraction.NONE);

        // Play sound effect
        if (!this.m_9236_().f_46443_) {
            // The sound is chosen by soulMode and played at volume 1.0 and pitch 1.2.
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    this.soulMode ? SoundEvents.f_12404_ : SoundEvents.f_11909_,
                    SoundSource.PLAYERS, 1.0F, 1.2F);
        }

        // Explosion particles
        if (this.m_9236_().f_46443_) {
            // Soul mode draws 30 particles instead of 20.
            int particles = this.soulMode ? 30 : 20;
            for (int i = 0; i < particles; i++) {
                double offsetX = (this.m_9236_().f_46441_.m_188500_() - 0.5) * power;
                double offsetY = (this.m_9236_().f_46441_.m_188500_() - 0.5) * power;
                double offsetZ = (this.m_9236_().f_46441_.m_188500_() - 0.5) * power;
                this.m_9236_().m_7106_(
                        this.soulMode ? ParticleTypes.f_123745_ : ParticleTypes.f_123744_,
                        this.m_20185_() + offsetX,
                        this.m_20186_() + offsetY,
                        this.m_20189_() + offsetZ,
                        0.0, 0.05, 0.0);
            }
        }
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SOUL_MODE, false);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (SOUL_MODE.equals(key)) {
            this.soulMode = this.f_19804_.m_135370_(SOUL_MODE);
        }
    }

    protected float m_6884_() {
        return 1.0F;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the spawn packet from Forge's NetworkHooks for this modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    protected boolean m_5931_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("SoulMode", this.soulMode);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The flag is restored directly rather than through setSoulMode, so loading a soul-mode
        // rocket does not replay the launch burst.
        this.soulMode = tag.m_128471_("SoulMode");
        this.f_19804_.m_135381_(SOUL_MODE, this.soulMode);
    }
}
