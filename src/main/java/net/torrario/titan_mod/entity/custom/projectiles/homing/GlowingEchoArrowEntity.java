/*
 * Defines a homing arrow on AbstractArrow. On the non-client side, each tick after the parent
 * tick, a HomingController steers it; the controller shares the TARGET_ID synced key. The
 * controller's state is saved and loaded with the entity. Tuning uses a short search range and
 * also sets returnToOwnerAfterTicks.
 */
package net.torrario.titan_mod.entity.custom.projectiles.homing;


import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GlowingEchoArrowEntity extends AbstractArrow implements IHomingProjectile {
    /**
     * Holds the target's entity id, with -1 meaning no target; it is shared with the controller
     * and read by getHomingTarget.
     */
    private static final EntityDataAccessor<Integer> TARGET_ID =
            SynchedEntityData.m_135353_(GlowingEchoArrowEntity.class, EntityDataSerializers.f_135028_);

    private final HomingSettings homing = new HomingSettings();
    private final HomingController<GlowingEchoArrowEntity> controller = new HomingController<>(this, TARGET_ID, homing);

    public GlowingEchoArrowEntity(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        configureHoming();
    }

    public GlowingEchoArrowEntity(Level level, LivingEntity shooter) {
        super(ModEntites.GLOWING_ECHO_ARROW.get(), shooter, level);
        configureHoming();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TARGET_ID, -1);
    }

    /**
     * The search range of 5 is far narrower than the bullet's 32 or the rocket's 24, and maxLife
     * 80 is shorter than either.
     */
    private void configureHoming() {
        homing.armTicks = 10;
        homing.range = 5.0;
        homing.acceleration = 0.12;
        homing.maxSpeed = 3.0;
        homing.verticalAimBias = 0.5;
        homing.retargetInterval = 5;
        homing.maxLife = 80;
        homing.returnToOwnerAfterTicks = 40;
    }

    @Override protected ItemStack m_7941_() { return ItemStack.f_41583_; }

    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); controller.save(tag); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); controller.load(tag); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Steering runs only outside the client branch, after super.m_8119_ has run for this tick.
        if (!this.m_9236_().f_46443_) {
            controller.tick(this.m_19749_(), e -> true);
        }
    }

    @Override
    public Entity getHomingTarget() {
        int id = this.f_19804_.m_135370_(TARGET_ID);
        // Returns null for -1; otherwise returns whatever entity the id resolves to, living or
        // not.
        return id == -1 ? null : this.m_9236_().m_6815_(id);
    }
}
