/*
 * An acid glob that moves itself each tick. Where f_46443_ is false, a block or entity hit becomes
 * damage, effects, an AreaEffectCloud and budgeted particles and sound, and then the glob removes
 * itself. m_8119_ enforces the lifetime, asks getHitResult for a collision along the current
 * velocity and passes any non-miss to m_6532_. Only after that does it move the glob and apply
 * gravity and drag.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all;

import javax.annotation.Nullable;
import net.torrario.titan_mod.customapi.AttackBudget;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Acid Glob Projectile for Slime Titan ranged attack.
 */
public class SlimeGlobProjectileEntity extends Projectile {

    /**
     * m_5790_ applies DIRECT_DAMAGE as a flat amount on every living hit, whatever damage source
     * is built.
     */
    public static final float DIRECT_DAMAGE   = 10_000_000f;
    public static final float DOT_PER_SECOND  = 5_000_000f;
    public static final int   DOT_SECONDS     = 3;

    private static final float  SIZE          = 0.6F;
    private static final double GRAVITY       = 0.045;
    private static final double DRAG_AIR      = 0.99;
    private static final double DRAG_WATER    = 0.8;
    private static final int    MAX_LIFE_TICKS = 200;
    private static final int    FX_LIGHT      = 3;
    /**
     * The owner is skipped by findHitEntity while f_19797_ is 0 to 5, because the glob starts at
     * the owner's own position.
     */
    private static final int    OWNER_IGNORE_TICKS = 6;

    public SlimeGlobProjectileEntity(EntityType<? extends SlimeGlobProjectileEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = false;
    }

    /**
     * owner must be non-null: the start point is its x and z, with y taken from m_20188_() minus
     * 0.1.
     */
    public SlimeGlobProjectileEntity(Level level, Entity owner, Vec3 initialVelocity) {
        this(ModEntites.SLIME_GLOB_PROJECTILE.get(), level);
        this.m_5602_(owner);
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        this.m_20256_(initialVelocity);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Life", f_19797_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19797_ = tag.m_128451_("Life");
    }
    @Override
    public void m_8119_() {
        super.m_8119_();

        // The age limit is checked only where f_46443_ is false; the glob is removed on the first
        // tick that f_19797_ exceeds 200.
        if (!m_9236_().f_46443_ && f_19797_ > MAX_LIFE_TICKS) {
            this.m_146870_();
            return;
        }

        HitResult hit = getHitResult();
        if (hit != null && hit.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hit);
        }

        // mot is captured before gravity and drag, so this tick's move and the rotation below both
        // use the old velocity.
        Vec3 mot = this.m_20184_();
        double nx = this.m_20185_() + mot.f_82479_;
        double ny = this.m_20186_() + mot.f_82480_;
        double nz = this.m_20189_() + mot.f_82481_;
        this.m_6034_(nx, ny, nz);

        if (!this.m_20068_()) {
            this.m_20334_(mot.f_82479_, mot.f_82480_ - GRAVITY, mot.f_82481_);
        }

        // Drag scales the velocity that already includes gravity. Starting from vertical 0 in air,
        // one tick gives (0 - 0.045) × 0.99 = -0.04455. In water a horizontal 1.0 drops to 0.8
        // instead of 0.99.
        if (this.m_20069_()) {
            this.m_20256_(this.m_20184_().m_82490_(DRAG_WATER));
        } else {
            this.m_20256_(this.m_20184_().m_82490_(DRAG_AIR));
        }

