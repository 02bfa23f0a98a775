/*
 * Defines a homing bullet built on AbstractArrow. Both constructors run configureHoming. Each
 * tick, the server branch passes steering to a HomingController, which shares the TARGET_ID synced
 * key with this class. The client branch records a bounded position trail, and getTrail turns it
 * into render points. Rapid-fire and target state live in synced data and are also written to and
 * read from NBT, together with the controller's own state. An entity hit applies effects, damage,
 * optional knockback and the ammo item's hook, then plays a particle blast on the client side, and
 * ends with m_146870_.
 */
package net.torrario.titan_mod.entity.custom.projectiles.homing;

import java.util.LinkedList;
import java.util.function.Predicate;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.customapi.IHighHealthProxy;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.ammunition.IAmmunition;
import net.torrario.titan_mod.entity.custom.ammunition.IBulletEntity;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Cerulite_Bullet extends AbstractArrow implements ItemSupplier, IHomingProjectile, IBulletEntity {
    // Synced data
    private static final EntityDataAccessor<Boolean> RAPID_FIRE =
            SynchedEntityData.m_135353_(Cerulite_Bullet.class, EntityDataSerializers.f_135035_);
    /**
     * Holds the target's entity id, where -1 means no target. The same accessor is handed to
     * homingController, so setTarget, the controller and getHomingTarget all work through one
     * synced value.
     */
    private static final EntityDataAccessor<Integer> TARGET_ID =
            SynchedEntityData.m_135353_(Cerulite_Bullet.class, EntityDataSerializers.f_135028_);

    /**
     * Used as the hit damage for every target except the high-health case in m_5790_; setSpec
     * replaces it with the spec's damage. It is also passed to m_36781_ when homing is configured.
     */
    private float baseDamage = 400f;

    // Rendering trail
    private final LinkedList<Vec3> previousPositions = new LinkedList<>();
    /**
     * Caps previousPositions at 20 entries. At that size each client tick drops the oldest entry
     * before adding, so the list never grows past 20.
     */
    private static final int MAX_TRAIL_LENGTH = 20;

    // Homing config shared with existing logic
    private final HomingSettings homing = new HomingSettings();
    /**
     * Built from the same HomingSettings instance that configureHoming fills in afterwards. Field
     * initializers run before the constructor body, so the tuning values are written into this
     * object after the controller already holds it.
     */
    private final HomingController<Cerulite_Bullet> homingController =
            new HomingController<>(this, TARGET_ID, homing);

    // Projectile stats / behavior from ammo
    private IAmmunition.ProjectileSpec spec = new IAmmunition.ProjectileSpec(4.0f, 400.0F, 1.0f, 0.0f, 0.0f, 0, null, false, 0); // placeholder until assigned
    private ItemStack ammoStack = ItemStack.f_41583_; // for optional per-hit hooks on the ammo

    public Cerulite_Bullet(EntityType<? extends Cerulite_Bullet> type, Level world) {
        super(type, world);
        // Both constructors apply the same homing and damage setup, so a bullet made from the type
        // alone and one made with a shooter get identical tuning.
        configureHoming();
    }

    public Cerulite_Bullet(Level world, LivingEntity shooter) {
        super(ModEntites.CERULITE_BULLET.get(), shooter, world);
        configureHoming();
    }

    /**
     * Writes fixed tuning values into the shared homing object, then sets baseDamage through
     * m_36781_ and the m_20242_ flag. It runs once per construction, so an edit here changes every
     * bullet.
     */
    private void configureHoming() {
        homing.armTicks = 10;
        homing.range = 32.0;
        homing.acceleration = 0.65;
        homing.maxSpeed = 4.8;
        homing.drag = 0.0;
        homing.gravity = 0.009;
        homing.retargetInterval = 3;
        homing.maxLife = 100;
        homing.verticalAimBias = 0.5;

        // Default projectile feel
        this.m_36781_(baseDamage);
        this.m_20242_(true);
    }

    /* ---------------- Synched data ---------------- */

    @Override
    protected void m_8097_() {
        // Calls super first so the parent's keys are defined too. RAPID_FIRE then starts false and
        // TARGET_ID starts at -1, meaning no target.
        super.m_8097_();
        this.f_19804_.m_135372_(RAPID_FIRE, false);
        this.f_19804_.m_135372_(TARGET_ID, -1);
    }

    public void setRapidFire(boolean rapidFire) {
        this.f_19804_.m_135381_(RAPID_FIRE, rapidFire);
    }

    public boolean isRapidFire() {
        return this.f_19804_.m_135370_(RAPID_FIRE);
    }

    public void setTarget(@Nullable LivingEntity target) {
        // A null target is written as -1, the sentinel that getTargetEntity and getHomingTarget
        // check. The target is also passed straight to the controller.
        this.f_19804_.m_135381_(TARGET_ID, target == null ? -1 : target.m_19879_());
        homingController.setTarget(target);
    }

    @Nullable
    public LivingEntity getTargetEntity() {
        // Returns null when no id is set, when the id does not resolve in this level, or when it
        // resolves to something that is not a LivingEntity.
        int id = this.f_19804_.m_135370_(TARGET_ID);
        if (id == -1) return null;
        Entity e = this.m_9236_().m_6815_(id);
        return e instanceof LivingEntity living ? living : null;
    }

    /* ---------------- Save / Load ---------------- */

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("RapidFire", this.isRapidFire());
        homingController.save(tag);
        tag.m_128405_("TargetId", this.f_19804_.m_135370_(TARGET_ID));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setRapidFire(tag.m_128471_("RapidFire"));
        homingController.load(tag);
        // A saved TargetId is not restored, since entity ids change across reloads. The target is
        // cleared to -1 so homing can pick a new one.
        if (tag.m_128441_("TargetId")) {
            this.f_19804_.m_135381_(TARGET_ID, -1);
        }
    }

    /* ---------------- Ammo wiring ---------------- */

    /** Sets the projectile stats supplied by the ammo */
    @Override
    public void setSpec(IAmmunition.ProjectileSpec spec) {
        this.spec = spec;
        this.baseDamage = spec.damage();
    }

    /** The ammo stack used to fire the shot; used for optional per-hit hooks */
    @Override
    public void setAmmo(ItemStack stack) {
        // Stores the result of m_255036_(1) on the given stack, not the given stack itself.
        this.ammoStack = stack.m_255036_(1);
    }

    /* ---------------- Hit logic ---------------- */

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        // Starts from baseDamage; only the high-health branch below replaces it.
        float damage = baseDamage;

        // Massive hit for HighHealthEntity
        if (target instanceof HighHealthEntity
                || (target instanceof IHighHealthProxy proxy
                && proxy.getHighHealthParent() != null)) {
            damage = 24500000000f;
        }

        // Effects are applied before damage, so the target already has ELECTRIFIED (duration 100,
        // amplifier 0) when m_6469_ runs. Non-living targets only take damage.
        if (target instanceof LivingEntity livingTarget) {
            // Apply Electrified effect
            livingTarget.m_7292_(new MobEffectInstance(ModEffects.ELECTRIFIED.get(), 100, 0));

            // Ignite if enabled
            if (spec.setOnFire()) {
                // Math.max sets a floor of 1, so a spec with fireSeconds 0 or negative still
                // ignites for 1.
                livingTarget.m_20254_(Math.max(1, spec.fireSeconds()));
            }
        }

        // Apply projectile damage
        target.m_6469_(this.m_269291_().m_269418_(this, this.m_19749_()), damage);

        // Optional knockback (horizontal)
        if (spec.knockback() > 0f && target instanceof LivingEntity livingTarget) {
            // The motion vector is passed through m_82541_ and scaled by spec.knockback(). Only
            // its X and Z are used, and the vertical push is fixed at 0.1. For example, a scaled
            // vector of (2, y, 0) pushes the target by (2, 0.1, 0), whatever y was.
            Vec3 delta = this.m_20184_().m_82541_().m_82490_(spec.knockback());
            livingTarget.m_5997_(delta.f_82479_, 0.1, delta.f_82481_);
        }

        // Optional per-hit hook from the ammo item
        if (!ammoStack.m_41619_() && ammoStack.m_41720_() instanceof IAmmunition ia) {
            // Runs after damage and knockback, so the ammo's hook sees the target as it is after
            // the hit. It receives this bullet, the hit result, the spec and the stored stack.
            ia.onHitEntity(this, result, spec, ammoStack);
        }

        // Blast ring: 32 rays spaced 11.25° apart. Each ray is sampled at r = 0, 0.2 … 2.4 (13
        // steps) with two particles per step, 832 in total. The second particle kind drifts
        // outward at 0.1 along its ray.
        if (this.m_9236_().f_46443_) {
            // Cerulite blast ring
            int rays = 32;
            double radius = 2.5;
            for (int i = 0; i < rays; i++) {
                double angle = 2 * Math.PI * i / rays;
                double dx = Math.cos(angle), dz = Math.sin(angle);
                for (double r = 0; r < radius; r += 0.2) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123747_, m_20185_() + dx * r, m_20186_(), m_20189_() + dz * r, 0, 0, 0);
                    this.m_9236_().m_7106_(ParticleTypes.f_175830_, m_20185_() + dx * r, m_20186_(), m_20189_() + dz * r, dx * 0.1, 0, dz * 0.1);
                }
            }
            // Burst particles
            for (int i = 0; i < 40; i++) {
                // Uses the same offset-and-scale expression on all three velocity axes, so the
                // 40-particle burst has no preferred direction.
                this.m_9236_().m_7106_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(),
                        (f_19796_.m_188500_() - 0.5) * 1.5, (f_19796_.m_188500_() - 0.5) * 1.5, (f_19796_.m_188500_() - 0.5) * 1.5);
            }
            // Shockwave pulses
            int shockwave = 36;
            double shockRadius = 3.0;
            // 36 points spaced 10° apart on a circle of radius 3. Each moves outward at 0.05 times
            // its offset, which is 0.15 horizontally, and rises at 0.05.
            for (int i = 0; i < shockwave; i++) {
                double angle = 2 * Math.PI * i / shockwave;
                double dx = Math.cos(angle) * shockRadius;
                double dz = Math.sin(angle) * shockRadius;
                this.m_9236_().m_7106_(ParticleTypes.f_123815_, m_20185_() + dx, m_20186_(), m_20189_() + dz, dx * 0.05, 0.05, dz * 0.05);
            }
            // Sound
            this.m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 1f, false);
        }

        // Every entity hit ends with this call, in both the high-health and normal cases. The
        // block-hit handler below ends the same way.
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // The parent's block-hit handling runs first, then the same m_146870_ call used for entity
        // hits.
        super.m_8060_(result);
        this.m_146870_();
    }

    /* ---------------- Tick ---------------- */

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            // The trail is recorded only in the client branch, where getTrail reads it. Trimming
            // before adding keeps the size at 20 or less.
            if (previousPositions.size() >= MAX_TRAIL_LENGTH) previousPositions.removeFirst();
            previousPositions.add(this.m_20182_());

            // Client particles while in rapid fire
            if (isRapidFire()) {
                this.m_9236_().m_7106_(ParticleTypes.f_175830_,
                        m_20185_(), m_20186_(), m_20189_(),
                        (f_19796_.m_188500_() - 0.5) * 0.2,
                        (f_19796_.m_188500_() - 0.5) * 0.2,
                        (f_19796_.m_188500_() - 0.5) * 0.2);
            }
        }

        // Homing runs only when the client branch above does not, after super.m_8119_ has run for
        // this tick.
        if (!this.m_9236_().f_46443_) {
            Entity owner = this.m_19749_();
            Predicate<LivingEntity> filter = e -> true; // accept any living entity
            homingController.tick(owner, filter);
        }
    }

    /* ---------------- Rendering helpers ---------------- */

    public LinkedList<Vec3> getTrail(int length, float partialTicks) {
        // Takes the last length stored positions and appends one point made by m_165921_ from the
        // newest stored position toward the current one with partialTicks. For example, 20 stored
        // and length 5 gives indexes 15–19 plus that point, 6 in all. A length above the size
        // starts at index 0. An empty trail yields only the point built from the current position
        // with itself.
        LinkedList<Vec3> out = new LinkedList<>();
        int start = Math.max(0, previousPositions.size() - length);
        for (int i = start; i < previousPositions.size(); i++) out.add(previousPositions.get(i));
        Vec3 last = previousPositions.isEmpty() ? this.m_20182_() : previousPositions.getLast();
        out.add(last.m_165921_(this.m_20182_(), partialTicks));
        return out;
    }

    protected Item getDefaultItem() {
        return ModItems.CERULITE_BULLET.get();
    }

    @Override
    public ItemStack m_7941_() {
        // Returns ItemStack.f_41583_, while m_7846_ builds a new CERULITE_BULLET stack on each
        // call.
        return ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(ModItems.CERULITE_BULLET.get());
    }

    @Override
    public Entity getHomingTarget() {
        // Unlike getTargetEntity, this returns any entity the id resolves to, not only a
        // LivingEntity.
        int id = this.f_19804_.m_135370_(TARGET_ID);
        return id == -1 ? null : this.m_9236_().m_6815_(id);
    }
}
