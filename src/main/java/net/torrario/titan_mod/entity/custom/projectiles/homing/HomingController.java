/*
 * Steers a projectile's velocity toward a living target on each server tick, using a shared
 * HomingSettings object for its limits and filters. The target is not kept in a field: it is an
 * entity id in the host's synced data slot, which setTarget and getTarget write and read, and -1
 * means no target. Each tick counts the projectile's age and ends it past its lifetime. It then
 * picks the owner or the nearest valid candidate as the target, pushes velocity toward that
 * target, and applies gravity, drag and a speed cap. The host registers the slot and calls tick
 * once per tick.
 */
package net.torrario.titan_mod.entity.custom.projectiles.homing;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Reusable homing logic for projectiles.
 *
 * Usage:
 *  - Create one controller per projectile instance with its own HomingSettings.
 *  - Call controller.tick(owner, extraFilter) every tick; the logic only runs server-side.
 *  - Projectiles set/get target via their own synced field (IDs) and controller.setTarget/getTarget.
 *
 * Notes:
 *  - By default, only controls velocity; it will not move the entity itself.
 */
public class HomingController<E extends Entity> {
    private final E entity;
    /**
     * Synced integer slot that belongs to the host entity; the controller only reads and writes
     * it, so the host must register it with a default.
     */
    private final EntityDataAccessor<Integer> targetIdData;
    private final HomingSettings settings;

    /**
     * Age in ticks, counted on client and server alike because the increment comes before the side
     * check; it drives arming, lifetime and return-to-owner, and it is the only state that save
     * writes.
     */
    private int ticksAlive = 0;
    /**
     * Starts at 0, so the first armed tick runs a search even if a target was assigned beforehand.
     */
    private int retargetCooldown = 0;

    public HomingController(E entity, EntityDataAccessor<Integer> targetIdData, HomingSettings settings) {
        this.entity = entity;
        this.targetIdData = targetIdData;
        this.settings = settings;
    }

    // --- Data persistence helpers (optional) ---
    public void save(CompoundTag tag) {
        tag.m_128405_("HomingTicksAlive", ticksAlive);
    }

    public void load(CompoundTag tag) {
        // The cooldown is not stored, so after loading it is 0 and the next armed tick searches
        // again.
        ticksAlive = tag.m_128451_("HomingTicksAlive");
    }

    // --- Target management (synced) ---
    public void setTarget(@Nullable LivingEntity target) {
        entity.m_20088_().m_135381_(targetIdData, target == null ? -1 : target.m_19879_());
    }

    @Nullable
    public LivingEntity getTarget() {
        int id = entity.m_20088_().m_135370_(targetIdData);
        // An id that no longer resolves in this level, or that resolves to a non-living entity,
        // also gives null, so a despawned target counts as none.
        if (id == -1) return null;
        Level level = entity.m_9236_();
        Entity e = level.m_6815_(id);
        return e instanceof LivingEntity le ? le : null;
    }

    // --- Core engine tick ---
    public void tick(@Nullable Entity owner, @Nullable Predicate<LivingEntity> extraFilter) {
        ticksAlive++;

        if (entity.m_9236_().f_46443_) return; // run on server only

        // lifetime
        if (settings.maxLife > 0 && ticksAlive > settings.maxLife) {
            entity.m_146870_();
            return;
        }

        // arming
        boolean armed = ticksAlive >= settings.armTicks;

        // retarget timer
        LivingEntity currentTarget = getTarget();

        // Return-to-owner takes priority over retargeting once the age passes the threshold and
        // the owner is living: a threshold of 40 switches the target on tick 41. This branch
        // leaves the cooldown untouched, and steering still waits for arming.
        if (settings.returnToOwnerAfterTicks >= 0 && ticksAlive > settings.returnToOwnerAfterTicks && owner instanceof LivingEntity) {
            // override: home back to owner
            currentTarget = (LivingEntity) owner;
            setTarget(currentTarget);
        } else if (armed && (currentTarget == null || !currentTarget.m_6084_() || retargetCooldown <= 0)) {
            // find a new target
            LivingEntity found = findNearestTarget(owner, extraFilter);
            // If the search finds nothing, this stores -1 and clears the old target.
            setTarget(found);
            currentTarget = found;
            // Resetting to N and decrementing on every later tick gives a search every N+1 ticks.
            // With 4, a search on tick T is followed by the next on T+5.
            retargetCooldown = settings.retargetInterval;
        } else {
            retargetCooldown--;
        }

        // The alive test is needed here because the return-to-owner branch does not check it.
        if (armed && currentTarget != null && currentTarget.m_6084_()) {
            steerTowards(currentTarget);
        }

        // Apply drag and gravity, cap speed
        applyForcesAndMove();
    }

