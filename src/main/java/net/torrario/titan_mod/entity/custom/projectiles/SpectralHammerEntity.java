/*
 * A thrown hammer projectile that runs a three-stage state machine each tick. It rises for 10
 * ticks, hovers for 10 ticks, then flies along a velocity that is fixed once, at the end of the
 * hover, toward a chosen entity. The fields state, stateTicks, target and lockedVelocity are
 * shared by the handlers. m_8119_ advances the counters, draws particles where f_46443_ is set,
 * dispatches on state and removes the entity by age. Striking a living entity deals 1500 damage,
 * explodes on the server and removes the hammer; spawn builds one, places it in front of a shooter
 * and adds it to the level.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.Comparator;

import net.torrario.titan_mod.entity.ModEntites;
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

public class SpectralHammerEntity extends ThrowableItemProjectile {
    /**
     * Counts ticks that got past the 120-tick check; once it passes 100 the entity is removed at
     * the end of that tick.
     */
    private int ticksAlive = 0;
    private enum State { ASCENDING, PAUSED, TARGETING }

    /**
     * Only handleAscending and handlePaused change this, always forward from ASCENDING to PAUSED
     * to TARGETING, never back.
     */
    private State state = State.ASCENDING;
    /**
     * Incremented in m_8119_ before the handler runs and reset to 0 on each transition, so a state
     * guarded by ">= 10" lasts exactly 10 ticks.
     */
    private int stateTicks = 0;
    private LivingEntity target = null;
    /**
     * Chosen once when PAUSED ends and reapplied every TARGETING tick, so the hammer keeps its
     * heading even if the target moves.
     */
    private Vec3 lockedVelocity = null;
    private int lifetimeTicks = 0;
    /**
     * Read only at the PAUSED to TARGETING switch.
     */
    private LivingEntity lastHitTarget = null;

    public SpectralHammerEntity(EntityType<? extends SpectralHammerEntity> type, Level level, LivingEntity shooter) {
        super(type, shooter, level);
        this.m_20242_(true);
    }

    public SpectralHammerEntity(EntityType<? extends SpectralHammerEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }


    /**
     * Has an effect only if called before the hammer leaves PAUSED, about 20 ticks after creation,
     * because the target is picked once at that moment.
     */
    public void setLastHitTarget(LivingEntity entity) {
        this.lastHitTarget = entity;
    }



    @Override
    public void m_8119_() {
        super.m_8119_();

        // This count runs before the early return, so on tick 121 the entity is removed and no
        // state handling happens.
        lifetimeTicks++;
        if (lifetimeTicks > 120) { // ~6 seconds
            this.m_146870_();
            return;
        }

        ticksAlive++;
        stateTicks++;

        // Particles are drawn only where f_46443_ is set, which the hit code treats as the
        // non-server side.
        if (this.m_9236_().f_46443_) {
            spawnParticlesForState();
        }

        switch (state) {
            case ASCENDING -> handleAscending();
            case PAUSED    -> handlePaused();
            case TARGETING -> handleTargeting();
        }

        // This removal comes after the state handler, so the hammer still gets its motion set on
        // this tick.
        if (ticksAlive > 100) this.m_146870_();
    }

    private void spawnParticlesForState() {
        switch (state) {
            case ASCENDING:
            case PAUSED:
                // Six dust particles, each jittered within ±0.2 on every axis (0.4 times a draw
                // minus 0.5), drift upward at 0.015; one more particle follows with a small random
                // sideways drift.
                for (int i = 0; i < 6; i++) {
                    double spread = 0.4;
                    this.m_9236_().m_7106_(
                            new DustParticleOptions(new Vector3f(0.0F, 0.73F, 1.0F), 1.5F),
                            this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * spread,
                            this.m_20186_() + (this.f_19796_.m_188500_() - 0.5D) * spread,
                            this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * spread,
                            0, 0.015, 0
                    );
                }
                this.m_9236_().m_7106_(ParticleTypes.f_123810_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        (this.f_19796_.m_188500_() - 0.5D) * 0.04,
                        0.01,
                        (this.f_19796_.m_188500_() - 0.5D) * 0.04
                );
                break;
            case TARGETING:
                // Emits only on even f_19797_ values, halving the trail rate.
                if (this.f_19797_ % 2 == 0) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123796_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            (this.f_19796_.m_188500_() - 0.5D) * 0.1, 0.01, (this.f_19796_.m_188500_() - 0.5D) * 0.1);
                }
                break;
        }
    }

    private void handleAscending() {
        // The upward motion of 1.0 is reapplied every ascending tick; on the tick that switches to
        // PAUSED, m_20256_ zeroes it straight away.
        this.m_20334_(0, 1.0, 0);
        if (stateTicks >= 10) {
            state = State.PAUSED;
            stateTicks = 0;
            this.m_20256_(Vec3.f_82478_);
            playTransitionSound();
            spawnTransitionBurst();
        }
    }

    private void handlePaused() {
        // Motion is zeroed on every paused tick, so any velocity gained while hovering is
        // cancelled.
        this.m_20256_(Vec3.f_82478_);
        if (stateTicks >= 10) {
            state = State.TARGETING;
            stateTicks = 0;

            // Prefer last hit target, else the highest-health entity nearby
            if (lastHitTarget != null && lastHitTarget.m_6084_() && lastHitTarget != m_19749_()) {
                // The last hit target is used only while m_6084_ holds for it and it is not the
                // m_19749_ entity; otherwise the search runs.
                this.target = lastHitTarget;
            } else {
                this.target = findHighestHealthTarget();
            }

            if (target != null) {
                // The aim point is the target's m_20182_ raised by half its m_20206_; the offset
                // from the hammer is normalized to length 2.0. For example, a target 6 blocks east
                // at the same height gives (2, 0, 0) per tick.
                lockedVelocity = target.m_20182_()
                        .m_82520_(0, target.m_20206_() / 2.0F, 0)
                        .m_82546_(this.m_20182_())
                        .m_82541_()
                        .m_82490_(2.0D);
            } else {
                lockedVelocity = new Vec3(0, -0.5, 0); // slam down if no target
            }

            playTransitionSound();
            spawnTransitionBurst();
        }
    }

    private void handleTargeting() {
        if (lockedVelocity != null) {
            // Reapplied every tick so the speed stays at 2.0, or at 0.5 downward, whatever
            // super.m_8119_ did to motion.
            this.m_20256_(lockedVelocity);
        } else {
            this.m_20256_(this.m_20184_().m_82490_(0.9));
        }
    }

    /**
     * Candidates are living entities inside the m_20191_ box grown by m_82400_(32) that pass
     * m_6084_ and are not the m_19749_ entity. Stream.max keeps the first of equal m_21223_
     * values, and an empty list yields null, which makes handlePaused slam downward.
     */
    private LivingEntity findHighestHealthTarget() {
        return this.m_9236_().m_6443_(LivingEntity.class,
                        this.m_20191_().m_82400_(32),
                        e -> e != this.m_19749_() && e.m_6084_())
                .stream()
                .max(Comparator.comparingDouble(LivingEntity::m_21223_))
                .orElse(null);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // A hit on a non-living entity does nothing here: no damage, effects or removal.
        if (result.m_82443_() instanceof LivingEntity target) {
            target.m_6469_(this.m_269291_().m_269425_(), 1500.0F);

            // AoE damage happens ONLY server-side
            if (!this.m_9236_().f_46443_) {
                // Explosion of strength 9.7 centred on the hammer, with the hammer as its source
                // and ExplosionInteraction.NONE.
                this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        9.7F, Level.ExplosionInteraction.NONE);
            }

            // Both helpers are called on both sides; the particle helper emits only where f_46443_
            // is set.
            playExplosionSound();
            spawnExplosionParticles();
            this.m_146870_();
        }
    }

    private void playTransitionSound() {
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11887_, SoundSource.PLAYERS, 0.7F, 1.1F);
    }



    private void playExplosionSound() {
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 1.0F);
    }

    /**
     * Scatters 30 particles within ±0.75 of the hammer. The state handlers call it on both sides,
     * but it emits only where f_46443_ is set.
     */
    private void spawnTransitionBurst() {
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 30; i++) {
                double dx = (this.f_19796_.m_188500_() - 0.5) * 1.5;
                double dy = (this.f_19796_.m_188500_() - 0.5) * 1.5;
                double dz = (this.f_19796_.m_188500_() - 0.5) * 1.5;
                this.m_9236_().m_7106_(ParticleTypes.f_123809_,
                        this.m_20185_() + dx,
                        this.m_20186_() + dy,
                        this.m_20189_() + dz,
                        0, 0, 0);
            }
        }
    }

    private void spawnExplosionParticles() {
        if (this.m_9236_().f_46443_) {
            // Each of the 60 passes emits one particle at the centre and two at an offset of up to
            // ±1.25 per axis, moving outward at 0.2 and 0.1 times that offset.
            for (int i = 0; i < 60; i++) {
                double dx = (this.f_19796_.m_188500_() - 0.5) * 2.5;
                double dy = (this.f_19796_.m_188500_() - 0.5) * 2.5;
                double dz = (this.f_19796_.m_188500_() - 0.5) * 2.5;
                this.m_9236_().m_7106_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
                this.m_9236_().m_7106_(ParticleTypes.f_123797_,
                        this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz,
                        dx * 0.2, dy * 0.2, dz * 0.2);
                this.m_9236_().m_7106_(new DustParticleOptions(new Vector3f(0.0F, 0.6F, 1.0F), 2.0F),
                        this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz,
                        dx * 0.1, dy * 0.1, dz * 0.1);
            }
        }
    }


    @Override
    protected Item m_7881_() {
        return ModItems.CERULITE_HAMMER.get();
    }

    @Override
    public ItemStack m_7846_() {
        // Always appears as an enchanted hammer
        ItemStack stack = new ItemStack(ModItems.CERULITE_HAMMER.get());
        stack.m_41663_(Enchantments.f_44986_, 1);
        return stack;
    }

    public static SpectralHammerEntity spawn(Level level, LivingEntity shooter) {
        SpectralHammerEntity hammer = new SpectralHammerEntity(ModEntites.SPECTRAL_HAMMER.get(), level, shooter);

        // The hammer starts half a block ahead of the shooter along the look vector's x and z, at
        // m_20188_ minus 0.1. For example, look (0, 0, 1) at z 10 gives z 10.5; look.y is not
        // used.
        Vec3 look = shooter.m_20154_();
        double spawnX = shooter.m_20185_() + look.f_82479_ * 0.5;
        double spawnY = shooter.m_20188_() - 0.1;
        double spawnZ = shooter.m_20189_() + look.f_82481_ * 0.5;

        // Rotation is copied from the shooter; motion comes from handleAscending on the first
        // tick.
        hammer.m_7678_(spawnX, spawnY, spawnZ, shooter.m_146908_(), shooter.m_146909_());
        level.m_7967_(hammer);

        // Particle burst at spawn
        if (level.f_46443_) {
            // The burst emits only when level.f_46443_ is set, using Math.random offsets of up to
            // ±0.75 per axis.
            for (int i = 0; i < 30; i++) {
                double dx = (Math.random() - 0.5) * 1.5;
                double dy = (Math.random() - 0.5) * 1.5;
                double dz = (Math.random() - 0.5) * 1.5;
                level.m_7106_(ParticleTypes.f_123809_, spawnX + dx, spawnY + dy, spawnZ + dz, 0, 0, 0);
            }
        }

        return hammer;
    }
}
