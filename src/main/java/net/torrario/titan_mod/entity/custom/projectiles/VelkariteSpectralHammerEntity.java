/*
 * Drives a thrown hammer projectile through three timed phases: it rises for 10 updates, holds
 * still for 10, then picks a target once and flies along a fixed velocity until it hits something
 * or its counters run out. The per-update override advances the shared counters and dispatches on
 * state, while the phase handlers switch state, reset stateTicks and fire the transition sound and
 * particle burst at each switch. A living hit deals flat damage, far larger for HighHealthEntity
 * targets, creates an explosion on one side only, plays effects and calls m_146870_.
 * setLastHitTarget only matters if called before the 20th update, when the target is chosen.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.Comparator;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class VelkariteSpectralHammerEntity extends ThrowableItemProjectile {

    /**
     * ticksAlive and lifetimeTicks both rise once per update; stateTicks restarts at 0 on every
     * state change and times the ASCENDING and PAUSED phases.
     */
    private int ticksAlive = 0;
    private State state = State.ASCENDING;
    private int stateTicks = 0;
    /**
     * target and lockedVelocity are chosen once, at the PAUSED to TARGETING switch, and are never
     * recomputed, so the flight path does not follow a target that moves afterwards.
     */
    private LivingEntity target = null;
    private Vec3 lockedVelocity = null;
    private int lifetimeTicks = 0;

    // Preferred target, chased if it is still alive when targeting starts
    private LivingEntity lastHitTarget = null;

    private enum State {
        ASCENDING,
        PAUSED,
        TARGETING
    }

    /**
     * Passes shooter to the superclass in (type, shooter, level) order; both constructors call
     * m_20242_(true) so an instance made by either path starts with the same setting.
     */
    public VelkariteSpectralHammerEntity(EntityType<? extends VelkariteSpectralHammerEntity> type, Level level, LivingEntity shooter) {
        super(type, shooter, level);
        this.m_20242_(true);
    }

    public VelkariteSpectralHammerEntity(EntityType<? extends VelkariteSpectralHammerEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * Sets the entity this projectile should chase instead of the highest-health one nearby.
     */
    public void setLastHitTarget(LivingEntity entity) {
        this.lastHitTarget = entity;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Hard lifetime limit
        lifetimeTicks++;
        // Checked before ticksAlive is incremented; since both counters advance together, the
        // ticksAlive > 100 check at the end is reached first, on the 101st update, before this one
        // could reach 121.
        if (lifetimeTicks > 120) { // 6 seconds = 120 ticks
            this.m_146870_();
            return;
        }

        // Incremented before the switch, so a handler sees stateTicks as 1 on the first update of
        // its state.
        ticksAlive++;
        stateTicks++;

        // Particles are spawned only when f_46443_ is true, while the state logic below runs on
        // both sides.
        if (this.m_9236_().f_46443_) {
            spawnParticlesForState();
        }

        switch (state) {
            case ASCENDING -> handleAscending();
            case PAUSED -> handlePaused();
            case TARGETING -> handleTargeting();
        }

        if (ticksAlive > 100) {
            this.m_146870_();
        }
    }

    /**
     * Picks the trail by state: during the first two phases six dust particles with vector (1.0,
     * 0.3, 0.0) and size 1.5 at offsets of (m_188500_() - 0.5) * 0.4 plus one drifting particle,
     * and while targeting a single particle on updates where f_19797_ is even.
     */
    private void spawnParticlesForState() {
        switch (state) {
            case ASCENDING, PAUSED -> {
                for (int i = 0; i < 6; i++) {
                    double spread = 0.4;
                    this.m_9236_().m_7106_(new DustParticleOptions(new Vector3f(1.0F, 0.3F, 0.0F), 1.5F),
                            this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                            this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                            this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                            0, 0.015, 0);
                }
                this.m_9236_().m_7106_(ParticleTypes.f_123756_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        (this.f_19796_.m_188500_() - 0.5) * 0.04,
                        0.01,
                        (this.f_19796_.m_188500_() - 0.5) * 0.04);
            }
            case TARGETING -> {
                if (this.f_19797_ % 2 == 0) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            (this.f_19796_.m_188500_() - 0.5) * 0.1,
                            0.01,
                            (this.f_19796_.m_188500_() - 0.5) * 0.1);
                }
            }
        }
    }

    /**
     * Reapplies m_20334_(0, 1.0, 0) on every update; on the 10th ASCENDING update it switches to
     * PAUSED, sets m_20256_ to Vec3.f_82478_ and plays the transition sound and burst.
     */
    private void handleAscending() {
        this.m_20334_(0, 1.0, 0);

        if (stateTicks >= 10) {
            state = State.PAUSED;
            stateTicks = 0;
            this.m_20256_(Vec3.f_82478_);
            playTransitionSound();
            spawnTransitionBurst();
        }
    }

    /**
     * Holds m_20256_ at Vec3.f_82478_ each update; on the 10th PAUSED update, which is the 20th
     * since spawn, it enters TARGETING and fixes target and lockedVelocity.
     */
    private void handlePaused() {
        this.m_20256_(Vec3.f_82478_);

        if (stateTicks >= 10) {
            state = State.TARGETING;
            stateTicks = 0;

            // Use the preset target if valid, else fall back to the highest-health one
            if (lastHitTarget != null && lastHitTarget.m_6084_() && lastHitTarget != this.m_19749_()) {
                target = lastHitTarget;
            } else {
                target = findHighestHealthTarget();
            }

            // Aims at a point raised by half of target.m_20206_() above target.m_20182_(): the
            // offset from this entity is passed through m_82541_ and scaled by 2.2, giving the
            // velocity used for the rest of the flight.
            if (target != null) {
                lockedVelocity = target.m_20182_()
                        .m_82520_(0, target.m_20206_() / 2, 0)
                        .m_82546_(this.m_20182_())
                        .m_82541_()
                        .m_82490_(2.2);
            } else {
                // With no candidate in range the hammer instead moves with a fixed (0, -0.5, 0)
                // velocity.
                lockedVelocity = new Vec3(0, -0.5, 0);
            }

            playTransitionSound();
            spawnTransitionBurst();
        }
    }

    /**
     * Re-sets m_20256_ to lockedVelocity on every update, so the path stays the one fixed when
     * targeting began.
     */
    private void handleTargeting() {
        if (lockedVelocity != null) {
            this.m_20256_(lockedVelocity);
        } else {
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        }
    }

    /**
     * Searches a box grown by 32 around m_20191_() for living entities that are not m_19749_() and
     * pass m_6084_(), returning the one with the largest m_21223_(); an empty result gives null,
     * which handlePaused turns into the downward fallback.
     */
    private LivingEntity findHighestHealthTarget() {
        return this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(32),
                        e -> e != this.m_19749_() && e.m_6084_())
                .stream()
                .max(Comparator.comparingDouble(LivingEntity::m_21223_))
                .orElse(null);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        // Non-living hits return here, so this method deals no damage, makes no explosion and does
        // not call m_146870_ for them.
        if (!(result.m_82443_() instanceof LivingEntity target)) return;

        float baseDamage = 9000.0F;

        float titanBonus = 9.5625E14F;

        // For a HighHealthEntity the sum is 9000 + 9.5625E14; float spacing near that value is
        // about 6.7E7, far wider than 9000, so the result rounds to exactly 9.5625E14.
        float totalDamage = baseDamage;
        if (target instanceof HighHealthEntity) {
            totalDamage += titanBonus;
        }

        target.m_6469_(this.m_269291_().m_269425_(), totalDamage);

        // Explosion
        if (!this.m_9236_().f_46443_) {
            // Runs only when f_46443_ is false, so the strength-12.0F explosion with
            // ExplosionInteraction.NONE is created by that side alone, at this entity's current
            // position.
            this.m_9236_().m_254849_(
                    this,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    12.0F,
                    Level.ExplosionInteraction.NONE
            );
        }

        playExplosionSound();
        spawnExplosionParticles();

        // Called last so the explosion, sound and particles above all read this entity's position
        // first.
        this.m_146870_();
    }

    /**
     * Shared by both phase switches in handleAscending and handlePaused.
     */
    private void playTransitionSound() {
        this.m_9236_().m_6263_(
                null,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11887_,
                SoundSource.PLAYERS,
                0.7F,
                0.7F
        );
    }

    private void playExplosionSound() {
        this.m_9236_().m_6263_(
                null,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_,
                SoundSource.PLAYERS,
                1.5F,
                0.7F
        );
    }

    /**
     * Does nothing unless f_46443_ is true; places 30 particles with zero velocity at offsets of
     * (m_188500_() - 0.5) * 1.5 on each axis.
     */
    private void spawnTransitionBurst() {
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 30; i++) {
                double dx = (this.f_19796_.m_188500_() - 0.5) * 1.5;
                double dy = (this.f_19796_.m_188500_() - 0.5) * 1.5;
                double dz = (this.f_19796_.m_188500_() - 0.5) * 1.5;

                this.m_9236_().m_7106_(ParticleTypes.f_123756_,
                        this.m_20185_() + dx,
                        this.m_20186_() + dy,
                        this.m_20189_() + dz,
                        0, 0, 0);
            }
        }
    }

    /**
     * Each of the 60 iterations emits three particles: one at the exact centre, and two at the
     * same random offset (scale 2.5) whose velocities are 0.2 and 0.1 times that offset, so they
     * move away from the centre.
     */
    private void spawnExplosionParticles() {
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 60; i++) {
                double dx = (this.f_19796_.m_188500_() - 0.5) * 2.5;
                double dy = (this.f_19796_.m_188500_() - 0.5) * 2.5;
                double dz = (this.f_19796_.m_188500_() - 0.5) * 2.5;

                this.m_9236_().m_7106_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);

                this.m_9236_().m_7106_(ParticleTypes.f_123797_,
                        this.m_20185_() + dx,
                        this.m_20186_() + dy,
                        this.m_20189_() + dz,
                        dx * 0.2, dy * 0.2, dz * 0.2);

                this.m_9236_().m_7106_(new DustParticleOptions(new Vector3f(1.0F, 0.3F, 0.0F), 2.0F),
                        this.m_20185_() + dx,
                        this.m_20186_() + dy,
                        this.m_20189_() + dz,
                        dx * 0.1, dy * 0.1, dz * 0.1);
            }
        }
    }

    /**
     * Returns the item registered as ModItems.VELKARITE_HAMMER.
     */
    @Override
    protected Item m_7881_() {
        return ModItems.VELKARITE_HAMMER.get();
    }

    /**
     * Builds a new ItemStack on every call and applies Enchantments.f_44986_ at level 1 to it.
     */
    @Override
    public ItemStack m_7846_() {
        ItemStack stack = new ItemStack(ModItems.VELKARITE_HAMMER.get());
        stack.m_41663_(Enchantments.f_44986_, 1);
        return stack;
    }
}
