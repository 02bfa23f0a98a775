/*
 * Defines a hostile EnderMan subclass that reports itself as the PRIEST tier of the ENDERMAN
 * family and adds timed abilities on top of the inherited behavior. The overridden update method,
 * when f_46443_ is false, lowers each cooldown field by one per call and fires an ability when its
 * counter reaches zero, then resets that counter. The abilities share the private helpers
 * summonAllies and spawnParticleEverywhere. They work with nearby EndermanMinion entities by
 * healing them, copying their target and pointing them at whoever damages this entity.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.minions.EndermanMinion;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Endermanpreist  extends EnderMan implements IFamily {
    /**
     * Each counter below drops by one per update call; zero means the ability is ready, and each
     * branch resets its own counter after firing.
     */
    private int teleportCooldown = 0;
    private int allySummonCooldown = 0;
    private int emergencyTeleportCooldown = 0;
    private int pulseCooldown = 0;
    private int warpCooldown = 0;
    private int invisCooldown = 0;
    private int blinkCooldown = 0;
    /**
     * Set when the low-ratio escape fires and cleared only once the ratio climbs back above 0.4,
     * so the escape happens once per dip.
     */
    private boolean hasUsedEmergencyTeleport = false;

    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;

    public Endermanpreist(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    @Override
    public UnitTier tier() { return UnitTier.PRIEST; }
    @Override
    public Family family() { return Family.ENDERMAN; }
    @Override
    public Mob asMob() { return this; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            setupAnimationStates();
        }

        if (!this.m_9236_().f_46443_) {
            if (teleportCooldown > 0) teleportCooldown--;
            if (allySummonCooldown > 0) allySummonCooldown--;
            if (emergencyTeleportCooldown > 0) emergencyTeleportCooldown--;
            if (pulseCooldown > 0) pulseCooldown--;
            if (warpCooldown > 0) warpCooldown--;
            if (invisCooldown > 0) invisCooldown--;
            if (blinkCooldown > 0) blinkCooldown--;

            // pulseCooldown starts at 0, so the very first call already pulses; after that it
            // repeats every 100 calls.
            if (pulseCooldown <= 0) {
                triggerVoidPulse();
                pulseCooldown = 100;
            }

            // With the counter at zero and a target present, m_188503_(120) == 0 gives a 1 in 120
            // chance per call, and each warp is followed by a reset to 300.
            if (warpCooldown <= 0 && this.f_19796_.m_188503_(120) == 0 && this.m_5448_() != null) {
                overchargedWarp();
                warpCooldown = 300;
            }

            // Compares the m_21223_/m_21233_ ratio: with m_21233_ at 100, any value below 30
            // applies the 100-duration effect, calls m_5634_ with 1.0 and locks this branch for
            // 300 calls.
            if (invisCooldown <= 0 && this.m_21223_() / this.m_21233_() < 0.3f) {
                this.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19609_, 100));
                this.m_5634_(1.0f);
                invisCooldown = 300;
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11899_, this.m_5720_(), 1f, 0.4f);
            }

            // Fires at a ratio of 0.15 or less, such as 15 of 100, and only if the flag is clear
            // and the 200-call cooldown has run out.
            if (this.m_21223_() / this.m_21233_() <= 0.15f && !hasUsedEmergencyTeleport && emergencyTeleportCooldown <= 0) {
                emergencyTeleportAndSummon();
                hasUsedEmergencyTeleport = true;
                emergencyTeleportCooldown = 200;
            }

            // The gap between 0.15 and 0.4 keeps the escape from re-arming while the ratio hovers
            // near the trigger point.
            if (this.m_21223_() / this.m_21233_() > 0.4f) hasUsedEmergencyTeleport = false;

            // Like the pulse, this fires on the first call because the counter starts at 0, and
            // then every 600 calls.
            if (allySummonCooldown <= 0) {
                summonAllies();
                allySummonCooldown = 600;
            }

            // --- SHADOW HEALING BEAM ---
            if (this.f_19797_ % 5 == 0) healNearbyMinions();

            // Runs on every call, so a nearby minion's target can replace whatever this entity's
            // own goals picked.
            syncTargetWithMinions();

            // The two 40-duration effects are reapplied on every call while m_45930_ finds
            // something within 15, so they last for as long as that holds.
            if (this.m_9236_().m_45930_(this, 15.0) != null) {
                this.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19600_, 40, 0));
                this.m_7292_(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19596_, 40, 0));
            }

            // m_188501_() < 0.01f gives a 1% chance per call; the offsets from m_188583_ apply
            // only to x and z, so the jump keeps the current height.
            if (this.m_5448_() != null && blinkCooldown <= 0 && f_19796_.m_188501_() < 0.01f) {
                Vec3 pos = this.m_20182_().m_82520_(f_19796_.m_188583_(), 0, f_19796_.m_188583_());
                this.m_20984_(pos.f_82479_, pos.f_82480_, pos.f_82481_, true);
                blinkCooldown = 100;
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, this.m_5720_(), 0.8f, 0.5f);
            }
        }
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            // Picks a timeout of 80 to 119 calls and restarts the idle state at the current
            // f_19797_; between restarts the method only counts down.
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    private void triggerVoidPulse() {
        AABB area = this.m_20191_().m_82400_(4.0);
        // Collects every LivingEntity within 4 of the bounding box except this entity, any
        // EndermanMinion and any other Endermanpreist, so allies never take pulse damage.
        List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, area,
                e -> e != this && !(e instanceof EndermanMinion) && !(e instanceof Endermanpreist));

        for (LivingEntity entity : entities) {
            entity.m_6469_(this.m_269291_().m_269333_(this), 3.0f);
            // The vector from this entity to the victim, normalized and scaled to 0.4, pushes the
            // victim away from the caster, with a fixed upward part of 0.2.
            Vec3 dir = entity.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.4);
            entity.m_5997_(dir.f_82479_, 0.2, dir.f_82481_);
        }
        this.m_9236_().m_7605_(this, (byte) 20);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11897_, this.m_5720_(), 1.0f, 0.4f);

        // Spawns 16 particles scattered on x and z around a point 1.0 above the caster.
        for (int i = 0; i < 16; i++) {
            spawnParticleEverywhere(ParticleTypes.f_123771_, this.m_20182_().m_82520_(this.f_19796_.m_188583_(), 1.0, this.f_19796_.m_188583_()), 0, 0.05, 0);
        }
    }

    private void overchargedWarp() {
        LivingEntity target = this.m_5448_();
        if (target == null) return;

        // The unit vector from this entity to the target, times -1.5. With this entity at x=0 and
        // the target at x=10, the destination is x=8.5, at the target's height.
        Vec3 behind = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(-1.5);
        this.m_20984_(target.m_20185_() + behind.f_82479_, target.m_20186_(), target.m_20189_() + behind.f_82481_, true);
        this.m_5496_(SoundEvents.f_11852_, 1.0f, 0.4f);
        // The 6.0 damage is applied whether or not the m_20984_ call moved this entity, because
        // its result is not checked.
        target.m_6469_(this.m_269291_().m_269333_(this), 6.0f);

        for (int i = 0; i < 12; i++) {
            spawnParticleEverywhere(ParticleTypes.f_123760_, target.m_20182_().m_82520_(0, 1.0, 0).m_82520_(this.f_19796_.m_188583_(), this.f_19796_.m_188501_(), this.f_19796_.m_188583_()), 0, 0, 0);
        }
    }

    private void healNearbyMinions() {
        List<EndermanMinion> minions = this.m_9236_().m_45976_(EndermanMinion.class, this.m_20191_().m_82400_(12.0));
        for (EndermanMinion m : minions) {
            // Only minions below m_21233_ gain 1.0 and get a beam, so minions already at full cost
            // nothing.
            if (m.m_21223_() < m.m_21233_()) {
                m.m_5634_(1.0f);
                spawnBeamParticles(m);
            }
        }
    }

    private void spawnBeamParticles(EndermanMinion minion) {
        Vec3 start = this.m_20182_().m_82520_(0, 1.5, 0);
        Vec3 end = minion.m_20182_().m_82520_(0, 1.2, 0);
        Vec3 diff = end.m_82546_(start);
        // steps = 10 with an inclusive loop draws 11 points at t = 0, 0.1, … 1.0, covering both
        // ends from 1.5 above this entity to 1.2 above the minion.
        int steps = 10;
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            Vec3 p = start.m_82549_(diff.m_82490_(t));
            spawnParticleEverywhere(ParticleTypes.f_123810_, p, 0, 0.01, 0);
        }
    }

    private void emergencyTeleportAndSummon() {
        // Makes up to 10 tries at a point within 16 on x and z and from 8 below to 7 above. The
        // loop stops at the first m_20984_ that returns true, and summonAllies runs even if every
        // try fails.
        for (int i = 0; i < 10; i++) {
            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 32;
            double y = this.m_20186_() + this.f_19796_.m_188503_(16) - 8;
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 32;
            if (this.m_20984_(x, y, z, true)) {
                this.m_5496_(SoundEvents.f_11852_, 1.0f, 0.4f);
                break;
            }
        }
        summonAllies();
    }

    private void summonAllies() {
        for (int i = 0; i < 2; i++) {
            EndermanMinion ally = ModEntites.ENDERMAN_MINION.get().m_20615_(this.m_9236_());
            // When m_20615_ yields null, that slot is skipped entirely, including its particles.
            if (ally != null) {
                // m_188503_(6) - 3 gives offsets from -3 to 2 on x and z, at the caster's own y.
                BlockPos p = this.m_20183_().m_7918_(f_19796_.m_188503_(6) - 3, 0, f_19796_.m_188503_(6) - 3);
                ally.m_6027_(p.m_123341_(), p.m_123342_(), p.m_123343_());
                // Copies this entity's current m_5448_, which may be null when it has no target.
                ally.m_6710_(this.m_5448_());
                this.m_9236_().m_7967_(ally);
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100));

                for (int j = 0; j < 8; j++) {
                    spawnParticleEverywhere(ParticleTypes.f_123760_, ally.m_20182_().m_82520_(f_19796_.m_188583_() * 0.3, 1.0, f_19796_.m_188583_() * 0.3), 0, 0, 0);
                }
            }
        }
        this.m_5496_(SoundEvents.f_11850_, 1.5f, 0.3f);
    }

    private void spawnParticleEverywhere(ParticleOptions type, Vec3 pos, double dx, double dy, double dz) {
        // When m_5776_ is true, the particle is added locally with dx, dy and dz as its motion. On
        // a ServerLevel it goes through m_8767_ with a count of 1 and a final 0. This lets every
        // ability call the same helper from either side.
        if (this.m_9236_().m_5776_()) {
            this.m_9236_().m_7106_(type, pos.f_82479_, pos.f_82480_, pos.f_82481_, dx, dy, dz);
        } else if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(type, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, dx, dy, dz, 0);
        }
    }

    private void syncTargetWithMinions() {
        // Adopts the target of the first minion within 15 that has one; which minion wins depends
        // on the order m_45976_ returns them in.
        List<EndermanMinion> minions = this.m_9236_().m_45976_(EndermanMinion.class, this.m_20191_().m_82400_(15.0));
        for (EndermanMinion m : minions) {
            if (m.m_5448_() != null) {
                this.m_6710_(m.m_5448_());
                break;
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // The extra behavior runs only when super accepted the damage and f_46443_ is false. It
        // also requires m_7639_ to return a LivingEntity, so any other source is ignored.
        if (!this.m_9236_().f_46443_ && result) {
            Entity e = source.m_7639_();
            if (e instanceof LivingEntity attacker) {
                // เพิ่มเอาทุกตัวในระยะ 15 บลอค ให้สนใจเป้าหมายเดียวกัน
                List<EndermanMinion> minions = this.m_9236_().m_45976_(EndermanMinion.class, this.m_20191_().m_82400_(15.0));
                for (EndermanMinion m : minions) {
                    m.m_6710_(attacker);
                }

                // เรียกพลเอนเดอร์แมนในบริเวณ 20 บลอคให้โจมตี
                alertAlliesToTarget(attacker, 20.0);
            }
        }
        return result;
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean didHurt = super.m_7327_(target);
        if (didHurt && target instanceof LivingEntity living) {
            // The box search also returns this entity, so size() - 1 counts the other EnderMan
            // within 8. With three found, the bonus is (3 - 1) * 0.5 = 1.0, dealt as a second hurt
            // call.
            List<EnderMan> nearby = this.m_9236_().m_45976_(EnderMan.class, this.m_20191_().m_82400_(8.0));
            if (nearby.size() > 1) {
                float bonus = (nearby.size() - 1) * 0.5f;
                living.f_19802_ = 0;
                living.m_6469_(this.m_269291_().m_269333_(this), bonus);
            }
        }
        return didHurt;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence: melee at speed 1.2 outranks wandering and looking. For
        // targets, retaliation comes first, then players, then any LivingEntity within 12 that
        // passes isValidEnemy.
        this.f_21345_.m_25352_(0, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 12, true, true, this::isValidEnemy));
    }

    public static AttributeSupplier.Builder m_32541_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.38D)
                .m_22268_(Attributes.f_22285_, 3.0D)
                .m_22268_(Attributes.f_22281_, 12.0D)
                .m_22268_(Attributes.f_22282_, 1.5D)
                .m_22268_(Attributes.f_22277_, 24.0D)
                .m_22268_(Attributes.f_22278_, 0.4F);
    }

    /**
     * Always returns 25, whatever this entity's state.
     */
    public int m_213860_() { return 25; }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Items.f_42584_ always drops. Each roll below is independent, so several extras can drop
        // at once. Each chance grows with looting; for example, the first is 0.5 + 0.05 * 3 = 0.65
        // at looting 3.
        this.m_19998_(Items.f_42584_);
        if (this.f_19796_.m_188501_() < 0.5F + (0.05F * looting)) this.m_19998_(ModItems.WARPED_FRAGMENT.get());
        if (this.f_19796_.m_188501_() < 0.05F + (0.01F * looting)) this.m_19998_(ModItems.ENDER_SIGIL.get());
        if (this.f_19796_.m_188501_() < 0.08F + (0.01F * looting)) this.m_19998_(ModItems.TOTEM_OF_RETREAT.get());
        if (this.f_19796_.m_188501_() < 0.09F + (0.01F * looting)) this.m_19998_(ModItems.VOIDCLOTH_COWL.get());
        if (this.f_19796_.m_188501_() < 0.12F + (0.01F * looting)) this.m_19998_(ModItems.ENDERS_WRATH.get());
    }
}
