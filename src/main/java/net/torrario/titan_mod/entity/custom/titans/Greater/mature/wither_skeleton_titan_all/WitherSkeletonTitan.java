/*
 * Defines a large multipart boss mob. On every call its tick routine counts down cooldowns and
 * timed effects, recomputes a four-step phase from the health fraction and regenerates. Only when
 * a viewer is within 96 blocks and it is not stunned does it hand the current target to
 * handleAttacks, which picks one ability from a fixed priority list. Abilities draw on
 * AttackBudget for the level through tryBudget and playSoundBudgeted, so particles, sounds,
 * projectiles and block edits are skipped when the budget is short or no viewer is within 48
 * blocks. Animation flags are set and timed out on the server in synced entity data and turned
 * into AnimationState starts on the client. Non-exempt damage is refused outside the windows
 * opened by the downward slash, and overrides supply HighHealthEntity with drop pools, allies and
 * boss-bar appearance.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.customapi.AttackBudget;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.worshipers.WitherSkeletonWorshipers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.entity.PartEntity;

/**
 * Extends HighHealthEntity, which receives BASE_HEALTH in the constructor and calls the policy
 * hooks and budget helpers overridden below. Most per-ability state lives in int countdown fields
 * that only decrease toward zero until an ability resets them.
 */
public class WitherSkeletonTitan extends HighHealthEntity {

    // ----- Core stats -----
    private static final double BASE_HEALTH = ModConfigHolder.get().witherSkeletonTitanHealth;
    /**
     * All tuning values are read from ModConfigHolder once, when the class is initialised. Because
     * they are static final, later config changes do not reach any titan in the same run.
     */
    private static final double ATTACK_DAMAGE = ModConfigHolder.get().witherSkeletonTitanAttackDamage;
    private static final double MOVE_SPEED = ModConfigHolder.get().witherSkeletonTitanMoveSpeed;
    private static final double FOLLOW_RANGE = ModConfigHolder.get().witherSkeletonTitanFollowRange;
    private static final float WIDTH = ModConfigHolder.get().witherSkeletonTitanWidth;
    private static final float HEIGHT = ModConfigHolder.get().witherSkeletonTitanHeight;
    private static final String BOSS_BAR_COLOR = ModConfigHolder.get().witherSkeletonTitanBossBarColor;
    private static final String BOSS_ICON = ModConfigHolder.get().witherSkeletonTitanIcon;
    private static final String STATUS_ICON = ModConfigHolder.get().witherSkeletonTitanStatusIcon;

    // LOD ranges
    private static final double AI_LOD_RANGE = 96.0;
    /**
     * AI_LOD_RANGE gates the attack logic in the tick routine. COSMETIC_LOD_RANGE gates particles,
     * sounds and several periodic effects, so nothing visual is spent when no viewer is within 48
     * blocks.
     */
    private static final double COSMETIC_LOD_RANGE = 48.0;

// Budget costs
private static final int COST_PARTICLES_LIGHT = 3;
/**
 * Costs passed to AttackBudget.tryConsume; a false return skips that particular action.
 */
private static final int COST_PARTICLES_HEAVY = 10;
private static final int COST_WORLD_EDIT = 22;
private static final int COST_SUMMON = 16;
private static final int COST_PROJECTILES_LIGHT = 6;
private static final int COST_PROJECTILES_HEAVY = 16;

// AoE hit caps
private static final int AOE_CAP = 12;
/**
 * Per-call caps on how many entities an area effect processes. Entities past the cap in the query
 * result are untouched, so 20 entities in a radialAoE box means the last 4 take no damage.
 */
private static final int AOE_CAP_LARGE = 16;

// Damage tuning
private static final float DMG_LIGHT = 1.1e19f;
/**
 * Flat damage per hit or per pulse. Names ending in _TPS are applied once per pulse of the
 * matching periodic routine, and those routines run only every few ticks.
 */
private static final float DMG_STOMP = 9.0e18f;
private static final float DMG_DOWN_SLASH = 1.65e20f;
private static final float DMG_BONEQUAKE = 2.0e20f;
private static final float DMG_SEISMIC = 2.5e20f;
private static final float DMG_SKULL_MIN = 1.0e19f;
private static final float DMG_SKULL_MAX = 5.0e19f;
private static final float DMG_BLACK_FLAME_TPS = 5.0e17f;
private static final float DMG_GAZE_TPS = 2.5e18f;
private static final float DMG_GAZE_TPS_FINAL = 2.5e19f;
private static final float DMG_BONE_SPIN = 2.0e20f;
private static final float DMG_CHOP = 4.0e20f;
private static final float DMG_SOUL_STORM_SHARD = 1.0e18f;
private static final float DMG_SOUL_DRAIN = 5.0e19f;
private static final float DMG_WITHER_MARK = 1.0e20f;
private static final float DMG_BLADE_OF_OBLIVION = 1.1e21f;

// Self-regeneration per tick
private static final float REGEN_DAY_MIN = 5.5e15f;
/**
 * doRegen picks a random amount between MIN and MAX on each call. The night pair is ten times the
 * day pair and is also used while darkEclipseTicks is running.
 */
private static final float REGEN_DAY_MAX = 1.1e16f;
private static final float REGEN_NIGHT_MIN = 5.5e16f;
private static final float REGEN_NIGHT_MAX = 1.1e17f;


    // ====== Animation states ======
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Started or stopped on each client tick in setupAnimationStates from the synced flags below.
     */
    public final AnimationState swatAnimationState = new AnimationState();
    public final AnimationState stompAnimationState = new AnimationState();
    public final AnimationState downslashAnimaationstate = new AnimationState();
    public final AnimationState normalSwordAttackAnimationstate = new AnimationState();
    public final AnimationState punchAnimationState = new AnimationState();

