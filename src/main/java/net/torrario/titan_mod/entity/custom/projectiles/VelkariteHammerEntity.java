/*
 * Thrown hammer that flies without gravity, damages each living entity at most once, then flies
 * back to its owner and, if that owner is a live Player, puts a hammer item back in the Player's
 * inventory. The returning flag drives this: the third entity hit or any block hit sets it, after
 * which m_8119_ steers the hammer toward ownerEntity on each call and m_5790_ ignores further
 * hits. Only the (Level, LivingEntity) constructor sets ownerEntity, so a hammer built another
 * way never steers back and simply expires. Every path ends in m_146870_, at the latest after 120
 * calls of m_8119_.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class VelkariteHammerEntity extends ThrowableItemProjectile {

    /**
     * Counts the distinct entities damaged; reaching 3 also spawns a spectral hammer.
     */
    private int hitCount = 0;
    /**
     * UUIDs of the entities already damaged, so one entity is hit at most once per hammer.
     */
    private final Set<UUID> hitEntities = new HashSet<>();
    private boolean returning = false;
    private LivingEntity ownerEntity;
    /**
     * A separate counter from f_19797_, incremented before the return logic, so a hammer that has
     * not come back is removed on the 121st call.
     */
    private int lifetimeTicks = 0;

    public VelkariteHammerEntity(EntityType<? extends VelkariteHammerEntity> type, Level level) {
        super(type, level);
        // The constructors set m_20242_(true), and the m_20068_ override always returns true.
        this.m_20242_(true);
    }
    public VelkariteHammerEntity(Level level, LivingEntity owner) {
        super(ModEntites.VELKARITE_HAMMER.get(), owner, level);
        this.ownerEntity = owner;
        this.m_20242_(true);
    }

    public VelkariteHammerEntity(EntityType<? extends VelkariteHammerEntity> type, Level level, LivingEntity shooter) {
        super(type, shooter, level);
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        lifetimeTicks++;
        if (lifetimeTicks > 120) { // 6 seconds
            this.m_146870_();
            return;
        }

        // Red/orange glowing trail
        if (this.m_9236_().f_46443_ && this.f_19797_ % 2 == 0) {
            for (int i = 0; i < 2; i++) {
                double spread = 0.2;
                this.m_9236_().m_7106_(
                        new DustParticleOptions(new Vector3f(1.0F, 0.3F, 0.0F), 1.0F),
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                        this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * spread,
                        0, 0.01, 0
                );
            }
            this.m_9236_().m_7106_(
                    ParticleTypes.f_123756_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    (this.f_19796_.m_188500_() - 0.5) * 0.03,
                    (this.f_19796_.m_188500_() - 0.5) * 0.03,
                    (this.f_19796_.m_188500_() - 0.5) * 0.03
            );
            this.m_9236_().m_7106_(
                    ParticleTypes.f_123744_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    0, 0.01, 0
            );
        }

        if (returning && ownerEntity != null) {
            // Aims at the owner's mid-height: the Y target is the owner's Y plus half of
            // m_20192_().
            Vec3 toOwner = new Vec3(
                    ownerEntity.m_20185_() - this.m_20185_(),
                    ownerEntity.m_20186_() + ownerEntity.m_20192_() * 0.5 - this.m_20186_(),
                    ownerEntity.m_20189_() - this.m_20189_()
            );
            double distance = toOwner.m_82553_();
            // Velocity is replaced on every call, not blended, and always has length 0.7, so a
            // target 3.5 away that stays still is reached in about four calls.
            Vec3 velocity = toOwner.m_82541_().m_82490_(0.7);
            this.m_20256_(velocity);

            // Within 1.0 of the target point the hammer is removed. The item goes back only when
            // f_46443_ is false, the owner passes m_6084_() and the owner is a Player.
            if (distance < 1.0) {
                if (ownerEntity.m_6084_() && ownerEntity instanceof Player player && !this.m_9236_().f_46443_) {
                    player.m_150109_().m_36054_(new ItemStack(this.m_7881_()));
                }
                // The 20-particle burst runs only when f_46443_ is true.
                if (this.m_9236_().f_46443_) {
                    for (int i = 0; i < 20; i++) {
                        this.m_9236_().m_7106_(
                                ParticleTypes.f_175827_,
                                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                (this.f_19796_.m_188500_() - 0.5) * 0.2,
                                (this.f_19796_.m_188500_() - 0.5) * 0.2,
                                (this.f_19796_.m_188500_() - 0.5) * 0.2
                        );
                    }
                }
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Once the hammer is returning, entity hits are ignored, so it passes through entities on
        // the way back.
        if (returning) return; // Already returning, ignore further hits

        Entity entity = result.m_82443_();
        if (entity instanceof LivingEntity living && !hitEntities.contains(entity.m_20148_())) {
            // Damage is fixed at 5000, plus the titanBonus constant for a HighHealthEntity target;
            // no setter or constructor argument changes it.
            float baseDamage = 5000.0f;
            float titanBonus = 5.3124997E14F;

            float totalDamage = baseDamage;
            if (living instanceof HighHealthEntity) {
                totalDamage += titanBonus;
            }
            living.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), totalDamage);

            // The UUID is recorded only after damage is applied, and a repeat hit on the same UUID
            // skips everything below, including the slowdown.
            hitEntities.add(entity.m_20148_());
            hitCount++;

            // Speed is cut to 70%, for example from 2.0 to 1.4, until the return steering replaces
            // it.
            Vec3 motion = this.m_20184_();
            Vec3 slowMotion = motion.m_82490_(0.7);
            this.m_20256_(slowMotion);

            // Impact effect
            if (this.m_9236_().f_46443_) {
                for (int i = 0; i < 15; i++) {
                    this.m_9236_().m_7106_(
                            ParticleTypes.f_123797_,
                            this.m_20185_() + (this.f_19796_.m_188500_() - 0.5),
                            this.m_20186_() + (this.f_19796_.m_188500_() - 0.5),
                            this.m_20189_() + (this.f_19796_.m_188500_() - 0.5),
                            (this.f_19796_.m_188500_() - 0.5) * 0.5,
                            (this.f_19796_.m_188500_() - 0.5) * 0.5,
                            (this.f_19796_.m_188500_() - 0.5) * 0.5
                    );
                }
            }

            // At a count of 3 the spectral hammer is spawned and the return starts; earlier hits
            // let the hammer fly on.
            if (hitCount >= 3) {
                spawnSpectralHammer();
                startReturn();
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        // A block hit only starts the return and deals no damage.
        if (!returning) {
            startReturn();
        }
    }

    private void startReturn() {
        this.returning = true;
    }
    private void spawnSpectralHammer() {
        // The spectral hammer spawns at this position with the same owner. When the owner is a
        // LivingEntity it moves along the owner's m_20154_() vector scaled by 3.7; otherwise it
        // keeps its default motion.
        VelkariteSpectralHammerEntity spectral = new VelkariteSpectralHammerEntity(ModEntites.VELKARITE_SPECTRAL_HAMMER.get(), this.m_9236_());
        spectral.m_20219_(this.m_20182_());
        spectral.m_5602_(this.m_19749_());
        // Give it a forward velocity
        if (this.m_19749_() instanceof LivingEntity owner) {
            Vec3 look = owner.m_20154_();
            spectral.m_20256_(look.m_82490_(3.7));
        }
        this.m_9236_().m_7967_(spectral);
    }

    @Override
    protected Item m_7881_() {
        // This item is what goes back into the owner's inventory when the hammer returns.
        return ModItems.VELKARITE_HAMMER.get();
    }

    @Override
    public boolean m_20068_() {
        // Always true, matching the m_20242_(true) calls in the constructors.
        return true;
    }
}
