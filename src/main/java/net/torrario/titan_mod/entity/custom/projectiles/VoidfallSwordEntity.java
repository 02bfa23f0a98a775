/*
 * Drives a sword entity that drops at a fixed vertical speed of -1.5 per update while easing its
 * horizontal motion toward a target, and strikes the first living non-owner entity it touches.
 * Each update counts toward a 60-update lifetime, steers, moves by its own motion through m_6478_,
 * checks for hits with m_45933_ when f_46443_ is false, and emits trail particles when it is true.
 * A hit deals flat damage, much larger for HighHealthEntity, applies VOID_SICKNESS, removes one
 * effect and calls m_146870_. Only the six-argument constructor sets target and owner.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class VoidfallSwordEntity extends Entity {

    /**
     * Neither field is read from or written to a CompoundTag, since the overrides below have empty
     * bodies.
     */
    private LivingEntity target;
    private LivingEntity owner;

    private int ticksLived = 0;

    private static final int MAX_LIFETIME = 60; // Lifetime in ticks

    public VoidfallSwordEntity(EntityType<? extends VoidfallSwordEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Delegates to the two-argument constructor with ModEntites.VOIDFALL_SWORD, then calls m_6034_
     * with the given coordinates; target or owner may be null.
     */
    public VoidfallSwordEntity(Level level, double x, double y, double z, LivingEntity target, LivingEntity owner) {
        this(ModEntites.VOIDFALL_SWORD.get(), level);
        this.m_6034_(x, y, z);
        this.target = target;
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public void m_8119_() {
        super.m_8119_();

        ticksLived++;

        // ticksLived is raised first, so 60 full updates run and the 61st calls m_146870_ and
        // returns before any motion or hit check.
        if (ticksLived > MAX_LIFETIME) {
            m_146870_();
            return;
        }

        // Tracking logic
        if (target != null && target.m_6084_()) {
            // Aims 0.5 above target.m_20182_().
            Vec3 toTarget = target.m_20182_().m_82520_(0, 0.5, 0).m_82546_(this.m_20182_());
            Vec3 motion = this.m_20184_();

            // Smoothly steer toward target
            Vec3 newMotion = motion.m_82490_(0.85).m_82549_(toTarget.m_82541_().m_82490_(0.15));
            // The blend keeps 85% of the old motion and adds 15% of the m_82541_ result, so x
            // starting at 0 with that result's x at 1 goes 0.15, then 0.2775; the vertical part is
            // then overwritten with -1.5, so steering affects only the horizontal axes.
            newMotion = new Vec3(newMotion.f_82479_, -1.5, newMotion.f_82481_);

            this.m_20256_(newMotion);
        } else {
            // No target? Just fall straight down
            this.m_20334_(0, -1.5, 0);
        }

        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Check for hits
        if (!this.m_9236_().f_46443_) {
            // Grown by 0.5 so the check also catches entities just outside this entity's box.
            AABB hitbox = this.m_20191_().m_82400_(0.5);
            for (Entity entity : this.m_9236_().m_45933_(this, hitbox)) {
                // A null owner excludes nobody, and the break limits each update to one onHit,
                // which also calls m_146870_.
                if (entity instanceof LivingEntity living && entity != this.getOwner()) {
                    onHit(living);
                    break;
                }
            }
        }

        // Two particles per update with downward velocity -0.2, spawned only when f_46443_ is
        // true.
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 2; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123760_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        (this.f_19796_.m_188500_() - 0.5) * 0.2,
                        -0.2,
                        (this.f_19796_.m_188500_() - 0.5) * 0.2
                );
            }
        }
    }

    private void onHit(LivingEntity hit) {
        // --- Damage logic ---
        float damage = 12000.0F;
        if (hit instanceof HighHealthEntity) {
            // Math.min always yields 1.1E14F here, since Float.MAX_VALUE is larger.
            damage = Math.min(1.1E14F, Float.MAX_VALUE);
        }

        hit.m_6469_(this.m_269291_().m_269425_(), damage);
        hit.m_7292_(new MobEffectInstance(ModEffects.VOID_SICKNESS.get(), 100, 1));
        // --- Dispel one beneficial effect ---
        for (MobEffectInstance effect : hit.m_21220_()) {
            // Removes only the first effect whose m_19544_().m_19486_() is true, in the iteration
            // order of m_21220_(); the break also ends the loop right after the removal.
            if (effect.m_19544_().m_19486_()) {
                hit.m_21195_(effect.m_19544_());
                break;
            }
        }

        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11668_, this.m_5720_(), 0.7F, 1.2F);

        // These particles go through ServerLevel.m_8767_ with a count argument of 10, so they are
        // made only when the level is a ServerLevel.
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    10, 0.2, 0.2, 0.2, 0.01);
        }

        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