    // --- internals ---

    private void applyForcesAndMove() {
        // Forces run in the order gravity, drag, cap, so drag also shrinks the gravity just added.
        // Velocity (0,0,1) with gravity 0.05 and drag 0.1 becomes (0,-0.045,0.9).
        Vec3 vel = entity.m_20184_();

        if (settings.gravity != 0.0) {
            vel = vel.m_82520_(0.0, -settings.gravity, 0.0);
        }
        // A drag above 1 clamps the scale to 0, which stops the projectile instead of reversing
        // it.
        if (settings.drag != 0.0) {
            // preserve direction, reduce magnitude a bit
            vel = vel.m_82490_(Math.max(0.0, 1.0 - settings.drag));
        }

        double speed = vel.m_82553_();
        // Scaling by maxSpeed/speed keeps the direction: speed 2.4 with a cap of 1.2 halves each
        // component.
        if (speed > settings.maxSpeed) {
            vel = vel.m_82490_(settings.maxSpeed / speed);
        }

        entity.m_20256_(vel);

        // This is off by default, which leaves position updates to the host's own movement. When
        // on, position advances by the final velocity and f_19812_ is set.
        if (settings.controllerMovesEntity) {
            entity.m_6034_(entity.m_20185_() + vel.f_82479_, entity.m_20186_() + vel.f_82480_, entity.m_20189_() + vel.f_82481_);
            entity.f_19812_ = true;
        }
    }

    private void steerTowards(LivingEntity target) {
        // Aim at a fraction of the target's height above its feet
        Vec3 targetPos = target.m_20182_().m_82520_(0.0, target.m_20206_() * settings.verticalAimBias, 0.0);
        if (settings.leadPredictFactor > 0.0) {
            Vec3 lead = target.m_20184_().m_82490_(settings.leadPredictFactor);
            targetPos = targetPos.m_82549_(lead);
        }
        Vec3 toTarget = targetPos.m_82546_(entity.m_20182_());
        // Steering is skipped when the aim point is within 0.001 blocks, since a near-zero vector
        // has no usable direction to normalize.
        if (toTarget.m_82556_() < 1.0e-6) return;

        Vec3 desiredDir = toTarget.m_82541_();
        Vec3 vel = entity.m_20184_();
        // Adds a fixed-size push toward the aim point, so a large acceleration makes the capped
        // result point almost straight at it. For example, velocity (1.2,0,0) plus a push of
        // (0,3,0) gives (1.2,3,0), capped to about (0.45,1.11,0).
        vel = vel.m_82549_(desiredDir.m_82490_(settings.acceleration));

        double speed = vel.m_82553_();
        if (speed > settings.maxSpeed) {
            vel = vel.m_82490_(settings.maxSpeed / speed);
        }
        entity.m_20256_(vel);
    }

    private LivingEntity findNearestTarget(@Nullable Entity owner, @Nullable Predicate<LivingEntity> extraFilter) {
        double r = settings.range;
        // The search volume is a box grown by range on every axis, not a sphere, so candidates
        // near its corners can be further than range away.
        AABB box = entity.m_20191_().m_82377_(r, r, r);

        List<LivingEntity> candidates = entity.m_9236_().m_6443_(LivingEntity.class, box, le -> {
            if (!le.m_6084_()) return false;
            if (settings.ignoreOwner && le == owner) return false;
            // The team and line-of-sight checks need a living owner; with no owner they are
            // skipped.
            if (settings.ignoreSameTeam && owner instanceof LivingEntity lo && lo.m_7307_(le)) return false;
            if (settings.requireLineOfSight && owner instanceof LivingEntity lo && !lo.m_142582_(le)) return false;
            if (!settings.targetPlayers && le instanceof Player p) {
                // Skip players unless explicitly allowed.
                if (!p.m_7500_() && !p.m_5833_()) return false;
                return false;
            }
            if (!settings.targetVillagers && le instanceof AbstractVillager) return false;
            if (!settings.targetAnimals && le instanceof Animal) return false;
            if (extraFilter != null && !extraFilter.test(le)) return false;
            return true;
        });
        // Picks the candidate at the smallest squared distance from the projectile; an empty list
        // gives null.
        return candidates.stream()
                .min(Comparator.comparingDouble(le -> le.m_20280_(entity)))
                .orElse(null);
    }
}
