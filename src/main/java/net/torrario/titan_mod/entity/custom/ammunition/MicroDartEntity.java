/*
 * A small gravity-free homing arrow used as the Hunter-Seeker submunition. Its target is an entity
 * id kept in synced entity data, and getHomingTarget resolves that id through the level. A
 * HomingController, built with this dart, that data key and the settings filled in setup, steers
 * it on each server tick. Spec damage becomes the arrow's base damage, and a hit on an isolated
 * living target multiplies it by 1.5 before the inherited hit handling.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.homing.HomingController;
import net.torrario.titan_mod.entity.custom.projectiles.homing.HomingSettings;
import net.torrario.titan_mod.entity.custom.projectiles.homing.IHomingProjectile;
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
import net.minecraft.world.phys.EntityHitResult;

public class MicroDartEntity extends AbstractArrow implements IBulletEntity, IHomingProjectile {
    /**
     * Holds the target's entity id; -1 stands for no target.
     */
    private static final EntityDataAccessor<Integer> TARGET_ID =
            SynchedEntityData.m_135353_(MicroDartEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Used only until setSpec is called; note that its damage is not copied into base damage until
     * then.
     */
    private IAmmunition.ProjectileSpec spec = new IAmmunition.ProjectileSpec(3.2f, 6f, 0.02f, 0f, 0f, 0, null, false, 0);
    private ItemStack ammo = ItemStack.f_41583_;

    private final HomingSettings homing = new HomingSettings();
    private final HomingController<MicroDartEntity> controller =
            new HomingController<>(this, TARGET_ID, homing);

    public MicroDartEntity(EntityType<? extends MicroDartEntity> type, Level level) {
        super(type, level);
        setup();
    }
    public MicroDartEntity(Level level, LivingEntity shooter) {
        super(ModEntites.HUNTER_SEEKER_DART.get(), shooter, level);
        setup();
    }

    /**
     * Called from both constructors, so a dart made from the entity type behaves the same as one
     * fired by a shooter.
     */
    private void setup() {
        this.m_20242_(true);          // no gravity
        homing.armTicks = 0;
        homing.range = 24.0;
        homing.acceleration = 0.85;
        homing.maxSpeed = 4.0;
        homing.drag = 0.02;
        homing.gravity = 0.0;
        homing.retargetInterval = 5;
        homing.maxLife = 120;         // lifetime in ticks (6s)
        homing.verticalAimBias = 0.2;
    }

    /**
     * Gives the key its -1 default next to the inherited entries, so a fresh dart starts with no
     * target.
     */
    @Override protected void m_8097_() { super.m_8097_(); this.f_19804_.m_135372_(TARGET_ID, -1); }
    /**
     * Passing null clears the target back to -1.
     */
    public void setTarget(LivingEntity t) { this.f_19804_.m_135381_(TARGET_ID, t == null ? -1 : t.m_19879_()); }
    @Override public Entity getHomingTarget() {
        int id = this.f_19804_.m_135370_(TARGET_ID);
        // No level lookup is made when the id is -1.
        return id == -1 ? null : m_9236_().m_6815_(id);
    }

    /**
     * Stores the raw id plus the controller's own state. On load the id is not restored, since
     * entity ids do not carry over a reload; it is reset to -1.
     */
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("TargetId", f_19804_.m_135370_(TARGET_ID)); controller.save(tag); }
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); f_19804_.m_135381_(TARGET_ID, -1); controller.load(tag); }

    /**
     * Copying the spec damage into base damage makes the inherited arrow hit use it. That is also
     * the value the isolation bonus multiplies.
     */
    @Override public void setSpec(IAmmunition.ProjectileSpec s) { this.spec = s; m_36781_(s.damage()); }
    @Override public void setAmmo(ItemStack a)    { this.ammo = a.m_255036_(1); }
    @Override public ItemStack m_7941_()          { return ItemStack.f_41583_;}

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Steering runs only on the server, and the filter accepts every entity as a possible
        // target.
        if (!m_9236_().f_46443_) controller.tick(m_19749_(), e -> true);
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        // bonus damage when the target has no other living entities nearby
        if (hit.m_82443_() instanceof LivingEntity tgt) {
            // Counts other living entities in the target's box grown by 6 on each side; the
            // shooter counts if it stands that close.
            List<LivingEntity> near = this.m_9236_().m_6443_(LivingEntity.class, tgt.m_20191_().m_82400_(6), e -> e.m_6084_() && e != tgt);
            // Only an empty result triggers the bonus: a base of 52.5 becomes 78.75.
            if (near.isEmpty()) this.m_36781_(this.m_36789_() * 1.5D);
        }
        super.m_5790_(hit);
        // The dart is always discarded after its first entity hit, so it never pierces or stays
        // stuck in the target.
        m_146870_();
    }
}