    /**
     * Synced flags written by the set helpers from server-side attacks and read on both sides.
     * CURRENT_ANIMATION holds one of idle, down_slash, normal_sword_attack, stomp, punch or swat
     * as chosen by updateCurrentAnimation. Every accessor gets its default in m_8097_.
     */
    private static final EntityDataAccessor<Boolean> SWATTING = SynchedEntityData.m_135353_(WitherSkeletonTitan.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> STOMPING = SynchedEntityData.m_135353_(WitherSkeletonTitan.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DOWN_SLASHING = SynchedEntityData.m_135353_(WitherSkeletonTitan.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> NORMAL_SWORD_ATTACKING = SynchedEntityData.m_135353_(WitherSkeletonTitan.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> PUNCHING = SynchedEntityData.m_135353_(WitherSkeletonTitan.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<String> CURRENT_ANIMATION = SynchedEntityData.m_135353_(WitherSkeletonTitan.class, EntityDataSerializers.f_135030_);

    /**
     * Server-side countdowns, one per flag. An attack sets the flag and a timeout, and
     * tickAnimationTimeouts clears the flag when its timeout reaches zero.
     */
    private int swatAnimTimeout = 0;
    private int stompAnimTimeout = 0;
    private int downSlashAnimTimeout = 0;
    private int normalSwordAttackAnimTimeout = 0;
    private int punchAnimTimeout = 0;

    // ======= Phase / State fields =======
    private int phase = 1; // 1..4 (>75%, >50%, >25%, rest)
    /**
     * phaseTicks counts every call since construction and serves as the 600-tick clock for crystal
     * attempts. enragedHealUsed and ultimateUsed make the enrage heal and the ultimate happen once
     * per instance.
     */
    private int phaseTicks = 0;
    private boolean enragedHealUsed = false;
    private boolean ultimateUsed = false;
    private boolean finalGambitUsed = false;
    private int attackGcd = 0;
    private int stunnedTicks = 0; // attack lockout after down slash
    private int kneelTicks = 0; // down-slash recovery
    private int weakSpotExposedTicks = 0; // down-slash exposure
    private int blackFlameTicks = 0; // tempest duration
    private int darkEclipseTicks = 0; // darkness aura
    private int swordMagnetismTicks = 0; // vortex
    private int auraTicker = 0; // periodic aura effects

    // Cooldowns (ticks)
    private int cdLightningShot = 0;
    /**
     * Per-ability cooldowns in ticks, all lowered in tickCooldowns. handleAttacks sets each one
     * right after calling its ability, even when that ability returns early for lack of budget, so
     * a skipped ability still waits out its full cooldown.
     */
    private int cdSwat = 0;
    private int cdPunch = 0;
    private int cdStomp = 0;
    private int cdDownSlash = 0;
    private int cdBoneQuake = 0;
    private int cdSeismicShatter = 0;
    private int cdSkullStorm = 0;
    private int cdWitherCommand = 0;
    /**
     * soulStormTicks counts remaining pulses rather than ticks. soulStorm sets it to 200 and only
     * tickSoulStorm lowers it, one step per pulse.
     */
    private int soulStormTicks = 0; // active duration
    private int cdSoulDrain = 0;
    private int cdWitherMark = 0;
    private int cdNecroticChains = 0;
    private int cdSoulStorm = 0;
    private int cdBoneSpin = 0;
    private int cdChop = 0;
    private int cdGrab = 0;
    private int cdLances = 0;
    private int cdBlackFlame = 0;
    private int cdDarkEclipse = 0;
    private int cdMagnetism = 0;
    private int cdBladeOfOblivion = 0;

    // Wither mark tracking
    private final Map<UUID, Integer> witherMarks = new HashMap<>();

    /**
     * The four hitbox parts, sized in the constructor from fractions of WIDTH and HEIGHT and moved
     * by tickParts. getParts hands out allParts, so callers see the order head, torso, legs,
     * sword.
     */
    private final WitherSkeletonTitanPart[] allParts;
    private final WitherSkeletonTitanPart headPart;
    private final WitherSkeletonTitanPart torsoPart;
    private final WitherSkeletonTitanPart legsPart;
    private final WitherSkeletonTitanPart swordPart;
    /**
     * Instance Random used for ability rolls and placement; doRegen draws from the level's random
     * instead.
     */
    private final Random random = new Random();

    /**
     * Passes the configured health to HighHealthEntity, sets the display name and builds the
     * parts from fractions of the configured size. For WIDTH 10 and HEIGHT 40 the head part is 6
     * by 6, the torso 10 by 14, the legs 10 by 10 and the sword 8 by 16.
     */
    public WitherSkeletonTitan(EntityType<? extends HighHealthEntity> type, Level level) {
        super(type, level, ModConfigHolder.get().witherSkeletonTitanHealth);
        this.m_21530_();
        this.f_21364_ = 25000;
        this.m_6593_(Component.m_237113_("Wither Skeleton Titan"));
        this.m_20340_(true);

        this.headPart = new WitherSkeletonTitanPart(this, "head", WIDTH * 0.6f, HEIGHT * 0.15f);
        this.torsoPart = new WitherSkeletonTitanPart(this, "torso", WIDTH, HEIGHT * 0.35f);
        this.legsPart = new WitherSkeletonTitanPart(this, "legs", WIDTH, HEIGHT * 0.25f);
        this.swordPart = new WitherSkeletonTitanPart(this, "sword", WIDTH * 0.8f, HEIGHT * 0.4f);

        this.allParts = new WitherSkeletonTitanPart[]{headPart, torsoPart, legsPart, swordPart};
        this.m_6210_();
        this.f_19794_ = false;
    }

    /**
     * Adds two attributes on top of createHighHealthAttributes; only FOLLOW_RANGE comes from
     * config, and the other value is fixed here.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return createHighHealthAttributes(ATTACK_DAMAGE, MOVE_SPEED, 80.0)
                .m_22268_(Attributes.f_22278_, 1.0) // knockback resistance
                .m_22268_(Attributes.f_22277_, FOLLOW_RANGE);
    }

    /**
     * Registers a default for every synced accessor: all five action flags start false and
     * CURRENT_ANIMATION starts as idle, the same name updateCurrentAnimation falls back to.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SWATTING, false);
        this.f_19804_.m_135372_(STOMPING, false);
        this.f_19804_.m_135372_(DOWN_SLASHING, false);
        this.f_19804_.m_135372_(NORMAL_SWORD_ATTACKING, false);
        this.f_19804_.m_135372_(PUNCHING, false);
        this.f_19804_.m_135372_(CURRENT_ANIMATION, "idle");
    }

    /**
     * Movement and look goals take priorities 2 to 4. Target goals sit in the separate selector at
     * priorities 1 to 3, so a player is checked before other HighHealthEntity types, which are
     * checked before any living entity within 64 blocks.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(this, 0.6, 64.0F));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 48.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        // Prevent Wither-alliance friendly fire while retaining normal hostility otherwise
        Predicate<LivingEntity> titanTargets = t -> t.m_6084_() && !(t instanceof WitherSkeletonTitan)
                && !(t instanceof WitherSkeleton)
                && !(t instanceof Skeleton);

        // Prefer player targets first
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, 96, true, false, null));
        // Other high-health entities, except fellow titans
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, HighHealthEntity.class, 96, true, false, e -> !(e instanceof WitherSkeletonTitan)));
        // Any other living entity in close range, skeletons excluded
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 64, true, true, titanTargets));
    }

    /**
     * Maps viewer distance to a work divisor: 1 with a viewer within 32 blocks, 2 within 64,
     * otherwise 4. Periodic work gated by counter % (n * perfDecim()) runs 1, 2 or 4 times less
     * often, so the aura at 10 * dec fires every 10, 20 or 40 ticks.
     */
    private int perfDecim() {
        if (hasViewerNearby(32)) return 1;
        if (hasViewerNearby(64)) return 2;
        return 4;
    }

    /**
     * Order matters here. Counters, cooldowns, animation bookkeeping, wither-mark countdowns,
     * periodic effects, regeneration, the one-time enrage heal and the phase update all run before
     * the LOD and stun checks return. A distant or stunned titan therefore still regenerates,
     * heals and changes phase, but never starts a new ability.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // On the client only the animation states are refreshed; most methods called later return
        // at once when isServer is false.
        if (this.m_9236_().f_46443_) {
            this.setupAnimationStates();
        }

        // Computed before the early returns. Apart from the stun check, a viewer within
        // AI_LOD_RANGE is the only condition that lets handleAttacks run.
        boolean inFullAI = this.m_9236_().m_45930_(this, AI_LOD_RANGE) != null;

        // counters
        if (((this.f_19797_ + this.m_19879_()) % 2) == 0) tickParts();
        phaseTicks++;
        if (attackGcd > 0) attackGcd--;
        tickCooldowns();
        if (stunnedTicks > 0) stunnedTicks--;
        if (kneelTicks > 0) kneelTicks--;
        if (weakSpotExposedTicks > 0) weakSpotExposedTicks--;
        if (blackFlameTicks > 0) blackFlameTicks--;
        if (darkEclipseTicks > 0) darkEclipseTicks--;
        if (swordMagnetismTicks > 0) swordMagnetismTicks--;

        // Animation timeouts advance only on ticks selected by perfDecim. A 20-step swat flag
        // stays up about 20 ticks with a viewer within 32 blocks, but about 80 ticks with none
        // within 64.
        if (isServer() && (((this.f_19797_ + this.m_19879_()) % perfDecim()) == 0)) {
            tickAnimationTimeouts();
            updateCurrentAnimation();
        }

        // Wither mark firing
        if (!witherMarks.isEmpty()) {
            // witherMarks maps a marked player's UUID to the ticks left before the skull fires,
            // and only witherMark on the server fills it. Expired ids are collected first and
            // removed after the loop, because removing entries while iterating entrySet would
            // throw ConcurrentModificationException. Entries still counting down get the lowered
            // value written back in place.
            List<UUID> toFire = new ArrayList<>();
            for (Map.Entry<UUID, Integer> e : witherMarks.entrySet()) {
                int t = e.getValue() - 1;
                if (t <= 0) toFire.add(e.getKey()); else e.setValue(t);
            }
            // The entry is removed whether or not fireWitherMark spawns a skull, so a mark whose
            // player is gone, or whose budget check fails, is dropped.
            for (UUID id : toFire) { fireWitherMark(id); witherMarks.remove(id); }
        }
        // Cosmetic/aura services
        if (isServer()) {
            // dec is sampled once so all five periodic services use the same divisor this tick.
            // The aura keys off its own auraTicker, while the other four use the f_19797_ +
            // m_19879_() sum also used for tickParts.
            int dec = perfDecim();
            // auraTicker is post-incremented before the modulus, so the very first call pulses.
            // The viewer check runs only after the counter, so the cadence stays fixed even while
            // no one is near.
            if ((this.auraTicker++ % (10 * dec)) == 0 && hasViewerNearby(COSMETIC_LOD_RANGE)) passiveAuraTick();
            if (blackFlameTicks > 0 && ((this.f_19797_ + this.m_19879_()) % (2 * dec)) == 0) blackFlameTempestTick();
            if (darkEclipseTicks > 0 && ((this.f_19797_ + this.m_19879_()) % (20 * dec)) == 0) applyDarknessAround();
            if (swordMagnetismTicks > 0 && ((this.f_19797_ + this.m_19879_()) % (2 * dec)) == 0) pullTargetsToSword();
            // The storm pulses every 10 * dec ticks and uses up one of its 200 pulses each time.
            // With dec 1 that is 2000 ticks of storm, and longer with a distant viewer.
            if (soulStormTicks > 0 && ((this.f_19797_ + this.m_19879_()) % (10 * dec)) == 0) tickSoulStorm();
        }
        // Regeneration runs before the enrage check, so the 25% threshold is tested against health
        // after this call's regen.
        doRegen();
        // Enraged 25% instant self-heal
        if (!enragedHealUsed && this.m_21223_() <= this.m_21233_() * 0.25f) {
            // The flag is set before healing, so the heal fires at most once per instance even if
            // health later falls below 25% again.
            enragedHealUsed = true;
            instantEnrageHeal();
        }
        // handlePhases sees health after regen and the enrage heal. If the 5.5e19 heal lifts
        // health back above 25%, the phase returns from 4 to 3 on the same call.
        handlePhases();
        if (!inFullAI) return; // far away: keep coarse services only

        if (stunnedTicks > 0) return; // during stun only cosmetics/regeneration

        // Standard AI behavior when near
        LivingEntity target = this.m_5448_();
        // The target is re-read each tick and must still be alive; handleAttacks performs at most
        // one ability per call.
        if (target != null && target.m_6084_()) handleAttacks(target);
        // Occasionally spawn Wither crystals
        maybeSpawnWitherCrystals();
    }

    /**
     * Places the parts at fixed heights along the body. For HEIGHT 40 the head sits at y+34, the
     * torso and sword at y+22 and the legs at y+10. The sword is always offset six blocks along
     * +x, whichever way the titan faces. Called every other tick from the tick routine, so parts
     * can trail the body by one tick.
     */
    private void tickParts() {
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        double h = HEIGHT;
        headPart.m_6034_(x, y + h * 0.85, z);
        torsoPart.m_6034_(x, y + h * 0.55, z);
        legsPart.m_6034_(x, y + h * 0.25, z);
        swordPart.m_6034_(x + 6.0, y + h * 0.55, z);
    }

    /**
     * Each cooldown stops at zero and never goes negative, so handleAttacks can treat <= 0 as
     * ready. A new cooldown field must be lowered here too, or it never expires.
     */
    private void tickCooldowns() {
        if (cdLightningShot > 0) cdLightningShot--;
        if (cdSwat > 0) cdSwat--;
        if (cdPunch > 0) cdPunch--;
        if (cdStomp > 0) cdStomp--;
        if (cdDownSlash > 0) cdDownSlash--;
        if (cdBoneQuake > 0) cdBoneQuake--;
        if (cdSeismicShatter > 0) cdSeismicShatter--;
        if (cdSkullStorm > 0) cdSkullStorm--;
        if (cdWitherCommand > 0) cdWitherCommand--;
        if (cdSoulDrain > 0) cdSoulDrain--;
        if (cdWitherMark > 0) cdWitherMark--;
        if (cdNecroticChains > 0) cdNecroticChains--;
        if (cdSoulStorm > 0) cdSoulStorm--;
        if (cdBoneSpin > 0) cdBoneSpin--;
        if (cdChop > 0) cdChop--;
        if (cdGrab > 0) cdGrab--;
        if (cdLances > 0) cdLances--;
        if (cdBlackFlame > 0) cdBlackFlame--;
        if (cdDarkEclipse > 0) cdDarkEclipse--;
        if (cdMagnetism > 0) cdMagnetism--;
        if (cdBladeOfOblivion > 0) cdBladeOfOblivion--;
    }

    /**
     * Heals a random amount on each server call: min + (max - min) * r. At night or during the
     * eclipse, r = 0.5 gives 8.25e16; by day the same r gives 8.25e15.
     */
    private void doRegen() {
        if (!isServer()) return;
        boolean night = isNight();
        float min = night || darkEclipseTicks > 0 ? REGEN_NIGHT_MIN : REGEN_DAY_MIN;
        float max = night || darkEclipseTicks > 0 ? REGEN_NIGHT_MAX : REGEN_DAY_MAX;
        float amt = (float)(min + (max - min) * server().f_46441_.m_188500_());
        this.m_5634_(amt);
    }

    /**
     * Takes the level's time value modulo a 24000-tick day and treats 13000 through 23000
     * inclusive as night. For example, 37000 reduces to 13000 and counts as night, while 23001
     * does not.
     */
    private boolean isNight() {
        long t = this.m_9236_().m_46468_() % 24000L;
        return t >= 13000L && t <= 23000L;
    }

    // ======== Mechanics ========
    private void instantEnrageHeal() {
        // Adds a flat 5.5e19 heal. The burst of particles and the sound cost 10 budget and are
        // skipped, without touching the heal, when no viewer is within 48 blocks or the budget is
        // short.
        if (!isServer()) return;
        this.m_5634_(5.5e19f);
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_HEAVY)) {
            server().m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + HEIGHT * 0.5, this.m_20189_(), 160, 8.0, 16.0, 8.0, 0.2);
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 4.0f, 0.7f);
        }
    }

    /**
     * Recomputes the phase from scratch on every call from current over max health: above 0.75 is
     * phase 1, above 0.5 phase 2, above 0.25 phase 3, otherwise 4. So 0.6 gives phase 2 and
     * exactly 0.5 gives phase 3. Healing can return the titan to an earlier phase, and a change
     * only triggers cosmetics.
     */
    private void handlePhases() {
        double hpPct = this.m_21223_() / this.m_21233_();
        int prev = phase;
        if (hpPct > 0.75) phase = 1; else if (hpPct > 0.5) phase = 2; else if (hpPct > 0.25) phase = 3; else phase = 4;
        if (phase != prev) {
            if (isServer() && hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
                server().m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + HEIGHT * 0.5, this.m_20189_(), 80, 6.0, 12.0, 6.0, 0.1);
                server().m_5594_(null, this.m_20183_(), SoundEvents.f_12554_, SoundSource.HOSTILE, 3.0f, 0.8f);
            }
        }
    }

