/*
 * A chaining projectile that jitters, steers toward the nearest living entity within 10 blocks,
 * and jumps from victim to victim until six different entities have been struck. hitEntityIds is
 * the shared state: findClosestTarget skips every ID in it, and m_5790_ adds each new victim, so
 * no entity is chosen or damaged twice. The branch on f_46443_ splits the work: one side changes
 * motion and aiming, the other only emits particles. Any block hit ends the bolt.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.torrario.titan_mod.effects.ModEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class LightningBoltProjectileEntity extends AbstractArrow {
    /**
     * When hitEntityIds reaches this size, the bolt calls m_146870_ instead of looking for another
     * target.
     */
    private static final int MAX_BOUNCES = 6;
    /**
     * Holds the m_19879_ IDs of damaged entities and only grows. contains scans it in order, and
     * it never holds more than six entries because the bolt ends at that size.
     */
    private final List<Integer> hitEntityIds = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Stays null until setOrigin is called.
     */
    private Vec3 origin;

    public LightningBoltProjectileEntity(EntityType<? extends LightningBoltProjectileEntity> type, Level level) {
        super(type, level);
        this.f_36705_ = Pickup.DISALLOWED;
        this.m_20242_(true);
        this.m_36767_((byte) MAX_BOUNCES);
    }

    public LightningBoltProjectileEntity(EntityType<? extends LightningBoltProjectileEntity> type, Level level, LivingEntity shooter) {
        super(type, shooter, level);
        this.f_36705_ = Pickup.DISALLOWED;
        this.m_20242_(true);
        this.m_36767_((byte) MAX_BOUNCES);
    }

    public void setOrigin(Vec3 origin) {
        this.origin = origin;
    }

    public Vec3 getOrigin() {
        // Falls back to the current m_20182_ position when no origin was set.
        return origin != null ? origin : this.m_20182_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            Vec3 motion = this.m_20184_();
            // Each axis gets a random offset in [-0.075, 0.075), because nextDouble minus 0.5
            // spans [-0.5, 0.5) and is then scaled by 0.15.
            double jitterX = (random.nextDouble() - 0.5) * 0.15;
            double jitterY = (random.nextDouble() - 0.5) * 0.15;
            double jitterZ = (random.nextDouble() - 0.5) * 0.15;
            this.m_20256_(motion.m_82549_(new Vec3(jitterX, jitterY, jitterZ)));

            LivingEntity target = findClosestTarget(10.0);
            if (target != null) {
                Vec3 currentMotion = this.m_20184_();
                // Unit vector toward the target, halved to length 0.5.
                Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82542_(0.5, 0.5, 0.5);
                // Keeps 80% of the current motion and adds 20% of the half-length target vector,
                // so the pull has length 0.1 and the bolt turns gradually.
                Vec3 newMotion = currentMotion.m_82542_(0.8, 0.8, 0.8).m_82549_(toTarget.m_82542_(0.2, 0.2, 0.2));
                // Rescales to length 3, so jitter and steering change only direction. Example:
                // motion (3,0,0) with the target straight up gives (2.4,0.1,0), which rescales to
                // about (2.997,0.125,0).
                this.m_20256_(newMotion.m_82541_().m_82542_(3, 3, 3));
            }
        } else {
            this.m_9236_().m_7106_(
                    ParticleTypes.f_175830_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    0.0, 0.0, 0.0
            );
        }
    }

    private LivingEntity findClosestTarget(double range) {
        // Searches the bounding box grown by range on every side, which is a cube and not a
        // sphere. It excludes the m_19749_ entity and anything already hit.
        List<LivingEntity> entities = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(range),
                e -> e.m_6084_() && e != this.m_19749_() && !hitEntityIds.contains(e.m_19879_())
        );
        if (entities.isEmpty()) {
            return null;
        }
        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        for (LivingEntity e : entities) {
            double dist = this.m_20280_(e);
            // The comparison is strict, so on a tie the entity found first is kept.
            if (dist < closestDist) {
                closestDist = dist;
                closest = e;
            }
        }
        return closest;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // The superclass deals the arrow damage and, as the bolt pierces MAX_BOUNCES entities,
        // keeps it alive. It runs before the duplicate check, so it also runs for an earlier
        // victim that its arrow damage missed.
        super.m_5790_(result);
        Entity target = result.m_82443_();
        if (target instanceof LivingEntity livingTarget) {
            // A second contact with an earlier victim returns at once, with no damage and no
            // retargeting.
            if (hitEntityIds.contains(livingTarget.m_19879_())) {
                return;
            }
            livingTarget.m_6469_(this.m_269291_().m_269425_(), 28.0F);
            hitEntityIds.add(livingTarget.m_19879_());
            // One chance in three, since nextInt(3) returns 0, 1 or 2. It also needs Hexflame to
            // be present, and applies it with duration 60 and amplifier 0.
            if (random.nextInt(3) == 0 && ModEffects.Hexflame.isPresent()) {
                livingTarget.m_7292_(new MobEffectInstance(ModEffects.Hexflame.get(), 60, 0));
            }
            if (hitEntityIds.size() >= MAX_BOUNCES) {
                this.m_146870_();
                return;
            }
            // The victim was just added to hitEntityIds, so the next target is always a different
            // entity.
            LivingEntity nextTarget = findClosestTarget(10.0);
            if (nextTarget != null) {
                Vec3 dir = nextTarget.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                // Points straight at the new target at speed 3, skipping the gradual blend used in
                // m_8119_.
                this.m_20256_(dir.m_82490_(3.0));
                this.m_5602_(this.m_19749_());
            } else {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Any block contact ends the bolt, however many bounces remain.
        this.m_146870_();
    }

    @Override
    protected ItemStack m_7941_() {
        return null;
    }

    protected boolean shouldBurn() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }
}
