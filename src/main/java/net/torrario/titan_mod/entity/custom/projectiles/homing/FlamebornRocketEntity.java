/*
 * Defines a homing rocket on AbstractHurtingProjectile. Outside the client branch, a
 * HomingController steers it each tick; the controller shares the TARGET_ID synced key. On the
 * client side it draws a particle trail. Entity hits are handled only outside the client branch: a
 * living target is damaged, burned and set on fire. Then explode creates an explosion and launches
 * five cluster bombs, and the rocket ends with m_146870_. Block hits do nothing, and homing state
 * is saved and loaded through the controller.
 */
package net.torrario.titan_mod.entity.custom.projectiles.homing;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.ClusterBombEntity;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;

public class FlamebornRocketEntity extends AbstractHurtingProjectile implements IHomingProjectile {
    /**
     * Holds the target's entity id, with -1 as the no-target value that m_8097_ sets and
     * getHomingTarget checks.
     */
    private static final EntityDataAccessor<Integer> TARGET_ID =
            SynchedEntityData.m_135353_(FlamebornRocketEntity.class, EntityDataSerializers.f_135028_);

    private final HomingSettings homing = new HomingSettings();
    /**
     * Receives the same settings object that configureHoming fills in later in the constructor.
     */
    private final HomingController<FlamebornRocketEntity> controller = new HomingController<>(this, TARGET_ID, homing);

    public FlamebornRocketEntity(EntityType<? extends FlamebornRocketEntity> type, Level level) {
        super(type, level);
        configureHoming();
    }

    public FlamebornRocketEntity(Level level, LivingEntity shooter) {
        super(ModEntites.FLAMEBORN_ROCKET.get(), shooter, 0, 0, 0, level);
        configureHoming();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TARGET_ID, -1);
    }

    /**
     * Only these fields are set. Drag and gravity keep whatever values HomingSettings starts with,
     * whereas the bullet sets both explicitly.
     */
    private void configureHoming() {
        homing.range = 24.0;        // how far to look for a target
        homing.armTicks = 0;         // start immediately
        homing.retargetInterval = 5; // rescan every X ticks if needed
        homing.maxLife = 100;        // ~5s lifetime
        homing.acceleration = 0.25;
        homing.maxSpeed = 1.2;
        homing.verticalAimBias = 0.5;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Steering runs after super.m_8119_ each tick, and only outside the client branch.
        if (!this.m_9236_().f_46443_) {
            controller.tick(this.m_19749_(), e -> true);
        }

        // Simple trail
        if (this.m_9236_().f_46443_) {
            // Adds two particles per tick at the rocket's position, each drifting upward at 0.05.
            for (int i = 0; i < 2; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0.05, 0);
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // All hit handling sits behind this check, so damage, effects, the explosion and cluster
        // spawning happen only on the non-client side.
        if (!this.m_9236_().f_46443_) {
            if (result.m_82443_() instanceof LivingEntity living) {
                float damage = 500f;
                // Only a direct HighHealthEntity gets the larger value. Unlike the bullet,
                // IHighHealthProxy targets are not checked, so they take 500.
                if (living instanceof HighHealthEntity) {
                    damage = 5.3124996E13F;
                }
                // Damage comes from the target's own m_269291_ set, with this rocket and its owner
                // as the source arguments.
                living.m_6469_(living.m_269291_().m_269036_(this, this.m_19749_()), damage);
                living.m_7292_(new MobEffectInstance(ModEffects.CATACLYSMIC_BURN.get(), 200, 0));
                living.m_20254_(8);
            }
            // explode and m_146870_ run for any entity hit, whether or not the target was living.
            explode();
            this.m_146870_();
        }
    }

    @Override protected void m_8060_(BlockHitResult result) {
        // block hits are ignored
    }

    private void explode() {
        // Explosion of power 4.0 centred on the rocket, using ExplosionInteraction.NONE.
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 4.0F, Level.ExplosionInteraction.NONE);
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0f, 1.2f);
        }
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 30; i++) {
                double offsetX = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 2.5;
                double offsetY = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 2.5;
                double offsetZ = (this.m_9236_().f_46441_.m_188500_() - 0.5) * 2.5;
                this.m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ, 0, 0.1, 0);
            }
        }

        // Spawn cluster bombs
        if (!this.m_9236_().f_46443_) {
            // Spawns five bombs at the rocket's position. Each X and Z velocity is (random − 0.5)
            // × 1.5, and Y is random × 1.2 + 0.2, so with m_188500_ in [0, 1) every bomb launches
            // upward at between 0.2 and 1.4. The owner is cast to LivingEntity, so it must be null
            // or living.
            for (int i = 0; i < 5; i++) {
                ClusterBombEntity cluster = new ClusterBombEntity(
                        this.m_9236_(),
                        (LivingEntity) this.m_19749_());
                cluster.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                cluster.m_20334_(
                        (this.m_9236_().f_46441_.m_188500_() - 0.5) * 1.5,
                        this.m_9236_().f_46441_.m_188500_() * 1.2 + 0.2,
                        (this.m_9236_().f_46441_.m_188500_() - 0.5) * 1.5
                );
                this.m_9236_().m_7967_(cluster);
            }
        }
    }

    @Override
    public Entity getHomingTarget() {
        // Returns null for the -1 sentinel; otherwise returns whatever entity the id resolves to
        // in this level.
        int id = this.f_19804_.m_135370_(TARGET_ID);
        return id == -1 ? null : this.m_9236_().m_6815_(id);
    }


    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's NetworkHooks to build this entity's spawn packet.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); controller.save(tag); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); controller.load(tag); }
}
