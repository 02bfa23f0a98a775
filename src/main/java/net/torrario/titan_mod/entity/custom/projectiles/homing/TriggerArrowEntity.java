/*
 * A homing projectile that, on touching a living entity other than its owner or on hitting a
 * block, discards itself and spawns seven RainbowArrowEntity instances 20 to 26 blocks above. It
 * keeps its assigned target in a field as well as in the synced TARGET_ID slot, and on each server
 * tick it rewrites the slot from the field while that target lives, before the controller ticks.
 * The spawned arrows inherit its power and owner. They aim at the struck entity, or, after a block
 * hit, at the nearest living entity within 32 blocks.
 */
package net.torrario.titan_mod.entity.custom.projectiles.homing;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class TriggerArrowEntity extends Projectile implements IHomingProjectile {
    private static final EntityDataAccessor<Integer> TARGET_ID =
            SynchedEntityData.m_135353_(TriggerArrowEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Not written by m_7380_, so it is null after the entity is loaded.
     */
    private LivingEntity target;
    private float power = 1.0f;

    private final HomingSettings homing = new HomingSettings();
    private final HomingController<TriggerArrowEntity> controller = new HomingController<>(this, TARGET_ID, homing);
    public TriggerArrowEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        configureHoming();
    }

    private void configureHoming() {
        homing.armTicks = 0;
        homing.range = 32.0;
        // This is far above maxSpeed, so after the cap each steering step leaves the velocity
        // pointing almost straight at the aim point.
        homing.acceleration = 3.0;
        homing.maxSpeed = 1.2;
        homing.verticalAimBias = 0.5;
        homing.retargetInterval = 3;
        homing.maxLife = 200;
        homing.controllerMovesEntity = true;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
        // Writes the same slot that controller.setTarget writes next; both store -1 for null.
        this.f_19804_.m_135381_(TARGET_ID, target == null ? -1 : target.m_19879_());
        controller.setTarget(target);
    }

    public void setPower(float power) {
        this.power = power;
        // The floors can only rise: power 1 gives max(1.2, 1.2) = 1.2 and power 2 gives 1.8. The
        // acceleration formula stays below 3.0 for any power under 58.
        this.homing.maxSpeed = Math.max(this.homing.maxSpeed, 0.6 + power * 0.6);
        this.homing.acceleration = Math.max(this.homing.acceleration, 0.1 + power * 0.05);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET_ID, -1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            // Puts the assigned target back before the controller runs, though an armed tick with
            // an expired cooldown can still replace it through a search.
            if (target != null && target.m_6084_()) {
                controller.setTarget(target);
            }
            controller.tick(this.m_19749_(), e -> e != this.m_19749_() && e.m_6084_());
        }
        // particle trail
        m_9236_().m_7106_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(), 0.0, 0.0, 0.0);
        // On impact, summon homing Rainbow Arrows above
        if (!m_9236_().f_46443_) {
            // The block cell grown by half a block; skipping the owner keeps the arrow from
            // triggering on its shooter.
            List<Entity> entities = m_9236_().m_45933_(this, new AABB(this.m_20183_()).m_82400_(0.5));
            for (Entity e : entities) {
                if (e instanceof LivingEntity && e != m_19749_()) {
                    explodeAndSummonRain((LivingEntity) e);
                    // Returning here keeps the block-collision check below from causing a second
                    // explosion on the same tick.
                    return;
                }
            }
            // Ground contact or any horizontal or vertical collision counts as hitting a block.
            if (this.m_20096_() || this.f_19862_ || this.f_19863_) {
                explodeAndSummonRain(null);
            }
        }
    }

    private void explodeAndSummonRain(LivingEntity hitEntity) {
        if (!m_9236_().f_46443_) {
            for (int i = 0; i < 7; i++) {
                RainbowArrowEntity arrow = new RainbowArrowEntity(ModEntites.RAINBOW_ARROW.get(), m_9236_());
                // Each offset is uniform from -4 up to 4 blocks, which scatters the arrows over an
                // 8 by 8 area.
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 8;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 8;
                arrow.setPower(this.power);
                // Adding i stacks the arrows one block apart, from 20 up to 26 blocks above the
                // impact point.
                arrow.m_6034_(this.m_20185_() + offsetX, this.m_20186_() + 20.0 + i, this.m_20189_() + offsetZ);
                arrow.m_5602_(this.m_19749_());
                if (hitEntity != null) {
                    arrow.setTarget(hitEntity);
                } else {
                    // Looked up again for every arrow, so all seven get the same nearest entity,
                    // or null when none lies in the box grown by 32.
                    LivingEntity nearest = this.m_9236_().m_45982_(this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(32), e -> e != this.m_19749_() && e.m_6084_()), TargetingConditions.m_148353_(), this.m_6688_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
                    arrow.setTarget(nearest);
                }
                this.m_9236_().m_7967_(arrow);
            }
        }
        // Discarding happens outside the side check, so the trigger arrow is removed on both
        // sides.
        this.m_146870_();
    }

    @Override
    public Entity getHomingTarget() {
        int id = this.f_19804_.m_135370_(TARGET_ID);
        return id == -1 ? null : this.m_9236_().m_6815_(id);
    }
    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        controller.load(tag);
        // When the key is missing, the power stays at its construction default of 1.0.
        this.power = tag.m_128441_("Power") ? tag.m_128457_("Power") : this.power;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        controller.save(tag);
        tag.m_128350_("Power", power);
    }
}
