/*
 * A hostile ZOMBIE-family, ZEALOT-tier mob with a set of timed abilities driven from its m_8119_
 * override. That override first calls super, then splits on m_5776_(). When it is true, the method
 * only runs idle animation timing and health-dependent particles. When it is false, it counts down
 * a set of cooldown counters and fires any ability whose counter has reached zero: weapon swap, a
 * one-time priest summon, a speed change, soul rip, roar, dash, ground pound and block breaking.
 * Each ability resets its own counter after firing. Accepted damage also calls alertAlliesToTarget
 * with the damage source's m_7639_ entity.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3;

import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.ZombiePriest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ZombieZealot extends Monster implements IFamily {
    /**
     * Ability counters are counted in calls to m_8119_ that get past the m_5776_() return; zero
     * means ready, and each counter is reset to its own period right after the ability fires.
     */
    private int dashCooldown = 0;
    private int groundPoundCooldown = 0;
    /**
     * Starts at 0, so the first m_8119_ call past the m_5776_() return swaps immediately,
     * replacing the weapon chosen in m_6518_.
     */
    private int weaponSwapCooldown = 0;
    /**
     * Makes the priest summon one-shot, and is also the flag m_5592_ checks before its one-time
     * heal.
     */
    private boolean hasSummonedPriest = false;
    /**
     * Compared against the raw m_21223_() value, not a fraction; against the 300 given to f_22276_
     * in createAttributes it is a third of that value.
     */
    private int rageThreshold = 100;
    private int currentWeapon = 0;
    private int dashAnimationStartTick = -1;

    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState dashAnimationState = new AnimationState();

    /**
     * Counts down once per m_5776_()-true call, and the idle animation restarts when it reaches
     * zero.
     */
    private int idleAnimationTimeout = 0;

    // Ability cooldowns and state
    private int soulRipCooldown = 0;
    private int enrageSlamCooldown = 0;
    private int roarCooldown = 0;
    private int phaseShieldCooldown = 0;
    private int phaseShieldTicks = 0;
    private boolean phaseShieldActive = false;
    private boolean hasRevived = false;

    public ZombieZealot(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public Family family() { return Family.ZOMBIE; }

    @Override
    public Mob asMob() { return this; }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only animation and m_7106_ particle calls happen in this branch; no ability state is
        // touched here.
        if (m_9236_().m_5776_()) {
            this.setupAnimationStates();
            if (this.dashAnimationState.m_216984_() && this.dashAnimationStartTick != -1 && this.f_19797_ > this.dashAnimationStartTick + 10) {
                this.dashAnimationState.m_216973_();
                this.dashAnimationStartTick = -1;
            }

            if (this.m_5448_() != null) {
                m_9236_().m_7106_(
                        ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_() + 1.8, this.m_20189_(),
                        0.0D, 0.0D, 0.0D
                );
            }

            // Health bands overlap: below 0.3 of m_21233_() both particle types can appear on the
            // same call, each on its own random roll (0.2f and 0.1f).
            if (this.m_21223_() < this.m_21233_() * 0.3f && this.f_19796_.m_188501_() < 0.2f) {
                m_9236_().m_7106_(
                        ParticleTypes.f_123746_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        this.m_20186_() + this.f_19796_.m_188500_() * this.m_20206_(),
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        0, 0.1, 0
                );
            }

            if (this.m_21223_() < this.m_21233_() * 0.5f && this.f_19796_.m_188501_() < 0.1f) {
                m_9236_().m_7106_(
                        ParticleTypes.f_123744_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        this.m_20186_() + 0.5,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        0, 0.05, 0
                );
            }
        }

        // Everything below changes ability state, so it runs only when m_5776_() is false.
        if (m_9236_().m_5776_()) return;

        // Math.max clamps every counter at 0, so idle counters never go negative.
        this.dashCooldown = Math.max(0, this.dashCooldown - 1);
        this.groundPoundCooldown = Math.max(0, this.groundPoundCooldown - 1);
        this.weaponSwapCooldown = Math.max(0, this.weaponSwapCooldown - 1);
        this.soulRipCooldown = Math.max(0, this.soulRipCooldown - 1);
        this.enrageSlamCooldown = Math.max(0, this.enrageSlamCooldown - 1);
        this.roarCooldown = Math.max(0, this.roarCooldown - 1);
        this.phaseShieldCooldown = Math.max(0, this.phaseShieldCooldown - 1);

        if (phaseShieldActive) {
            phaseShieldTicks--;
            if (phaseShieldTicks <= 0) {
                phaseShieldActive = false;
            }
        }

        // Fires every 200 calls, so the held item changes on a fixed rhythm no matter whether
        // there is a target.
        if (weaponSwapCooldown <= 0) {
            swapWeapon();
            weaponSwapCooldown = 200;
        }

        // The 0.5f health check can stay true, but hasSummonedPriest limits this to a single
        // priest plus one f_19606_ effect (200 duration, amplifier 1).
        if (!hasSummonedPriest && this.m_21223_() <= this.m_21233_() * 0.5f) {
            summonZombiePriest();
            hasSummonedPriest = true;
            this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 1));
        }

        // Sets f_22279_ to 0.35 on every call while health is at or under 100; createAttributes
        // starts it at 0.23, and nothing in this class sets it back.
        if (this.m_21223_() <= rageThreshold) {
            this.m_21051_(Attributes.f_22279_).m_22100_(0.35);
        }

        LivingEntity target = this.m_5448_();

        // Needs a target whose m_20280_ to this mob is under 9.0; soulRip's 10 damage is then
        // followed by a 200-call wait.
        if (soulRipCooldown <= 0 && target != null && target.m_20280_(this) < 9.0) {
            soulRip(target);
            soulRipCooldown = 200;
        }

        // There is no one-shot flag here, so the roar repeats every 300 calls for as long as
        // health stays below 0.75 of m_21233_().
        if (roarCooldown <= 0 && this.m_21223_() < this.m_21233_() * 0.75f) {
            severingRoar();
            roarCooldown = 300;
        }

        // The dash cooldown shrinks with health: at full health 140 * 1.0 gives 140; at half
        // health it gives 70. Below about 0.286 the product drops under 40, and Math.max holds it
        // at 40.
        if (dashCooldown <= 0 && target != null) {
            performDash();
            float hp = this.m_21223_() / this.m_21233_();
            dashCooldown = Math.max(40, (int)(140 * hp));
        }

        // Unlike the other abilities, the ground pound needs a random draw from m_188503_(300)
        // under 3 as well as a zero cooldown, and it fires even with no target.
        if (groundPoundCooldown <= 0 && this.f_19796_.m_188503_(300) < 3) {
            performGroundPound();
            groundPoundCooldown = 300;
        }

        // Runs on every call, with no cooldown.
        attemptBlockBreak();
    }

    private void soulRip(LivingEntity target) {
        float damage = 10f;
        // The heal depends on m_6469_ returning true, so a rejected hit gives nothing; an accepted
        // hit of 10 heals 5.
        if (target.m_6469_(target.m_269291_().m_269333_(this), damage)) {
            this.m_5634_(damage * 0.5f);
            m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11868_, SoundSource.HOSTILE, 1.0f, 0.8f);
        }
    }

    private void severingRoar() {
        // The roar does no damage and applies no effect; it only sends m_8767_ particles and plays
        // a sound, both gated on a ServerLevel.
        if (!(m_9236_() instanceof ServerLevel server)) return;
        server.m_8767_(ParticleTypes.f_123777_, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 20, 0.5, 0.1, 0.5, 0.02);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11850_, SoundSource.HOSTILE, 1.2f, 0.7f);
    }

    private void enrageSlam() {
        if (!(m_9236_() instanceof ServerLevel server)) return;

        server.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 15, 1.0, 0.1, 1.0, 0.1);
        List<LivingEntity> around = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(5.0),
                e -> e != this && this.isValidEnemy(e)
        );

        for (LivingEntity e : around) {
            e.m_6469_(e.m_269291_().m_269333_(this), 12.0f);
            e.m_147240_(1.5, this.m_20185_() - e.m_20185_(), this.m_20189_() - e.m_20189_());
        }

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12601_, SoundSource.HOSTILE, 1.0f, 0.5f);
    }

    private void swapWeapon() {
        // Each currentWeapon value from the draw maps to exactly one main-hand item in the switch
        // below.
        currentWeapon = this.f_19796_.m_188503_(3);
        switch (currentWeapon) {
            case 0 -> this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
            case 1 -> this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42386_));
            case 2 -> this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42411_));
        }
    }

    private void performDash() {
        LivingEntity target = this.m_5448_();
        if (target == null) return;

        Vec3 from = this.m_20182_();
        // The dash aims at the target's mid-height (m_20206_() * 0.5) rather than its m_20182_
        // point, which gives the launch a slight upward tilt toward taller targets.
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        Vec3 dir = to.m_82546_(from).m_82541_();
        // Velocity is the unit direction scaled to 1.8, plus a vertical lift of 0.1 to 0.3 from
        // the random draw. For a level target straight ahead, the result is roughly 1.8 forward
        // and 0.1 to 0.3 up.
        Vec3 vel = dir.m_82490_(1.8).m_82520_(0, 0.1 + this.f_19796_.m_188500_() * 0.2, 0);

        this.m_20256_(vel);
        this.f_19789_ = 0.0F;

        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12600_, SoundSource.HOSTILE, 1.0f, 0.8f);

        // m_8767_ exists on ServerLevel, so the trail particles are sent only when the level is a
        // ServerLevel.
        if (m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.3, 0.1, 0.3, 0.01);
            server.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.3, 0.1, 0.3, 0.01);
        }

        if (this.m_9236_().m_5776_()) {
            this.dashAnimationState.m_216977_(this.f_19797_);
            this.dashAnimationStartTick = this.f_19797_;
        }
    }

    private void performGroundPound() {
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();

        if (m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123813_, x, y, z, 10, 1.0, 0.1, 1.0, 0.1);
        }
        // The search box is this mob's m_20191_ grown by 3.0 (versus 5.0 in enrageSlam). It
        // excludes this mob and anything isValidEnemy rejects; every entity left takes 8 damage
        // and f_19597_ for 60 with amplifier 1.
        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(3.0), e -> e != this && this.isValidEnemy(e));

        for (LivingEntity e : list) {
            e.m_6469_(e.m_269291_().m_269333_(this), 8.0f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
        }

        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12601_, SoundSource.HOSTILE, 1.0f, 0.6f);
    }

    private void summonZombiePriest() {
        if (m_9236_() instanceof ServerLevel server) {
            // m_20615_ may yield null, and in that case nothing is spawned and no sound plays.
            ZombiePriest priest = ModEntites.ZOMBIE_PREIST.get().m_20615_(server);
            if (priest != null) {
                // Places the priest one block along +x from this mob, copying its rotation values.
                priest.m_7678_(this.m_20185_() + 1, this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
                server.m_7967_(priest);
                // The owner link uses this mob's m_20148_ and is set only after m_7967_ has added
                // the priest.
                if (priest instanceof IFamily) priest.setBossOwner(this.m_20148_());
                // Passes on the current m_5448_() as is, which may be null when no target is held.
                priest.m_6710_(this.m_5448_());

                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 1.0f, 0.9f);
            }
        }
    }

    @Override
    public UnitTier tier() { return UnitTier.ZEALOT; }

    // Breaks weak blocks directly in front of the zealot
    private void attemptBlockBreak() {
        // Looks one block ahead of m_20183_ in the m_6350_ direction. Only the five listed block
        // types are removed, and any other block stays in place.
        BlockPos pos = this.m_20183_().m_121945_(this.m_6350_());
        BlockState state = this.m_9236_().m_8055_(pos);
        Block block = state.m_60734_();
        if (block == Blocks.f_50440_ || block == Blocks.f_50493_ || block == Blocks.f_50069_ || block == Blocks.f_50058_ || block == Blocks.f_49992_) {
            this.m_9236_().m_46961_(pos, false);
        }
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            // Each restart waits 80 plus a draw from m_188503_(40); a draw of 15 gives 95 calls
            // before the next restart.
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    public boolean m_142535_(float dist, float mult, DamageSource src) { return false; }

    @Override
    protected void m_267689_(float partialTick) {
        // The scale rises with partialTick and caps at 1: 0.1 gives 0.6, and anything from about
        // 0.167 up gives 1. Any pose other than STANDING forces 0.
        float scale = this.m_20089_() == Pose.STANDING ? Math.min(partialTick * 6f, 1f) : 0f;
        this.f_267362_.m_267566_(scale, 0.2f);
    }

    @Override
    protected void m_8099_() {
        // Movement goals are added with priorities 0 to 4, and the target goals below use
        // priorities 1 to 3.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true));
        // The third target goal widens targeting beyond players to any LivingEntity that passes
        // isValidEnemy.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 12, true, true, this::isValidEnemy));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster.m_33035_() and overrides four values; f_22276_ at 300 is what the
        // 0.5f, 0.75f and rageThreshold checks in m_8119_ are measured against.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, 17.0)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override protected SoundEvent m_7515_() {
        return SoundEvents.f_12598_;
    }

    @Override protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12608_;
    }

    // One-time revive to a quarter of m_21233_ once the priest has been summoned. The game asks
    // for this sound at zero health just before m_6667_, which then skips the death.
    @Override protected SoundEvent m_5592_() {
        if (!hasRevived && hasSummonedPriest) {
            hasRevived = true;
            this.m_21153_(this.m_21233_() * 0.25f);
            return SoundEvents.f_12644_;
        }
        return SoundEvents.f_12603_;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (this.m_21224_()) super.m_6667_(source);
    }

    @Override protected void m_7355_(BlockPos pos, BlockState block) {
        this.m_5496_(SoundEvents.f_12614_, 0.15f, 1.0f);
    }

    @Override
    public void m_7601_(BlockState state, Vec3 motionMultiplier) {}

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The weapon chosen here is replaced on the first m_8119_ call past the m_5776_() return,
        // because weaponSwapCooldown starts at 0.
        swapWeapon();
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Allies are alerted only when super accepted the damage and f_46443_ is false, and only
        // if m_7639_() is a LivingEntity; the call uses a range of 20.0.
        boolean res = super.m_6469_(source, amount);
        if (res && !this.m_9236_().f_46443_) {
            Entity e = source.m_7639_();
            if (e instanceof LivingEntity le) this.alertAlliesToTarget(le, 20.0);
        }
        return res;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("HasSummonedPriest", this.hasSummonedPriest);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.hasSummonedPriest = tag.m_128471_("HasSummonedPriest");
    }
}
