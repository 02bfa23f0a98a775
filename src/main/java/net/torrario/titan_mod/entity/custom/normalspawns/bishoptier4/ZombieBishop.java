/*
 * Defines a ZOMBIE-family, BISHOP-tier entity on MidHealthEntity whose combat is a rotation of
 * abilities driven by countdown counters. m_8119_ is the hub: after the parent call, and only
 * while m_9236_().f_46443_ is false and m_5448_() returns a target, it decrements one counter per
 * ability and fires each ability whose counter has run out. Some abilities are also gated by
 * squared distance or by m_21223_() measured against m_21233_(). Area abilities act on every
 * Player that m_45976_ returns for a box built from m_20191_(), while targeted ones act on the
 * current target, which the goals from m_8099_ may also pick among other mobs. Below a tenth of
 * m_21233_() a frenzy phase changes the f_22279_ base value and adds rapid hits for a fixed number
 * of calls.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.bishoptier4;

import net.torrario.titan_mod.customapi.MidHealthEntity;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ZombieBishop extends MidHealthEntity implements IFamily {

    /**
     * Restarted by setupAnimationStates with the current f_19797_ each time idleAnimationTimeout
     * runs out.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Countdown counters read by m_8119_. Each starts at 0, so its ability fires on the first call
     * that has a target, and after firing it is reset to that ability's interval.
     */
    private int roarCooldown = 0;
    private int aoeCooldown = 0;
    /**
     * Unlike the other counters this one counts up, once per call spent in frenzy, and is set back
     * to 0 when the frenzy ends.
     */
    private int frenzyTimer = 0;
    private int grabCooldown = 0;
    private int teleportCooldown = 0;
    private int ritualCooldown = 0;
    private int deathMarkCooldown = 0;


    /**
     * Same countdown scheme as the counters above. frenzyAttackCd is only touched while isInFrenzy
     * is true, and it keeps its value from one frenzy to the next.
     */
    private int bladeDashCd = 0;
    private int shockwaveCd = 0;
    private int spinningSweepCd = 0;
    private int silenceCd = 0;
    private int staggerCd = 0;
    private int darknessAuraCd = 0;
    private int blinkBarrageCd = 0;
    private int explosionCd = 0;
    private int poundStompCd = 0;
    private int frenzyAttackCd = 0;
    private int spectralWaveCd = 0;
    private int pulseRoarCd = 0;
    private int chainPullCd = 0;
    /**
     * Set by enterFrenzy and cleared in m_8119_ once frenzyTimer passes 200; while it is true,
     * m_8119_ does not call enterFrenzy again.
     */
    private boolean isInFrenzy = false;
    /**
     * Calls left before setupAnimationStates restarts idleAnimationState; the starting 0 makes the
     * first call restart it.
     */
    private int idleAnimationTimeout = 0;


    /**
     * Passes 6000.0 to MidHealthEntity. getConfiguredMaxHealth and createAttributes use the same
     * figure, so all three stay in step only if they are edited together.
     */
    public ZombieBishop(EntityType<? extends Monster> type, Level level) {
        super(type, level, 6000.0);
         this.m_21530_();
    }

    /**
     * IFamily members: the bishop always reports Family.ZOMBIE, UnitTier.BISHOP and itself as the
     * Mob.
     */
    @Override
    public net.torrario.titan_mod.entity.custom.normalspawns.Family family() {
        return net.torrario.titan_mod.entity.custom.normalspawns.Family.ZOMBIE;
    }

    @Override
    public net.torrario.titan_mod.entity.custom.normalspawns.UnitTier tier() {
        return net.torrario.titan_mod.entity.custom.normalspawns.UnitTier.BISHOP;
    }

    @Override
    public Mob asMob() {
        return this;
    }

    /**
     * Starts from createMidHealthAttributes with 6000.0, 0.35 and 0.4, then sets f_22281_ to 5.0
     * and f_22278_ to 0.6. The 0.35 matches the value m_8119_ writes back to f_22279_ when a
     * frenzy ends.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return MidHealthEntity.createMidHealthAttributes(6000.0, 0.35, 0.4)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22278_, 0.6);
    }

    /**
     * Runs the parent logic first, then the ability rotation. Each counter is post-decremented
     * inside its condition, so the check sees the old value. After a reset to 200, the checks read
     * 200, 199 and so on down to 0, and the ability fires again on the 201st call. Branches are
     * checked in order, and several can fire in the same call.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // While m_9236_().f_46443_ is true only the idle animation state is advanced, so counters,
        // abilities and frenzy change only when it is false.
        if (m_9236_().f_46443_) {
            setupAnimationStates();
            return;
        }
        // Placed before the target check so the idle animation keeps cycling when there is no
        // target.
        setupAnimationStates();
        LivingEntity target = this.m_5448_();
        // Without a target the method returns before any counter moves, so all cooldowns and the
        // frenzy timer pause until m_5448_() is non-null again.
        if (target == null) return;
        // Squared distance is compared against squares: 256 is a distance of 16, 81 is 9 and 4096
        // is 64.
        double distSq = this.m_20280_(target);

        if (aoeCooldown-- <= 0) {
            cursedGround();
            bishopRing();
            aoeCooldown = 200;
        }
        // The counter is decremented even when the target is out of range, so it keeps falling
        // below zero, and the slam fires on the first call that finds distSq under 256.
        if (grabCooldown-- <= 0 && distSq < 256) {
            grabbingSlam(target);
            grabCooldown = 160;
        }
        // Fires only while m_21223_() is under three quarters of m_21233_(). As with the slam, its
        // counter keeps falling while this gate is closed.
        if (roarCooldown-- <= 0 && this.m_21223_() < this.m_21233_() * 0.75f) {
            severingRoar();
            roarCooldown = 300;
        }
        // Fires only for a target more than 9 and less than 64 away; nearer or farther targets
        // leave the counter running down.
        if (teleportCooldown-- <= 0 && distSq > 81 && distSq < 4096) {
            phaseTeleport(target);
            teleportCooldown = 180;
        }
        // Gated at half of m_21233_(), so below that point both this branch and the roar branch
        // can fire.
        if (ritualCooldown-- <= 0 && this.m_21223_() < this.m_21233_() * 0.5f) {
            ritualChannel();
            ritualCooldown = 400;
        }
        // Checked before the explosion branch. On the first call with a target, the brand is
        // therefore applied just before deathMarkExplosion tests the target for f_19619_.
        if (deathMarkCooldown-- <= 0) {
            applyUnholyBrand(target);
            deathMarkCooldown = 300;
        }
        if (bladeDashCd-- <= 0) {
            bladeDash(target);
            bladeDashCd = 100;
        }
        if (shockwaveCd-- <= 0) {
            groundShockwave();
            shockwaveCd = 180;
        }
        if (spinningSweepCd-- <= 0) {
            spinningScytheSweep();
            spinningSweepCd = 220;
        }
        if (silenceCd-- <= 0) {
            areaSilence();
            silenceCd = 400;
        }
        if (staggerCd-- <= 0) {
            slamAndStagger();
            staggerCd = 200;
        }
        if (darknessAuraCd-- <= 0) {
            darknessAura();
            darknessAuraCd = 300;
        }
        if (blinkBarrageCd-- <= 0) {
            blinkStrikeBarrage(target);
            blinkBarrageCd = 250;
        }
        // Fires on its own interval whether or not the brand is present; deathMarkExplosion does
        // nothing unless the target has f_19619_ at that moment.
        if (explosionCd-- <= 0) {
            deathMarkExplosion(target);
            explosionCd = 500;
        }
        if (poundStompCd-- <= 0) {
            groundPoundStomp();
            poundStompCd = 260;
        }
        if (spectralWaveCd-- <= 0) {
            spectralWave();
            spectralWaveCd = 360;
        }
        if (pulseRoarCd-- <= 0) {
            darkPulseRoar();
            pulseRoarCd = 320;
        }
        if (chainPullCd-- <= 0) {
            soulChainPull();
            chainPullCd = 300;
        }

        // Entered only once health falls under a tenth of m_21233_(). If health is still that low
        // after a frenzy ends, the next call enters frenzy again.
        if (!isInFrenzy && this.m_21223_() < this.m_21233_() * 0.10f) {
            enterFrenzy();
        }

        // Runs in the same call as enterFrenzy, so the first frenzy call already sets frenzyTimer
        // to 1 and strikes at once if frenzyAttackCd has run out.
        if (isInFrenzy) {
            frenzyTimer++;
            // The 201st call in frenzy ends it, and the strike branch is skipped on that call.
            if (frenzyTimer > 200) {
                isInFrenzy = false;
                frenzyTimer = 0;
                // Writes back 0.35, undoing the 0.6 set by enterFrenzy.
                this.m_21051_(Attributes.f_22279_).m_22100_(0.35);
            } else if (frenzyAttackCd-- <= 0) {
                rapidClawFrenzy();
                frenzyAttackCd = 20;
            }
        }
    }

    /**
     * Adds a step after the parent's m_6469_. Only when the parent returns true and f_46443_ is
     * false, and only if source.m_7639_() is a LivingEntity, that entity is passed with 24.0 to
     * alertAlliesToTarget. Null or non-living sources skip the step, and the parent's result is
     * returned unchanged.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean res = super.m_6469_(source, amount);
        if (res && !m_9236_().f_46443_) {
            Entity e = source.m_7639_();
            if (e instanceof LivingEntity le) {
                alertAlliesToTarget(le, 24.0);
            }
        }
        return res;
    }

    /**
     * For every pose, returns the parent's dimensions passed through m_20388_(1.5f).
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(1.5f);
    }

    /**
     * Registers the goals on f_21345_ at priorities 0 to 5 and the targeting goals on f_21346_ at
     * priorities 1 to 3.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(this, 1.5, 1.0f));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_(new Class[0]));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
        // Third targeting choice: any LivingEntity other than the bishop that is a Mob, whose own
        // m_5448_() is this bishop, and that isValidEnemy accepts.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<LivingEntity>(
                this, LivingEntity.class, 10, true, false,
                e -> e != null && e != this
                        && e instanceof Mob m
                        && (m.m_5448_() == this && isValidEnemy(e))
        ));
    }

    /**
     * Deals 700 to the target with m_269333_(this), then calls m_147240_ with 1.5 and the x and z
     * offsets from the target to the bishop. The 16-distance gate lives in m_8119_, not here.
     */
    private void grabbingSlam(LivingEntity target) {
        target.m_6469_(this.m_269291_().m_269333_(this), 700f);
        target.m_147240_(1.5, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11669_, SoundSource.HOSTILE, 1.0f, 0.5f);
    }

    /**
     * Does nothing unless m_9236_() is a ServerLevel. It then sends 20 f_123745_ particles at the
     * bishop's position. Each Player in the m_82400_(3) box gets f_19597_ for 60 at amplifier 1
     * and takes 30 through m_269425_().
     */
    private void cursedGround() {
        if (m_9236_() instanceof ServerLevel server) {
            server.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 2, 0.1, 2, 0.01);
            AABB box = this.m_20191_().m_82400_(3);
            m_9236_().m_45976_(Player.class, box).forEach(p -> {
                p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
                p.m_6469_(this.m_269291_().m_269425_(), 30);
            });
            return;
        }
    }

    /**
     * Uses the same 3 box as cursedGround without the ServerLevel check, and applies f_19613_ for
     * 100 at amplifier 1. m_8119_ always calls it right after cursedGround.
     */
    private void bishopRing() {
        AABB area = this.m_20191_().m_82400_(3);
        m_9236_().m_45976_(Player.class, area).forEach(p -> p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1)));
    }

    /**
     * Plays f_215769_ at volume 2.0 and pitch 0.5, then gives f_19610_ for 60 to the players in
     * the 5 box.
     */
    private void severingRoar() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 2.0f, 0.5f);
        AABB box = this.m_20191_().m_82400_(5);
        m_9236_().m_45976_(Player.class, box).forEach(p -> p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60)));
    }

    /**
     * The destination is the target's m_20182_() plus its m_20154_() times -2. For a target at
     * (10, 64, 10) with m_20154_() of (0, 0, 1), the bishop moves to (10, 64, 8). The sound reads
     * m_20183_() after the move.
     */
    private void phaseTeleport(LivingEntity target) {
        Vec3 tp = target.m_20182_().m_82549_(target.m_20154_().m_82490_(-2));
        this.m_6027_(tp.f_82479_, tp.f_82480_, tp.f_82481_);
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.9f);
    }

    /**
     * Acts only on a ServerLevel. It sends 40 f_235898_ particles one unit above the bishop, gives
     * f_19613_ for 100 and f_19597_ for 60, both at amplifier 0, to the players in the 5 box, and
     * then plays a sound.
     */
    private void ritualChannel() {
        if (m_9236_() instanceof ServerLevel server) {
            server.m_8767_(net.minecraft.core.particles.ParticleTypes.f_235898_, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 40, 1, 0.5, 1, 0.05);
            AABB area = this.m_20191_().m_82400_(5);
            m_9236_().m_45976_(Player.class, area).forEach(p -> {
                p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100));
                p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60));
            });
            m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11868_, SoundSource.HOSTILE, 1.0f, 0.6f);
            return;
        }
    }

    /**
     * Gives the target f_19619_ for 100; deathMarkExplosion tests for this same effect.
     */
    private void applyUnholyBrand(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100));
    }

    /**
     * Sets the f_22279_ base value to 0.6 and plays a sound. m_8119_ later restores 0.35 and
     * clears isInFrenzy.
     */
    private void enterFrenzy() {
        isInFrenzy = true;
        this.m_21051_(Attributes.f_22279_).m_22100_(0.6);
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 1.0f, 0.4f);
    }

    /**
     * Sets m_20256_ to the normalized vector toward the target times 2.5; a target 10 away along x
     * gives (2.5, 0, 0). It then deals 900 to the target in the same call, with no range test.
     */
    private void bladeDash(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        this.m_20256_(dir.m_82490_(2.5));
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.2f, 1.0f);
        target.m_6469_(this.m_269291_().m_269333_(this), 900f);
    }

    /**
     * Deals 500 to every player in the 6 box, then calls m_147240_ with 1.2 and the offsets from
     * the bishop to each player, which have the opposite sign to the offsets in grabbingSlam.
     */
    private void groundShockwave() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0f, 0.8f);
        AABB box = this.m_20191_().m_82400_(6);
        m_9236_().m_45976_(Player.class, box).forEach(p -> {
            p.m_6469_(this.m_269291_().m_269333_(this), 500f);
            p.m_147240_(1.2f, p.m_20185_() - this.m_20185_(), p.m_20189_() - this.m_20189_());
        });
    }

    /**
     * Deals 450 to every player in the 4 box and applies no effects.
     */
    private void spinningScytheSweep() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12057_, SoundSource.HOSTILE, 1.5f, 0.5f);
        AABB area = this.m_20191_().m_82400_(4);
        m_9236_().m_45976_(Player.class, area).forEach(p ->
                p.m_6469_(this.m_269291_().m_269333_(this), 450f)
        );
    }

    /**
     * Applies f_19613_ for 80 at amplifier 0 to the players in the 5 box, with no sound or damage.
     */
    private void areaSilence() {
        AABB area = this.m_20191_().m_82400_(5);
        m_9236_().m_45976_(Player.class, area).forEach(p ->
                p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 0))
        );
    }

    /**
     * Deals 350 and applies f_19597_ for 40 at amplifier 1 to each player in the 5 box.
     */
    private void slamAndStagger() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 1.0f, 0.7f);
        AABB box = this.m_20191_().m_82400_(5);
        m_9236_().m_45976_(Player.class, box).forEach(p -> {
            p.m_6469_(this.m_269291_().m_269333_(this), 350f);
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
        });
    }

    /**
     * Applies f_19610_ for 60 and deals 300 through m_269425_() to each player in the 4 box.
     */
    private void darknessAura() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11862_, SoundSource.HOSTILE, 1.0f, 0.6f);
        AABB area = this.m_20191_().m_82400_(4);
        m_9236_().m_45976_(Player.class, area).forEach(p -> {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60));
            p.m_6469_(this.m_269291_().m_269425_(), 300f);
        });
    }

    /**
     * Runs three rounds. Each moves the bishop to the target's position shifted in x and z by
     * (m_188500_() - 0.5) * 4 and deals 300; a draw of 0.75 shifts by +1.0 and one of 0.1 by -1.6.
     * The sound plays once, after the last move.
     */
    private void blinkStrikeBarrage(LivingEntity target) {
        for (int i = 0; i < 3; i++) {
            Vec3 pos = target.m_20182_().m_82520_((this.f_19796_.m_188500_() - 0.5) * 4, 0, (this.f_19796_.m_188500_() - 0.5) * 4);
            this.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            target.f_19802_ = 0;
            target.m_6469_(this.m_269291_().m_269333_(this), 300f);
        }
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 1.0f);
    }

    /**
     * Does nothing unless the target has f_19619_, whether from applyUnholyBrand or elsewhere. The
     * 800 damage then goes to every player in the 5 box, which need not include the target.
     */
    private void deathMarkExplosion(LivingEntity target) {
        if (target.m_21023_(MobEffects.f_19619_)) {
            AABB box = this.m_20191_().m_82400_(5);
            m_9236_().m_45976_(Player.class, box).forEach(p -> p.m_6469_(this.m_269291_().m_269425_(), 800f));
            m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0f, 1.0f);
        }
    }

    /**
     * Deals 700 to every player in the 5 box, then calls m_147240_ with 2.0 and the
     * bishop-to-player offsets.
     */
    private void groundPoundStomp() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11892_, SoundSource.HOSTILE, 1.0f, 0.8f);
        AABB box = this.m_20191_().m_82400_(5);
        m_9236_().m_45976_(Player.class, box).forEach(p -> {
            p.m_6469_(this.m_269291_().m_269333_(this), 700f);
            p.m_147240_(2.0, p.m_20185_() - this.m_20185_(), p.m_20189_() - this.m_20189_());
        });
    }

    /**
     * Reads m_5448_() again and deals 200 to it if it is non-null; only the frenzy branch calls
     * this.
     */
    private void rapidClawFrenzy() {
        LivingEntity t = this.m_5448_();
        if (t != null) t.m_6469_(this.m_269291_().m_269333_(this), 200f);
    }

    /**
     * Plays the sound, then deals 400 through m_269425_() to every player in the 6 box.
     */
    private void spectralWave() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12557_, SoundSource.HOSTILE, 1.0f, 0.5f);
        AABB area = this.m_20191_().m_82400_(6);
        m_9236_().m_45976_(Player.class, area).forEach(p -> p.m_6469_(this.m_269291_().m_269425_(), 400f));
    }

    /**
     * Applies f_19613_ for 60 at amplifier 1 to the players in the 5 box.
     */
    private void darkPulseRoar() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215762_, SoundSource.HOSTILE, 1.5f, 0.3f);
        AABB area = this.m_20191_().m_82400_(5);
        m_9236_().m_45976_(Player.class, area).forEach(p -> p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1)));
    }

    /**
     * Calls m_147240_ with -1.5 and the same bishop-to-player offsets that groundShockwave and
     * groundPoundStomp use with positive values. It deals no damage and plays no sound.
     */
    private void soulChainPull() {
        AABB area = this.m_20191_().m_82400_(5);
        m_9236_().m_45976_(Player.class, area).forEach(p -> {
            p.m_147240_(-1.5, p.m_20185_() - this.m_20185_(), p.m_20189_() - this.m_20189_());
            p.f_19864_ = true;
        });
    }

    /**
     * Fixed sound choices; m_7975_ ignores its DamageSource.
     */
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12598_;
    }

    protected SoundEvent m_7975_(DamageSource s) {
        return SoundEvents.f_12608_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12603_;
    }

    /**
     * Fixed answers that ignore any arguments: m_8023_ always returns true, while m_6785_ and
     * m_142535_ always return false.
     */
    @Override
    public boolean m_8023_() {
        return true;
    }

    @Override
    public boolean m_6785_(double d) {
        return false;
    }

    /**
     * Ignores pos and block and always plays f_12614_ at volume 0.25 and pitch 0.9.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState block) {
        this.m_5496_(SoundEvents.f_12614_, 0.25f, 0.9f);
    }

    @Override
    public boolean m_142535_(float dist, float m, DamageSource s) {
        return false;
    }

    @Override
    protected String getBaseName() {
        return "Zombie Bishop";
    }

    @Override
    public boolean m_20151_() {
        return false;
    }

    @Override
    protected double getConfiguredMaxHealth()  { return 6000.0;}
    /**
     * The blend grows with pt: pt 0.1 gives 0.6, and anything from about 0.167 up is capped at
     * 1.0. Any pose other than STANDING gives 0, and the result goes to f_267362_.m_267566_ with
     * 0.2F.
     */
    @Override protected void m_267689_(float pt) {
        float blend = (this.m_20089_() == Pose.STANDING)
                ? Math.min(pt * 6.0F, 1.0F) : 0.0F;
        this.f_267362_.m_267566_(blend, 0.2F);
    }

    /**
     * m_8119_ calls this once per call, whatever f_46443_ is. When the timeout is 0 or less, it
     * draws a new one of 80 plus m_188503_(40) and restarts the state at f_19797_; otherwise it
     * counts down by one. With a draw of 15 the timeout is 95, and the restart comes on the 96th
     * call after it.
     */
    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

}
