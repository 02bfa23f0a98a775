/*
 * Implements a thrown explosive that flies straight along its launch vector, then homes on a
 * living entity roughly ahead of its launch direction, and otherwise drops and blows up. On the
 * server, each update runs one state machine in a fixed order: fuse countdown, contact check,
 * falling phase, straight warmup, then seeking. The chosen target's entity id goes into synced
 * data so getHomingTarget can resolve it on the client, which only draws trail particles. Without
 * a call to setInitialVelocity the entity goes straight to falling.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.huds.projectiletracking.IHomingProjectile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class SeekingTNTEntity extends Entity implements IHomingProjectile {
    public Player owner;
    /**
     * Stays null until setInitialVelocity is called; a null value switches the entity into the
     * falling phase on its next server-side update.
     */
    private Vec3 initialVelocity = null;
    private Vec3 initialDirection = null;
    /**
     * Remains -1 until setInitialVelocity runs; seeking needs a non-null initialVelocity, so the
     * seek step always uses a speed set there.
     */
    private double speed = -1;
    private LivingEntity target = null;
    /**
     * Counted down before every other server-side check, so it caps the whole lifetime at 80
     * updates in any phase; it is the only field written to and read from the tag.
     */
    private int fuse = 80;
    private static final int WARMUP_TICKS = 20; // 1 second flight
    private boolean falling = false;
    /**
     * Reset to 20 whenever falling starts; the entity explodes when it reaches 0, on the 20th
     * falling update, unless the fuse or a contact ends it first.
     */
    private int fallTimer = 20; // 1 second for falling

    /**
     * Holds the target's entity id, with -1 meaning no target; m_8097_ registers it with -1.
     */
    private static final EntityDataAccessor<Integer> HOMING_TARGET_ID =
            SynchedEntityData.m_135353_(SeekingTNTEntity.class, EntityDataSerializers.f_135028_);

    public SeekingTNTEntity(EntityType<? extends SeekingTNTEntity> type, Level level) {
        super(type, level);
        this.owner = null;
    }

    /**
     * Places the new entity at the owner's m_20185_, m_20188_ and m_20189_ values; owner must be
     * non-null here.
     */
    public SeekingTNTEntity(Level level, Player owner) {
        this(ModEntites.SEEKING_TNT.get(), level);
        this.owner = owner;
        this.m_6034_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
    }

    public void setInitialVelocity(Vec3 velocity) {
        // A zero-length vector leaves speed at 0, and the check below replaces it with 0.5, so
        // homing never runs at zero speed.
        this.speed = velocity.m_82553_();
        this.initialVelocity = velocity;
        this.initialDirection = velocity.m_82541_();
        if(velocity.m_82553_() <= 0) {
            this.speed = 0.5;
        }
        this.m_20256_(velocity);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(HOMING_TARGET_ID, -1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            m_9236_().m_7106_(ParticleTypes.f_123796_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.2,
                    0, 0, 0);
        }

        if (!this.m_9236_().f_46443_) {
            // Because the fuse is checked first, an expired fuse explodes during warmup and
            // falling alike.
            if (--fuse <= 0) {
                explode();
                this.m_146870_();
                return;
            }
            // AoE collision detection
            AABB aoe = this.m_20191_().m_82400_(0.3);
            // Any living entity other than owner inside the bounding box grown by 0.3 triggers an
            // immediate explosion in every phase; with a null owner the filter admits all living
            // entities.
            List<Entity> hit = this.m_9236_().m_6249_(this, aoe,
                    entity -> entity instanceof LivingEntity && entity != owner);
            if (!hit.isEmpty()) {
                explode();
                this.m_146870_();
                return;
            }
            // If no target and not already falling, start falling
            if (initialVelocity == null && !falling) {
                // Only reached when setInitialVelocity was never called; falling is never cleared,
                // so flight never resumes.
                falling = true;
                fallTimer = 20; // 1 second falling
            }
            // Falling phase: drop and explode after 1s
            if (falling) {
                fallTimer--;
                // Takes 0.05 off the vertical velocity each update and keeps the horizontal part,
                // so 20 falling updates add 1.0 of downward speed.
                this.m_20334_(this.m_20184_().f_82479_, this.m_20184_().f_82480_ - 0.05, this.m_20184_().f_82481_);
                this.m_6478_(MoverType.SELF, this.m_20184_());
                if (fallTimer <= 0) {
                    explode();
                    this.m_146870_();
                }
                // Returns even before the timer runs out, so a falling entity always skips flight
                // and seeking.
                return;
            }
            // Flight phase: stay on initial velocity for WARMUP_TICKS, then seek
            int flight = this.f_19797_;
            if (flight <= WARMUP_TICKS) {
                this.m_20256_(initialVelocity);
                this.m_6478_(MoverType.SELF, initialVelocity);
                faceVelocity(initialVelocity);
                return;
            }
            // Seeking phase
            if (target == null || !target.m_6084_()) {
                target = findFrontTarget();
                // If no target found, start falling instead of seeking downwards
                if (target == null) {
                    // A failed search switches permanently to falling and clears the synced id, so
                    // getHomingTarget returns null.
                    falling = true;
                    fallTimer = 20;
                    setHomingTarget(null);
                    return;
                }
            }
            // Aims at the target's vertical middle (m_20186_ plus half of m_20206_) and rescales
            // to speed, turning fully toward it each update; with the target level and due east at
            // speed 1.5 the velocity is (1.5, 0, 0).
            Vec3 toTarget = new Vec3(
                    target.m_20185_() - this.m_20185_(),
                    target.m_20186_() + target.m_20206_() / 2 - this.m_20186_(),
                    target.m_20189_() - this.m_20189_()
            ).m_82541_().m_82490_(speed);
            this.m_20256_(toTarget);
            this.m_6478_(MoverType.SELF, toTarget);
            faceVelocity(toTarget);
            setHomingTarget(target);
        }
    }

    /**
     * Gathers living entities other than owner in a cube of half-size 20 and keeps those whose
     * unit direction has a dot product above 0.5 with initialDirection; the one with the smallest
     * m_20280_ value wins, or null if none. Straight ahead scores 1 and is kept; at right angles
     * it scores 0 and is dropped.
     */
    private LivingEntity findFrontTarget() {
        if (owner == null || initialDirection == null) return null;
        AABB box = new AABB(
                this.m_20185_() - 20, this.m_20186_() - 20, this.m_20189_() - 20,
                this.m_20185_() + 20, this.m_20186_() + 20, this.m_20189_() + 20
        );
        List<LivingEntity> list = this.m_9236_().m_6443_(
                LivingEntity.class, box,
                entity -> entity != owner
        );
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : list) {
            Vec3 toEntity = new Vec3(
                    e.m_20185_() - this.m_20185_(),
                    e.m_20186_() + e.m_20206_() / 2 - this.m_20186_(),
                    e.m_20189_() - this.m_20189_()
            ).m_82541_();
            double dot = toEntity.m_82526_(initialDirection);
            if (dot > 0.5) { // 約60度以内、必要に応じて調整
                double dist = this.m_20280_(e);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = e;
                }
            }
        }
        return best;
    }

    private void faceVelocity(Vec3 vel) {
        // Yaw is the heading of the horizontal velocity minus 90 degrees: for (0, 0, 1), atan2
        // gives 90, so yaw is 0; pitch is the negated climb angle, so a rising vector gives a
        // negative pitch.
        float yaw = (float)(Math.toDegrees(Math.atan2(vel.f_82481_, vel.f_82479_)) - 90.0F);
        float pitch = (float)(-(Math.toDegrees(Math.atan2(vel.f_82480_, Math.sqrt(vel.f_82479_ * vel.f_82479_ + vel.f_82481_ * vel.f_82481_)))));
        // The current m_146908_ and m_146909_ values are copied into f_19859_ and f_19860_ before
        // the new angles are set.
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
        this.m_146922_(yaw);
        this.m_146926_(pitch);
    }

    private void explode() {
        // Power 4, centred on the entity, with no fire and ExplosionInteraction.NONE; callers
        // remove the entity right after.
        this.m_9236_().m_255391_(
                this,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                4.0F,
                false, // fire
                Level.ExplosionInteraction.NONE
        );
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Only the fuse is read back from the tag.
        this.fuse = tag.m_128451_("Fuse");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Fuse", this.fuse);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public Entity getHomingTarget() {
        // Resolves the synced id only on a client level; on the server, or with id -1, the result
        // is null.
        int id = this.f_19804_.m_135370_(HOMING_TARGET_ID);
        if (id != -1 && this.m_9236_() instanceof ClientLevel clientLevel) {
            return clientLevel.m_6815_(id);
        }
        return null;
    }

    public void setHomingTarget(LivingEntity target) {
        // Writes -1 for null so the client sees no target.
        this.f_19804_.m_135381_(HOMING_TARGET_ID, target == null ? -1 : target.m_19879_());
    }
}
