/*
 * Runs a very large three-part boss mob whose server tick runs the AI and attacks only at night or
 * in rain. Attacks are picked by distance, crowd size and health stage, then delivered either at
 * once through executeAttack or after a wall-clock delay through java.util.Timer tasks. Attack
 * type, cooldown and four animation flags are shared with clients as synched entity data, and the
 * client side turns them into one running AnimationState at a time. Goals registered in m_8099_
 * decide when to leap, strafe, teleport or attack. Counters in the main class drive healing, a
 * damage accumulator that sets off counter-attacks, a timed lightning storm and the shared attack
 * cooldown.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.misc.ColoredLightningBoltEntity;
import net.torrario.titan_mod.entity.custom.titans.extra.TargetHighHealthGoal;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Health lives in HighHealthEntity and is read and changed here only through getTrueHealth,
 * getTrueMaxHealth and healTrue, which are called with double values, so amounts far beyond float
 * range such as 1.9E21 are passed through without narrowing.
 */
public class EnderColossus extends HighHealthEntity {

    // =========================================================================================================
    // ATTACK DAMAGE VALUES
    // =========================================================================================================

    private static final double COLOSSUS_HEALTH = 1.9E21; // 1.9 * 10^21, massive health pool
    /**
     * Every damage value reaches a hit call as a float through toFloatDamage. All of them are far
     * below Float.MAX_VALUE (about 3.4E38), so the clamp never changes them, but the float keeps
     * only about seven significant digits.
     */
    private static final double EYE_LASERS_DAMAGE = 1000000000000000000.0;  // 1 * 10^18, high damage from eye lasers
    private static final double SWAT_DAMAGE = 500000000000000000.0;         // 5e17, heavy swat damage
    private static final double GROUND_SMASH_DAMAGE = 1250000000000000000.0;// 1.25 * 10^18, severe ground impact
    private static final double STOMP_DAMAGE = 1850000000000000000.0;       // 1.85 * 10^18, devastating stomp
    private static final double LIGHTNING_ATTACK_DAMAGE = 700000000000000000.0; // 7e17, powerful lightning strike
    private static final double SCREAM_DAMAGE = 2900000000000000000.0;      // 2.9 * 10^18, loud, damaging scream
    private static final double LIGHTNING_BALL_DAMAGE = 400000000000000000.0; // 4e17, moderate lightning ball
    private static final double CHAIN_LIGHTNING_DAMAGE = 500000000000000000.0; // 5e17, chaining lightning damage
    private static final double VS_TITAN_DAMAGE = 4000000000000000000.0;    // 4 * 10^18, effective vs titans
    private static final double BLOCK_THROW_DAMAGE = 300000000000000000.0; // 3e17, impact from block throw
    /**
     * handleHealing applies this on every 20th hostile server tick. Over a minute that is 60
     * heals, about 1.07E20 in total, or roughly 5.6% of COLOSSUS_HEALTH.
     */
    private static final double HEAL_AMOUNT_BASE = 1.782E18; // healed once per second, regenerative

    // =========================================================================================================
    // ATTACK TYPE CONSTANTS
    // =========================================================================================================

    private static final int ATK_NONE = -1;
    /**
     * Only TeleportGoal stores this id, and it sets ATK_NONE again before its start method
     * returns. It is negative like ATK_NONE, so no attack case matches it and the default branches
     * handle it.
     */
    private static final int ATK_TELEPORT = -2;
    /**
     * These ids are stored in the synched ATTACK_TYPE value and switched on in executeAttack, the
     * attack goal, spawnAttackWarningParticles and setupAnimationStates. A new attack needs a case
     * in each of those switches to behave the same everywhere.
     */
    private static final int ATK_EYE_LASERS = 0;
    private static final int ATK_SWAT = 1;
    private static final int ATK_GROUND_SMASH = 2;
    private static final int ATK_STOMP = 3;
    private static final int ATK_LIGHTNING_ATTACK = 4;
    private static final int ATK_SCREAM = 5;
    private static final int ATK_LIGHTNING_BALL = 6;
    private static final int ATK_DRAGONBALL = 7;
    private static final int ATK_CHAIN_LIGHTNING = 8;
    /**
     * This id is reached from three places: a HighHealthEntity target, the lowest health stage,
     * and the rain branch of the server tick. Each of them runs doSuperPowerfulAttack, and the
     * immediate executeAttack branch uses VS_TITAN_DAMAGE instead.
     */
    private static final int ATK_SUPER_OR_VS = 9; // Combined for super powerful or vs titan
    private static final int ATK_LIGHTNING_STORM = 10;
    private static final int ATK_LEAP = 11;
    private static final int ATK_BLOCK_THROW = 12;

    // =========================================================================================================
    // ENTITY DATA ACCESSORS
    // =========================================================================================================

