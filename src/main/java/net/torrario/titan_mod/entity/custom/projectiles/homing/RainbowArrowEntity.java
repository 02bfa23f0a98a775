/*
 * A homing projectile that the controller steers while the base hurting-projectile tick moves it,
 * leaving random-colored dust each tick. Any living, non-invulnerable entity other than its owner
 * within about a block of it takes 45 damage and a 100-tick ModEffects effect, and the arrow is
 * then discarded. Its target id lives in the TARGET_ID slot it shares with the controller, and
 * power raises the homing speed and acceleration floors.
 */
package net.torrario.titan_mod.entity.custom.projectiles.homing;

import java.util.List;

import net.torrario.titan_mod.effects.ModEffects;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RainbowArrowEntity extends AbstractHurtingProjectile implements IHomingProjectile {
    private static final EntityDataAccessor<Integer> TARGET_ID =
            SynchedEntityData.m_135353_(RainbowArrowEntity.class, EntityDataSerializers.f_135028_);

    private float power = 1.0f;

    private final HomingSettings homing = new HomingSettings();
    /**
     * Field initializers run before the constructor body, so the controller receives this object,
     * and configureHoming's later edits reach it through the shared reference.
     */
    private final HomingController<RainbowArrowEntity> controller = new HomingController<>(this, TARGET_ID, homing);

    public RainbowArrowEntity(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
        configureHoming();
    }

    private void configureHoming() {
        homing.armTicks = 0;
        homing.range = 32.0;
        homing.acceleration = 0.2;
        homing.maxSpeed = 1.4;
        homing.verticalAimBias = 0.5;
        homing.retargetInterval = 4;
        homing.maxLife = 200;
    }

    public void setTarget(LivingEntity target) {
        controller.setTarget(target);
    }

    public void setPower(float power) {
        this.power = power;
        // Values can only rise above the configured floors. Power 1 gives maxSpeed max(1.4, 2.0) =
        // 2.0 and acceleration max(0.2, 0.2) = 0.2, while power 0 leaves them at 1.4 and 0.2.
        this.homing.maxSpeed = Math.max(this.homing.maxSpeed, 0.5 + power * 1.5);
        this.homing.acceleration = Math.max(this.homing.acceleration, 0.12 + power * 0.08);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            // The filter drops the owner and dead entities, on top of the filters in the settings.
            controller.tick(this.m_19749_(), e -> e != this.m_19749_() && e.m_6084_());
        }
        for (int i = 0; i < 3; ++i) {
            // Each channel lies between 0.2 and 1.0, and the vector is normalized afterwards, so
            // only the ratios between channels vary.
            float r = Mth.m_216267_(this.f_19796_, 0.2F, 1.0F);
            float g = Mth.m_216267_(this.f_19796_, 0.2F, 1.0F);
            float b = Mth.m_216267_(this.f_19796_, 0.2F, 1.0F);
            this.m_9236_().m_7106_(new DustParticleOptions(new Vec3(r, g, b).m_82541_().m_252839_(), 1.0F), this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D, 0.0D, 0.0D);
        }
        // The box is the arrow's block cell grown by 1 in every direction, so hits are found by
        // proximity and not by a ray.
        List<Entity> entities = this.m_9236_().m_45933_(this, new AABB(this.m_20183_()).m_82400_(1.0D));
        for (Entity entity : entities) {
            if (entity != this.m_19749_() && entity instanceof LivingEntity living && !living.m_20147_()) {
                living.m_6469_(this.m_269291_().m_269425_(), 45.0F);
                living.m_7292_(new MobEffectInstance(ModEffects.ElementalAnnihilationEffect.get(), 100, 0));
                // The loop continues after discarding, so every qualifying entity in the box is
                // hit on the same tick.
                this.m_146870_();
            }
        }
    }

    @Override
    protected boolean m_5931_() {
        return false; // projectile does not burn
    }

    @Override
    protected void m_8097_() {
        // -1 is the controller's no-target value, so a fresh arrow has no target until one is set
        // or found.
        this.f_19804_.m_135372_(TARGET_ID, -1);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        controller.load(tag);
        // Keeps the current power when the key is absent.
        this.power = tag.m_128441_("Power") ? tag.m_128457_("Power") : this.power;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        controller.save(tag);
        tag.m_128350_("Power", power);
    }

    @Override
    public Entity getHomingTarget() {
        int id = this.f_19804_.m_135370_(TARGET_ID);
        // Unlike the controller's getTarget, this returns whatever entity the id resolves to, of
        // any type.
        return id == -1 ? null : this.m_9236_().m_6815_(id);
    }
}
