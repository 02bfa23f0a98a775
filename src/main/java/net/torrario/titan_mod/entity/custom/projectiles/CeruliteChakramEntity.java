/*
 * Drives a thrown chakram. It waits in place for a set number of ticks, then launches along a
 * stored pitch and yaw. It ricochets between living entities and off block faces, and finally
 * flies back to its owning Player. Each tick first handles the launch delay, then re-resolves a
 * lost owner from cachedOwnerUUID on the server, enforces MAX_LIFETIME and steers the return.
 * Entity hits and block hits share the bounces counter and the returning flag, so five bounces of
 * either kind switch to returning. alreadyHit is shared by hit handling and findNextTarget, so no
 * entity is struck twice in one throw.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class CeruliteChakramEntity extends ThrowableItemProjectile {

    /**
     * Flat damage for targets that are not HighHealthEntity. Damage against HighHealthEntity
     * targets comes from the highHealthDamage field instead.
     */
    private static final float NORMAL_DAMAGE = 300.0F;
    private static final float HIGH_HEALTH_DAMAGE = 8.4999993E12F;
    private static final int MAX_BOUNCES = 5;
    /**
     * Grown onto every side of the chakram's bounding box when searching for the next ricochet
     * target.
     */
    private static final double RICOCHET_RADIUS = 6.0;
    /**
     * Speed used both for homing toward the next ricochet target and for flying back to the owner.
     */
    private static final double RETURN_SPEED = 1.5;
    private static final int MAX_LIFETIME = 1200;
    private static final int ARMOR_SHRED_DURATION = 100;
    private static final int ALLY_BUFF_DURATION = 60;

    /**
     * Ticks to hold still before launching. It is decremented only while launched is false.
     */
    private int launchDelayTicks;
    private boolean launched = false;
    /**
     * Aim captured by setInitialRotation and applied only when the delay runs out, so the launch
     * uses the direction given at throw time.
     */
    private float storedPitch;
    private float storedYaw;
    private int bounces = 0;
    private boolean returning = false;
    private float highHealthDamage = HIGH_HEALTH_DAMAGE;
    private ElementType elementType = ElementType.NORMAL;
    /**
     * UUIDs of every entity handled by m_5790_, including untagged players that were turned away.
     * findNextTarget excludes them as well.
     */
    private final Set<UUID> alreadyHit = new HashSet<>();
    /**
     * Kept apart from m_19749_ and written to NBT, so the owner can be looked up again on the
     * server whenever m_19749_ returns null.
     */
    @Nullable
    private UUID cachedOwnerUUID;

    public enum ElementType { NORMAL, FIRE, ICE, LIGHTNING }

    public CeruliteChakramEntity(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
        this.m_146915_(true);
        this.m_20242_(true);
        this.m_20331_(true);
    }

    public CeruliteChakramEntity(Level level, LivingEntity thrower, int delayTicks) {
        super(ModEntites.CERULITE_CHAKRAM_ENTITY.get(), thrower, level);
        this.m_146915_(true);
        this.m_5602_(thrower);
        this.cachedOwnerUUID = thrower.m_20148_();
        this.launchDelayTicks = delayTicks;
        this.m_20242_(true);
        this.m_20331_(true);
    }

    public void setInitialRotation(float pitch, float yaw) {
        this.storedPitch = pitch;
        this.storedYaw = yaw;
    }

    public void setHighHealthDamage(float damage) {
        this.highHealthDamage = damage;
    }

    public void setElementType(ElementType type) {
        this.elementType = type;
    }

    @Override
    protected Item m_7881_() {
        return ModItems.CERULITE_CHAKRAM.get();
    }

    @Override
    public void m_8119_() {
        // The check uses a post-decrement. With launchDelayTicks 2, the first two ticks see 2 and
        // 1 and hold still. The third tick sees 0 and launches.
        if (!launched) {
            if (launchDelayTicks-- <= 0) {
                launched = true;
                this.m_20242_(false);
                this.m_20331_(false);
                // Falls back to the chakram itself as the aiming entity when the owner is missing
                // or is not a LivingEntity.
                Entity shooter = this.m_19749_() instanceof LivingEntity ? this.m_19749_() : this;
                m_37251_(shooter, storedPitch, storedYaw, 0f, 1.5f, 1f);
            } else {
                // While waiting, velocity is zeroed before the superclass tick so the chakram
                // stays at its spawn point. The early return skips the lifetime check, particles
                // and return steering.
                this.m_20334_(0, 0, 0);
                super.m_8119_();
                return;
            }
        }
        super.m_8119_();

        // On the server only, each tick the owner is null, it is resolved again by looking up
        // cachedOwnerUUID through m_8791_.
        if (!this.m_9236_().f_46443_ && this.m_19749_() == null && this.cachedOwnerUUID != null) {
            if (m_9236_() instanceof ServerLevel server) {
                this.m_5602_(server.m_8791_(cachedOwnerUUID));
            }
        }

        // Compares f_19797_ against MAX_LIFETIME. This class does not reset f_19797_ when
        // launching.
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        if (this.m_9236_().f_46443_) {
            this.m_9236_().m_7106_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        }

        // Return steering applies only to a Player owner. Every tick the velocity is reset to
        // point at the player's mid-height at RETURN_SPEED, or at the remaining distance when
        // that is shorter.
        if (this.returning && this.m_19749_() instanceof Player player) {
            Vec3 target = player.m_20182_().m_82520_(0.0D, player.m_20206_() / 2.0F, 0.0D);
            Vec3 toPlayer = target.m_82546_(m_20182_());
            this.m_20256_(toPlayer.m_82541_().m_82490_(Math.min(RETURN_SPEED, toPlayer.m_82553_())));
            // 0.36 is a squared distance, so the server ends the chakram once it is within 0.6
            // blocks of that point.
            if (!this.m_9236_().f_46443_ && toPlayer.m_82556_() < 0.36) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        UUID hitUUID = target.m_20148_();
        UUID ownerUUID = this.m_19749_() != null ? this.m_19749_().m_20148_() : null;

        // The owner is skipped without being added to alreadyHit, so the chakram can pass through
        // them repeatedly.
        if (ownerUUID != null && hitUUID.equals(ownerUUID)) return;
        if (this.alreadyHit.contains(hitUUID)) return;
        this.alreadyHit.add(hitUUID);

        // A player is hit only if their persistent data has the cerulite_tagged flag. An untagged
        // player gets a sound and nothing else, and stays in alreadyHit. A tagged player has the
        // flag removed, so each tagging allows exactly one hit.
        if (target instanceof Player player) {
            CompoundTag data = player.getPersistentData();
            if (!data.m_128471_("cerulite_tagged")) {
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_12346_, player.m_5720_(), 0.5F, 1.5F);
                return;
            }
            data.m_128473_("cerulite_tagged");
        }

        // Example: a target that is not a HighHealthEntity takes 300. It takes 450 when the owning
        // Player's m_21205_ stack is CERULITE_SWORD.
        float dmg = (target instanceof HighHealthEntity) ? highHealthDamage : NORMAL_DAMAGE;
        if (this.m_19749_() instanceof Player op
                && op.m_21205_().m_150930_(ModItems.CERULITE_SWORD.get())) {
            dmg *= 1.5F;
        }

        target.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), dmg);

        // Both effects go on every living target, tagged players included. f_19596_ is added only
        // for players other than the owner.
        if (target instanceof LivingEntity lv) {
            lv.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ALLY_BUFF_DURATION, 1));
            lv.m_7292_(new MobEffectInstance(MobEffects.f_19613_, ARMOR_SHRED_DURATION, 1));
        }
        if (target instanceof Player ally) {
            if (ownerUUID == null || !ally.m_20148_().equals(ownerUUID)) {
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19596_, ALLY_BUFF_DURATION, 0));
            }
        }

        switch (this.elementType) {
            case FIRE -> { if (target instanceof LivingEntity lv) lv.m_20254_(5); }
            case ICE -> { if (target instanceof LivingEntity lv) lv.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2)); }
            // Lightning is spawned on the server only, at the target and at one further candidate
            // from findNextTarget. That candidate is not added to alreadyHit, so the ricochet step
            // below may pick the same entity.
            case LIGHTNING -> {
                if (!this.m_9236_().f_46443_) {
                    spawnLightningAt(target.m_20182_());
                    LivingEntity next = findNextTarget();
                    if (next != null) spawnLightningAt(next.m_20182_());
                }
            }
            default -> {}
        }

        // Example: the fifth hit, which brings bounces to 5, starts the return. Hits one to four
        // home on the next target instead. They start the return early if no candidate is within
        // RICOCHET_RADIUS.
        if (++this.bounces >= MAX_BOUNCES) {
            this.returning = true;
        } else {
            LivingEntity next = findNextTarget();
            if (next != null) {
                Vec3 nextAimPoint = next.m_20182_().m_82520_(0.0D, next.m_20206_() / 2.0F, 0.0D);
                Vec3 dir = nextAimPoint.m_82546_(m_20182_());
                this.m_20256_(dir.m_82541_().m_82490_(RETURN_SPEED));
            } else {
                this.returning = true;
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        // Once the chakram is returning or out of bounces, block hits no longer reflect it and
        // only force returning to true.
        if (this.returning || this.bounces >= MAX_BOUNCES) {
            this.returning = true;
            return;
        }
        Vec3 motion = this.m_20184_();
        // Reflects by negating the velocity component along the struck face's axis. Example:
        // motion (0.4, -0.3, 0.1) hitting UP becomes (0.4, 0.3, 0.1).
        switch (result.m_82434_()) {
            case UP, DOWN -> this.m_20334_(motion.f_82479_, -motion.f_82480_, motion.f_82481_);
            case NORTH, SOUTH -> this.m_20334_(motion.f_82479_, motion.f_82480_, -motion.f_82481_);
            case EAST, WEST -> this.m_20334_(-motion.f_82479_, motion.f_82480_, motion.f_82481_);
        }
        if (++this.bounces >= MAX_BOUNCES) this.returning = true;
    }

    private LivingEntity findNextTarget() {
        // Candidates come from the bounding box grown by RICOCHET_RADIUS. The owner, entities
        // failing m_6084_ and anything in alreadyHit are excluded. The first list entry is taken
        // with no distance sorting, and null means there was no candidate.
        List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class,
                m_20191_().m_82400_(RICOCHET_RADIUS),
                e -> e != this.m_19749_() && e.m_6084_() && !alreadyHit.contains(e.m_20148_()));
        return targets.isEmpty() ? null : targets.get(0);
    }

    private void spawnLightningAt(Vec3 pos) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(this.m_9236_());
        if (bolt != null) {
            bolt.m_20219_(pos);
            this.m_9236_().m_7967_(bolt);
        }
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // Saves the launch state as well as the bounce state, so a chakram still waiting when
        // saved resumes its countdown and aim.
        nbt.m_128405_("Bounces", bounces);
        nbt.m_128379_("Returning", returning);
        nbt.m_128359_("ElementType", elementType.name());
        nbt.m_128405_("Delay", launchDelayTicks);
        nbt.m_128379_("Launched", launched);
        nbt.m_128350_("Pitch", storedPitch);
        nbt.m_128350_("Yaw", storedYaw);
        if (cachedOwnerUUID != null) nbt.m_128362_("OwnerUUID", cachedOwnerUUID);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.bounces = nbt.m_128451_("Bounces");
        this.returning = nbt.m_128471_("Returning");
        // ElementType is stored by name, so renaming a constant makes valueOf throw for chakrams
        // saved under the old name.
        this.elementType = ElementType.valueOf(nbt.m_128461_("ElementType"));
        this.launchDelayTicks = nbt.m_128451_("Delay");
        this.launched = nbt.m_128471_("Launched");
        this.storedPitch = nbt.m_128457_("Pitch");
        this.storedYaw = nbt.m_128457_("Yaw");
        if (nbt.m_128403_("OwnerUUID")) this.cachedOwnerUUID = nbt.m_128342_("OwnerUUID");
        // Re-applies the post-launch m_20242_ and m_20331_ values. Both constructors set them to
        // true, and the launch branch in m_8119_ will not run again.
        if (this.launched) {
            this.m_20242_(false);
            this.m_20331_(false);
        }
    }

    protected ItemStack getPickupItem() {
        return new ItemStack(ModItems.CERULITE_CHAKRAM.get());
    }
}