    private static final EntityDataAccessor<Boolean> SWATTING =
            SynchedEntityData.m_135353_(EnderColossus.class, EntityDataSerializers.f_135035_);
    /**
     * These boolean flags are raised when an attack lands and lowered by handleAttackTimeouts
     * after a per-flag countdown. Clients read them in setupAnimationStates, where they outrank
     * the attack type when the animation is chosen.
     */
    private static final EntityDataAccessor<Boolean> STOMPING =
            SynchedEntityData.m_135353_(EnderColossus.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> LIGHTNING_AOE_ATTACKING =
            SynchedEntityData.m_135353_(EnderColossus.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> MOUTH_OPEN =
            SynchedEntityData.m_135353_(EnderColossus.class, EntityDataSerializers.f_135035_);
    /**
     * Mirror of the attackCooldown field, copied from it once per hostile server tick in
     * handleCooldowns. StrafeAndFlankGoal reads this mirror through getAttackCooldown rather than
     * the field.
     */
    private static final EntityDataAccessor<Integer> ATTACK_COOLDOWN =
            SynchedEntityData.m_135353_(EnderColossus.class, EntityDataSerializers.f_135028_);
    /**
     * Holds one of the ATK_ ids and defaults to -1 (ATK_NONE). Attack methods set it when they
     * begin, and their delayed tasks or resetAttackState set it back.
     */
    private static final EntityDataAccessor<Integer> ATTACK_TYPE =
            SynchedEntityData.m_135353_(EnderColossus.class, EntityDataSerializers.f_135028_);
    /**
     * Integer animation id written by initiateAttack (15 for the block throw) and by
     * setAnimationState.
     */
    private static final EntityDataAccessor<Integer> ANIMATION_STATE =
            SynchedEntityData.m_135353_(EnderColossus.class, EntityDataSerializers.f_135028_);
    /**
     * 3, 2 or 1 for true health above 66%, above 33%, and the rest. It defaults to 3, picks the
     * boss bar colour on clients, and at stage 1 gives the attack goal a one-in-three chance of
     * the super attack.
     */
    private static final EntityDataAccessor<Integer> HEALTH_STAGE =
            SynchedEntityData.m_135353_(EnderColossus.class, EntityDataSerializers.f_135028_);
    /**
     * Name of the animation chosen by setupAnimationStates. updateAnimationStates matches these
     * exact strings, so a name must be spelled the same in both methods.
     */
    private static final EntityDataAccessor<String> CURRENT_ANIMATION =
            SynchedEntityData.m_135353_(EnderColossus.class, EntityDataSerializers.f_135030_);

    // =========================================================================================================
    // ANIMATION STATES
    // =========================================================================================================

    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Each AnimationState is started at the entity's tick count when its name becomes current and
     * stopped when another name takes over. After updateAnimationStates at most one of them is
     * running.
     */
    public final AnimationState swatAnimationState = new AnimationState();
    public final AnimationState lightningAoeAttackAnimationState = new AnimationState();
    public final AnimationState stompAnimationState = new AnimationState();
    public final AnimationState madOpenMouthAnimationState = new AnimationState();
    public final AnimationState eyeLaserAnimationState = new AnimationState();
    public final AnimationState screamAnimationState = new AnimationState();
    public final AnimationState teleportAnimationState = new AnimationState();
    public final AnimationState lightningStormAnimationState = new AnimationState();
    public final AnimationState groundSmashAnimationState = new AnimationState();
    public final AnimationState chainLightningAnimationState = new AnimationState();
    public final AnimationState dragonballAnimationState = new AnimationState();
    public final AnimationState leapAnimationState = new AnimationState();
    public final AnimationState blockThrowAnimationState = new AnimationState();

    // =========================================================================================================
    // CORE SYSTEM
    // =========================================================================================================

    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("Ender Colossus"),
            BossEvent.BossBarColor.PURPLE,
            BossEvent.BossBarOverlay.PROGRESS
    );
    /**
     * Three stacked part entities built in the constructor and placed by tickParts. allParts fixes
     * their order as bottom, middle, top, and m_141965_ uses that order to hand out ids.
     */
    private final EnderColossusPart bottomPart;
    private final EnderColossusPart middlePart;
    private final EnderColossusPart topPart;
    private final EnderColossusPart[] allParts;
    /**
     * Captured once at construction from m_217043_. Every random roll in this class and its inner
     * goals uses it.
     */
    private final RandomSource random = this.m_217043_();
    /**
     * Damage total at which m_6469_ calls attemptCounterAttack, summed over one accumulator
     * window. For example, three accepted hits of 4E18 inside one window total 1.2E19 and trigger
     * on the third hit.
     */
    private final double COUNTER_ATTACK_THRESHOLD = 9.5E18;
    /**
     * Lets the anonymous TimerTask bodies below name the colossus as damage owner and filter it
     * out of area queries, because this inside those bodies refers to the task.
     */
    EnderColossus self = this;

    // =========================================================================================================
    // ATTACK STATE
    // =========================================================================================================

    private int swatAnimationTimeout = 0;
    /**
     * Per-flag countdowns in server ticks for the synched swat, lightning-orb, stomp and mouth
     * flags. Each is set when its flag is raised, and handleAttackTimeouts lowers the flag when
     * the countdown reaches zero.
     */
    private int lightningAoeTimeout = 0;
    private int stompAnimationTimeout = 0;
    private int madOpenMouthTimeout = 0;
    private final int groundSmashTimeout = 0;
    private final int attackExecutionTick = -1;
    /**
     * Blocks a new attack while one is marked as in progress. LeapAttackGoal keeps it true for the
     * whole rising part of a leap, and handleAttackSequence sets it only around a single
     * executeAttack call.
     */
    private boolean isAttacking = false;
    /**
     * Set by LeapAttackGoal and cleared by handleLeapLanding on landing, or by the goal when it
     * ends on the ground. While it is true, attemptCounterAttack does nothing, and
     * handleLeapLanding deals landing damage on the first grounded tick after being airborne.
     */
    private boolean isLeaping = false;
    /**
     * Ground state from the previous server tick, so a landing shows up as the change from
     * airborne to grounded.
     */
    private boolean wasOnGround = true;

    // =========================================================================================================
    // TIMING & COUNTERS
    // =========================================================================================================

    private int attackCooldown = 0;
    /**
     * Counts ticks spent with a player as target; at 20 it fires one mind crush and resets.
     * Nothing clears it when the target changes, so progress carries over from one player to the
     * next.
     */
    private int mindCrushTickCounter = 0;
    private int healTickCounter = 0;
    /**
     * Ticks left before another dragon may be summoned. It is set to 400 on a summon and counted
     * down by handleCooldowns.
     */
    private int dragonSpawnCooldown = 0;
    /**
     * While positive, teleportAwayFrom does nothing. setupAnimationStates also reads it to choose
     * the teleport animation.
     */
    private int teleportCooldown = 0;
    /**
     * How many more ticks warning particles should be drawn. Each attack method sets it and
     * resetAttackState clears it.
     */
    private int attackWarningTicks = 0;
    /**
     * These generic countdowns are decremented at the end of every m_8119_ call on both sides and
     * stop at zero.
     */
    private int animationCooldown = 0;
    private int particleCooldown = 0;
    private int soundCooldown = 0;
    private int blockBreakCooldown = 0;
    /**
     * Sum of the damage amounts accepted by m_6469_ since the last reset. It is cleared when it
     * triggers a counter-attack or when damageAccumulatorTick passes 100.
     */
    private double damageAccumulator = 0;
    /**
     * Counts hostile server ticks since the last clear. The check runs after the increment, so the
     * reset happens when the count reaches 101, and the window is 101 ticks long.
     */
    private int damageAccumulatorTick = 0;

    // =========================================================================================================
    // LIGHTNING STORM
    // =========================================================================================================

    private final int lightningStormTimeout = 0;
    /**
     * Storm state. The delayed task of startLightningStorm sets the active flag, the ticks-left
     * count starts at 300, and the strike cooldown is rerolled to 10–19 ticks after each strike.
     */
    private boolean lightningStormActive = false;
    private int lightningStormTicksLeft = 0;
    private int lightningStormStrikeCooldown = 0;

    // =========================================================================================================
    // MISC
    // =========================================================================================================

    private boolean healthChanged = false;

    // =========================================================================================================
    // CONSTRUCTOR & INITIALIZATION
    // =========================================================================================================

    public EnderColossus(EntityType<? extends HighHealthEntity> entityType, Level level) {
        // The super call runs before this class's field initialisers, so random, bossEvent and the
        // counters are set up after HighHealthEntity has received COLOSSUS_HEALTH and before the
        // rest of this body runs.
        super(entityType, level, COLOSSUS_HEALTH);
        this.m_21530_();
        this.f_21364_ = 100000;
        this.m_6593_(Component.m_237113_("Ender Colossus"));
        this.m_20340_(true);
        this.m_21573_().m_7008_(true);

        // Each part is 30 wide and 30 × 3.38 / 3 = 33.8 tall, so the three stacked parts span
        // about 101.4 blocks. tickParts repeats these same numbers and must be changed together
        // with them.
        float heightScale = 30.0F;
        float partHeightFactor = 3.38F / 3.0F;
        float partWidth = heightScale;
        float partHeight = heightScale * partHeightFactor;

        this.bottomPart = new EnderColossusPart(this, "bottom", partWidth, partHeight);
        this.middlePart = new EnderColossusPart(this, "middle", partWidth, partHeight);
        this.topPart = new EnderColossusPart(this, "top", partWidth, partHeight);
        // The array is built from the three parts straight away because getParts returns it
        // directly.
        this.allParts = new EnderColossusPart[]{this.bottomPart, this.middlePart, this.topPart};
        this.m_6210_();
        this.f_19794_ = false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from HighHealthEntity's attribute builder, called with 50, 0.35 and 60, then sets
        // two more attributes on top of it.
        return createHighHealthAttributes(50.0D, 0.35D, 60)
                .m_22268_(Attributes.f_22277_, 200.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                ;
    }

    @Override
    protected double getConfiguredMaxHealth() {
        return COLOSSUS_HEALTH;
    }

    // =========================================================================================================
    // AI & GOAL REGISTRATION
    // =========================================================================================================

    @Override
    protected void m_8099_() {
        // Movement goals take priorities 0 to 8: float, leap, strafe, attack, look at player, look
        // around, move to target, wander, teleport. Higher-priority goals that hold the MOVE flag
        // can keep the wander and teleport goals from running.
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LeapAttackGoal(this, 1.2D, 300));
        this.f_21345_.m_25352_(2, new StrafeAndFlankGoal(this, 1.0D, 30.0F, 0.5F));
        this.f_21345_.m_25352_(3, new EnderColossusAttackGoal());
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 80.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(6, new MoveTowardsTargetGoal(this, 1.0D, 80.0F));
        this.f_21345_.m_25352_(7, new EnderColossus.ExtendedWanderGoal(this, 0.8D, 70.0D));
        this.f_21345_.m_25352_(8, new TeleportGoal());
        // Target priorities are: revenge at 0; other-class HighHealthEntity and players at 1; any
        // HighHealthEntity within 48 blocks and monsters at 2; animals at 3; villagers at 4. The
        // 48-block goal's predicate excludes only the colossus itself, while TargetHighHealthGoal
        // also skips every entity of this exact class.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, HighHealthEntity.class, 48, false, false,
                (e) -> e != this));
        this.f_21346_.m_25352_(1, new TargetHighHealthGoal<>(this, (e) -> e instanceof HighHealthEntity && !e.getClass().equals(this.getClass()) && e != this));
        // Shared filter that keeps endermen out of the four vanilla nearest-target goals below.
        // HurtByTargetGoal does not use it.
        Predicate<LivingEntity> notEnderman = (entity) -> !(entity instanceof EnderMan);
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true, notEnderman));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true, notEnderman));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Animal.class, true, notEnderman));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Villager.class, true, notEnderman));
    }

    // =========================================================================================================
    // DATA SYNC & TICK UPDATES
    // =========================================================================================================

    @Override
    protected void m_8097_() {
        // Clients see these defaults before any update arrives: no attack type (-1), health stage
        // 3 (purple), the idle animation, and every flag false.
        super.m_8097_();
        this.f_19804_.m_135372_(SWATTING, false);
        this.f_19804_.m_135372_(STOMPING, false);
        this.f_19804_.m_135372_(LIGHTNING_AOE_ATTACKING, false);
        this.f_19804_.m_135372_(MOUTH_OPEN, false);
        this.f_19804_.m_135372_(ATTACK_COOLDOWN, 0);
        this.f_19804_.m_135372_(ATTACK_TYPE, ATK_NONE);
        this.f_19804_.m_135372_(ANIMATION_STATE, 0);
        this.f_19804_.m_135372_(HEALTH_STAGE, 3);
        this.f_19804_.m_135372_(CURRENT_ANIMATION, "idle");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Parts are moved straight after the base tick, so they follow any movement made there
        // before the attack logic of this tick runs.
        this.tickParts();


        // Splits on the level's client flag. Clients only drive animation, ambient sound, warning
        // countdown and boss bar colour; the server runs the AI, damage, healing and timers.
        if (this.m_9236_().f_46443_) {
            this.handleClientSideEffects();
        } else {
            this.handleServerSideLogic();
        }


        if (animationCooldown > 0) animationCooldown--;
        if (particleCooldown > 0) particleCooldown--;
        if (soundCooldown > 0) soundCooldown--;
        if (blockBreakCooldown > 0) blockBreakCooldown--;
    }

    @OnlyIn(Dist.CLIENT)
    private void handleClientSideEffects() {
        this.setupAnimationStates();
        if (this.isHostile() && f_19797_ % 1090 == 0) {
            m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(),
                    ModSounds.ENDERCOLOSSUS_AMBIENT_LONG.get(), SoundSource.HOSTILE,
                    2.0F, 1.0F + random.m_188501_() * 0.1F, false);
        }
        if (attackWarningTicks > 0) {
            attackWarningTicks--;
            spawnAttackWarningParticles();
        }
        updateBossBarColor();
    }

    private void handleServerSideLogic() {
        // A hit or heal since the last tick moves the health stage first, by day as well.
        if (this.healthChanged) { this.healthChanged = false; this.updateHealthStage(); }
        // When not hostile (daytime with no rain), the colossus drops its target, pins
        // attackCooldown at 20 and skips everything below, including healing, storm ticks and
        // landing checks. Attacks can therefore resume no sooner than 20 ticks after hostility
        // returns.
        if (!this.isHostile()) {
            if (this.m_5448_() != null) this.m_6710_(null);
            this.attackCooldown = 20;
            return;
        }

        // Damage older than one 101-tick window is forgotten, so a counter-attack needs 9.5E18 of
        // damage inside a single window.
        this.damageAccumulatorTick++;
        if (this.damageAccumulatorTick > 100) {
            this.damageAccumulator = 0;
            this.damageAccumulatorTick = 0;
        }

        // When the level reports rain, the colossus calls forceStopRain, and if it is free and off
        // cooldown it opens with the super attack.
        if (this.m_9236_().m_46471_()) {
            this.forceStopRain();
            if (attackCooldown <= 0 && !isAttacking) {
                doSuperPowerfulAttack();
            }
        }

        // handleAttackSequence reads the cooldown before handleCooldowns lowers it, so a cooldown
        // that reaches 0 on this tick fires on the next one. Timeouts, healing and the storm then
        // tick after any attack that started this tick.
        handleAttackSequence();
        handleAttackTimeouts();
        handleHealing();
        handleCooldowns();
        handleTargetEffects();
        handleLightningStorm();
        spawnAmbientParticles();
        handleLeapLanding();
        handleBlockBreaking();

        LivingEntity target = this.m_5448_();
        // Besides the goal selector, the attack goal's start logic runs directly about once in 30
        // ticks when a target exists and the cooldown is 5 or less. It uses a fresh goal instance,
        // which has no fields of its own.
        if (target != null && !isAttacking && attackCooldown <= 5 && random.m_188503_(30) == 0) {
            new EnderColossusAttackGoal().m_8056_();
        }
    }

    private void updateHealthStage() {
        // Buckets the true health ratio: above 0.66 is stage 3, above 0.33 is stage 2, anything
        // else is stage 1. For example, 50% gives stage 2 and exactly 0.33 gives stage 1.
        double healthPercentage = this.getTrueHealth() / this.getTrueMaxHealth();
        if (healthPercentage > 0.66) {
            this.f_19804_.m_135381_(HEALTH_STAGE, 3);
        } else if (healthPercentage > 0.33) {
            this.f_19804_.m_135381_(HEALTH_STAGE, 2);
        } else {
            this.f_19804_.m_135381_(HEALTH_STAGE, 1);
        }
    }

    private void updateBossBarColor() {
        // Maps the synched stage to a colour: 1 red, 2 pink, 3 purple. Any other value leaves the
        // colour as it was.
        int healthStage = this.f_19804_.m_135370_(HEALTH_STAGE);
        switch (healthStage) {
            case 1 -> bossEvent.m_6451_(BossEvent.BossBarColor.RED);
            case 2 -> bossEvent.m_6451_(BossEvent.BossBarColor.PINK);
            case 3 -> bossEvent.m_6451_(BossEvent.BossBarColor.PURPLE);
        }
    }

    public String getSubtitle() { return "The Void Walker"; }

    public List<ResourceLocation> getStatusIcons() {
        // List.of returns an immutable one-element list, so callers cannot add icons to it.
        return List.of(ResourceLocation.m_214293_("minecraft", "textures/mob_effect/invisibility.png"));
    }

    public ResourceLocation getBossIcon() {
        return ResourceLocation.m_214293_("titan_mod", "textures/gui/boss/ender_colossus.png");
    }

    public String getPhaseName() { return "Curse of the End"; }

    // =========================================================================================================
    // DAMAGE & HIT RESPONSE
    // =========================================================================================================

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The hit is refused, returning false before any state changes, when the source carries
        // either of the two damage type tags or m_6673_ returns true for it.
        if (source.m_269533_(DamageTypeTags.f_268581_) || source.m_269533_(DamageTypeTags.f_268549_)
                || this.m_6673_(source)) {
            return false;
        }

        // Only hits that super accepts, and only on the server, mark healthChanged, feed the
        // accumulator and play feedback. A refused hit leaves all of these untouched.
        boolean result = super.m_6469_(source, amount);
        if (result && !m_9236_().f_46443_) {
            this.healthChanged = true;
            this.damageAccumulator += amount;
            // The counter-attack gets m_7639_ of the source. When that is null or not a
            // LivingEntity, attemptCounterAttack does nothing, but the accumulator and its tick
            // are still cleared.
            if (this.damageAccumulator >= COUNTER_ATTACK_THRESHOLD) {
                attemptCounterAttack(source.m_7639_());
                this.damageAccumulator = 0;
                this.damageAccumulatorTick = 0;
            }
            // A living attacker becomes the target only when none is set, so hits from others do
            // not pull the colossus off its current target.
            if (source.m_7639_() instanceof LivingEntity attacker) {
                if (m_5448_() == null) m_6710_(attacker);
            }
            if (m_9236_() instanceof ServerLevel serverLevel) {
                spawnHitParticles(serverLevel);
                playHitSound();
            }
        }
        return result;
    }

    private void attemptCounterAttack(Entity attacker) {
        // Does nothing while attacking or leaping. Otherwise it chooses by squared distance:
        // within 20 blocks (400 squared) a swat; beyond that, a coin flip between a scream and
        // teleporting away.
        if (isAttacking || isLeaping) return;
        if (attacker instanceof LivingEntity target) {
            if (this.m_20280_(target) < 20.0 * 20.0) {
                attackSwat(target);
            } else if (random.m_188499_()) {
                attackScream();
            } else {
                teleportAwayFrom(target);
            }
        }
    }

    private void teleportAwayFrom(LivingEntity threat) {
        if (teleportCooldown > 0) return;
        // Tries up to 10 destinations. Each horizontal offset is drawn from -50 to 50 and pushed
        // 30 further out when under 30, so 10 becomes 40 and -5 becomes -35; an offset of exactly
        // 0 stays 0 because its signum is 0.
        for (int i = 0; i < 10; i++) {
            double offsetX = (random.m_188500_() - 0.5) * 100;
            double offsetZ = (random.m_188500_() - 0.5) * 100;
            double destX = this.m_20185_() + offsetX;
            double destZ = this.m_20189_() + offsetZ;
            if (Math.abs(offsetX) < 30) destX += Math.signum(offsetX) * 30;
            if (Math.abs(offsetZ) < 30) destZ += Math.signum(offsetZ) * 30;
            // Y comes from the heightmap at the destination column. The first m_20984_ call that
            // returns true ends the loop, sets a 100-tick teleport cooldown and an attack cooldown
            // of max(20, 30 / 2) = 20.
            BlockPos destPos = m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos((int) destX, (int) this.m_20186_(), (int) destZ));
            double destY = destPos.m_123342_();
            if (this.m_20984_(destX, destY, destZ, true)) {
                playTeleportSound(false);
                teleportCooldown = 100;
                resetAttackState(30);
                return;
            }
        }
    }

    // =========================================================================================================
    // ATTACK EXECUTION: Damage & Effects
    // =========================================================================================================

    private void executeAttack() {
        // Immediate, same-tick version of every attack, chosen by whatever type is stored when
        // handleAttackSequence runs. Each branch ends in resetAttackState, which halves the given
        // cooldown with a floor of 20: 70 leaves 35 ticks and 20 leaves 20.
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;
        LivingEntity target = this.m_5448_();
        int currentAttackType = getAttackType();

        switch (currentAttackType) {
            case ATK_EYE_LASERS -> {
                // The single-target branches check that the target exists and is alive, but they
                // reset the attack state either way, so a missing target still costs the normal
                // cooldown.
                if (target != null && target.m_6084_()) {
                    playEyeLaserSound();
                    spawnEyeLaserParticles(serverLevel, target);
                    float damage = toFloatDamage(EYE_LASERS_DAMAGE);
                    target.m_6469_(m_9236_().m_269111_().m_269425_(), damage);
                }
                resetAttackState(70);
            }
            case ATK_SWAT -> {
                if (target != null && target.m_6084_()) {
                    playSwatSound();
                    float damage = toFloatDamage(SWAT_DAMAGE);
                    target.m_6469_(m_9236_().m_269111_().m_269333_(this), damage);
                    spawnSwatParticles(serverLevel, target);
                }
                resetAttackState(50);
            }
            case ATK_GROUND_SMASH -> {
                // Hits every living entity but the colossus within 12 blocks of its box, breaks
                // blocks within 8, converts ground within 39, and pushes each victim straight out
                // horizontally with strength 3. An entity at the exact centre (distance 0) is
                // damaged but not pushed.
                AABB areaSmash = this.m_20191_().m_82400_(12.0D);
                List<LivingEntity> entitiesSmash = m_9236_().m_6443_(LivingEntity.class, areaSmash, e -> e != this && e.m_6084_());
                playGroundSmashSound();
                spawnGroundSmashParticles(serverLevel, areaSmash);
                breakBlocksInRadius(8.0F, 3);
                createGroundHazard(serverLevel, this.m_20185_(), this.m_20189_(), 39.0F);
                for (LivingEntity e : entitiesSmash) {
                    float damage = toFloatDamage(GROUND_SMASH_DAMAGE);
                    e.m_6469_(m_9236_().m_269111_().m_269333_(this), damage);
                    double dx = e.m_20185_() - this.m_20185_();
                    double dz = e.m_20189_() - this.m_20189_();
                    double distance = Math.sqrt(dx * dx + dz * dz);
                    if (distance > 0) {
                        double strength = 3.0;
                        e.m_147240_(strength, dx / distance, dz / distance);
                    }
                }
                resetAttackState(80);
            }
            case ATK_STOMP -> {
                if (target != null && target.m_6084_()) {
                    playStompSound();
                    float damage = toFloatDamage(STOMP_DAMAGE);
                    target.m_6469_(m_9236_().m_269111_().m_269333_(this), damage);
                    this.setStomping(true);
                    this.stompAnimationTimeout = 20;
                    spawnStompParticles(serverLevel, target);
                }
                resetAttackState(60);
            }
            case ATK_LIGHTNING_ATTACK -> {
                if (target != null && target.m_6084_()) {
                    playLightningAttackSound();
                    spawnLightningAttackParticles(serverLevel, target);
                    float damage = toFloatDamage(LIGHTNING_ATTACK_DAMAGE);
                    target.m_6469_(m_9236_().m_269111_().m_269548_(), damage);
                    // Besides the direct damage, a colored bolt is spawned at the target's feet
                    // carrying its own damage value, which is the full double cast to float.
                    ColoredLightningBoltEntity bolt = new ColoredLightningBoltEntity(ModEntites.COLORED_LIGHTNING.get(), m_9236_());
                    bolt.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                    bolt.setDamage((float) LIGHTNING_ATTACK_DAMAGE);
                    m_9236_().m_7967_(bolt);
                }
                resetAttackState(70);
            }
            case ATK_SCREAM -> {
                // Needs no target: everything alive within 20 blocks of the box takes
                // SCREAM_DAMAGE through the m_269425_ source plus two 160-tick effects with
                // amplifiers 1 and 0. The mouth flag stays up for 50 ticks.
                AABB areaScream = this.m_20191_().m_82400_(20.0D);
                List<LivingEntity> entitiesScream = m_9236_().m_6443_(LivingEntity.class, areaScream, e -> e != this && e.m_6084_());
                playScreamSound();
                this.setMouthOpen(true);
                this.madOpenMouthTimeout = 50;
                spawnScreamParticles(serverLevel, areaScream);
                for (LivingEntity e : entitiesScream) {
                    float damage = toFloatDamage(SCREAM_DAMAGE);
                    e.m_6469_(m_9236_().m_269111_().m_269425_(), damage);
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 1));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 160, 0));
                }
                resetAttackState(100);
            }
            case ATK_LIGHTNING_BALL -> {
                if (target != null && target.m_6084_()) {
                    playLightningBallSound();
                    spawnLightningBallParticles(serverLevel, target);
                    LightningBallAoEEntity orb = new LightningBallAoEEntity(ModEntites.LIGHTNING_BALL_AOE.get(), m_9236_());
                    // The orb is placed 3 blocks above the target and owned by the colossus. The
                    // lightning-orb flag is held for 25 ticks so clients can animate it.
                    orb.m_6027_(target.m_20185_(), target.m_20186_() + 3, target.m_20189_());
                    orb.setDamage((float) LIGHTNING_BALL_DAMAGE);
                    orb.setOwner(this);
                    m_9236_().m_7967_(orb);
                    this.setLightningAoeAttacking(true);
                    this.lightningAoeTimeout = 25;
                }
                resetAttackState(90);
            }
            case ATK_DRAGONBALL -> {
                // A dragon is summoned only when its 400-tick cooldown is clear, but the 120 reset
                // (60 ticks after halving) applies either way.
                if (dragonSpawnCooldown <= 0) {
                    playDragonballSound();
                    spawnDragonballParticles(serverLevel);
                    EnderDragon dragon = new EnderDragon(EntityType.f_20565_, m_9236_());
                    dragon.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.random.m_188501_() * 360, 0);
                    m_9236_().m_7967_(dragon);
                    dragonSpawnCooldown = 400;
                }
                resetAttackState(120);
            }
            case ATK_CHAIN_LIGHTNING -> {
                if (target != null && target.m_6084_()) {
                    playChainLightningSound();
                    spawnChainLightningParticles(serverLevel, target);
                    // Up to 5 hops. Each picks a random living entity within 10 blocks of the
                    // current link, excluding only the colossus and that link, so a chain can
                    // bounce back to one it already hit. The first target is only an origin and
                    // takes damage only if a later hop returns to it. Each hop draws ten particles
                    // at 0.0 to 0.9 of the way, never at the end point.
                    int jumps = 5;
                    float damage = toFloatDamage(CHAIN_LIGHTNING_DAMAGE);
                    LivingEntity current = target;
                    for (int i = 0; i < jumps; i++) {
                        LivingEntity finalCurrent = current;
                        List<LivingEntity> candidates = m_9236_().m_6443_(LivingEntity.class, current.m_20191_().m_82400_(10.0D),
                                e -> e != this && e != finalCurrent && e.m_6084_());
                        if (candidates.isEmpty()) break;
                        LivingEntity next = candidates.get(random.m_188503_(candidates.size()));
                        next.m_6469_(m_9236_().m_269111_().m_269104_(this, current), damage);
                        for (int p = 0; p < 10; p++) {
                            double progress = p / 10.0;
                            double x = Mth.m_14139_(progress, current.m_20185_(), next.m_20185_());
                            double y = Mth.m_14139_(progress, current.m_20186_(), next.m_20186_());
                            double z = Mth.m_14139_(progress, current.m_20189_(), next.m_20189_());
                            serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0, 0, 0, 0);
                        }
                        current = next;
                    }
                }
                resetAttackState(80);
            }
            case ATK_SUPER_OR_VS -> {
                // Area blast within 50 blocks of the box at VS_TITAN_DAMAGE (4E18); the delayed
                // doSuperPowerfulAttack uses 1E20 instead. Knockback uses the raw offset from the
                // colossus, and both effects last 200 ticks.
                AABB areaVS = this.m_20191_().m_82400_(50.0D);
                List<LivingEntity> entitiesVS = m_9236_().m_6443_(LivingEntity.class, areaVS, e -> e != this && e.m_6084_());
                playSuperAttackSound();
                spawnSuperAttackParticles(serverLevel, areaVS);
                for (LivingEntity e : entitiesVS) {
                    float damage = toFloatDamage(VS_TITAN_DAMAGE);
                    e.m_6469_(m_9236_().m_269111_().m_269333_(this), damage);
                    e.m_147240_(5.0, e.m_20185_() - this.m_20185_(), e.m_20189_() - this.m_20189_());
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 189));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 174));
                }
                resetAttackState(300);
            }
            // No resetAttackState call here: the delayed task inside startLightningStorm is what
            // clears the attack type.
            case ATK_LIGHTNING_STORM -> startLightningStorm();
            case ATK_LEAP -> {/* handled by goal */}
            case ATK_BLOCK_THROW -> {
                if (target != null && target.m_6084_()) executeBlockThrow(serverLevel, target);
                resetAttackState(70);
            }
            // ATK_NONE, ATK_TELEPORT and unknown ids land here. With a target and nothing queued,
            // this runs each time the cooldown runs out and re-arms it for 20 ticks, while the
            // attack goal may start as soon as the cooldown is 10 or less.
            default -> resetAttackState(20);
        }
    }

    // =========================================================================================================
    // PARTICLES & WORLD EFFECTS
    // =========================================================================================================

    private void breakBlocksInRadius(float radius, int yRange) {
        // Does nothing when Forge's mob-griefing event says no. It walks positions from
        // BlockPos.m_121925_ with the given radius and yRange, keeps those within radius squared
        // of the centre (8 gives 64), and breaks those whose m_60800_ is at least 0 and whose
        // m_60795_ is false.
        if (!ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this)) return;
        BlockPos center = this.m_20183_();
        for (BlockPos pos : BlockPos.m_121925_(center, (int) radius, yRange, (int) radius)) {
            if (pos.m_123331_(center) <= radius * radius) {
                BlockState state = m_9236_().m_8055_(pos);
                if (state.m_60800_(m_9236_(), pos) >= 0 && !state.m_60795_()) {
                    m_9236_().m_46953_(pos, true, this);
                }
            }
        }
    }

    private void attackBlockThrow() {
        // Only queues the throw: it sets the type, 40 warning ticks and animation id 15. Blocks
        // fly when executeAttack next runs with ATK_BLOCK_THROW stored.
        initiateAttack(ATK_BLOCK_THROW, 40, 15);
    }

    private void executeBlockThrow(ServerLevel serverLevel, LivingEntity target) {
        // Does nothing without mob griefing. It scans x and z from -8 to 8 and y from -1 to 2
        // around m_7495_ of the block position (at most 17 × 17 × 4 = 1156 positions) and keeps
        // the first 5 throwable blocks. With none found it returns before the sound.
        if (!ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this)) return;
        List<BlockPos> blocksToThrow = new ArrayList<>();
        BlockPos center = this.m_20183_().m_7495_();
        int radius = 8;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -1; y <= 2; y++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = m_9236_().m_8055_(pos);
                    if (isThrowableBlock(state)) {
                        blocksToThrow.add(pos);
                        // The same size check repeats in all three loops so that each nested loop
                        // breaks in turn, and scanning stops at exactly 5 blocks.
                        if (blocksToThrow.size() >= 5) break;
                    }
                }
                if (blocksToThrow.size() >= 5) break;
            }
            if (blocksToThrow.size() >= 5) break;
        }
        if (blocksToThrow.isEmpty()) return;
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11993_, SoundSource.HOSTILE, 2.0F, 0.5F);
        for (BlockPos pos : blocksToThrow) {
            BlockState state = m_9236_().m_8055_(pos);
            // The state is read first, then the block is removed and the falling entity is built
            // from the saved state, so the world spot is emptied and the entity carries the block.
            m_9236_().m_7471_(pos, false);
            FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(m_9236_(), pos, state);
            fallingBlock.f_31942_ = 1;
            fallingBlock.m_149656_(2.0F, 400000000);
            // Aim leads the target: travel time is distance over the speed of 1.5 per tick, and
            // the target's horizontal velocity is projected over that time. A target 30 blocks
            // away moving 0.1 per tick along x gives 20 ticks and an aim point 2 blocks ahead.
            // Launch velocity is that direction times 1.5, plus 0.5 upward.
            Vec3 startPos = new Vec3(pos.m_123341_() + 0.5, this.m_20186_() + 10.0, pos.m_123343_() + 0.5);
            Vec3 targetPos = target.m_146892_();
            double distance = startPos.m_82554_(targetPos);
            float projectileSpeed = 1.5F;
            double timeToImpact = distance / projectileSpeed;
            Vec3 targetVelocity = target.m_20184_();
            Vec3 predictedPos = targetPos.m_82520_(targetVelocity.f_82479_ * timeToImpact, 0.0, targetVelocity.f_82481_ * timeToImpact);
            Vec3 direction = predictedPos.m_82546_(startPos).m_82541_();
            fallingBlock.m_20256_(direction.m_82490_(projectileSpeed).m_82520_(0.0, 0.5, 0.0));
            m_9236_().m_7967_(fallingBlock);
        }
    }

    private boolean isThrowableBlock(BlockState state) {
        // Accepts a state when m_60804_ is true, it is not in tag f_13069_, and m_60800_ is not
        // negative; all three checks are made at BlockPos.f_121853_.
        return state.m_60804_(m_9236_(), BlockPos.f_121853_) && !state.m_204336_(BlockTags.f_13069_) &&
               state.m_60800_(m_9236_(), BlockPos.f_121853_) >= 0.0F;
    }

    private void createGroundHazard(ServerLevel serverLevel, double centerX, double centerZ, float radius) {
        // Does nothing without mob griefing. It scans a box reaching 39 each way horizontally and
        // from -1 to +1 vertically around a centre one block below the feet, up to 79 × 79 × 3
        // positions. Positions strictly inside 1521 (39 squared) that are in tag f_144274_, or are
        // f_50069_ or f_50440_, become f_50259_, with a block tick scheduled 400 ticks later.
        if (!ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this)) return;
        BlockPos center = new BlockPos((int) centerX, (int) this.m_20186_() - 1, (int) centerZ);
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_((int) -radius, -1, (int) -radius),
                center.m_7918_((int) radius, 1, (int) radius))) {
            if (pos.m_123331_(center) < radius * radius) {
                BlockState state = serverLevel.m_8055_(pos);
                if (state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_50440_)) {
                    serverLevel.m_7731_(pos, Blocks.f_50259_.m_49966_(), 3);
                    serverLevel.m_186460_(pos, Blocks.f_50259_, 400);
                }
            }
        }
    }

    private void spawnAmbientParticles() {
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;
        // Five cadences keyed on the tick count. Every 2 ticks: eight points in a ring 10–15
        // blocks out, up to 30 high. Every 4 ticks: six orbiting points. Every 3 ticks: ten
        // Gaussian points with spread 20, 8 to 72 high. Every 6 ticks: six points at foot level in
        // a 30-block square. Every 120 ticks: one burst 50–66 high. At tick 12 the 2-, 3-, 4- and
        // 6-tick cadences all fire.
        long t = this.f_19797_;
        if (t % 2 == 0) {
            for (int i = 0; i < 8; i++) {
                double radius = 10.0 + random.m_188500_() * 5.0;
                double angle = 2 * Math.PI * random.m_188500_();
                double xOffset = Math.cos(angle) * radius;
                double zOffset = Math.sin(angle) * radius;
                double yOffset = random.m_188500_() * 30.0;
                double x = this.m_20185_() + xOffset;
                double y = this.m_20186_() + yOffset;
                double z = this.m_20189_() + zOffset;
                serverLevel.m_8767_(ParticleTypes.f_123746_, x, y, z, 1, 0.0, 0.02, 0.0, 0.01);
                serverLevel.m_8767_(ParticleTypes.f_123762_, x, y, z, 1, 0.0, 0.01, 0.0, 0.005);
                serverLevel.m_8767_(ParticleTypes.f_123783_, x, y, z, 1, 0.0, 0.01, 0.0, 0.005);
            }
        }
        if (t % 4 == 0) {
            int starCount = 6;
            // The six points sit 60 degrees apart on a radius of 26 ± 5 at height 40 ± 10. The t *
            // 0.02 term turns the ring by about 2.4 radians every 120 ticks.
            double radius = 26.0 + Math.sin(t * 0.1) * 5.0;
            for (int i = 0; i < starCount; i++) {
                double angle = 2 * Math.PI * i / starCount + t * 0.02;
                double x = this.m_20185_() + Math.cos(angle) * radius;
                double y = this.m_20186_() + 40.0 + Math.sin(t * 0.1 + i) * 10.0;
                double z = this.m_20189_() + Math.sin(angle) * radius;
                serverLevel.m_8767_(ParticleTypes.f_123810_, x, y, z, 1, 0, 0, 0, 0);
            }
        }
        if (t % 3 == 0) {
            for (int i = 0; i < 10; i++) {
                double dx = random.m_188583_() * 20.0;
                double dz = random.m_188583_() * 20.0;
                double x = this.m_20185_() + dx;
                double z = this.m_20189_() + dz;
                double y = this.m_20186_() + 8.0 + random.m_188500_() * 64.0;
                serverLevel.m_8767_(ParticleTypes.f_123790_, x, y, z, 1, 0.0, 0.01, 0.0, 0);
            }
        }
        if (t % 6 == 0) {
            for (int i = 0; i < 6; i++) {
                double dx = random.m_188500_() * 30.0 - 15.0;
                double dz = random.m_188500_() * 30.0 - 15.0;
                double x = this.m_20185_() + dx;
                double z = this.m_20189_() + dz;
                double y = this.m_20186_() + 1.0;
                serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.0, 0.01, 0.0, 0);
            }
        }
        if (t % 120 == 0) {
            double x = this.m_20185_() + random.m_188583_() * 16.0;
            double y = this.m_20186_() + 50.0 + random.m_188500_() * 16.0;
            double z = this.m_20189_() + random.m_188583_() * 16.0;
            serverLevel.m_8767_(ParticleTypes.f_123771_, x, y, z, 0, 0, 0, 0, 0);
        }
    }

    private void spawnHitParticles(ServerLevel serverLevel) {
        // Scatters 30 particles through the bounding box around mid-height, each moving outward at
        // a tenth of its offset.
        double x = this.m_20185_();
        double y = this.m_20186_() + this.m_20206_() / 2.0F;
        double z = this.m_20189_();
        for (int i = 0; i < 30; i++) {
            double dx = (random.m_188500_() - 0.5) * this.m_20205_();
            double dy = (random.m_188500_() - 0.5) * this.m_20206_();
            double dz = (random.m_188500_() - 0.5) * this.m_20205_();
            serverLevel.m_8767_(ParticleTypes.f_123746_, x + dx, y + dy, z + dz, 1, dx * 0.1, dy * 0.1, dz * 0.1, 0.2);
        }
    }

    private void playHitSound() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11849_, SoundSource.HOSTILE, 1.5F, 0.8F + random.m_188501_() * 0.4F);
    }

    private void handleLeapLanding() {
        // A landing counts only on the tick ground contact begins while isLeaping is set. Everyone
        // within 5 blocks of the box takes 0.375 × 4E18 = 1.5E18 and a knockback of 2.0 away.
        // wasOnGround is updated every tick regardless, which is what makes the change detectable.
        if (isLeaping && this.m_20096_() && !wasOnGround) {
            AABB area = this.m_20191_().m_82400_(5.0);
            List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
            for (LivingEntity e : entities) {
                float damage = toFloatDamage(VS_TITAN_DAMAGE * 0.375);
                e.m_6469_(m_9236_().m_269111_().m_269333_(this), damage);
                e.m_147240_(2.0, e.m_20185_() - this.m_20185_(), e.m_20189_() - this.m_20189_());
            }
            spawnLeapLandingParticles();
            isLeaping = false;
        }
        wasOnGround = this.m_20096_();
    }

    private void spawnLeapLandingParticles() {
        if (m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 50; i++) {
                double angle = random.m_188500_() * Math.PI * 2;
                double distance = random.m_188500_() * 5.0;
                double x = this.m_20185_() + Math.cos(angle) * distance;
                double z = this.m_20189_() + Math.sin(angle) * distance;
                double y = this.m_20186_();
                serverLevel.m_8767_(ParticleTypes.f_123759_, x, y, z, 1, 0.0, 0.1, 0.0, 0);
            }
        }
    }

    private void handleBlockBreaking() {
        if (blockBreakCooldown > 0) return;
    }

    // =========================================================================================================
    // ANIMATION STATES
    // =========================================================================================================

    @OnlyIn(Dist.CLIENT)
    private void setupAnimationStates() {
        // Picks one animation per client tick by fixed priority: the synched flags first (swat,
        // stomp, orb, mouth), then the attack type, with teleport chosen by teleportCooldown and
        // leap also chosen while isLeaping; otherwise idle. The name is read before it is updated,
        // so updateAnimationStates acts on the previous choice and a change shows up one call
        // later.
        String currentAnim = f_19804_.m_135370_(CURRENT_ANIMATION);
        if (isSwatting()) {
            setCurrentAnimation("swat");
        } else if (isStomping()) {
            setCurrentAnimation("stomp");
        } else if (isLightningAoeAttacking()) {
            setCurrentAnimation("lightning");
        } else if (isMouthOpen()) {
            setCurrentAnimation("mouth");
        } else if (getAttackType() == ATK_EYE_LASERS) {
            setCurrentAnimation("eyeLaser");
        } else if (getAttackType() == ATK_SCREAM) {
            setCurrentAnimation("scream");
        } else if (teleportCooldown > 0) {
            setCurrentAnimation("teleport");
        } else if (getAttackType() == ATK_GROUND_SMASH) {
            setCurrentAnimation("groundSmash");
        } else if (getAttackType() == ATK_CHAIN_LIGHTNING) {
            setCurrentAnimation("chainLightning");
        } else if (getAttackType() == ATK_DRAGONBALL) {
            setCurrentAnimation("dragonball");
        } else if (getAttackType() == ATK_LEAP || isLeaping) {
            setCurrentAnimation("leap");
        } else if (getAttackType() == ATK_BLOCK_THROW) {
            setCurrentAnimation("blockThrow");
        } else {
            setCurrentAnimation("idle");
        }
        updateAnimationStates(currentAnim);
    }

    private void setCurrentAnimation(String animation) {
        String current = f_19804_.m_135370_(CURRENT_ANIMATION);
        // Skips the write when the name is unchanged.
        if (!current.equals(animation)) {
            f_19804_.m_135381_(CURRENT_ANIMATION, animation);
        }
    }

    private void updateAnimationStates(String currentAnim) {
        // First stops every running state whose name differs from currentAnim, then starts the
        // matching one at the current tick count unless it is already running, so a continuing
        // animation keeps its first start tick. An unknown name stops every state and starts none.
        if (!currentAnim.equals("idle") && idleAnimationState.m_216984_()) idleAnimationState.m_216973_();
        if (!currentAnim.equals("swat") && swatAnimationState.m_216984_()) swatAnimationState.m_216973_();
        if (!currentAnim.equals("lightning") && lightningAoeAttackAnimationState.m_216984_()) lightningAoeAttackAnimationState.m_216973_();
        if (!currentAnim.equals("stomp") && stompAnimationState.m_216984_()) stompAnimationState.m_216973_();
        if (!currentAnim.equals("mouth") && madOpenMouthAnimationState.m_216984_()) madOpenMouthAnimationState.m_216973_();
        if (!currentAnim.equals("eyeLaser") && eyeLaserAnimationState.m_216984_()) eyeLaserAnimationState.m_216973_();
        if (!currentAnim.equals("scream") && screamAnimationState.m_216984_()) screamAnimationState.m_216973_();
        if (!currentAnim.equals("teleport") && teleportAnimationState.m_216984_()) teleportAnimationState.m_216973_();
        if (!currentAnim.equals("groundSmash") && groundSmashAnimationState.m_216984_()) groundSmashAnimationState.m_216973_();
        if (!currentAnim.equals("chainLightning") && chainLightningAnimationState.m_216984_()) chainLightningAnimationState.m_216973_();
        if (!currentAnim.equals("dragonball") && dragonballAnimationState.m_216984_()) dragonballAnimationState.m_216973_();
        if (!currentAnim.equals("leap") && leapAnimationState.m_216984_()) leapAnimationState.m_216973_();
        if (!currentAnim.equals("blockThrow") && blockThrowAnimationState.m_216984_()) blockThrowAnimationState.m_216973_();
        switch (currentAnim) {
            case "idle" -> { if (!idleAnimationState.m_216984_()) idleAnimationState.m_216977_(f_19797_); }
            case "swat" -> { if (!swatAnimationState.m_216984_()) swatAnimationState.m_216977_(f_19797_); }
            case "lightning" -> { if (!lightningAoeAttackAnimationState.m_216984_()) lightningAoeAttackAnimationState.m_216977_(f_19797_); }
            case "stomp" -> { if (!stompAnimationState.m_216984_()) stompAnimationState.m_216977_(f_19797_); }
            case "mouth" -> { if (!madOpenMouthAnimationState.m_216984_()) madOpenMouthAnimationState.m_216977_(f_19797_); }
            case "eyeLaser" -> { if (!eyeLaserAnimationState.m_216984_()) eyeLaserAnimationState.m_216977_(f_19797_); }
            case "scream" -> { if (!screamAnimationState.m_216984_()) screamAnimationState.m_216977_(f_19797_); }
            case "teleport" -> { if (!teleportAnimationState.m_216984_()) teleportAnimationState.m_216977_(f_19797_); }
            case "groundSmash" -> { if (!groundSmashAnimationState.m_216984_()) groundSmashAnimationState.m_216977_(f_19797_); }
            case "chainLightning" -> { if (!chainLightningAnimationState.m_216984_()) chainLightningAnimationState.m_216977_(f_19797_); }
            case "dragonball" -> { if (!dragonballAnimationState.m_216984_()) dragonballAnimationState.m_216977_(f_19797_); }
            case "leap" -> { if (!leapAnimationState.m_216984_()) leapAnimationState.m_216977_(f_19797_); }
            case "blockThrow" -> { if (!blockThrowAnimationState.m_216984_()) blockThrowAnimationState.m_216977_(f_19797_); }
        }
    }

    // =========================================================================================================
    // HOSTILE BEHAVIOR
    // =========================================================================================================

    private boolean isDaytime() {
        if (m_9236_() == null) return true;
        // Day is the first 13000 ticks of each 24000-tick cycle. For example, a day time of 37000
        // gives 13000, which counts as night. With no level it counts as day.
        long time = m_9236_().m_46468_() % 24000L;
        return time >= 0 && time < 13000;
    }

    private boolean isHostile() {
        // Hostile at night or whenever the level reports rain; with no level it is never hostile.
        if (m_9236_() == null) return false;
        boolean daytime = isDaytime();
        boolean raining = m_9236_().m_46471_();
        return raining || !daytime;
    }

    private void forceStopRain() {
        // Only acts on a server level that currently reports rain, then calls m_8606_ with zeros
        // and false.
        if (m_9236_() instanceof ServerLevel serverLevel && serverLevel.m_46471_()) {
            serverLevel.m_8606_(0, 0, false, false);
        }
    }

    // =========================================================================================================
    // SPECIAL ABILITIES & EFFECTS
    // =========================================================================================================

    private void applyMindCrush(Player player) {
        // Called every hostile server tick while a player is the target. On every 20th call it
        // deals 1E6 through m_269425_, plays the stare yell, and rings 20 particles at 1–3 blocks
        // around the player's eye height. The counter resets after the 20th call even when the
        // damage branch is skipped.
        mindCrushTickCounter++;
        if (mindCrushTickCounter >= 20) {
            if (!player.m_9236_().m_5776_()) {
                player.m_6469_(m_9236_().m_269111_().m_269425_(), 1e6F);
                m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENDERCOLOSSUS_YELL_AFTER_STARED_IN_EYES.get(), SoundSource.HOSTILE, 2.5F, 0.8F + random.m_188501_() * 0.2F);
                if (m_9236_() instanceof ServerLevel serverLevel) {
                    for (int i = 0; i < 20; i++) {
                        double angle = random.m_188500_() * Math.PI * 2;
                        double distance = 1.0 + random.m_188500_() * 2.0;
                        double x = player.m_20185_() + Math.cos(angle) * distance;
                        double z = player.m_20189_() + Math.sin(angle) * distance;
                        double y = player.m_20186_() + player.m_20192_() + (random.m_188500_() - 0.5) * 1.5;
                        serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 1, 0.0, 0.1, 0.0, 0.1);
                    }
                }
            }
            mindCrushTickCounter = 0;
        }
    }

    private float toFloatDamage(double dmg) {
        // Clamps to Float.MAX_VALUE before narrowing, so a double above float range becomes the
        // largest finite float rather than infinity. Even 1E20, the largest value used here, is
        // far below that limit.
        return (float) Math.min(dmg, Float.MAX_VALUE);
    }

    // =========================================================================================================
    // INDIVIDUAL ATTACK METHODS
    // =========================================================================================================

    /**
     * The timer thread of a delayed attack only waits out the delay, then hands runOnServer to the
     * server thread, where the world and this colossus's fields may safely be changed.
     */
    private abstract class ServerThreadTask extends java.util.TimerTask {
        @Override
        public void run() {
            m_9236_().m_7654_().execute(this::runOnServer);
        }

        abstract void runOnServer();
    }

    private void attackEyeLasers(LivingEntity target) {
        // These delayed attack methods set the type and warning ticks now and run the effect on
        // the server thread once a Timer has waited a delay in wall-clock milliseconds, not game
        // ticks. While the task is pending the stored type stays set, so each also sets its
        // cooldown at once: otherwise handleAttackSequence would run that type's executeAttack
        // branch when the cooldown reached 0, and the attack goal would start another attack.
        // Eye lasers wait 1500 ms, hit the target captured at call time, then set a 70-tick
        // cooldown.
        setAttackType(ATK_EYE_LASERS);
        this.attackWarningTicks = 30;
        this.attackCooldown = 70;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 2.0F, 0.8F);
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    if (m_9236_() instanceof ServerLevel) {
                        Vec3 start = m_146892_();
                        Vec3 end = target.m_146892_();
                        Vec3 direction = end.m_82546_(start).m_82541_();
                        double distance = start.m_82554_(end);
                        // Beam particles are placed every 0.5 blocks from eye to eye, so a
                        // 20-block gap gives 40 particles.
                        for (double d = 0; d < distance; d += 0.5) {
                            Vec3 pos = start.m_82549_(direction.m_82490_(d));
                            serverLevel.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
                        }
                        float damage = toFloatDamage(EYE_LASERS_DAMAGE);
                        target.m_6469_(m_9236_().m_269111_().m_269425_(), damage);
                        attackCooldown = 70;
                        setAttackType(ATK_NONE);
                    }
                }
            }, (long) (1.5 * 1000));
        }
    }

    private void attackSwat(LivingEntity target) {
        // Skipped while the swat flag is still up. After 800 ms the captured target takes
        // SWAT_DAMAGE and is pushed out with strength 2.5 along the normalised horizontal offset;
        // the flag is held for 20 ticks and the cooldown becomes 50.
        if (isSwatting()) return;
        setAttackType(ATK_SWAT);
        this.attackWarningTicks = 15;
        this.attackCooldown = 50;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 1.5F, 0.8F);
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    if (m_9236_() instanceof ServerLevel) {
                        setSwatting(true);
                        swatAnimationTimeout = 20;
                        float damage = toFloatDamage(SWAT_DAMAGE);
                        target.m_6469_(m_9236_().m_269111_().m_269333_(self), damage);
                        double dx = target.m_20185_() - m_20185_();
                        double dz = target.m_20189_() - m_20189_();
                        double distance = Math.sqrt(dx * dx + dz * dz);
                        if (distance > 0) {
                            double strength = 2.5;
                            target.m_147240_(strength, dx / distance, dz / distance);
                        }
                        for (int i = 0; i < 50; i++) {
                            double angle = random.m_188500_() * Math.PI * 2;
                            double x = target.m_20185_() + Math.cos(angle) * 1.5;
                            double z = target.m_20189_() + Math.sin(angle) * 1.5;
                            double y = target.m_20186_() + random.m_188500_() * target.m_20206_();
                            serverLevel.m_8767_(ParticleTypes.f_123766_, x, y, z, 1, 0, 0, 0, 0);
                        }
                        m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11915_, SoundSource.HOSTILE, 1.0F, 0.4F);
                        attackCooldown = 50;
                        setAttackType(ATK_NONE);
                    }
                }
            }, 800);
        }
    }

    private void attackGroundSmash(LivingEntity target) {
        // Warns with 20 particles on the floor of the box grown by 10. After 2000 ms it hits
        // everyone in that 10-block area, narrower than the 12 used by executeAttack, pushes them
        // out with strength 3 and sets an 80-tick cooldown. This version neither breaks nor
        // converts blocks.
        setAttackType(ATK_GROUND_SMASH);
        this.attackWarningTicks = 40;
        this.attackCooldown = 80;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 2.0F, 0.6F);
            AABB area = m_20191_().m_82400_(10.0D);
            for (int i = 0; i < 20; i++) {
                double x = area.f_82288_ + random.m_188500_() * (area.f_82291_ - area.f_82288_);
                double z = area.f_82290_ + random.m_188500_() * (area.f_82293_ - area.f_82290_);
                double y = area.f_82289_;
                serverLevel.m_8767_(ParticleTypes.f_123759_, x, y, z, 1, 0, 0, 0, 0);
            }
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    if (m_9236_() instanceof ServerLevel) {
                        AABB area = m_20191_().m_82400_(10.0D);
                        List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, area, e -> e != self && e.m_6084_());
                        for (int i = 0; i < 100; i++) {
                            double angle = random.m_188500_() * Math.PI * 2;
                            double distance = random.m_188500_() * 10.0;
                            double x = m_20185_() + Math.cos(angle) * distance;
                            double z = m_20189_() + Math.sin(angle) * distance;
                            double y = m_20186_();
                            serverLevel.m_8767_(ParticleTypes.f_123777_, x, y, z, 1, 0, 0.1, 0, 0);
                        }
                        for (LivingEntity e : entities) {
                            float damage = toFloatDamage(GROUND_SMASH_DAMAGE);
                            e.m_6469_(m_9236_().m_269111_().m_269333_(self), damage);
                            double dx = e.m_20185_() - m_20185_();
                            double dz = e.m_20189_() - m_20189_();
                            double distance = Math.sqrt(dx * dx + dz * dz);
                            if (distance > 0) {
                                double strength = 3.0;
                                e.m_147240_(strength, dx / distance, dz / distance);
                            }
                            if (m_9236_().m_5776_()) {
                                m_9236_().m_7106_(ParticleTypes.f_123777_, e.m_20185_(), e.m_20186_() + 0.1, e.m_20189_(), 0.0, 0.05D, 0.0);
                            }
                        }
                        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0F, 0.5F);
                        attackCooldown = 80;
                        setAttackType(ATK_NONE);
                    }
                }
            }, 2 * 1000);
        }
    }

    private void attackStomp(LivingEntity target) {
        // Skipped while the stomp flag is up. After 1000 ms only the captured target is damaged,
        // though the ring of 30 dust particles is drawn within 5 blocks around the colossus; the
        // cooldown becomes 60.
        if (isStomping()) return;
        setAttackType(ATK_STOMP);
        this.attackWarningTicks = 20;
        this.attackCooldown = 60;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 1.8F, 0.7F);
            AABB area = m_20191_().m_82400_(5.0D);
            for (int i = 0; i < 15; i++) {
                double x = area.f_82288_ + random.m_188500_() * (area.f_82291_ - area.f_82288_);
                double z = area.f_82290_ + random.m_188500_() * (area.f_82293_ - area.f_82290_);
                double y = area.f_82289_;
                serverLevel.m_8767_(ParticleTypes.f_123759_, x, y, z, 1, 0, 0, 0, 0);
            }
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    if (m_9236_() instanceof ServerLevel) {
                        float damage = toFloatDamage(STOMP_DAMAGE);
                        target.m_6469_(m_9236_().m_269111_().m_269333_(self), damage);
                        setStomping(true);
                        stompAnimationTimeout = 20;
                        for (int i = 0; i < 30; i++) {
                            double angle = random.m_188500_() * Math.PI * 2;
                            double distance = random.m_188500_() * 5.0;
                            double x = m_20185_() + Math.cos(angle) * distance;
                            double z = m_20189_() + Math.sin(angle) * distance;
                            double y = m_20186_();
                            serverLevel.m_8767_(ParticleTypes.f_123759_, x, y, z, 1, 0, 0.1, 0, 0);
                        }
                        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5F, 0.6F);
                        attackCooldown = 60;
                        setAttackType(ATK_NONE);
                    }
                }
            }, 1 * 1000);
        }
    }

    private void attackLightningAttack(LivingEntity target) {
        // After 1000 ms the captured target takes direct damage through m_269548_ and a colored
        // bolt spawns at its feet. Then 30 particles are drawn within 3 blocks and the cooldown is
        // set to 70.
        setAttackType(ATK_LIGHTNING_ATTACK);
        this.attackWarningTicks = 20;
        this.attackCooldown = 70;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 1.8F, 0.9F);
            for (int i = 0; i < 20; i++) {
                double angle = random.m_188500_() * Math.PI * 2;
                double distance = 1.0 + random.m_188500_() * 2.0;
                double x = target.m_20185_() + Math.cos(angle) * distance;
                double z = target.m_20189_() + Math.sin(angle) * distance;
                double y = target.m_20186_() + random.m_188500_() * target.m_20206_();
                serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0, 0, 0, 0);
            }
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    if (m_9236_() instanceof ServerLevel) {
                        float damage = toFloatDamage(LIGHTNING_ATTACK_DAMAGE);
                        target.m_6469_(m_9236_().m_269111_().m_269548_(), damage);
                        ColoredLightningBoltEntity bolt = new ColoredLightningBoltEntity(ModEntites.COLORED_LIGHTNING.get(), m_9236_());
                        bolt.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                        bolt.setDamage((float) LIGHTNING_ATTACK_DAMAGE);
                        m_9236_().m_7967_(bolt);
                        for (int i = 0; i < 30; i++) {
                            double angle = random.m_188500_() * Math.PI * 2;
                            double distance = random.m_188500_() * 3.0;
                            double x = target.m_20185_() + Math.cos(angle) * distance;
                            double z = target.m_20189_() + Math.sin(angle) * distance;
                            double y = target.m_20186_() + random.m_188500_() * 2.0;
                            serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0, 0, 0, 0);
                        }
                        m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12089_, SoundSource.WEATHER, 2.0F, 1.0F);
                        attackCooldown = 70;
                        setAttackType(ATK_NONE);
                    }
                }
            }, 1000);
        }
    }

    private void attackScream() {
        // Skipped while the mouth flag is up, and needs no target. After 1500 ms everything alive
        // within 20 blocks of the box takes SCREAM_DAMAGE and two 160-tick effects. The mouth flag
        // is raised for 50 ticks and the cooldown becomes 100.
        if (isMouthOpen()) return;
        setAttackType(ATK_SCREAM);
        this.attackWarningTicks = 30;
        this.attackCooldown = 100;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 2.0F, 0.7F);
            for (int i = 0; i < 30; i++) {
                double angle = random.m_188500_() * Math.PI * 2;
                double distance = random.m_188500_() * 10.0;
                double x = m_20185_() + Math.cos(angle) * distance;
                double z = m_20189_() + Math.sin(angle) * distance;
                double y = m_20186_() + m_20206_() / 2.0F + (random.m_188500_() - 0.5) * 5.0;
                serverLevel.m_8767_(ParticleTypes.f_235902_, x, y, z, 1, 0, 0, 0, 0);
            }
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    if (m_9236_() instanceof ServerLevel) {
                        AABB area = m_20191_().m_82400_(20.0D);
                        List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, area, e -> e != self && e.m_6084_());
                        for (LivingEntity e : entities) {
                            float damage = toFloatDamage(SCREAM_DAMAGE);
                            e.m_6469_(m_9236_().m_269111_().m_269425_(), damage);
                            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 1));
                            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 160, 0));
                        }
                        setMouthOpen(true);
                        madOpenMouthTimeout = 50;
                        for (int i = 0; i < 100; i++) {
                            double angle = random.m_188500_() * Math.PI * 2;
                            double distance = random.m_188500_() * 20.0;
                            double x = m_20185_() + Math.cos(angle) * distance;
                            double z = m_20189_() + Math.sin(angle) * distance;
                            double y = m_20186_() + m_20206_() / 2.0F + (random.m_188500_() - 0.5) * 10.0;
                            serverLevel.m_8767_(ParticleTypes.f_235902_, x, y, z, 1, 0, 0, 0, 0);
                        }
                        m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 3.0F, 0.65F + random.m_188501_() * 0.1F);
                        attackCooldown = 100;
                        setAttackType(ATK_NONE);
                    }
                }
            }, (long) (1.5 * 1000));
        }
    }

    private void attackLightningBall() {
        // The target is read twice: now for the warning ring, and again when the 1000 ms task
        // runs. The orb therefore goes 3 blocks above whoever is targeted at that later moment;
        // the cooldown becomes 90.
        setAttackType(ATK_LIGHTNING_BALL);
        this.attackWarningTicks = 20;
        this.attackCooldown = 90;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 1.8F, 0.9F);
            LivingEntity target = m_5448_();
            if (target != null) {
                for (int i = 0; i < 20; i++) {
                    double angle = random.m_188500_() * Math.PI * 2;
                    double distance = 1.0 + random.m_188500_() * 2.0;
                    double x = target.m_20185_() + Math.cos(angle) * distance;
                    double z = target.m_20189_() + Math.sin(angle) * distance;
                    double y = target.m_20186_() + random.m_188500_() * target.m_20206_();
                    serverLevel.m_8767_(ParticleTypes.f_123771_, x, y, z, 1, 0, 0, 0, 0);
                }
            }
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    if (m_9236_() instanceof ServerLevel) {
                        LivingEntity target = m_5448_();
                        if (target == null) return;
                        LightningBallAoEEntity orb = new LightningBallAoEEntity(ModEntites.LIGHTNING_BALL_AOE.get(), m_9236_());
                        orb.m_6027_(target.m_20185_(), target.m_20186_() + 3, target.m_20189_());
                        orb.setDamage((float) LIGHTNING_BALL_DAMAGE);
                        orb.setOwner(self);
                        m_9236_().m_7967_(orb);
                        setLightningAoeAttacking(true);
                        lightningAoeTimeout = 25;
                        for (int i = 0; i < 50; i++) {
                            double angle = random.m_188500_() * Math.PI * 2;
                            double distance = random.m_188500_() * 3.0;
                            double x = target.m_20185_() + Math.cos(angle) * distance;
                            double z = target.m_20189_() + Math.sin(angle) * distance;
                            double y = target.m_20186_() + 3 + (random.m_188500_() - 0.5) * 2.0;
                            serverLevel.m_8767_(ParticleTypes.f_123771_, x, y, z, 1, 0, 0, 0, 0);
                        }
                        m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11869_, SoundSource.HOSTILE, 1.5F, 1.0F);
                        attackCooldown = 90;
                        setAttackType(ATK_NONE);
                    }
                }
            }, 1000);
        }
    }

    private void attackDragonball() {
        // Refused while dragonSpawnCooldown is positive. After 2000 ms it sets that cooldown to
        // 400, summons one EnderDragon at the colossus's position with a random yaw, and sets
        // attackCooldown to 120.
        if (dragonSpawnCooldown > 0) return;
        setAttackType(ATK_DRAGONBALL);
        this.attackWarningTicks = 40;
        this.attackCooldown = 120;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 2.0F, 0.7F);
            for (int i = 0; i < 30; i++) {
                double angle = random.m_188500_() * Math.PI * 2;
                double distance = random.m_188500_() * 10.0;
                double x = m_20185_() + Math.cos(angle) * distance;
                double z = m_20189_() + Math.sin(angle) * distance;
                double y = m_20186_() + m_20206_() / 2.0F + (random.m_188500_() - 0.5) * 5.0;
                serverLevel.m_8767_(ParticleTypes.f_123799_, x, y, z, 1, 0, 0, 0, 0);
            }
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    if (m_9236_() instanceof ServerLevel) {
                        dragonSpawnCooldown = 400;
                        EnderDragon dragon = new EnderDragon(EntityType.f_20565_, m_9236_());
                        dragon.m_7678_(m_20185_(), m_20186_(), m_20189_(), random.m_188501_() * 360, 0);
                        m_9236_().m_7967_(dragon);
                        for (int i = 0; i < 100; i++) {
                            double angle = random.m_188500_() * Math.PI * 2;
                            double distance = random.m_188500_() * 15.0;
                            double x = m_20185_() + Math.cos(angle) * distance;
                            double z = m_20189_() + Math.sin(angle) * distance;
                            double y = m_20186_() + (random.m_188500_() - 0.5) * 10.0;
                            serverLevel.m_8767_(ParticleTypes.f_123799_, x, y, z, 1, 0, 0, 0, 0);
                        }
                        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 2.0F, 0.8F);
                        attackCooldown = 120;
                        setAttackType(ATK_NONE);
                    }
                }
            }, 2 * 1000);
        }
    }

    private void attackChainLightning() {
        // Uses the same hop rule as the executeAttack branch, starting from whatever target is set
        // when the 1500 ms task runs. Each hop is damaged through m_269104_ with the colossus and
        // the previous link, and the cooldown becomes 80.
        setAttackType(ATK_CHAIN_LIGHTNING);
        this.attackWarningTicks = 30;
        this.attackCooldown = 80;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 1.8F, 0.9F);
            LivingEntity target = m_5448_();
            if (target != null) {
                for (int i = 0; i < 30; i++) {
                    double angle = random.m_188500_() * Math.PI * 2;
                    double distance = random.m_188500_() * 5.0;
                    double x = target.m_20185_() + Math.cos(angle) * distance;
                    double z = target.m_20189_() + Math.sin(angle) * distance;
                    double y = target.m_20186_() + random.m_188500_() * target.m_20206_();
                    serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0, 0, 0, 0);
                }
            }
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    if (m_9236_() instanceof ServerLevel) {
                        LivingEntity origin = m_5448_();
                        if (origin == null) return;
                        int jumps = 5;
                        float damage = toFloatDamage(CHAIN_LIGHTNING_DAMAGE);
                        LivingEntity current = origin;
                        for (int i = 0; i < jumps; i++) {
                            LivingEntity finalCurrent = current;
                            List<LivingEntity> candidates = m_9236_().m_6443_(LivingEntity.class, current.m_20191_().m_82400_(10.0D),
                                    e -> e != self && e != finalCurrent && e.m_6084_());
                            if (candidates.isEmpty()) break;
                            LivingEntity next = candidates.get(random.m_188503_(candidates.size()));
                            next.m_6469_(m_9236_().m_269111_().m_269104_(self, current), damage);
                            for (int p = 0; p < 10; p++) {
                                double progress = p / 10.0;
                                double x = Mth.m_14139_(progress, current.m_20185_(), next.m_20185_());
                                double y = Mth.m_14139_(progress, current.m_20186_(), next.m_20186_());
                                double z = Mth.m_14139_(progress, current.m_20189_(), next.m_20189_());
                                serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0, 0, 0, 0);
                            }
                            current = next;
                        }
                        m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 1.5F, 1.0F);
                        attackCooldown = 80;
                        setAttackType(ATK_NONE);
                    }
                }
            }, (long) (1.5 * 1000));
        }
    }

    private void doSuperPowerfulAttack() {
        // Warns with 200 particles up to 30 blocks out and 50 up. After 3000 ms it hits everything
        // within 50 blocks of the box with 1E20, pushes it out with strength 5, applies two
        // 200-tick effects with amplifiers 189 and 174, and sets a 300-tick cooldown. That
        // cooldown is also set at once, so no further attack starts while the blast is pending.
        setAttackType(ATK_SUPER_OR_VS);
        this.attackWarningTicks = 60;
        this.attackCooldown = 300;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 3.0F, 0.5F);
            for (int i = 0; i < 200; i++) {
                double angle = random.m_188500_() * Math.PI * 2;
                double distance = random.m_188500_() * 30.0;
                double x = m_20185_() + Math.cos(angle) * distance;
                double z = m_20189_() + Math.sin(angle) * distance;
                double y = m_20186_() + random.m_188500_() * 50.0;
                serverLevel.m_8767_(ParticleTypes.f_123813_, x, y, z, 1, 0, 0, 0, 0);
            }
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    if (m_9236_() instanceof ServerLevel) {
                        AABB area = m_20191_().m_82400_(50.0D);
                        List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, area, e -> e != self && e.m_6084_());
                        float damage = toFloatDamage(1e20);
                        for (int i = 0; i < 500; i++) {
                            double angle = random.m_188500_() * Math.PI * 2;
                            double distance = random.m_188500_() * 50.0;
                            double x = m_20185_() + Math.cos(angle) * distance;
                            double z = m_20189_() + Math.sin(angle) * distance;
                            double y = m_20186_() + random.m_188500_() * 100.0;
                            serverLevel.m_8767_(ParticleTypes.f_123812_, x, y, z, 1, 0, 0, 0, 0);
                        }
                        for (LivingEntity e : entities) {
                            e.m_6469_(m_9236_().m_269111_().m_269333_(self), damage);
                            e.m_147240_(5.0, e.m_20185_() - m_20185_(), e.m_20189_() - m_20189_());
                            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 189));
                            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 174));
                        }
                        m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 5.0F, 0.5F + random.m_188501_() * 0.5F);
                        attackCooldown = 300;
                        setAttackType(ATK_NONE);
                    }
                }
            }, 3 * 1000);
        }
    }

    private void startLightningStorm() {
        // Refused while a storm is running. After 1500 ms the storm turns on for 300 ticks with
        // the strike cooldown at 0, so the first strike comes on the next hostile server tick once
        // that cooldown is decremented to -1. The task sets no attack cooldown, so 40 is set now:
        // the attack goal, which starts at 10 or less, waits out the 30 ticks before the storm.
        if (lightningStormActive) return;
        setAttackType(ATK_LIGHTNING_STORM);
        this.attackWarningTicks = 30;
        this.attackCooldown = 40;
        if (m_9236_() instanceof ServerLevel serverLevel) {
            m_9236_().m_5594_(null, m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.WEATHER, 3.0F, 0.8F);
            for (int i = 0; i < 100; i++) {
                double angle = random.m_188500_() * Math.PI * 2;
                double distance = random.m_188500_() * 20.0;
                double x = m_20185_() + Math.cos(angle) * distance;
                double z = m_20189_() + Math.sin(angle) * distance;
                double y = m_20186_() + random.m_188500_() * 30.0;
                serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0, 0, 0, 0);
            }
            java.util.Timer timer = new java.util.Timer();
            timer.schedule(new ServerThreadTask() {
                @Override
                void runOnServer() {
                    lightningStormActive = true;
                    lightningStormTicksLeft = 300;
                    lightningStormStrikeCooldown = 0;
                    m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 5.0F, 1.0F);
                    setAttackType(ATK_NONE);
                }
            }, (long) (1.5 * 1000));
        }
    }

    private void performLightningStormStrike() {
        // One strike: a random living entity within 40 blocks that is not an EnderColossus is hit
        // by a bolt and by direct damage. The chain then hops up to 5 times among that same
        // candidate list, each hop with its own bolt. The first hop whose neighbourhood holds more
        // than two candidates raises the hop limit by one, to 6, and targets.contains scans the
        // list on every neighbour check.
        if (m_9236_() instanceof ServerLevel serverLevel) {
            List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(40.0D),
                    e -> e.m_6084_() && !(e instanceof EnderColossus));
            if (targets.isEmpty()) return;
            LivingEntity origin = targets.get(random.m_188503_(targets.size()));
            m_9236_().m_5594_(null, origin.m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 2.0F, 1.0F);
            ColoredLightningBoltEntity bolt = new ColoredLightningBoltEntity(ModEntites.COLORED_LIGHTNING.get(), m_9236_());
            bolt.m_6034_(origin.m_20185_(), origin.m_20186_(), origin.m_20189_());
            bolt.setDamage((float) CHAIN_LIGHTNING_DAMAGE);
            m_9236_().m_7967_(bolt);
            origin.m_6469_(m_9236_().m_269111_().m_269548_(), (float) CHAIN_LIGHTNING_DAMAGE);
            LivingEntity current = origin;
            int jumps = 5;
            for (int i = 0; i < jumps; i++) {
                LivingEntity finalCurrent = current;
                List<LivingEntity> nearby = m_9236_().m_6443_(LivingEntity.class, current.m_20191_().m_82400_(10.0D),
                        e -> e != this && e != finalCurrent && e.m_6084_() && targets.contains(e));
                if (nearby.isEmpty()) break;
                boolean grouped = nearby.size() > 2;
                LivingEntity next = nearby.get(random.m_188503_(nearby.size()));
                for (int p = 0; p < 10; p++) {
                    double progress = p / 10.0;
                    double x = Mth.m_14139_(progress, current.m_20185_(), next.m_20185_());
                    double y = Mth.m_14139_(progress, current.m_20186_(), next.m_20186_());
                    double z = Mth.m_14139_(progress, current.m_20189_(), next.m_20189_());
                    serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0, 0, 0, 0);
                }
                ColoredLightningBoltEntity nextBolt = new ColoredLightningBoltEntity(ModEntites.COLORED_LIGHTNING.get(), m_9236_());
                nextBolt.m_6034_(next.m_20185_(), next.m_20186_(), next.m_20189_());
                nextBolt.setDamage((float) CHAIN_LIGHTNING_DAMAGE);
                m_9236_().m_7967_(nextBolt);
                next.m_6469_(m_9236_().m_269111_().m_269104_(this, current), (float) CHAIN_LIGHTNING_DAMAGE);
                current = next;
                if (grouped && jumps == 5) jumps++;
            }
        }
    }

    private void handleLightningStorm() {
        // Both counters fall every tick. When ticks left reaches 0 the storm ends without a final
        // strike; otherwise a strike fires when the strike cooldown is at or below 0, and the
        // cooldown is rerolled to 10–19. Over 300 ticks that is roughly 16 to 30 strikes.
        if (lightningStormActive) {
            lightningStormTicksLeft--;
            lightningStormStrikeCooldown--;
            if (lightningStormTicksLeft <= 0) {
                lightningStormActive = false;
            } else if (lightningStormStrikeCooldown <= 0) {
                lightningStormStrikeCooldown = 10 + random.m_188503_(10);
                performLightningStormStrike();
            }
            spawnLightningStormParticles();
        }
    }

    private void spawnLightningStormParticles() {
        if (m_9236_() instanceof ServerLevel serverLevel) {
            // Ten particles of each kind per storm tick, 25–30 blocks above the feet within a
            // 10-block square.
            for (int i = 0; i < 10; i++) {
                double offsetX = random.m_188500_() * 10.0 - 5.0;
                double offsetY = 25.0 + random.m_188500_() * 5.0;
                double offsetZ = random.m_188500_() * 10.0 - 5.0;
                serverLevel.m_8767_(ParticleTypes.f_123810_, m_20185_() + offsetX, m_20186_() + offsetY, m_20189_() + offsetZ, 1, 0, 0, 0, 0);
                serverLevel.m_8767_(ParticleTypes.f_123745_, m_20185_() + offsetX, m_20186_() + offsetY, m_20189_() + offsetZ, 1, 0, 0, 0, 0);
            }
        }
    }

    // =========================================================================================================
    // ATTACK WARNING & COOLDOWNS
    // =========================================================================================================

    private void spawnAttackWarningParticles() {
        // Picks a particle type by the stored attack type, with a default for none or teleport,
        // and rings 50 of them at radius 15 around the colossus at random heights within its
        // bounding box.
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;
        int particleCount = 50;
        double radius = 15.0;
        ParticleOptions particleType;
        switch (getAttackType()) {
            case ATK_EYE_LASERS -> particleType = ParticleTypes.f_123810_;
            case ATK_SWAT -> particleType = ParticleTypes.f_123766_;
            case ATK_GROUND_SMASH -> particleType = ParticleTypes.f_123777_;
            case ATK_STOMP -> particleType = ParticleTypes.f_123759_;
            case ATK_LIGHTNING_ATTACK -> particleType = ParticleTypes.f_175830_;
            case ATK_SCREAM -> particleType = ParticleTypes.f_235902_;
            case ATK_LIGHTNING_BALL -> particleType = ParticleTypes.f_123771_;
            case ATK_DRAGONBALL -> particleType = ParticleTypes.f_123799_;
            case ATK_CHAIN_LIGHTNING -> particleType = ParticleTypes.f_123747_;
            case ATK_SUPER_OR_VS -> particleType = ParticleTypes.f_123813_;
            case ATK_LIGHTNING_STORM -> particleType = ParticleTypes.f_175823_;
            default -> particleType = ParticleTypes.f_123746_;
        }
        for (int i = 0; i < particleCount; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double x = m_20185_() + Math.cos(angle) * radius;
            double z = m_20189_() + Math.sin(angle) * radius;
            double y = m_20186_() + random.m_188500_() * m_20206_();
            serverLevel.m_8767_(particleType, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    private void handleHealing() {
        // Heals HEAL_AMOUNT_BASE on every 20th call and marks healthChanged. The caller returns
        // early when not hostile, so no healing happens by day without rain.
        healTickCounter++;
        if (healTickCounter >= 20) {
            healTrue(HEAL_AMOUNT_BASE);
            healTickCounter = 0;
            healthChanged = true;
        }
    }

    private void handleCooldowns() {
        // Counts the three cooldowns down, stopping at 0, and publishes attackCooldown to
        // ATTACK_COOLDOWN every call so getAttackCooldown sees this tick's value.
        if (attackCooldown > 0) attackCooldown--;
        if (dragonSpawnCooldown > 0) dragonSpawnCooldown--;
        if (teleportCooldown > 0) teleportCooldown--;
        this.f_19804_.m_135381_(ATTACK_COOLDOWN, this.attackCooldown);
    }

    private void handleTargetEffects() {
        LivingEntity target = m_5448_();
        if (target instanceof Player player) {
            applyMindCrush(player);
        }
    }

    private void handleAttackTimeouts() {
        // Pre-decrement means a timeout of 20 lowers its flag on the 20th tick after being set.
        // Each countdown only runs while its flag is up.
        if (isSwatting() && --swatAnimationTimeout <= 0) setSwatting(false);
        if (isLightningAoeAttacking() && --lightningAoeTimeout <= 0) setLightningAoeAttacking(false);
        if (isStomping() && --stompAnimationTimeout <= 0) setStomping(false);
        if (isMouthOpen() && --madOpenMouthTimeout <= 0) setMouthOpen(false);
    }

    private void handleAttackSequence() {
        // isAttacking is raised only for the length of executeAttack, so it does not cover the
        // delayed Timer attacks.
        if (attackCooldown <= 0 && !isAttacking && this.m_5448_() != null) {
            isAttacking = true;
            executeAttack();
            isAttacking = false;
        }
    }

    private void resetAttackState(int cooldown) {
        // Clears the type and warning and sets the cooldown to half the requested value with a
        // floor of 20: 300 gives 150, and 30 gives 20.
        setAttackType(ATK_NONE);
        this.attackCooldown = Math.max(20, cooldown / 2);
        this.attackWarningTicks = 0;
    }

    private void initiateAttack(int attackType, int warningTicks, int animationState) {
        // Queues an attack by type without performing it and publishes the animation id for
        // clients.
        setAttackType(attackType);
        this.attackWarningTicks = warningTicks;
        this.f_19804_.m_135381_(ANIMATION_STATE, animationState);
    }

    /**
     * These sound and particle helpers serve the immediate executeAttack branches. The delayed
     * attack methods inline the same sounds and patterns, so a change to one should be copied to
     * the other.
     */
    private void playEyeLaserSound() {
        m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 2.0F, 0.8F);
    }

    private void spawnEyeLaserParticles(ServerLevel serverLevel, LivingEntity target) {
        Vec3 start = this.m_146892_();
        Vec3 end = target.m_146892_();
        Vec3 direction = end.m_82546_(start).m_82541_();
        double distance = start.m_82554_(end);
        for (double d = 0; d < distance; d += 0.5) {
            Vec3 pos = start.m_82549_(direction.m_82490_(d));
            serverLevel.m_8767_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    private void playSwatSound() {
        m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 1.5F, 0.8F);
    }

    /**
     * Fifty particles on a 1.5-block ring around the target at random heights along its body.
     */
    private void spawnSwatParticles(ServerLevel serverLevel, LivingEntity target) {
        for (int i = 0; i < 50; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double x = target.m_20185_() + Math.cos(angle) * 1.5;
            double z = target.m_20189_() + Math.sin(angle) * 1.5;
            double y = target.m_20186_() + random.m_188500_() * target.m_20206_();
            serverLevel.m_8767_(ParticleTypes.f_123766_, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    private void playGroundSmashSound() {
        m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 2.0F, 0.6F);
    }

    /**
     * One hundred particles at random angles up to 10 blocks out at foot level, each drifting
     * upward at 0.1.
     */
    private void spawnGroundSmashParticles(ServerLevel serverLevel, AABB area) {
        for (int i = 0; i < 100; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double distance = random.m_188500_() * 10.0;
            double x = m_20185_() + Math.cos(angle) * distance;
            double z = m_20189_() + Math.sin(angle) * distance;
            double y = m_20186_();
            serverLevel.m_8767_(ParticleTypes.f_123777_, x, y, z, 1, 0, 0.1, 0, 0);
        }
    }

    private void playStompSound() {
        m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 1.8F, 0.7F);
    }

    /**
     * The dust ring is drawn around the colossus within 5 blocks, not around the target.
     */
    private void spawnStompParticles(ServerLevel serverLevel, LivingEntity target) {
        for (int i = 0; i < 30; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double distance = random.m_188500_() * 5.0;
            double x = m_20185_() + Math.cos(angle) * distance;
            double z = m_20189_() + Math.sin(angle) * distance;
            double y = m_20186_();
            serverLevel.m_8767_(ParticleTypes.f_123759_, x, y, z, 1, 0, 0.1, 0, 0);
        }
    }

    private void playLightningAttackSound() {
        m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 1.8F, 0.9F);
    }

    /**
     * Thirty particles within 3 blocks of the target and up to 2 blocks above its feet.
     */
    private void spawnLightningAttackParticles(ServerLevel serverLevel, LivingEntity target) {
        for (int i = 0; i < 30; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double distance = random.m_188500_() * 3.0;
            double x = target.m_20185_() + Math.cos(angle) * distance;
            double z = target.m_20189_() + Math.sin(angle) * distance;
            double y = target.m_20186_() + random.m_188500_() * 2.0;
            serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    private void playScreamSound() {
        m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 3.0F, 0.65F + random.m_188501_() * 0.1F);
    }

    /**
     * One hundred particles within 20 blocks at mid-height, plus or minus 5.
     */
    private void spawnScreamParticles(ServerLevel serverLevel, AABB area) {
        for (int i = 0; i < 100; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double distance = random.m_188500_() * 20.0;
            double x = m_20185_() + Math.cos(angle) * distance;
            double z = m_20189_() + Math.sin(angle) * distance;
            double y = m_20186_() + m_20206_() / 2.0F + (random.m_188500_() - 0.5) * 10.0;
            serverLevel.m_8767_(ParticleTypes.f_235902_, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    private void playLightningBallSound() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11869_, SoundSource.HOSTILE, 1.5F, 1.0F);
    }

    /**
     * Fifty particles within 3 blocks of the point 3 above the target, where the orb is placed.
     */
    private void spawnLightningBallParticles(ServerLevel serverLevel, LivingEntity target) {
        for (int i = 0; i < 50; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double distance = random.m_188500_() * 3.0;
            double x = target.m_20185_() + Math.cos(angle) * distance;
            double z = target.m_20189_() + Math.sin(angle) * distance;
            double y = target.m_20186_() + 3 + (random.m_188500_() - 0.5) * 2.0;
            serverLevel.m_8767_(ParticleTypes.f_123771_, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    private void playDragonballSound() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 2.0F, 0.8F);
    }

    /**
     * One hundred particles within 15 blocks horizontally and 5 above or below the feet.
     */
    private void spawnDragonballParticles(ServerLevel serverLevel) {
        for (int i = 0; i < 100; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double distance = random.m_188500_() * 15.0;
            double x = m_20185_() + Math.cos(angle) * distance;
            double z = m_20189_() + Math.sin(angle) * distance;
            double y = m_20186_() + (random.m_188500_() - 0.5) * 10.0;
            serverLevel.m_8767_(ParticleTypes.f_123799_, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    private void playChainLightningSound() {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12090_, SoundSource.WEATHER, 1.5F, 1.0F);
    }

    /**
     * Thirty particles within 5 blocks of the target, spread over its height.
     */
    private void spawnChainLightningParticles(ServerLevel serverLevel, LivingEntity target) {
        for (int i = 0; i < 30; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double distance = random.m_188500_() * 5.0;
            double x = target.m_20185_() + Math.cos(angle) * distance;
            double z = target.m_20189_() + Math.sin(angle) * distance;
            double y = target.m_20186_() + random.m_188500_() * target.m_20206_();
            serverLevel.m_8767_(ParticleTypes.f_175830_, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    private void playSuperAttackSound() {
        m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ENDERCOLOSSUS_YELL1.get(), SoundSource.HOSTILE, 5.0F, 0.5F + random.m_188501_() * 0.5F);
    }

    /**
     * Five hundred particles within 50 blocks and up to 100 high, the heaviest burst in the class.
     */
    private void spawnSuperAttackParticles(ServerLevel serverLevel, AABB area) {
        for (int i = 0; i < 500; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double distance = random.m_188500_() * 50.0;
            double x = m_20185_() + Math.cos(angle) * distance;
            double z = m_20189_() + Math.sin(angle) * distance;
            double y = m_20186_() + random.m_188500_() * 100.0;
            serverLevel.m_8767_(ParticleTypes.f_123812_, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    private void playTeleportSound(boolean arrival) {
        m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    /**
     * Fifty particles within 5 blocks horizontally and up to half the body height above or below
     * the feet.
     */
    private void spawnTeleportParticles(ServerLevel serverLevel, boolean arrival) {
        for (int i = 0; i < 50; i++) {
            double angle = random.m_188500_() * Math.PI * 2;
            double distance = random.m_188500_() * 5.0;
            double x = m_20185_() + Math.cos(angle) * distance;
            double z = m_20189_() + Math.sin(angle) * distance;
            double y = m_20186_() + (random.m_188500_() - 0.5) * m_20206_();
            serverLevel.m_8767_(ParticleTypes.f_123760_, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    // =========================================================================================================
    // MULTIPART ENTITY METHODS
    // =========================================================================================================

    @Override
    public boolean isMultipartEntity() {
        // Together with getParts, this tells Forge's multipart support to treat allParts as this
        // entity's parts.
        return true;
    }

    @Override
    public net.minecraftforge.entity.PartEntity<?>[] getParts() {
        // Returns the internal array itself, so callers share it.
        return this.allParts;
    }

    private void tickParts() {
        // A part's position is the bottom of its box, so the parts start at zero, one and two part
        // heights above the feet. With a part height of 33.8 that is 0, 33.8 and 67.6, stacking
        // them without gaps. Only position is set; the parts are not rotated.
        float heightScale = 30.0F;
        float partHeightFactor = 3.38F / 3.0F;
        float partHeight = heightScale * partHeightFactor;
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        this.bottomPart.m_6034_(x, y, z);
        this.middlePart.m_6034_(x, y + partHeight * 1.0, z);
        this.topPart.m_6034_(x, y + partHeight * 2.0, z);
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        // After the base class applies the packet, each part's id is set to the packet's id plus
        // 1, 2 and 3 in allParts order. An entity id of 500 gives parts 501, 502 and 503, so
        // reordering allParts changes which part gets which id.
        super.m_141965_(packet);
        for (int i = 0; i < this.allParts.length; ++i) {
            this.allParts[i].m_20234_(packet.m_131496_() + i + 1);
        }
    }

    // =========================================================================================================
    // BOSS BAR & SERVER LIFECYCLE
    // =========================================================================================================

    @Override
    public String getBaseName() {
        return "Ender Colossus";
    }

    @Override
    public BossEvent.BossBarColor getBossBarColor() {
        return BossEvent.BossBarColor.PURPLE;
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        // Registers the player with bossEvent through m_6543_ after the base call; m_6452_ below
        // undoes it with m_6539_, so the two stay paired.
        super.m_6457_(player);
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // m_21553_(false) is called before delegating, so the base logic runs with that setting
        // already applied.
        this.m_21553_(false);
        return super.m_6518_(level, difficulty, reason, spawnData, tag);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) { return false; }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    public boolean m_5829_() { return false; }

    @Override
    public boolean m_6087_() { return true; }

    /**
     * These two overrides are empty, so the base behaviour of m_6138_ and m_7334_ never runs for
     * the colossus.
     */
    @Override
    protected void m_6138_() {}

    @Override
    public void m_7334_(Entity entity) {}

    @Override
    protected void onTrueDeath(DamageSource cause) {
        super.onTrueDeath(cause);
    }

    // =========================================================================================================
    // DEATH LOOT
    // =========================================================================================================

    @Override
    protected void m_7472_(DamageSource damageSource, int looting, boolean hitByPlayer) {
        super.m_7472_(damageSource, looting, hitByPlayer);
    }

    // =========================================================================================================
    // GETTERS / SETTERS FOR ANIMATION SYSTEM
    // =========================================================================================================

    public boolean isSwatting() {
        // The flag and value accessors below read and write synched entity data, so a server write
        // reaches clients and these getters return the synched values on both sides.
        return this.f_19804_.m_135370_(SWATTING);
    }

    public void setSwatting(boolean swatting) {
        this.f_19804_.m_135381_(SWATTING, swatting);
    }

    public boolean isStomping() {
        return this.f_19804_.m_135370_(STOMPING);
    }

    public void setStomping(boolean stomping) {
        this.f_19804_.m_135381_(STOMPING, stomping);
    }

    public boolean isLightningAoeAttacking() {
        return this.f_19804_.m_135370_(LIGHTNING_AOE_ATTACKING);
    }

    public void setLightningAoeAttacking(boolean attacking) {
        this.f_19804_.m_135381_(LIGHTNING_AOE_ATTACKING, attacking);
    }

    public boolean isMouthOpen() {
        return this.f_19804_.m_135370_(MOUTH_OPEN);
    }

    public void setMouthOpen(boolean mouthOpen) {
        this.f_19804_.m_135381_(MOUTH_OPEN, mouthOpen);
    }

    /**
     * Reads the synched mirror, not the field. setAttackCooldown changes only the mirror, which
     * the next hostile handleCooldowns call overwrites with the field's value.
     */
    public int getAttackCooldown() {
        return this.f_19804_.m_135370_(ATTACK_COOLDOWN);
    }

    public void setAttackCooldown(int cooldown) {
        this.f_19804_.m_135381_(ATTACK_COOLDOWN, cooldown);
    }

    public int getAttackType() {
        return this.f_19804_.m_135370_(ATTACK_TYPE);
    }

    public void setAttackType(int type) {
        this.f_19804_.m_135381_(ATTACK_TYPE, type);
    }

    public int getAnimationState() {
        return this.f_19804_.m_135370_(ANIMATION_STATE);
    }

    public void setAnimationState(int state) {
        this.f_19804_.m_135381_(ANIMATION_STATE, state);
    }

    public int getHealthStage() {
        return this.f_19804_.m_135370_(HEALTH_STAGE);
    }

    public void setHealthStage(int stage) {
        this.f_19804_.m_135381_(HEALTH_STAGE, stage);
    }

    public void setLeaping(boolean leaping) {
        // A plain field, not synched data.
        this.isLeaping = leaping;
    }

    public boolean isAttacking() {
        return this.isAttacking;
    }

    public void setAttacking(boolean attacking) {
        this.isAttacking = attacking;
    }

    // =========================================================================================================
    // GOALS & BEHAVIORS
    // =========================================================================================================

    private class EnderColossusAttackGoal extends Goal {
        /**
         * Can start when the target is alive, attackCooldown is 10 or less, and no attack is
         * flagged. Because m_8045_ returns false, each start picks one attack and the goal ends.
         */
        @Override
        public boolean m_8036_() {
            LivingEntity target = EnderColossus.this.m_5448_();
            return target != null && target.m_6084_() && EnderColossus.this.attackCooldown <= 10 && !EnderColossus.this.isAttacking;
        }

        @Override
        public void m_8056_() {
            // A HighHealthEntity target gets the super attack half the time, and stage 1 gets a
            // further one-in-three chance. Otherwise candidates are added by squared-distance
            // bands, duplicates act as weights, and one is drawn uniformly.
            LivingEntity target = EnderColossus.this.m_5448_();
            if (target == null) return;
            List<Integer> potentialAttacks = new ArrayList<>();
            double distanceSq = EnderColossus.this.m_20280_(target);
            int stage = EnderColossus.this.f_19804_.m_135370_(HEALTH_STAGE);
            // Counts players within 30 blocks using m_148352_ conditions with range 30. More than
            // one player makes the close band favour area attacks.
            List<Player> nearbyPlayers = EnderColossus.this.m_9236_().m_45955_(
                    TargetingConditions.m_148352_().m_26883_(30.0D),
                    EnderColossus.this, EnderColossus.this.m_20191_().m_82400_(30.0D));
            boolean multipleThreats = nearbyPlayers.size() > 1;
            if (target instanceof HighHealthEntity && random.m_188503_(2) == 0) {
                doSuperPowerfulAttack();
                return;
            }
            if (stage == 1 && random.m_188503_(3) == 0) {
                doSuperPowerfulAttack();
                return;
            }
            // Close band, under 25 blocks. One player gives stomp, swat, swat, ground smash (swat
            // 2 in 4); several give ground smash, scream, swat, ground smash (ground smash 2 in
            // 4).
            if (distanceSq < 25.0 * 25.0) {
                if (multipleThreats) {
                    potentialAttacks.add(ATK_GROUND_SMASH);
                    potentialAttacks.add(ATK_SCREAM);
                } else {
                    potentialAttacks.add(ATK_STOMP);
                    potentialAttacks.add(ATK_SWAT);
                }
                potentialAttacks.add(ATK_SWAT);
                potentialAttacks.add(ATK_GROUND_SMASH);
            }
            // Mid band, 15 to 60 blocks, overlapping both others. At 20 blocks with one player at
            // stage 3 the list is stomp, swat, swat, ground smash, eye lasers, lightning ball,
            // chain lightning, so swat has 2 in 7. Block throw joins at stage 2 or lower.
            if (distanceSq > 15.0 * 15.0 && distanceSq < 60.0 * 60.0) {
                potentialAttacks.add(ATK_EYE_LASERS);
                potentialAttacks.add(ATK_LIGHTNING_BALL);
                potentialAttacks.add(ATK_CHAIN_LIGHTNING);
                if (stage <= 2) potentialAttacks.add(ATK_BLOCK_THROW);
            }
            // Far band, beyond 40 blocks. At 50 blocks with dragon and storm both free at stage 3
            // the list is eye lasers, lightning ball, chain lightning, dragonball, lightning
            // storm, block throw, eye lasers, so eye lasers has 2 in 7.
            if (distanceSq > 40.0 * 40.0) {
                if (dragonSpawnCooldown <= 0) potentialAttacks.add(ATK_DRAGONBALL);
                if (!lightningStormActive) potentialAttacks.add(ATK_LIGHTNING_STORM);
                potentialAttacks.add(ATK_BLOCK_THROW);
                potentialAttacks.add(ATK_EYE_LASERS);
            }
            if (potentialAttacks.isEmpty()) potentialAttacks.add(ATK_EYE_LASERS);
            int chosenAttack = potentialAttacks.get(random.m_188503_(potentialAttacks.size()));
            // Dispatches to the delayed methods, which check their own flags and cooldowns.
            // attackBlockThrow only queues the throw for executeAttack.
            switch (chosenAttack) {
                case ATK_EYE_LASERS -> attackEyeLasers(target);
                case ATK_SWAT -> attackSwat(target);
                case ATK_GROUND_SMASH -> attackGroundSmash(target);
                case ATK_STOMP -> attackStomp(target);
                case ATK_LIGHTNING_ATTACK -> attackLightningAttack(target);
                case ATK_SCREAM -> attackScream();
                case ATK_LIGHTNING_BALL -> attackLightningBall();
                case ATK_DRAGONBALL -> attackDragonball();
                case ATK_CHAIN_LIGHTNING -> attackChainLightning();
                case ATK_SUPER_OR_VS -> doSuperPowerfulAttack();
                case ATK_LIGHTNING_STORM -> startLightningStorm();
                case ATK_BLOCK_THROW -> attackBlockThrow();
                default -> resetAttackState(20);
            }
        }

        @Override
        public boolean m_8045_() { return false; }
    }

    /**
     * Sidesteps around the target while the attack cooldown runs, holding the MOVE and LOOK flags.
     */
    public class StrafeAndFlankGoal extends Goal {
        private final PathfinderMob mob;
        private final double speedModifier;
        private final float maxDistance;
        private final float chance;
        private LivingEntity target;
        private int strafeTime = 0;
        private int strafeDirection = 1;

        public StrafeAndFlankGoal(PathfinderMob mob, double speedModifier, float maxDistance, float chance) {
            this.mob = mob;
            this.speedModifier = speedModifier;
            this.maxDistance = maxDistance;
            this.chance = chance;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Starts only while the synched cooldown is positive and a random float is at most
            // chance (0.5, so about half the checks pass), and only for a target within
            // maxDistance (30 blocks, compared squared as 900).
            if (((EnderColossus) mob).getAttackCooldown() > 0 && !(mob.m_217043_().m_188501_() > chance)) {
                this.target = mob.m_5448_();
                return target != null && mob.m_20280_(target) < maxDistance * maxDistance;
            }
            return false;
        }

        @Override
        public void m_8056_() {
            // Strafes for 40 to 79 ticks, with a 50% chance of switching to the other side from
            // the last run.
            this.strafeTime = 40 + mob.m_217043_().m_188503_(40);
            if (mob.m_217043_().m_188499_()) strafeDirection *= -1;
        }

        @Override
        public void m_8037_() {
            if (target == null) return;
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            // When time runs out there is an even chance to reverse and strafe 20 to 39 more
            // ticks; otherwise time stays 0 and m_8045_ ends the goal.
            strafeTime--;
            if (strafeTime <= 0) {
                if (mob.m_217043_().m_188501_() < 0.5) {
                    strafeDirection *= -1;
                    strafeTime = 20 + mob.m_217043_().m_188503_(20);
                } else {
                    strafeTime = 0;
                }
            }
            // Sideways-only input: forward is 0 and strafe is speed times direction, while the
            // look control keeps facing the target.
            mob.m_21566_().m_24988_(0, (float) speedModifier * strafeDirection);
        }

        @Override
        public boolean m_8045_() {
            // Continuing re-runs m_8036_, which rolls the chance again, so each check has roughly
            // an even chance of ending the strafe even with time left.
            return this.m_8036_() && strafeTime > 0;
        }

        @Override
        public void m_8041_() {
            // Clears the target and stops navigation so the next goal starts from rest.
            this.target = null;
            mob.m_21573_().m_26573_();
        }
    }

    /**
     * Launches toward a distant target once per cooldown, marking the colossus as attacking until
     * it stops rising and as leaping until it lands.
     */
    public class LeapAttackGoal extends Goal {
        private final PathfinderMob mob;
        private final double speed;
        private final int leapCooldownTicks;
        private LivingEntity target;
        private int leapCooldown = 0;

        public LeapAttackGoal(PathfinderMob mob, double speed, int leapCooldownTicks) {
            this.mob = mob;
            this.speed = speed;
            this.leapCooldownTicks = leapCooldownTicks;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
        }

        @Override
        public boolean m_8036_() {
            // The cooldown only falls when the selector asks m_8036_, so the 300 counts those
            // checks.
            if (leapCooldown > 0) {
                leapCooldown--;
                return false;
            }
            this.target = mob.m_5448_();
            // Needs a living target more than 4 blocks away (16 squared) and the colossus on the
            // ground.
            return target != null && target.m_6084_() && mob.m_20280_(target) > 16 && mob.m_20096_();
        }

        @Override
        public void m_8056_() {
            ((EnderColossus) mob).setAttacking(true);
            ((EnderColossus) mob).setLeaping(true);
            // Horizontal push of 1.5 toward the target with a fixed vertical 0.8, whatever the
            // distance. A target due east gives a velocity of (1.5, 0.8, 0).
            Vec3 leapVector = target.m_20182_().m_82546_(mob.m_20182_()).m_82541_().m_82490_(1.5);
            mob.m_20334_(leapVector.f_82479_, 0.8, leapVector.f_82481_);
            mob.f_19812_ = true;
            this.leapCooldown = leapCooldownTicks;
        }

        @Override
        public void m_8037_() {
            if (target == null) return;
            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }

        @Override
        public boolean m_8045_() {
            // Continues while moving upward and airborne, so the goal ends at the top of the arc,
            // where m_8041_ clears the attacking flag and leaves the leaping flag for
            // handleLeapLanding.
            return mob.m_20184_().f_82480_ > 0 && !mob.m_20096_();
        }

        @Override
        public void m_8041_() {
            if (mob.m_20096_()) ((EnderColossus) mob).setLeaping(false);
            ((EnderColossus) mob).setAttacking(false);
        }
    }

    /**
     * Random stroll whose destination is up to maxDistance (70 as registered) from the current
     * position in any direction, placed one block above the heightmap top.
     */
    public class ExtendedWanderGoal extends WaterAvoidingRandomStrollGoal {
        private final double maxDistance;

        public ExtendedWanderGoal(PathfinderMob mob, double speedModifier, double maxDistance) {
            super(mob, speedModifier);
            this.maxDistance = maxDistance;
        }

        @Override
        protected Vec3 m_7037_() {
            // Distance is uniform in radius, so destinations cluster toward the centre rather than
            // spreading evenly over the disc.
            double distance = random.m_188500_() * maxDistance;
            double angle = random.m_188500_() * Math.PI * 2;
            double x = f_25725_.m_20185_() + Math.cos(angle) * distance;
            double z = f_25725_.m_20189_() + Math.sin(angle) * distance;
            return new Vec3(x, findGround(new BlockPos((int) x, (int) f_25725_.m_20186_(), (int) z)), z);
        }

        private double findGround(BlockPos pos) {
            BlockPos groundPos = f_25725_.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING, pos);
            return groundPos.m_123342_() + 1;
        }
    }

    /**
     * Teleports to a spot 15–30 blocks around a target more than 20 blocks away, preferring the
     * highest ground.
     */
    private class TeleportGoal extends Goal {
        private int cooldown = 0;

        public TeleportGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            if (cooldown > 0) {
                cooldown--;
                return false;
            }
            LivingEntity target = EnderColossus.this.m_5448_();
            if (target == null) return false;
            // Starts only for a target more than 20 blocks away (400 squared).
            return EnderColossus.this.m_20280_(target) > 20 * 20;
        }

        @Override
        public void m_8056_() {
            LivingEntity target = EnderColossus.this.m_5448_();
            if (target == null) return;
            // ATK_TELEPORT is stored only for this call and set back to ATK_NONE at its end.
            // teleportCooldown of 70 also drives the client teleport animation check.
            EnderColossus.this.setAttackType(ATK_TELEPORT);
            EnderColossus.this.teleportCooldown = 70;
            if (EnderColossus.this.m_9236_() instanceof ServerLevel serverLevel) {
                EnderColossus.this.spawnTeleportParticles(serverLevel, false);
                EnderColossus.this.playTeleportSound(false);
                double bestX = target.m_20185_();
                double bestY = target.m_20186_();
                double bestZ = target.m_20189_();
                // Scores each of 10 candidates as surface height minus target height and keeps the
                // highest. Starting at -1 means a candidate must be less than one block below the
                // target to replace the fallback, which is the target's own position. For heights
                // of -3, +2 and +5 relative to the target, the +5 spot wins.
                double highestScore = -1.0;
                for (int i = 0; i < 10; i++) {
                    double angle = EnderColossus.this.random.m_188500_() * Math.PI * 2;
                    double distance = 15.0 + EnderColossus.this.random.m_188500_() * 15.0;
                    double destX = target.m_20185_() + Math.cos(angle) * distance;
                    double destZ = target.m_20189_() + Math.sin(angle) * distance;
                    BlockPos destPos = serverLevel.m_5452_(
                            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            new BlockPos((int) destX, (int) target.m_20186_(), (int) destZ)
                    );
                    double destY = destPos.m_123342_();
                    double score = destY - target.m_20186_();
                    if (score > highestScore) {
                        highestScore = score;
                        bestX = destX;
                        bestY = destY;
                        bestZ = destZ;
                    }
                }
                // On success, particles and sound play at the new spot; on failure the teleport
                // cooldown drops from 70 to 20.
                if (EnderColossus.this.m_20984_(bestX, bestY, bestZ, true)) {
                    EnderColossus.this.spawnTeleportParticles(serverLevel, true);
                    EnderColossus.this.playTeleportSound(true);
                } else {
                    EnderColossus.this.teleportCooldown = 20;
                }
            }
            EnderColossus.this.setAttackType(ATK_NONE);
        }

        @Override
        public boolean m_8045_() {
            return false;
        }
    }
}