    /**
     * Tries abilities in a fixed priority order and stops at the first one whose cooldown is ready
     * and whose range test passes. Ranges are squared distances, so sqr(24) means within 24 blocks
     * of the target. With everything ready, phase 4 opens with the ultimate, phase 3 with the
     * black flame tempest, phase 2 with the AoE group and phase 1 with the melee set.
     */
    private void handleAttacks(LivingEntity target) {
        // m_20280_ with the target is compared against sqr values below, so it serves as the
        // squared distance for every range test.
        double distSq = this.m_20280_(target);

        // Ultimate first (only if conditions and not used yet)
        if (phase == 4 && !ultimateUsed && cdBladeOfOblivion <= 0) { bladeOfOblivion(); ultimateUsed = true; cdBladeOfOblivion = 9999; return; }
        // Black flame before others if off cooldown
        if (phase >= 3 && cdBlackFlame <= 0 && blackFlameTicks <= 0) { blackFlameTempest(); cdBlackFlame = 1800; return; }
        // Wither Command before other utility summons
        if (phase >= 3 && cdWitherCommand <= 0) { witherCommand(); cdWitherCommand = 900; return; }

        // AoE group
        if (phase >= 2) {
            // A failed range test falls through to the next ability instead of waiting. At 30
            // blocks, for example, seismic shatter fires while bone quake stays ready.
            if (cdBoneQuake <= 0 && distSq < sqr(24)) { boneQuake(); cdBoneQuake = 240; return; }
            if (cdSeismicShatter <= 0 && distSq < sqr(48)) { seismicShatter(target); cdSeismicShatter = 300; return; }
            // The skull storm has no range check and fires whenever ready from phase 2 onward.
            if (cdSkullStorm <= 0) { witherSkullStorm(); cdSkullStorm = 400; return; }
        }
        // Sword magnetism and dark eclipse
        if (phase >= 3 && cdMagnetism <= 0) { swordMagnetism(); cdMagnetism = 500; return; }
        // The eclipse, like the black flame, also needs its running timer at zero, so it cannot be
        // renewed while active even after its cooldown ends.
        if (phase >= 2 && cdDarkEclipse <= 0 && darkEclipseTicks <= 0) { darkEclipse(); cdDarkEclipse = 2400; return; }

        // Utility / injectors
        if (phase >= 2 && cdSoulDrain <= 0) { soulDrainWave(); cdSoulDrain = 600; return; }
        if (phase >= 3 && cdNecroticChains <= 0) { necroticChains(); cdNecroticChains = 500; return; }
        if (phase >= 3 && cdSoulStorm <= 0) { soulStorm(); cdSoulStorm = 800; return; }
        // The mark cooldown is set even when no player is within 64 blocks and nothing gets
        // marked.
        if (phase >= 2 && cdWitherMark <= 0) { witherMark(); cdWitherMark = 500; return; }

        // Close-mid melee set
        if (cdBoneSpin <= 0 && distSq < sqr(20)) { boneCleaverSpin(); cdBoneSpin = 300; return; }
        // The chop and the grab hit the target itself, so their range is measured to it; the spin
        // and the lances hit around the titan's own box.
        if (cdChop <= 0 && distSq < sqr(48)) { decapitatingChop(target); cdChop = 400; return; }
        if (cdGrab <= 0 && distSq < sqr(16)) { skullCrusherGrab(target); cdGrab = 500; return; }
        if (cdLances <= 0 && distSq < sqr(56)) { boneLanceBarrage(); cdLances = 400; return; }

        // Core attacks
        if (cdDownSlash <= 0 && distSq < sqr(28)) { downwardSlash(); cdDownSlash = 160; return; }
        // The punch at 36 blocks is checked before the stomp at 12, so with both ready the punch
        // wins. The stomp fires only while the punch is cooling down.
        if (cdGroundPunchReady() && distSq < sqr(36)) { groundPunch(); cdPunch = 80; return; }
        if (cdStomp <= 0 && distSq < sqr(12)) { stompingAttack(); cdStomp = 40; return; }
        if (cdSwat <= 0 && distSq < sqr(20)) { swat(); cdSwat = 40; return; }
        // The last fallback reaches 80 blocks and is the only branch without a return, since
        // nothing follows it.
        if (cdLightningShot <= 0 && distSq < sqr(80)) { swordLightningShot(target); cdLightningShot = 60; }
    }
    private boolean cdGroundPunchReady() { return cdPunch <= 0; }