        float f = Mth.m_14116_((float)(mot.f_82479_ * mot.f_82479_ + mot.f_82481_ * mot.f_82481_));
        // Yaw comes from x against z, and pitch from y against the horizontal length f. Each is
        // scaled by 57.2957…, which converts radians to degrees.
        this.m_146922_((float)(Mth.m_14136_(mot.f_82479_, mot.f_82481_) * 57.29577951308232D));
        this.m_146926_((float)(Mth.m_14136_(mot.f_82480_, f) * 57.29577951308232D));
    }

    @Nullable
    private HitResult getHitResult() {
        Vec3 start = this.m_20182_();
        Vec3 end   = start.m_82549_(this.m_20184_());

        HitResult blockHit = this.m_9236_().m_45547_(
                new ClipContext(start, end, ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.ANY, this)
        );

        // Cutting end off at the block hit point stops the entity search from finding anything
        // behind a wall.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            end = blockHit.m_82450_();
        }

        EntityHitResult entityHit = findHitEntity(start, end);

        // An entity hit wins over a block hit; with no entity, the block result is returned even
        // when it is a MISS.
        return entityHit != null ? entityHit : blockHit;
    }

    @Nullable
    private EntityHitResult findHitEntity(Vec3 start, Vec3 end) {
        Entity owner = this.m_19749_();

        return ProjectileUtil.m_37304_(
                m_9236_(), this, start, end,
                this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0D),
                e -> {
                    // A candidate must pass m_6084_ and m_6087_ and fail m_5833_; the glob itself
                    // and slime titans, such as the children of one split, are always excluded.
                    if (!e.m_6084_() || e.m_5833_() || !e.m_6087_()) return false;
                    if (e == this || e instanceof SlimeTitan) return false;
                    if (this.f_19797_ < OWNER_IGNORE_TICKS && e == owner) return false;
                    return true;
                }
        );
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // Returns before any damage, puddle or removal when f_46443_ is set.
        if (m_9236_().f_46443_) return;

        switch (result.m_6662_()) {
            case BLOCK -> {
                BlockHitResult bhr = (BlockHitResult) result;
                // Moves the glob to the exact hit point so the puddle and effects appear there
                // rather than at the tick's start.
                this.m_6034_(
                        bhr.m_82450_().f_82479_,
                        bhr.m_82450_().f_82480_,
                        bhr.m_82450_().f_82481_
                );
                spawnStickyPuddle();
                doImpactFX();
                this.m_146870_();
            }
            case ENTITY -> {
                // super.m_6532_ has already run m_5790_, which spawns the puddle itself, so this
                // branch calls neither again.
                doImpactFX();
                this.m_146870_();
            }
            default -> {}
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity e = hit.m_82443_();
        // A non-living entity gets no damage, effects or puddle, but m_6532_ still removes the
        // glob afterwards.
        if (!(e instanceof LivingEntity target)) return;

        Entity owner = this.m_19749_();

        // The damage source names the owner only when the owner is a LivingEntity; otherwise the
        // source is built without it.
        if (owner instanceof LivingEntity attacker) {
            target.m_6469_(m_9236_().m_269111_().m_269333_(attacker), DIRECT_DAMAGE);
        } else {
            target.m_6469_(m_9236_().m_269111_().m_269264_(), DIRECT_DAMAGE);
        }

        // A SlimeTitan owner applies its own acid through applyAcidTo. Any other owner gives
        // f_19597_ for 60 ticks at amplifier 1 and f_19613_ for 40 ticks at amplifier 0.
        if (owner instanceof SlimeTitan titan) {
            titan.applyAcidTo(target);
        } else {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20 * 3, 1));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20 * 2, 0));
        }

        spawnStickyPuddle();

        this.m_146852_(GameEvent.f_157777_, owner);
    }

    private void spawnStickyPuddle() {
        if (m_9236_() instanceof ServerLevel sl) {
            AreaEffectCloud puddle = new AreaEffectCloud(
                    m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());

            Entity owner = this.m_19749_();
            // The owner is attached only when it is a LivingEntity; any other owner leaves the
            // cloud without one.
            if (owner instanceof LivingEntity le) puddle.m_19718_(le);

            puddle.m_19712_(3.5f);
            puddle.m_19738_(-0.02f);
            puddle.m_19734_(80);
            puddle.m_19740_(0);
            // Adds f_19597_ for 40 ticks at amplifier 1; the flags make it non-ambient with
            // visible particles and icon.
            puddle.m_19716_(new MobEffectInstance(
                    MobEffects.f_19597_, 40, 1, false, true, true));
            puddle.m_19724_(ParticleTypes.f_123753_);

            sl.m_7967_(puddle);
        }
    }

    private void doImpactFX() {
        if (m_9236_() instanceof ServerLevel sl) {
            // Each impact costs FX_LIGHT (3) from AttackBudget. When tryConsume refuses, both
            // particles and sound are skipped, but the hit has already been applied.
            if (AttackBudget.tryConsume(sl, FX_LIGHT)) {
                sl.m_8767_(ParticleTypes.f_123753_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        40, 0.6, 0.4, 0.6, 0.12);
                sl.m_5594_(null, this.m_20183_(),
                        SoundEvents.f_12389_,
                        SoundSource.HOSTILE, 1.4f, 0.7f);
            }
        }
    }
    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // A new 0.6 × 0.6 size is built on every call, whatever the pose.
        return EntityDimensions.m_20395_(SIZE, SIZE);
    }

    @Override
    public boolean m_6063_() {
        return false;
    }
}