    /**
     * Damages living entities within 40 blocks of the box, except itself, titans of this class and
     * vanilla wither skeletons. Hit entities also get a 60-tick effect at amplifier 3, or 4 from
     * phase 3. Entities failing m_142582_ are skipped and do not count toward AOE_CAP_LARGE. Phase
     * 4 raises the per-pulse damage tenfold.
     */
    private void passiveAuraTick() {
        if (!isServer()) return;
        AABB area = this.m_20191_().m_82400_(40);
        List<LivingEntity> entities = server().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_() && !(e instanceof WitherSkeletonTitan) && !(e instanceof WitherSkeleton));
        float perTick = phase == 4 ? DMG_GAZE_TPS_FINAL : DMG_GAZE_TPS;
        int processed = 0;
        for (LivingEntity e : entities) {
            if (!this.m_142582_(e)) continue;
            e.m_6469_(this.m_9236_().m_269111_().m_269425_(), perTick);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, phase >= 3 ? 4 : 3));
                if (++processed >= AOE_CAP_LARGE) break;
        }
    }

    /**
     * Only opens a 600-tick window. The damage comes from blackFlameTempestTick every 2 *
     * perfDecim ticks, which gives at most 300 pulses.
     */
    private void blackFlameTempest() {
        blackFlameTicks = 20 * 30;
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_HEAVY)) {
            server().m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_() + HEIGHT * 0.6, this.m_20189_(), 180, 8.0, 10.0, 8.0, 0.08);
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_12554_, SoundSource.HOSTILE, 3.0f, 0.6f);
        }
    }
    /**
     * Each pulse damages up to 12 living entities within 18 blocks and calls m_20254_(1) on each;
     * the filter excludes only the titan itself. The particle puff runs when the remaining window
     * is a multiple of 20.
     */
    private void blackFlameTempestTick() {
        if (!isServer()) return;
        AABB area = this.m_20191_().m_82400_(18);
        List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
        int processed = 0;
        for (LivingEntity e : list) {
            e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DMG_BLACK_FLAME_TPS);
            e.m_20254_(1);
            if (++processed >= AOE_CAP) break;
        }
        if ((blackFlameTicks % 20) == 0 && tryBudget(COST_PARTICLES_LIGHT) && hasViewerNearby(COSMETIC_LOD_RANGE)) {
            server().m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + HEIGHT * 0.6, this.m_20189_(), 60, 6.0, 8.0, 6.0, 0.05);
        }
    }

    /**
     * Opens a 900-tick window. During it, applyDarknessAround pulses every 20 * perfDecim ticks
     * and doRegen uses the night range.
     */
    private void darkEclipse() {
        darkEclipseTicks = 20 * 45;
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + HEIGHT * 0.9, this.m_20189_(), 100, 16.0, 24.0, 16.0, 0.16);
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 3.0f, 0.5f);
        }
    }
    /**
     * Gives up to 16 living players within 48 blocks a 40-tick effect. With dec 1 the pulses come
     * every 20 ticks, so each effect overlaps the next pulse; with dec 2 they meet exactly.
     */
    private void applyDarknessAround() {
        AABB area = this.m_20191_().m_82400_(48);
        List<Player> players = server().m_6443_(Player.class, area, LivingEntity::m_6084_);
        int processed = 0;
        for (Player p : players) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0));
            if (++processed >= AOE_CAP_LARGE) break;
        }
    }

    /**
     * Opens a 60-tick pull run by pullTargetsToSword every 2 * perfDecim ticks. That is 30 pulses
     * with a close viewer, or 7 to 8 with none within 64 blocks.
     */
    private void swordMagnetism() { swordMagnetismTicks = 20 * 3; if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(3)) { server().m_5594_(null, this.m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 3.0f, 0.4f); } }
    /**
     * Pushes up to 16 living entities within 32 blocks toward the sword part's position, with
     * horizontal strength 0.6. The vertical push is 0.08 minus the y part of the entity's
     * m_20184_(), floored at zero.
     */
    private void pullTargetsToSword() {
        if (!isServer()) return;
        AABB area = this.m_20191_().m_82400_(32);
        List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
        Vec3 s = swordPart.m_20182_();
        int processed = 0;
        for (LivingEntity e : list) {
            Vec3 dir = s.m_82546_(e.m_20182_()).m_82541_().m_82490_(0.6);
            e.m_5997_(dir.f_82479_, Math.max(0.0, 0.08 - e.m_20184_().f_82480_), dir.f_82481_);
            if (++processed >= AOE_CAP_LARGE) break;
        }
    }

    /**
     * Acts only on calls where phaseTicks is a multiple of 600 and a target is set; a 30% roll and
     * 16 budget then decide whether one crystal spawns. It is reached only past the LOD and stun
     * returns, so a 600 mark that lands while stunned or far away is lost.
     */
    private void maybeSpawnWitherCrystals() {
        if (!isServer()) return;
        if ((phaseTicks % 600) != 0) return; // every 30s attempt
        if (this.m_5448_() == null) return;
        if (random.nextFloat() < 0.3f && tryBudget(16)) spawnWitherCrystalRing(1);
    }

    /**
     * Spawns count crystals at random angles, 16 to 22 blocks from the titan and two blocks above
     * its feet, and passes each one this titan through setTitanOwner. The ring sound is budgeted
     * separately.
     */
    private void spawnWitherCrystalRing(int count) {
        for (int i = 0; i < count; i++) {
            double ang = random.nextDouble() * Math.PI * 2;
            double r = 16 + random.nextDouble() * 6;
            double x = this.m_20185_() + Math.cos(ang) * r;
            double z = this.m_20189_() + Math.sin(ang) * r;
            double y = this.m_20186_() + 2.0;
            WitherCrystalEntity crystal = ModEntites.WITHER_CRYSTAL.get().m_20615_(this.m_9236_());
            if (crystal != null) {
                crystal.m_6034_(x, y, z);
                crystal.setTitanOwner(this);
                this.m_9236_().m_7967_(crystal);
            }
        }
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(3)) {
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_12376_, SoundSource.HOSTILE, 2.5f, 0.6f);
        }
    }

    // ====== Attacks ======
    private void swordLightningShot(LivingEntity target) {
        // Spawns an entity of type f_20465_ at the target, then deals DMG_LIGHT directly. The
        // damage and the 100-tick effect land even when that entity cannot be created.
        if (!isServer()) return;
        playSoundBudgeted(SoundEvents.f_12090_, SoundSource.HOSTILE, 5.0f, 0.6f, 3);
        Entity bolt = EntityType.f_20465_.m_20615_(server());
        if (bolt != null) { bolt.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_()); server().m_7967_(bolt); }
        target.m_6469_(this.m_9236_().m_269111_().m_269425_(), DMG_LIGHT);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 3));
    }

    /**
     * Hits up to 12 living entities within 12 blocks and pushes each one away from the titan,
     * horizontally at 2.6 with a fixed 1.0 vertical. It caps at AOE_CAP, unlike radialAoE.
     */
    private void swat() {
        if (!isServer()) return;
        setSwatting(true);
        swatAnimTimeout = 20;
        AABB area = this.m_20191_().m_82400_(12);
        List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
        int processed = 0;
        for (LivingEntity e : list) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), DMG_LIGHT);
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.6);
            e.m_5997_(away.f_82479_, 1.0, away.f_82481_);
            if (++processed >= AOE_CAP) break;
        }
        playSoundBudgeted(SoundEvents.f_12555_, SoundSource.HOSTILE, 3.0f, 0.7f, 3);
    }

    /**
     * Damage comes from radialAoE within 16 blocks, then quakeCracks edits blocks ahead of the
     * titan. The two spend budget independently, so the hit can land while the cracks are skipped.
     */
    private void groundPunch() {
        if (!isServer()) return;
        setPunching(true);
        punchAnimTimeout = 20;
        radialAoE(this.m_20191_().m_82400_(16), DMG_LIGHT, true);
        quakeCracks(10, 2);
        playSoundBudgeted(SoundEvents.f_12555_, SoundSource.HOSTILE, 4.0f, 0.6f, 3);
    }

    /**
     * The smallest radius, 8 blocks, with no knockback and damage below DMG_LIGHT.
     */
    private void stompingAttack() {
        if (!isServer()) return;
        setStomping(true);
        stompAnimTimeout = 20;
        radialAoE(this.m_20191_().m_82400_(8), DMG_STOMP, false);
        playSoundBudgeted(SoundEvents.f_12555_, SoundSource.HOSTILE, 3.0f, 0.8f, 3);
    }

    /**
     * After the hit and a radius-5 crater (up to 243 blocks: 81 columns by three layers), opens
     * the windows that m_6469_ checks. For 20 stun ticks the tick routine returns before
     * handleAttacks; kneel lasts 60 ticks and weak spot 80. Non-exempt damage lands only inside
     * these windows, and with the 160-tick cooldown at least 80 ticks stay closed between them.
     */
    private void downwardSlash() {
        if (!isServer()) return;
        setDownSlashing(true);
        downSlashAnimTimeout = 30;
        radialAoE(this.m_20191_().m_82400_(12), DMG_DOWN_SLASH, true);
        craterAt(this.m_20183_(), 5);
        kneelTicks = 60; // 3s vulnerability
        weakSpotExposedTicks = 80; // 4s weak spot
        stunnedTicks = 20; // brief attack lockout
        playSoundBudgeted(SoundEvents.f_12563_, SoundSource.HOSTILE, 4.0f, 0.6f, 3);
    }

    /**
     * The strongest radial hit with knockback within 16 blocks, plus a ring of 12 falling-block
     * columns at radius 16. Its sound costs 10 budget instead of 3.
     */
    private void boneQuake() {
        if (!isServer()) return;
        radialAoE(this.m_20191_().m_82400_(16), DMG_BONEQUAKE, true);
        spawnBoneSpikesRing(16, 12);
        playSoundBudgeted(SoundEvents.f_12555_, SoundSource.HOSTILE, 4.0f, 0.5f, 10);
    }

    /**
     * Aims an 18-block fissure from the titan toward the target. fissureLine reads only the x and
     * z of the direction, which is normalised with its vertical part included, so a target high
     * above shortens the fissure's horizontal reach.
     */
    private void seismicShatter(LivingEntity toward) {
        if (!isServer()) return;
        setPunching(true);
        punchAnimTimeout = 20;
        Vec3 dir = toward.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        fissureLine(this.m_20183_(), dir, 18, DMG_SEISMIC);
        playSoundBudgeted(SoundEvents.f_12555_, SoundSource.HOSTILE, 4.0f, 0.5f, 3);
    }

    private void witherSkullStorm() {
        // Spends 6 budget up front and does nothing if that fails. Five skulls leave 72 degrees
        // apart, each jittered by up to 0.5 radians, with a slight upward tilt and a speed between
        // 1 and 2.
        if (!isServer()) return;
        if (!tryBudget(COST_PROJECTILES_LIGHT)) return;
        int count = 5;
        for (int i = 0; i < count; i++) {
            double ang = (i * Math.PI * 2 / count) + (random.nextDouble() * 0.5);
            double dx = Math.cos(ang); double dz = Math.sin(ang);
            WitherSkull skull = new WitherSkull(EntityType.f_20498_, this.m_9236_());
            skull.m_5602_(this);
            skull.m_37629_(true);
            skull.m_6027_(this.m_20185_(), this.m_20186_() + HEIGHT * 0.6, this.m_20189_());
            skull.m_20256_(new Vec3(dx, 0.1, dz).m_82541_().m_82490_(1.0 + random.nextDouble() * 1.0));
            this.m_9236_().m_7967_(skull);
        }
        playSoundBudgeted(SoundEvents.f_12558_, SoundSource.HOSTILE, 3.0f, 0.8f, 3);
    }

    /**
     * Counts living mobs of two types within 48 blocks and spawns 2 or 3 worshippers, never more
     * than the room left under 8. With 7 nearby, room is 1, so toSpawn is 1. With 8 or more it
     * returns after the budget was already spent.
     */
    private void witherCommand() {
        if (!isServer()) return;
        if (!tryBudget(COST_SUMMON)) return;
        LivingEntity tgt = this.m_5448_();
        // Limit total minions to 8 near titan; new spawns scale toward this cap
        int nearbyMinions = server().m_6443_(Mob.class, this.m_20191_().m_82400_(48), m -> m.m_6084_() && (m.m_6095_() == EntityType.f_20497_ || m.m_6095_() == ModEntites.WITHER_SKELETON_LOYALIST.get())).size();
        int maxMinions = 8;
        int room = Math.max(0, maxMinions - nearbyMinions);
        if (room <= 0) return;
        int toSpawn = Math.min(2 + random.nextInt(2), room); // spawn between 2-3 but not exceeding cap
        WitherSkeletonWorshipers.spawn(server(), this.m_20183_(), toSpawn, this, tgt);
        if (hasViewerNearby(COSMETIC_LOD_RANGE)) server().m_5594_(null, this.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 3.0f, 0.7f);
    }

    /**
     * Deals DMG_BLADE_OF_OBLIVION to up to 16 living entities within 40 blocks. It then requests a
     * sinkhole of radius 100 and depth 6, which sinkhole clamps to radius 24 and depth 3.
     */
    private void bladeOfOblivion() {
        if (!isServer()) return;
        AABB area = this.m_20191_().m_82400_(40);
            List<LivingEntity> entities = server().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
        int processed = 0;
        for (LivingEntity e : entities) {
            e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DMG_BLADE_OF_OBLIVION);
                if (++processed >= AOE_CAP_LARGE) break;
        }
        sinkhole(this.m_20183_(), 100, 6);
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_HEAVY)) {
            server().m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + HEIGHT * 0.5, this.m_20189_(), 120, 20.0, 12.0, 20.0, 0.4);
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 5.0f, 0.6f);
        }
    }

    /**
     * A radial hit with knockback within 16 blocks, then 18 small craters on a 16-block circle,
     * each paying its own world-edit budget.
     */
    private void boneCleaverSpin() {
        if (!isServer()) return;
        radialAoE(this.m_20191_().m_82400_(16), DMG_BONE_SPIN, true);
        ringBreakBlocks(16);
        playSoundBudgeted(SoundEvents.f_12555_, SoundSource.HOSTILE, 3.5f, 0.8f, 3);
    }

    /**
     * A single hit on the target, followed by an area cloud at the target's position lasting 160
     * ticks with radius 4 and carrying a 40-tick effect at amplifier 2.
     */
    private void decapitatingChop(LivingEntity target) {
        if (!isServer()) return;
        setNormalSwordAttacking(true);
        normalSwordAttackAnimTimeout = 20;
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), DMG_CHOP);
        AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), target.m_20185_(), target.m_20186_(), target.m_20189_());
        cloud.m_19734_(20 * 8);
        cloud.m_19712_(4.0f);
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19615_, 40, 2));
        this.m_9236_().m_7967_(cloud);
        playSoundBudgeted(SoundEvents.f_12558_, SoundSource.HOSTILE, 3.0f, 0.6f, 3);
    }

    /**
     * Damage scales with the target's own m_21233_(): 18% of it, so a target with 500 gets 90. The
     * target is then pushed away at 3 with 1.4 upward, and hit a second time with amount 0 from
     * another source type.
     */
    private void skullCrusherGrab(LivingEntity target) {
        if (!isServer()) return;
        float percentTrue = (float)(target.m_21233_() * 0.18);
        target.m_6469_(this.m_9236_().m_269111_().m_269264_(), percentTrue);
        Vec3 away = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(3.0);
        target.m_5997_(away.f_82479_, 1.4, away.f_82481_);
        target.m_6469_(this.m_9236_().m_269111_().m_268989_(), 0.0f);
        playSoundBudgeted(SoundEvents.f_12381_, SoundSource.HOSTILE, 3.0f, 0.7f, 3);
    }

    /**
     * Drops 4 to 6 falling columns of up to three blocks, only where there is air, at random
     * angles, 8 to 24 blocks out, then deals a flat 5.0e19 radial hit within 20 blocks without
     * knockback. Both depend on the single budget check at the start.
     */
    private void boneLanceBarrage() {
        if (!isServer()) return;
        if (!tryBudget(COST_WORLD_EDIT)) return;
        int n = 4 + random.nextInt(3);
        for (int i = 0; i < n; i++) {
            double ang = random.nextDouble() * Math.PI * 2;
            double r = 8 + random.nextDouble() * 16;
            BlockPos pos = new BlockPos((int)(this.m_20185_() + Math.cos(ang) * r), (int)this.m_20186_(), (int)(this.m_20189_() + Math.sin(ang) * r));
            for (int h = 0; h < 3; h++) {
                if (!this.m_9236_().m_8055_(pos.m_6630_(h)).m_60795_()) continue;
                FallingBlockEntity f = FallingBlockEntity.m_201971_(this.m_9236_(), pos.m_6630_(h), Blocks.f_50453_.m_49966_());
                f.f_31942_ = 1;
            }
        }
        radialAoE(this.m_20191_().m_82400_(20), 5.0e19f, false);
        playSoundBudgeted(SoundEvents.f_11708_, SoundSource.HOSTILE, 3.0f, 0.8f, 3);
    }

    /**
     * Hits up to 16 living entities within 20 blocks and heals DMG_SOUL_DRAIN per entity
     * processed, whatever each hit returns. Three entities heal 1.5e20.
     */
    private void soulDrainWave() {
        if (!isServer()) return;
        AABB area = this.m_20191_().m_82400_(20);
        List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
        float totalStolen = 0.0f;
        int processed = 0;
        for (LivingEntity e : list) {
            e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DMG_SOUL_DRAIN);
            totalStolen += DMG_SOUL_DRAIN;
            if (++processed >= AOE_CAP_LARGE) break;
        }
        if (totalStolen > 0.0f) this.m_5634_(totalStolen);
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) server().m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_() + HEIGHT * 0.6, this.m_20189_(), 60, 6.0, 6.0, 6.0, 0.1);
        playSoundBudgeted(SoundEvents.f_12404_, SoundSource.HOSTILE, 3.0f, 0.6f, 3);
    }

    /**
     * Marks the player found by m_45930_ within 64 blocks with a 100-tick countdown. Marking the
     * same player again replaces the countdown instead of queueing a second skull.
     */
    private void witherMark() {
        if (!isServer()) return;
        Player p = server().m_45930_(this, 64);
        if (p == null) return;
        witherMarks.put(p.m_20148_(), 100); // 5 seconds
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_123762_, p.m_20185_(), p.m_20186_() + 1.0, p.m_20189_(), 24, 1.0, 0.35, 1.0, 0.04);
            server().m_5594_(null, p.m_20183_(), SoundEvents.f_12554_, SoundSource.HOSTILE, 2.0f, 0.5f);
        }
    }
    /**
     * Looks the player up again by UUID when the mark fires, so a missing or dead player gets no
     * skull. The skull starts at chest height, aimed at the player and set to DMG_WITHER_MARK.
     */
    private void fireWitherMark(UUID playerId) {
        if (!isServer()) return;
        Player p = server().m_46003_(playerId);
        if (p == null || !p.m_6084_()) return;
        if (!tryBudget(COST_PROJECTILES_LIGHT)) return;
        MarkedWitherSkullEntity skull = ModEntites.MARKED_WITHER_SKULL.get().m_20615_(this.m_9236_());
        if (skull != null) {
            skull.m_6034_(this.m_20185_(), this.m_20186_() + HEIGHT * 0.6, this.m_20189_());
            skull.setShooter(this);
            skull.setTarget(p);
            skull.setDamage(DMG_WITHER_MARK);
            this.m_9236_().m_7967_(skull);
        }
        playSoundBudgeted(SoundEvents.f_12558_, SoundSource.HOSTILE, 3.0f, 0.9f, 3);
    }

    /**
     * For each of up to 12 living entities within 18 blocks, fills positions in the 3 by 3 square
     * at its feet level that pass m_60795_() with one block state. Each of those entities also
     * gets a 100-tick effect at amplifier 1.
     */
    private void necroticChains() {
        if (!isServer()) return;
        if (!tryBudget(COST_WORLD_EDIT)) return;
        AABB area = this.m_20191_().m_82400_(18);
        List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
        int processed = 0;
        for (LivingEntity e : list) {
            BlockPos p = e.m_20183_();
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
                BlockPos b = p.m_7918_(dx, 0, dz);
                if (server().m_8055_(b).m_60795_()) server().m_46597_(b, Blocks.f_50033_.m_49966_());
            }
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
            if (++processed >= AOE_CAP) break;
        }
        playSoundBudgeted(SoundEvents.f_11745_, SoundSource.HOSTILE, 3.0f, 0.5f, 3);
    }

    /**
     * Refuses to restart while a storm is running. Otherwise it spends 16 budget and sets 200
     * pulses; tickSoulStorm creates the skulls later.
     */
    private void soulStorm() {
        if (!isServer()) return;
        if (soulStormTicks > 0 || !tryBudget(COST_SUMMON)) return;
        soulStormTicks = 20 * 10;
        playSoundBudgeted(SoundEvents.f_12558_, SoundSource.HOSTILE, 4.0f, 0.5f, 10);
        // Individual shards spawned periodically in tick handler
    }
    /**
     * Every pulse uses up one remaining pulse, even when it spawns nothing for lack of a viewer
     * within 48 blocks or 6 budget. Otherwise 6 to 10 skulls appear within 14 blocks of the titan
     * on each horizontal axis, HEIGHT above its feet, with vertical motion between -0.7 and -1.2.
     */
    private void tickSoulStorm() {
        if (!isServer() || soulStormTicks <= 0) return;
        if (!hasViewerNearby(COSMETIC_LOD_RANGE)) { soulStormTicks--; return; }
        if (!AttackBudget.tryConsume(server(), COST_PROJECTILES_LIGHT)) { soulStormTicks--; return; }
        int count = 6 + random.nextInt(5);
        for (int k = 0; k < count; k++) {
            WitherSkull skull = new WitherSkull(EntityType.f_20498_, this.m_9236_());
            skull.m_5602_(this);
            skull.m_37629_(false);
            double rx = this.m_20185_() + (random.nextDouble() - 0.5) * 28;
            double rz = this.m_20189_() + (random.nextDouble() - 0.5) * 28;
            skull.m_6027_(rx, this.m_20186_() + HEIGHT, rz);
            skull.m_20334_(0, -0.7 - random.nextDouble() * 0.5, 0);
            this.m_9236_().m_7967_(skull);
        }
        soulStormTicks--;
    }

    /**
     * Shared hit helper: damages up to 16 living entities in area with a source built from this
     * titan. With knockback it also pushes each one away at 2.4 horizontally and 1.0 upward. It
     * calls server() without a guard, and every caller returns early off the server. The dust
     * costs its own budget, so a failed check only drops the particles.
     */
    private void radialAoE(AABB area, float damage, boolean knockback) {
        List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
        int processed = 0;
        for (LivingEntity e : list) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), damage);
            if (knockback) {
                Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.4);
                e.m_5997_(away.f_82479_, 1.0, away.f_82481_);
            }
            if (++processed >= AOE_CAP_LARGE) break;
        }
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 60, 8.0, 2.0, 8.0, 0.4);
        }
    }

    /**
     * Replaces breakable blocks in a disc of the given radius with one fixed state, over three
     * layers from pos down two, and stops after 256 changes. Radius 5 covers 81 columns (243
     * positions) and radius 1 covers 5 (15 positions). Every call pays COST_WORLD_EDIT, including
     * the repeated calls from fissureLine and ringBreakBlocks.
     */
    private void craterAt(BlockPos pos, int radius) {
        if (!tryBudget(COST_WORLD_EDIT)) return;
        ServerLevel s = server(); BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        int r2 = radius * radius; int changes = 0;
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) if (dx*dx+dz*dz <= r2) for (int dy = 0; dy >= -2; dy--) {
            m.m_122178_(pos.m_123341_() + dx, pos.m_123342_() + dy, pos.m_123343_() + dz);
            BlockState st = s.m_8055_(m);
            if (!canBreak(st)) continue; s.m_46597_(m, Blocks.f_50016_.m_49966_()); if (++changes >= 256) return;
        }
    }

    /**
     * Walks the titan's facing vector on even steps only, scanning width blocks to each side along
     * the perpendicular. Where the block one below foot level fails m_60795_() and the block above
     * passes it, the upper block is replaced. Length 10 and width 2 give 5 steps of 5 positions,
     * at most 25 writes. The int casts truncate offsets, so at shallow angles neighbouring
     * positions can coincide.
     */
    private void quakeCracks(int length, int width) {
        if (!tryBudget(COST_WORLD_EDIT)) return;
        ServerLevel s = server(); Vec3 fwd = this.m_20154_().m_82541_(); BlockPos base = this.m_20183_();
        for (int i = 0; i < length; i++) {
            // place cracks every other step to halve writes
            if ((i % 2) != 0) continue;
            int bx = base.m_123341_() + (int)(fwd.f_82479_ * i);
            int bz = base.m_123343_() + (int)(fwd.f_82481_ * i);
            for (int w = -width; w <= width; w++) {
                int wx = bx + (int)(-fwd.f_82481_ * w); int wz = bz + (int)(fwd.f_82479_ * w);
                BlockPos p = new BlockPos(wx, base.m_123342_() - 1, wz);
                if (!s.m_8055_(p).m_60795_()) {
                    BlockPos top = p.m_7494_(); if (s.m_8055_(top).m_60795_()) s.m_46597_(top, Blocks.f_50084_.m_49966_());
                }
            }
        }
    }

    /**
     * Acts only on even steps, so length 18 gives 9 segments, each a radius-1 crater at start's
     * height plus damage to up to 12 living entities within 2 blocks. Budget is checked once here
     * and again in every craterAt, so later segments can skip carving and still deal damage.
     */
    private void fissureLine(BlockPos start, Vec3 dir, int length, float damage) {
        if (!tryBudget(COST_WORLD_EDIT)) return;
        ServerLevel s = server(); BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int i = 1; i <= length; i++) {
            if ((i % 2) != 0) continue; // halve carving cost
            int ax = start.m_123341_() + (int)(dir.f_82479_ * i);
            int az = start.m_123343_() + (int)(dir.f_82481_ * i);
            m.m_122178_(ax, start.m_123342_(), az);
            craterAt(m, 1);
            // Damage slim corridor
            AABB segment = new AABB(m).m_82400_(2.0);
            List<LivingEntity> hit = s.m_6443_(LivingEntity.class, segment, e -> e != this && e.m_6084_());
            int processed = 0;
            for (LivingEntity e : hit) { e.m_6469_(this.m_9236_().m_269111_().m_269425_(), damage); if (++processed >= AOE_CAP) break; }
        }
    }

    /**
     * Places min(count, 12) evenly spaced columns of up to three falling blocks, only where there
     * is air, on a circle at foot height; a count above 12 is reduced.
     */
    private void spawnBoneSpikesRing(int radius, int count) {
        if (!tryBudget(COST_WORLD_EDIT)) return;
        int c = Math.min(count, 12);
        for (int i = 0; i < c; i++) {
            double ang = (i * Math.PI * 2 / c);
            BlockPos p = new BlockPos((int)(this.m_20185_() + Math.cos(ang) * radius), (int)this.m_20186_(), (int)(this.m_20189_() + Math.sin(ang) * radius));
            for (int h = 0; h < 3; h++) {
                if (!this.m_9236_().m_8055_(p.m_6630_(h)).m_60795_()) continue;
                FallingBlockEntity f = FallingBlockEntity.m_201971_(this.m_9236_(), p.m_6630_(h), Blocks.f_50453_.m_49966_()); f.f_31942_ = 1;
            }
        }
    }

    /**
     * Clamps the request to radius 24 and depth 3, then clears breakable blocks in a disc over
     * depth + 1 layers downward, stopping after 1024 changes. Columns are visited from dx = -r
     * upward with all layers each, so the cap is reached after about 256 full columns, starting at
     * the low-x side.
     */
    private void sinkhole(BlockPos center, int radius, int depth) {
        if (!tryBudget(COST_WORLD_EDIT)) return;
        ServerLevel s = server(); BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        int r = Math.min(radius, 24); int d = Math.min(depth, 3); int r2 = r * r; int changes = 0;
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) if (dx*dx+dz*dz <= r2) for (int dy = 0; dy <= d; dy++) {
            m.m_122178_(center.m_123341_() + dx, center.m_123342_() - dy, center.m_123343_() + dz);
            BlockState st = s.m_8055_(m);
            if (!canBreak(st)) continue; s.m_46597_(m, Blocks.f_50016_.m_49966_()); if (++changes >= 1024) return;
        }
    }

    /**
     * Samples 18 points, 20 degrees apart, on the circle at foot height and runs a radius-1 crater
     * at each. The check here gates only the whole ring, and each crater spends its own budget.
     */
    private void ringBreakBlocks(int radius) {
        if (!tryBudget(COST_WORLD_EDIT)) return;
        ServerLevel s = server(); int steps = 18;
        for (int i = 0; i < steps; i++) {
            double ang = (i * 2 * Math.PI / steps);
            BlockPos p = new BlockPos((int)(this.m_20185_() + Math.cos(ang) * radius), (int)this.m_20186_(), (int)(this.m_20189_() + Math.sin(ang) * radius));
            craterAt(p, 1);
        }
    }

    /**
     * Refuses positions that pass m_60795_() and four specific block types; every other state can
     * be cleared by the crater helpers.
     */
    private boolean canBreak(BlockState st) {
        if (st.m_60795_()) return false; if (st.m_60713_(Blocks.f_50752_) || st.m_60713_(Blocks.f_50080_) || st.m_60713_(Blocks.f_50723_) || st.m_60713_(Blocks.f_50258_)) return false; return true;
    }
    private static double sqr(double v) { return v * v; }

    /**
     * Non-exempt damage is refused unless stunnedTicks, kneelTicks or weakSpotExposedTicks is
     * positive. A refused hit still broadcasts event 2 from the server and sets f_20916_ and
     * f_19802_, then returns false without calling super. Accepted damage goes to super, and event
     * 2 is sent only if super reports it was taken.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Outside stun, kneel and weak-spot windows only exempt damage sources get through
        if (!source.m_276093_(DamageTypes.f_268724_) && !source.m_269533_(DamageTypeTags.f_268738_)) {
            if (stunnedTicks <= 0 && kneelTicks <= 0 && weakSpotExposedTicks <= 0) {
                if (!this.m_9236_().f_46443_) this.m_9236_().m_7605_(this, (byte)2);
                this.f_20916_ = 10; this.f_19802_ = 0; return false;
            }
        }
        boolean took = super.m_6469_(source, amount);
        if (!this.m_9236_().f_46443_ && took) this.m_9236_().m_7605_(this, (byte)2);
        return took;
    }

    @Override
    public void m_7822_(byte id) {
        // On either side, id 2 sets f_20917_ and f_20916_ to 10 and f_19802_ to 0 before the super
        // handler runs. The server sends this id for both refused and accepted hits.
        if (id == 2) { this.f_20917_ = 10; this.f_20916_ = this.f_20917_; this.f_19802_ = 0; }
        super.m_7822_(id);
    }

    // Public accessors
    public boolean isWeakSpotOpen() { return kneelTicks > 0 || weakSpotExposedTicks > 0; }

    /**
     * The configured max health is read from the config, as in the constructor.
     */
    @Override protected double getConfiguredMaxHealth() { return ModConfigHolder.get().witherSkeletonTitanHealth; }
    @Override public String getBaseName() { return "Wither Skeleton Titan"; }
    /**
     * A blank or unknown BOSS_BAR_COLOR falls back to PURPLE through safeColor.
     */
    @Override public BossEvent.BossBarColor getBossBarColor() { return safeColor(BOSS_BAR_COLOR, BossEvent.BossBarColor.PURPLE); }
    @Override public boolean m_6785_(double distanceToClosestPlayer) { return false; }
    /**
     * The argument is compared with 384 squared, 147456, so it is a squared distance: 300 blocks
     * passes and 400 does not.
     */
    @Override public boolean m_6783_(double dist) { return dist < 384.0D * 384.0D; }
    /**
     * Every pose gets the same WIDTH by HEIGHT size.
     */
    @Override public EntityDimensions m_6972_(Pose pose) { return EntityDimensions.m_20395_(WIDTH, HEIGHT); }
    /**
     * Returns HEIGHT minus 4 for every pose; with HEIGHT 40 that is 36.
     */
    @Override protected float m_6431_(Pose pose, EntityDimensions dimensions) { return HEIGHT - 4.0f; }
    /**
     * The bounding box grown by 24 in every direction.
     */
    @Override public AABB m_6921_() { return this.m_20191_().m_82400_(24.0); }
    /**
     * Runs the super handling first, then on the server spends 10 budget on a large particle burst
     * and sound when a viewer is within 48 blocks.
     */
    @Override public void m_6667_(DamageSource source) { super.m_6667_(source); if (!isServer()) return; if (hasViewerNearby(COSMETIC_LOD_RANGE) && AttackBudget.tryConsume(server(), COST_PARTICLES_HEAVY)) { server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + HEIGHT * 0.6, this.m_20189_(), 400, 40.0, 16.0, 40.0, 0.6); server().m_5594_(null, this.m_20183_(), SoundEvents.f_12556_, SoundSource.HOSTILE, 5.0f, 0.7f); } }

    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12554_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12557_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12556_; }

    /**
     * getParts returns the allParts field itself, so every caller shares the same array and part
     * instances.
     */
    public boolean isMultipartEntity() { return true; }
    public PartEntity<?>[] getParts() { return allParts; }

    // ===== Concrete policy hooks =====

    // Friendly-fire: Wither-type allies and our owned worshippers
    @Override protected Set<EntityType<?>> allies() {
        // Builds a new set on every call with four fixed types. This titan's own type is added
        // only when ModEntites.WITHER_SKELETON_TITAN is non-null and present.
        Set<EntityType<?>> s = new HashSet<>();
        s.add(EntityType.f_20497_);
        s.add(EntityType.f_20524_);
        s.add(ModEntites.WITHER_SKELETON_LOYALIST.get());
        s.add(EntityType.f_20496_);
        if (ModEntites.WITHER_SKELETON_TITAN != null && ModEntites.WITHER_SKELETON_TITAN.isPresent()) s.add(ModEntites.WITHER_SKELETON_TITAN.get());
        return s;
    }

    // Blacklist specific entity types
    @Override protected Set<EntityType<?>> blacklist() { return Set.of(EntityType.f_20529_); }

    // Preferred target types
    @Override protected Set<EntityType<?>> preferred() { return Set.of(EntityType.f_20532_); }

    // ===== Shared drops =====
    @Override
        protected List<DropPool> sharedDropPools() {
        // majors picks one entry with a single roll, shared rather than per player; mats rolls
        // twice without choose-one.
        DropPool majors = new DropPool().chooseOne(true).rolls(1).perPlayer(false);
        // Core materials
        majors.add(new DropEntry("wst_nether_star", () -> new ItemStack(Items.f_42686_), 0.60, 1, 1, 8.0, 0));
        majors.add(new DropEntry("wst_skulls", () -> new ItemStack(Items.f_42679_), 0.70, 1, 2, 6.0, 0));
        majors.add(new DropEntry("wst_scrap_bundle", () -> new ItemStack(Items.f_42419_), 0.35, 1, 2, 4.0, 0));

        DropPool mats = new DropPool().perPlayer(false).rolls(2).chooseOne(false);
        mats.add(new DropEntry("wst_bone_blocks", () -> new ItemStack(Items.f_42262_), 1.0, 8, 24, 0.0, 0));
        mats.add(new DropEntry("wst_coal_blocks", () -> new ItemStack(Items.f_42200_), 0.60, 2, 4, 0.0, 0));
        mats.add(new DropEntry("wst_soul_sand", () -> new ItemStack(Items.f_42049_), 0.75, 8, 12, 0.0, 0));
        mats.add(new DropEntry("wst_soul_soil", () -> new ItemStack(Items.f_42050_), 0.75, 8, 12, 0.0, 0));

        // List.of returns an immutable list, built fresh on each call.
        return List.of(majors, mats);
    }

    // ===== Personal drops =====
    @Override
        protected List<DropPool> personalDropPools() {
        // A per-player pool with two rolls and minContribution(0.01). The last integer of each
        // entry rises with the rarity marked beside it, from 0 for the rose to 10 for the very
        // rare skull.
        DropPool per = new DropPool().perPlayer(true).rolls(2).chooseOne(false).minContribution(0.01);
        per.add(new DropEntry("wst_wither_rose", () -> new ItemStack(Items.f_41951_), 0.50, 1, 2, 1.0, 0)); // normal
        per.add(new DropEntry("wst_scrap_personal", () -> new ItemStack(Items.f_42419_), 0.20, 1, 2, 1.0, 5)); // rare
        per.add(new DropEntry("wst_golden_apple", () -> new ItemStack(Items.f_42436_), 0.20, 1, 1, 1.0, 6)); // rare
        per.add(new DropEntry("wst_personal_skull", () -> new ItemStack(Items.f_42679_), 0.05, 1, 1, 1.0, 10)); // very rare

        return List.of(per);
    }

    // ====== Animation state helpers ======
    public boolean isSwatting() { return this.f_19804_.m_135370_(SWATTING); }
    /**
     * Setters write synced data and are called from server-side attacks; the getters read the
     * synced copy on either side.
     */
    public void setSwatting(boolean v) { this.f_19804_.m_135381_(SWATTING, v); }
    public boolean isStomping() { return this.f_19804_.m_135370_(STOMPING); }
    public void setStomping(boolean v) { this.f_19804_.m_135381_(STOMPING, v); }
    public boolean isDownSlashing() { return this.f_19804_.m_135370_(DOWN_SLASHING); }
    public void setDownSlashing(boolean v) { this.f_19804_.m_135381_(DOWN_SLASHING, v); }
    public boolean isNormalSwordAttacking() { return this.f_19804_.m_135370_(NORMAL_SWORD_ATTACKING); }
    public void setNormalSwordAttacking(boolean v) { this.f_19804_.m_135381_(NORMAL_SWORD_ATTACKING, v); }
    public boolean isPunching() { return this.f_19804_.m_135370_(PUNCHING); }
    public void setPunching(boolean v) { this.f_19804_.m_135381_(PUNCHING, v); }

    /**
     * A timeout is pre-decremented only while its flag is set, and the flag clears at zero or
     * below, so a timeout of 20 clears on the 20th processed step.
     */
    private void tickAnimationTimeouts() {
        if (this.isSwatting() && --this.swatAnimTimeout <= 0) this.setSwatting(false);
        if (this.isStomping() && --this.stompAnimTimeout <= 0) this.setStomping(false);
        if (this.isDownSlashing() && --this.downSlashAnimTimeout <= 0) this.setDownSlashing(false);
        if (this.isNormalSwordAttacking() && --this.normalSwordAttackAnimTimeout <= 0) this.setNormalSwordAttacking(false);
        if (this.isPunching() && --this.punchAnimTimeout <= 0) this.setPunching(false);
    }

    /**
     * Picks one name by fixed priority (down_slash, normal_sword_attack, stomp, punch, swat, then
     * idle), so punch and swat together give punch. It writes the synced entry only when the name
     * changes.
     */
    private void updateCurrentAnimation() {
        String anim = "idle";
        if (this.isDownSlashing()) anim = "down_slash"; else if (this.isNormalSwordAttacking()) anim = "normal_sword_attack"; else if (this.isStomping()) anim = "stomp"; else if (this.isPunching()) anim = "punch"; else if (this.isSwatting()) anim = "swat";
        String current = this.f_19804_.m_135370_(CURRENT_ANIMATION);
        if (!anim.equals(current)) this.f_19804_.m_135381_(CURRENT_ANIMATION, anim);
    }

    /**
     * Client only: each state is started or stopped against f_19797_ from its flag. Idle runs only
     * when no action flag is set, and several action states can run at once when several flags are
     * set.
     */
    @OnlyIn(Dist.CLIENT)
    private void setupAnimationStates() {
        boolean anyAction = this.isSwatting() || this.isStomping() || this.isDownSlashing() || this.isNormalSwordAttacking() || this.isPunching();
        this.idleAnimationState.m_246184_(!anyAction, this.f_19797_);
        this.swatAnimationState.m_246184_(this.isSwatting(), this.f_19797_);
        this.stompAnimationState.m_246184_(this.isStomping(), this.f_19797_);
        this.downslashAnimaationstate.m_246184_(this.isDownSlashing(), this.f_19797_);
        this.normalSwordAttackAnimationstate.m_246184_(this.isNormalSwordAttacking(), this.f_19797_);
        this.punchAnimationState.m_246184_(this.isPunching(), this.f_19797_);
    }

    // Shared budgeting helpers
    @Override public boolean isServer() { return !m_9236_().f_46443_ && m_9236_() instanceof ServerLevel; }
    /**
     * Casts the level unconditionally, so call it only after isServer, just above, has confirmed a
     * non-client ServerLevel.
     */
    @Override public ServerLevel server() { return (ServerLevel) m_9236_(); }
    /**
     * Short-circuits, so on the client it returns false without touching AttackBudget.
     */
    @Override public boolean tryBudget(int cost) { return isServer() && AttackBudget.tryConsume(server(), cost); }
    /**
     * Uses the same m_45930_ lookup as the AI range test in the tick routine.
     */
    @Override public boolean hasViewerNearby(double range) { return m_9236_().m_45930_(this, range) != null; }
    /**
     * Checks viewer range before consuming budget, so nothing is spent on a sound with no viewer
     * within 48 blocks. Call sites pass 3 for most sounds and 10 for the heavier ones.
     */
    private void playSoundBudgeted(SoundEvent snd, SoundSource src, float vol, float pitch, int budgetCost) {
        if (!isServer() || !hasViewerNearby(COSMETIC_LOD_RANGE)) return;
        if (!AttackBudget.tryConsume(server(), budgetCost)) return;
        server().m_5594_(null, this.m_20183_(), snd, src, vol, pitch);
    }

    /**
     * A single icon resolved from STATUS_ICON by safeRL, falling back when the value is blank or
     * unusable.
     */
    public List<ResourceLocation> getStatusIcons() {
        ResourceLocation fallback = ResourceLocation.m_214293_("minecraft", "textures/mob_effect/wither.png");
        ResourceLocation rl = safeRL(STATUS_ICON, "titan_mod", fallback);
        return Collections.singletonList(rl);
    }
    /**
     * Resolves BOSS_ICON the same way, with a mod texture as the fallback.
     */
    public ResourceLocation getBossIcon() {
        ResourceLocation fallback = ResourceLocation.m_214293_("titan_mod", "textures/gui/boss/wither_skeleton_titan.png");
        return safeRL(BOSS_ICON, "titan_mod", fallback);
    }

    /**
     * A null or blank value gives the fallback. Otherwise it is parsed as a full location, and a
     * null result is retried inside defaultNamespace; a null result or an exception from that retry
     * also gives the fallback.
     */
    private static ResourceLocation safeRL(String configValue, String defaultNamespace, ResourceLocation fallback) {
        if (configValue == null || configValue.isBlank()) return fallback;
        ResourceLocation rl = ResourceLocation.m_135820_(configValue);
        if (rl != null) return rl;
        try { rl = ResourceLocation.m_214293_(defaultNamespace, configValue); return rl != null ? rl : fallback; } catch (Exception ignored) { return fallback; }
    }
    /**
     * Trims and upper-cases with Locale.ROOT before valueOf, so " purple" resolves to PURPLE on
     * any default locale. A name matching no constant returns def.
     */
    private static BossEvent.BossBarColor safeColor(String name, BossEvent.BossBarColor def) {
        if (name == null || name.isBlank()) return def;
        try { return BossEvent.BossBarColor.valueOf(name.trim().toUpperCase(Locale.ROOT)); }
        catch (IllegalArgumentException ignored) { return def; }
    }
}
