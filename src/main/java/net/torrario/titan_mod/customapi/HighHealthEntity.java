/*
 * Base class for boss-scale monsters whose real health is a server-side double, while the
 * inherited health value only shows that health as a share of 1024. Each server tick, m_8119_
 * pushes the display value when it has changed enough. It then runs the anti-range check, phase
 * update, omni targeting and area damage, titan targeting, chaos actions, height rules, regrow
 * rolls, queued block breaking and the dying or regrowing animation. Last, it publishes analytics
 * values and a bit-flag word through synced entity data for clients. Hits enter through m_6469_,
 * which classifies them, applies the adaptive reduction and records threat per attacker. On true
 * death, loot is rolled once from each player's share of the recorded damage, using pity counters,
 * and the kill is credited before removal.
 */
package net.torrario.titan_mod.customapi;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.damage.ModDamageTypes;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.creeper_titan_all.CreeperTitan;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Subclasses supply a base name, a boss bar colour and a configured maximum, and tune behaviour by
 * overriding the protected hooks, which mostly return constants or config values. Server-only
 * state lives in plain fields; anything a client must see is copied into the synced accessors
 * declared below.
 */
public abstract class HighHealthEntity extends Monster {

    /* ====== DATA SYNC ====== */
    private static final EntityDataAccessor<Float> TRUE_HEALTH =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Together with TRUE_HEALTH above, these carry the server's double health and maximum to
     * clients as floats. getTrueHealth, getBaseTrueMaxHealth and the client branch of m_21223_
     * read them, so clients see float precision only.
     */
    private static final EntityDataAccessor<Float> TRUE_MAX_HEALTH =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Fixed scale of the inherited health value. createHighHealthAttributes registers the same
     * number as the maximum, and toVanillaHealth maps the true health fraction onto 0..1024.
     * Example: 250,000 of 1,000,000 true health shows as 256.
     */
    protected static final float VANILLA_MAX_HEALTH = 1024.0f;

    /**
     * Keys built from resource locations so that m_6673_ and classify can match these two damage
     * types by key, next to the DamageTypes constants they also test.
     */
    private static final ResourceKey<DamageType> KEY_OUT_OF_WORLD =
            ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.m_214293_("minecraft", "out_of_world"));
    private static final ResourceKey<DamageType> KEY_OUTSIDE_BORDER =
            ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.m_214293_("minecraft", "outside_border"));

    /* ====== LIFECYCLE / REGROW SYNC ====== */
    private static final EntityDataAccessor<Boolean> TITAN_DYING =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135035_);
    /**
     * TITAN_DYING and TITAN_REGROWING are kept in synced data rather than in fields, so
     * isTitanDying and isTitanRegrowing give the same answer on both sides. The visual scale is
     * written only through setTitanVisualScale, which bounds it to 0.05..3.0.
     */
    private static final EntityDataAccessor<Boolean> TITAN_REGROWING =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> TITAN_VISUAL_SCALE =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);

    /* ====== PHASE / PROGRESS / FLAGS / STATE ENUM SYNC ====== */
    private static final EntityDataAccessor<Integer> TITAN_PHASE_SYNC =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135028_);
    /**
     * These accessors are written only by server code, mostly once per tick in
     * tickVisualAnalyticsAndSync. They are read back by the public getters near the end of the
     * class. Most float values are bounded to 0..1 before they are stored.
     */
    private static final EntityDataAccessor<Float> TITAN_DEATH_PROGRESS =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TITAN_REGROW_PROGRESS =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TITAN_ROAR_PROGRESS =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Packs the VF_ bits into one int. setFlag rewrites the whole word, so each bit can be set or
     * cleared without touching the others.
     */
    private static final EntityDataAccessor<Integer> TITAN_VISUAL_FLAGS =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte> TITAN_CHAOS_ACTION =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Float> TITAN_CHAOS_TIMER_FRAC =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Holds a DamageKind ordinal as a byte, written by m_6469_ after each accepted hit.
     */
    private static final EntityDataAccessor<Byte> TITAN_LAST_DAMAGE_KIND =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Float> TITAN_ADAPTIVE_DR =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TITAN_DPS_HEAT =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TITAN_HURT_SEVERITY =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> TITAN_RECENT_PROJECTILES =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TITAN_RECENT_EXPLOSIVES =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> TITAN_FIRE_ACCUM =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TITAN_DAMAGE_DIR_YAW =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> TITAN_ANTICHEESE_TRIGGERS_SYNC =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TITAN_ANTICHEESE_COOLDOWN_SYNC =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135028_);
    
    // 额外状态同步
    private static final EntityDataAccessor<Float> TITAN_TRUE_HEALTH_FRAC =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TITAN_TARGET_DIST_NORM =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TITAN_TARGET_SWAP_FLASH =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> TITAN_RETARGET_CD_SYNC =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> TITAN_ENRAGE_LEVEL =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TITAN_PHASE_FLASH =
            SynchedEntityData.m_135353_(HighHealthEntity.class, EntityDataSerializers.f_135029_);

    // Flag bit definitions
    private static final int VF_SHIELDED            = 1;
    /**
     * Each VF_ constant, VF_SHIELDED above included, is one bit of TITAN_VISUAL_FLAGS. Most of
     * them are recomputed every tick from a countdown, so a client sees the bit set for a short
     * time after the event.
     */
    private static final int VF_BYPASS_RECENT       = 1 << 1;
    private static final int VF_TELEPORT_SUCCESS    = 1 << 2;
    private static final int VF_HEIGHT_CORRECTED    = 1 << 3;
    private static final int VF_BUST_STUCK          = 1 << 4;
    private static final int VF_TARGET_IN_LOS       = 1 << 5;
    private static final int VF_PREFERRED_TARGET    = 1 << 6;
    private static final int VF_REGROW_SHRINKING    = 1 << 7;
    private static final int VF_TRUE_MAX_CHANGED    = 1 << 8; // 最近更改真实最大生命
    private static final int VF_CHARGING            = 1 << 9; // 预留
    private static final int VF_CHAOS_ENRAGE        = 1 << 10;// 混沌高度集中激怒时闪烁
    private static final int VF_ROAR_ACTIVE         = 1 << 11;
    private static final int VF_ANTICHEESE_CD       = 1 << 12;

    // Chaos action enum encoding
    private static final byte CHAOS_NONE = 0;
    /**
     * Codes written to TITAN_CHAOS_ACTION by runRandomChaosAction. tickVisualAnalyticsAndSync puts
     * CHAOS_NONE back once chaosActionTimer has run out.
     */
    private static final byte CHAOS_AGGRO = 1;
    private static final byte CHAOS_ROAR = 2;
    private static final byte CHAOS_BUST = 3;
    private static final byte CHAOS_TELEPORT = 4;

    /* ====== TRUE HEALTH (Server authority) ====== */
    private double trueHealthServer;
    /**
     * trueHealthServer above and this field hold the authoritative values on the server. On a
     * client they keep whatever the constructor gave them, and the synced accessors are read
     * instead.
     */
    private double trueMaxHealthServer;
    /**
     * The display is pushed at most once every HEALTH_SYNC_INTERVAL ticks, and only when it has
     * moved more than 1024 * 0.0005 = 0.512 display points. markHealthDirty zeroes the timer at
     * zero health so that death shows on the next tick.
     */
    private static final int HEALTH_SYNC_INTERVAL = 10;
    private static final float HEALTH_SYNC_EPSILON = 0.0005f;
    private int healthSyncTimer = 0;
    private boolean healthInitialized = false;
    private boolean healthDirty = true;
    /**
     * -1 means nothing has been synced yet, which forces the first syncDisplayedHealthIfNeeded
     * call to write.
     */
    private float lastSyncedDisplayHealth = -1f;

    /* ====== PHASE ====== */
    private int basePhase = 1;

    /* ====== KILL GUARD ====== */
    private DamageSource storedKillingSource;
    /**
     * storedKillingSource is replaced on every hit. This UUID is replaced only when a player can
     * be resolved, so a later hit from something other than a player keeps the last player credit
     * for composeFinalDeathSource.
     */
    private UUID storedKillerUUID;

    /* ====== CHAOS SYSTEM (server) ====== */
    private int chaosTimer = 0;
    /**
     * chaosTimer above counts down to the next chaos action. chaosTimerMax keeps the interval it
     * started from, so the synced fraction 1 - chaosTimer/chaosTimerMax climbs from 0 to 1.
     * chaosActionTimer is how long the last action code stays visible.
     */
    private int chaosTimerMax = 1;          // 当前随机间隔的最大值，用于进度计算
    private int chaosActionTimer = 0;

    /* ====== DEATH & REGROW PACING (server) ====== */
    private int deathTimer = 0;
    /**
     * deathTimer above drives the dying animation, and this field covers the shrink ticks plus the
     * grow ticks. dropsGiven makes sure loot is rolled at most once, since both m_6667_ and
     * finalizeDeathWithCredit call onTrueDeath. chainRegrowRequested is set by another titan and
     * consumed on the next tick.
     */
    private int reggrowTimer = 0;
    private boolean dropsGiven = false;
    private boolean chainRegrowRequested = false;

    /* ====== VS_TALL / TITAN BONUS ====== */
    private static final UUID ATTACK_BOOST_UUID = UUID.fromString("1a1e5f5b-1fa7-4e2c-9f2f-5a2c1c0c2a7e");
    /**
     * A +50% MULTIPLY_TOTAL modifier that m_7327_ adds to the attack damage attribute only for the
     * length of one melee call against a tall target that is not a titan.
     */
    private static final AttributeModifier TITAN_VS_TALL_BOOST =
            new AttributeModifier(ATTACK_BOOST_UUID, "titan_vs_tall_1p5x", 0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);

    /* ====== ANTI-CHEESE / KITE-PUNISH ====== */
    protected static final class AttackRec {
        /**
         * One recorded hit for the anti-range check: the attacker, whether the direct entity was a
         * Projectile, the m_20270_ value to the attacker at the time, and the tick.
         */
        public final LivingEntity entity;
        public final boolean proj;
        public final double dist;
        public final int tick;
        public AttackRec(LivingEntity entity, boolean proj, double dist, int tick) {
            this.entity = entity; this.proj = proj; this.dist = dist; this.tick = tick;
        }
    }
    /**
     * Holds only the newest 16 records, trimmed in trackAntiCheese, and is pruned by age and
     * liveness in tickAntiCheese.
     */
    private final List<AttackRec> antiCheeseHits = new ArrayList<>();
    private int antiCheeseCooldown = 0;
    private int antiCheeseTriggers = 0;

    /* ====== Adaptive defense & DPS tracking ====== */
    public enum DamageKind { PROJECTILE, MELEE, MAGIC, EXPLOSIVE, FIRE, ENVIRONMENTAL, OTHER }
    /**
     * The DK_ constants are the enum ordinals, which are also the byte values stored in
     * TITAN_LAST_DAMAGE_KIND. Reordering the enum changes what clients decode.
     */
    public static final int DK_PROJECTILE = DamageKind.PROJECTILE.ordinal();
    public static final int DK_MELEE = DamageKind.MELEE.ordinal();
    public static final int DK_MAGIC = DamageKind.MAGIC.ordinal();
    public static final int DK_EXPLOSIVE = DamageKind.EXPLOSIVE.ordinal();
    public static final int DK_FIRE = DamageKind.FIRE.ordinal();
    public static final int DK_ENVIRONMENTAL = DamageKind.ENVIRONMENTAL.ordinal();
    public static final int DK_OTHER = DamageKind.OTHER.ordinal();

    /**
     * One accepted hit, in true-health units, with the tick it landed on.
     */
    protected static final class DamageEvent {
        public final int tick; public final DamageKind kind; public final double amount;
        public DamageEvent(int tick, DamageKind kind, double amount) { this.tick = tick; this.kind = kind; this.amount = amount; }
    }
    /**
     * Filled by trackDamageEvent, which also drops events older than adaptiveWindowTicks from the
     * head. Events are added in tick order, so the head is always the oldest.
     */
    private final Deque<DamageEvent> recentDamage = new ArrayDeque<>();

    /* ====== Threat / target intelligence ====== */
    protected static final class Threat {
        /**
         * Per-attacker tally, kept in threatMap by UUID. recordThreat adds the same amount to
         * totalDamage and dpsWindowDamage; the latter restarts from 0 once threatWindowTicks have
         * passed since windowStartTick. lastTick decides when pruneThreats removes the entry.
         */
        public double totalDamage = 0.0;
        public int lastTick = 0;
        public double dpsWindowDamage = 0.0;
        public int windowStartTick = 0;
    }
    protected final Map<UUID, Threat> threatMap = new HashMap<>();
    /**
     * Counts down between titan retarget checks; its value is also synced for display.
     */
    private int retargetCooldown = 0;

    /* ====== Loot Persist / Pity ====== */
    private static final String PERSIST_ROOT = "titan_mod_pity";

    /* ====== 服务器 Flag 计时字段 ====== */
    private int bypassRecentTimer = 0;
    /**
     * Together with bypassRecentTimer above, these are tick countdowns set when an event happens
     * and reduced once per tick. Each one keeps its VF_ bit set until it reaches zero.
     */
    private int teleportSuccessTimer = 0;
    private int heightCorrectedTimer = 0;
    private int bustStuckTimer = 0;
    private int trueMaxChangedTimer = 0;

    /* ====== 视觉动画服务器状态 ====== */
    private float roarProgress = 0f;      // 0..1
    /**
     * These animation values, like roarProgress above, are decayed each tick in
     * tickVisualAnalyticsAndSync and then copied into synced data. damageDirYaw is in degrees.
     */
    private float dpsHeat = 0f;           // 0..1
    private float adaptiveDRFactor = 0f;  // 0..1 (渲染 tint 强度)
    private int recentProjectileCount = 0;
    private int recentExplosiveCount = 0;
    private float fireAccum = 0f;         // 0..1 累积火焰影响
    private float hurtSeverity = 0f;      // 0..1 最近受击强度爆发消退
    private float damageDirYaw = 0f;      // 最近受击来源方向 yaw(角度制)
    private float targetSwapFlash = 0f;   // 目标切换瞬间
    private float enrageLevel = 0f;       // 综合激怒
    private float phaseFlash = 0f;        // 阶段提升闪烁 (0..1)

    /* ====== OmniAggro / AoE / Queue ====== */
    private int omniAggroRetargetCD = 0;
    /**
     * omniAggroRetargetCD above and this timer start at 0. Both are decremented before they are
     * tested, so omni retargeting and the area hit both run on the first server tick.
     */
    private int omniAoETimer = 0;
    /**
     * Queue of positions to break, capped at queuedBreakCap. blockBreakSet holds the m_121878_
     * long of each queued position so that tryQueueBreak can reject duplicates in constant time.
     */
    private final ArrayDeque<BlockPos> blockBreakQueue = new ArrayDeque<>(8192);
    private final HashSet<Long> blockBreakSet = new HashSet<>();

    /**
     * Seeds the raw maximum with the given value and true health with the effective maximum. On
     * the server it publishes them and sets the inherited value to the full 1024; a client only
     * sets the display. healthInitialized is set here, so initializeHealth only does work after
     * loaded data has cleared it.
     */
    protected HighHealthEntity(EntityType<? extends Monster> type, Level level, double maxHealth) {
        super(type, level);
        this.trueMaxHealthServer = maxHealth;
        this.trueHealthServer = getTrueMaxHealth();
        if (!level.f_46443_) {
            this.f_19804_.m_135381_(TRUE_MAX_HEALTH, (float) getTrueMaxHealth());
            this.f_19804_.m_135381_(TRUE_HEALTH, (float) trueHealthServer);
            // Calls super directly, because this class's own m_21153_ would turn the value into a
            // true-health change.
            super.m_21153_(VANILLA_MAX_HEALTH);
        } else {
            super.m_21153_(VANILLA_MAX_HEALTH);
        }
        this.lastSyncedDisplayHealth = super.m_21223_();
        this.healthInitialized = true;
        this.healthDirty = true;
        this.healthSyncTimer = 0;
        this.m_21530_();
    }

    /**
     * Registers every synced accessor with its default. Until the server sends updates, a client
     * sees full health, phase 1, no flags, and OTHER as the last damage kind.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TRUE_HEALTH, 1.0f);
        this.f_19804_.m_135372_(TRUE_MAX_HEALTH, 1.0f);
        this.f_19804_.m_135372_(TITAN_DYING, false);
        this.f_19804_.m_135372_(TITAN_REGROWING, false);
        this.f_19804_.m_135372_(TITAN_VISUAL_SCALE, 1.0f);

        this.f_19804_.m_135372_(TITAN_PHASE_SYNC, 1);
        this.f_19804_.m_135372_(TITAN_DEATH_PROGRESS, 0f);
        this.f_19804_.m_135372_(TITAN_REGROW_PROGRESS, 0f);
        this.f_19804_.m_135372_(TITAN_ROAR_PROGRESS, 0f);
        this.f_19804_.m_135372_(TITAN_VISUAL_FLAGS, 0);
        this.f_19804_.m_135372_(TITAN_CHAOS_ACTION, (byte)0);
        this.f_19804_.m_135372_(TITAN_CHAOS_TIMER_FRAC, 0f);
        this.f_19804_.m_135372_(TITAN_LAST_DAMAGE_KIND, (byte)DamageKind.OTHER.ordinal());
        this.f_19804_.m_135372_(TITAN_ADAPTIVE_DR, 0f);
        this.f_19804_.m_135372_(TITAN_DPS_HEAT, 0f);
        this.f_19804_.m_135372_(TITAN_HURT_SEVERITY, 0f);
        this.f_19804_.m_135372_(TITAN_RECENT_PROJECTILES, 0);
        this.f_19804_.m_135372_(TITAN_RECENT_EXPLOSIVES, 0);
        this.f_19804_.m_135372_(TITAN_FIRE_ACCUM, 0f);
        this.f_19804_.m_135372_(TITAN_DAMAGE_DIR_YAW, 0f);
        this.f_19804_.m_135372_(TITAN_ANTICHEESE_TRIGGERS_SYNC, 0);
        this.f_19804_.m_135372_(TITAN_ANTICHEESE_COOLDOWN_SYNC, 0);

        this.f_19804_.m_135372_(TITAN_TRUE_HEALTH_FRAC, 1f);
        this.f_19804_.m_135372_(TITAN_TARGET_DIST_NORM, 0f);
        this.f_19804_.m_135372_(TITAN_TARGET_SWAP_FLASH, 0f);
        this.f_19804_.m_135372_(TITAN_RETARGET_CD_SYNC, 0);
        this.f_19804_.m_135372_(TITAN_ENRAGE_LEVEL, 0f);
        this.f_19804_.m_135372_(TITAN_PHASE_FLASH, 0f);
    }

    /* ===== Abstracts ===== */
    protected abstract double getConfiguredMaxHealth();
    public abstract String getBaseName();
    public abstract BossEvent.BossBarColor getBossBarColor();

    /* ===== True Health API ===== */
    public double getTrueHealth() {
        // A client reads the synced float; the server reads its own double.
        return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(TRUE_HEALTH) : this.trueHealthServer;
    }
    public double getBaseTrueMaxHealth() {
        return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(TRUE_MAX_HEALTH) : this.trueMaxHealthServer;
    }
    /**
     * Always built from the server field and scaled by the config damageMultiplier, so changing
     * that setting changes the effective maximum and the display fraction. Example: base 10,000
     * with multiplier 2.0 gives 20,000.
     */
    public double getTrueMaxHealth() {
        double base = this.trueMaxHealthServer;
        double multiplier = ModConfigHolder.get().damageMultiplier;
        return base * multiplier;
    }
    /**
     * Bounds the value to 0..getTrueMaxHealth, cutting off overheal and negative results. Callers
     * such as hurtTrue therefore read the result back instead of trusting the argument.
     */
    public void setTrueHealth(double health) {
        this.trueHealthServer = Math.max(0.0, Math.min(health, getTrueMaxHealth()));
        markHealthDirty();
    }
    /**
     * A negative maximum becomes 0, and current health is lowered to the new raw maximum if it
     * exceeds it. The changed-maximum flag is then held for 40 ticks.
     */
    public void setTrueMaxHealth(double maxHealth) {
        this.trueMaxHealthServer = Math.max(0.0, maxHealth);
        if (this.trueHealthServer > this.trueMaxHealthServer) {
            this.trueHealthServer = this.trueMaxHealthServer;
        }
        markHealthDirty();
        // mark change flag for client
        this.trueMaxChangedTimer = 40;
        setFlag(VF_TRUE_MAX_CHANGED, true);
    }
    public void healTrue(double amount) { setTrueHealth(getTrueHealth() + amount); }
    /**
     * At zero, super.m_21153_(0) is called directly so that the inherited value drops without
     * going through this class's conversion.
     */
    public void hurtTrue(double amount) {
        setTrueHealth(getTrueHealth() - amount);
        if (getTrueHealth() <= 0.0) super.m_21153_(0.0f);
    }
    /**
     * Zeroing the sync timer at zero health makes the next tick push the display, instead of
     * waiting up to 10 ticks.
     */
    private void markHealthDirty() { this.healthDirty = true; if (getTrueHealth() <= 0.0) this.healthSyncTimer = 0; }
    /**
     * Runs only while healthInitialized is false, which happens after loading data saved with it
     * false. A stored true health of zero or less is treated as unset and replaced by the maximum.
     */
    private void initializeHealth() {
        if (this.healthInitialized) return;
        this.healthInitialized = true;
        if (!this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(TRUE_MAX_HEALTH, (float) getTrueMaxHealth());
            float initialTrueHealth = (float) (this.trueHealthServer > 0.0 ? this.trueHealthServer : getTrueMaxHealth());
            this.f_19804_.m_135381_(TRUE_HEALTH, initialTrueHealth);
            this.trueHealthServer = initialTrueHealth;
            super.m_21153_(VANILLA_MAX_HEALTH);
            this.lastSyncedDisplayHealth = super.m_21223_();
            this.healthDirty = true;
            this.healthSyncTimer = 0;
        } else {
            super.m_21153_(VANILLA_MAX_HEALTH);
            this.lastSyncedDisplayHealth = super.m_21223_();
        }
    }
    /**
     * Called every HEALTH_SYNC_INTERVAL ticks. A change below the threshold clears healthDirty
     * without sending anything, and lastSyncedDisplayHealth stays put, so small changes add up
     * until a later dirty check passes. Example: with a 1,000,000 maximum, a 100-point hit moves
     * the display by 0.1024, below 0.512, so nothing is sent.
     */
    private void syncDisplayedHealthIfNeeded() {
        if (!this.healthDirty) return;
        this.healthDirty = false;
        float display = toVanillaHealth(this.trueHealthServer, getTrueMaxHealth());
        if (this.lastSyncedDisplayHealth < 0f || Math.abs(display - this.lastSyncedDisplayHealth) > (VANILLA_MAX_HEALTH * HEALTH_SYNC_EPSILON)) {
            this.lastSyncedDisplayHealth = display;
            this.f_19804_.m_135381_(TRUE_MAX_HEALTH, (float) getTrueMaxHealth());
            this.f_19804_.m_135381_(TRUE_HEALTH, (float) this.trueHealthServer);
            super.m_21153_(display);
        }
    }
    /**
     * Returns true health over the maximum, bounded to 0..1, times 1024. A maximum of zero or less
     * returns 0. Example: 3,000 of 12,000 gives 0.25 * 1024 = 256.
     */
    private static float toVanillaHealth(double trueHealth, double trueMax) {
        if (trueMax <= 0.0) return 0.0f;
        float pct = (float)(trueHealth / trueMax);
        pct = Math.max(0f, Math.min(1f, pct));
        return pct * VANILLA_MAX_HEALTH;
    }

    /**
     * The display push runs before the gameplay systems, and tickVisualAnalyticsAndSync runs last,
     * so the synced values describe the state after every system has acted this tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.healthInitialized) initializeHealth();

        if (!this.m_9236_().f_46443_) {
            // The timer is reset to 10 after each check, so the display is evaluated at most every
            // 10 ticks unless markHealthDirty zeroes it.
            if (--this.healthSyncTimer <= 0) {
                this.healthSyncTimer = HEALTH_SYNC_INTERVAL;
                syncDisplayedHealthIfNeeded();
            }
        }

        if (isServer()) {
            tickAntiCheese();
            if (useBasePhases()) updatePhaseByHealth();

            if (omniAggroEnabled()) tickOmniAggro();
            if (omniAoEEnabled()) tickOmniAoE();

            tickTargeting();
            tickChaos();
            purgeAnimalTargets();
            tickHeightAndVoidRules();
            tryRollRegrow();
            maybeChainRegrow();
            if (heavyGriefingEnabled()) tickBlockBreakQueue();

            // While dying, deathTimer advances once per tick. The scale follows the progress,
            // particles may appear every 8th tick after 20% progress if the budget allows, and
            // finishDeath runs when the timer reaches deathAnimTicks. Example: with 30 ticks,
            // particles can appear at ticks 8, 16 and 24.
            if (this.isTitanDying()) {
                this.deathTimer++;
                float p = Mth.m_14036_((float) this.deathTimer / Math.max(1, deathAnimTicks()), 0f, 1f);
                updateVisualScaleForDeath(p);
                if (p > 0.2f && (this.deathTimer % 8 == 0) && tryBudget(fxLightCost())) {
                    server().m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_() + 0.6, this.m_20189_(), 4, 0.3, 0.3, 0.3, 0.01);
                }
                if (this.deathTimer >= deathAnimTicks()) finishDeath();
            } else if (this.isTitanRegrowing()) {
                tickReggrow();
            }

            // Adding the entity id spreads the pruning over different ticks for different titans,
            // while each one still prunes every 40 ticks.
            if (((f_19797_ + this.m_19879_()) % 40) == 0) pruneThreats();

            tickVisualAnalyticsAndSync();
        }
    }

    /**
     * Decays every transient value, recomputes the damage analytics, then writes the whole set of
     * synced values and flags. Because this runs every server tick, other code only has to set a
     * timer or a raw value. Roar and phase flashes shrink by 15% and 10% per tick. The swap flash
     * loses 0.05 per tick, 20 ticks from 1 to 0, and fireAccum loses 0.005, 200 ticks from 1.
     */
    private void tickVisualAnalyticsAndSync() {
        // 基本 flags
        setFlag(VF_SHIELDED, this.m_20147_());
        // 计时衰减
        if (bypassRecentTimer > 0) bypassRecentTimer--;
        if (teleportSuccessTimer > 0) teleportSuccessTimer--;
        if (heightCorrectedTimer > 0) heightCorrectedTimer--;
        if (bustStuckTimer > 0) bustStuckTimer--;
        if (trueMaxChangedTimer > 0) trueMaxChangedTimer--;
        // Once the action countdown is already zero, the code goes back to CHAOS_NONE, so each
        // chaos action stays visible for its 10 or 12 ticks.
        if (chaosActionTimer > 0) chaosActionTimer--; else this.f_19804_.m_135381_(TITAN_CHAOS_ACTION, CHAOS_NONE);

        // Roar 进度逐渐衰减
        if (roarProgress > 0f) roarProgress = Mth.m_14036_(roarProgress * 0.85f, 0f, 1f);
        // Target swap flash 衰减
        if (targetSwapFlash > 0f) targetSwapFlash = Mth.m_14036_(targetSwapFlash - 0.05f, 0f, 1f);
        // Phase flash 衰减
        if (phaseFlash > 0f) phaseFlash = Mth.m_14036_(phaseFlash * 0.90f, 0f, 1f);
        // 火焰累积缓慢衰减
        fireAccum = Mth.m_14036_(fireAccum - 0.005f, 0f, 1f);
        // 受击强度衰减
        hurtSeverity = Mth.m_14036_(hurtSeverity * 0.9f, 0f, 1f);
        // Recent damage analytics
        computeRecentDamageAnalytics();

        // Recomputed every tick for display only; the actual reduction is decided when each hit
        // lands, in modifyIncomingDamage.
        adaptiveDRFactor = computeAdaptiveDRFactor();
        // 真实血量分数
        float hf = (float)(this.getTrueMaxHealth() > 0 ? this.getTrueHealth() / this.getTrueMaxHealth() : 1.0);
        // A maximum of zero or less shows as full health instead of dividing by zero.
        this.f_19804_.m_135381_(TITAN_TRUE_HEALTH_FRAC, Mth.m_14036_(hf, 0f, 1f));
        // 死亡进度
        if (isTitanDying()) {
            // Uses the same formula as the animation step in m_8119_, so the synced progress
            // matches the scale shown.
            float dp = Mth.m_14036_((float)deathTimer / Math.max(1, deathAnimTicks()), 0f, 1f);
            this.f_19804_.m_135381_(TITAN_DEATH_PROGRESS, dp);
        } else this.f_19804_.m_135381_(TITAN_DEATH_PROGRESS, 0f);
        // 再生进度
        if (isTitanRegrowing()) {
            // Progress spans shrink plus grow. With the defaults, 20 + 40 ticks, the shrinking bit
            // is set while reggrowTimer is at most 20, the first third.
            int total = reggrowShrinkTicks() + reggrowGrowTicks();
            float rp = Mth.m_14036_((float)reggrowTimer / Math.max(1, total), 0f, 1f);
            this.f_19804_.m_135381_(TITAN_REGROW_PROGRESS, rp);
            // Compares the raw timer with the shrink length; the grow half starts at tick 21.
            boolean shrinking = reggrowTimer <= reggrowShrinkTicks();
            setFlag(VF_REGROW_SHRINKING, shrinking);
        } else {
            this.f_19804_.m_135381_(TITAN_REGROW_PROGRESS, 0f);
            setFlag(VF_REGROW_SHRINKING, false);
        }
        // Chaos timer frac
        float cfrac = chaosTimerMax > 0 ? 1f - (float)chaosTimer / chaosTimerMax : 0f;
        // Close to 0 right after an action and close to 1 just before the next one.
        this.f_19804_.m_135381_(TITAN_CHAOS_TIMER_FRAC, Mth.m_14036_(cfrac, 0f, 1f));
        // last damage kind / adaptive dr / dps heat
        this.f_19804_.m_135381_(TITAN_LAST_DAMAGE_KIND, this.f_19804_.m_135370_(TITAN_LAST_DAMAGE_KIND)); // unchanged
        // The synced DR value is the windowed factor from computeAdaptiveDRFactor, bounded again
        // to 0..1.
        this.f_19804_.m_135381_(TITAN_ADAPTIVE_DR, Mth.m_14036_(adaptiveDRFactor, 0f, 1f));
        this.f_19804_.m_135381_(TITAN_DPS_HEAT, Mth.m_14036_(dpsHeat, 0f, 1f));
        this.f_19804_.m_135381_(TITAN_HURT_SEVERITY, Mth.m_14036_(hurtSeverity, 0f, 1f));
        this.f_19804_.m_135381_(TITAN_RECENT_PROJECTILES, recentProjectileCount);
        this.f_19804_.m_135381_(TITAN_RECENT_EXPLOSIVES, recentExplosiveCount);
        this.f_19804_.m_135381_(TITAN_FIRE_ACCUM, Mth.m_14036_(fireAccum, 0f, 1f));
        this.f_19804_.m_135381_(TITAN_DAMAGE_DIR_YAW, damageDirYaw);
        this.f_19804_.m_135381_(TITAN_ANTICHEESE_TRIGGERS_SYNC, antiCheeseTriggers);
        this.f_19804_.m_135381_(TITAN_ANTICHEESE_COOLDOWN_SYNC, Math.max(0, antiCheeseCooldown));
        this.f_19804_.m_135381_(TITAN_TARGET_SWAP_FLASH, targetSwapFlash);
        this.f_19804_.m_135381_(TITAN_ROAR_PROGRESS, roarProgress);
        this.f_19804_.m_135381_(TITAN_PHASE_FLASH, phaseFlash);

        // target distance norm & LOS / preferred 标记
        LivingEntity t = this.m_5448_();
        // VF_TARGET_IN_LOS takes m_142582_ only for a live target, and VF_PREFERRED_TARGET tests
        // the target's type against preferred().
        boolean los = (t != null && t.m_6084_() && this.m_142582_(t));
        setFlag(VF_TARGET_IN_LOS, los);
        boolean prefer = (t != null && preferred().contains(t.m_6095_()));
        setFlag(VF_PREFERRED_TARGET, prefer);
        float distNorm = 0f;
        if (t != null && t.m_6084_()) {
            // The m_20270_ value to the target is divided by the targeting radius, at least 1, and
            // bounded to 0..1. With the default 64, a value of 32 gives 0.5.
            distNorm = (float)Mth.m_14008_(this.m_20270_(t) / Math.max(1.0, titanTargetingRadius()), 0.0, 1.0);
        }
        this.f_19804_.m_135381_(TITAN_TARGET_DIST_NORM, distNorm);
        this.f_19804_.m_135381_(TITAN_RETARGET_CD_SYNC, Math.max(0, retargetCooldown));

        // Flags for timers
        setFlag(VF_BYPASS_RECENT, bypassRecentTimer > 0);
        // Every timer-driven bit is recomputed here each tick, so a bit set early by setFlag is
        // cleared here once its countdown has expired.
        setFlag(VF_TELEPORT_SUCCESS, teleportSuccessTimer > 0);
        setFlag(VF_HEIGHT_CORRECTED, heightCorrectedTimer > 0);
        setFlag(VF_BUST_STUCK, bustStuckTimer > 0);
        setFlag(VF_TRUE_MAX_CHANGED, trueMaxChangedTimer > 0);
        setFlag(VF_ROAR_ACTIVE, roarProgress > 0f);
        setFlag(VF_ANTICHEESE_CD, antiCheeseCooldown > 0);

        // Phase 同步
        this.f_19804_.m_135381_(TITAN_PHASE_SYNC, basePhase);

        // Enrage 综合
        enrageLevel = Mth.m_14036_((basePhase==3?0.7f:0f) + antiCheeseTriggers*0.05f + dpsHeat*0.2f, 0f, 1f);
        // enrageLevel above adds 0.7 in phase 3, 0.05 per successful anti-range teleport and up to
        // 0.2 from DPS heat, bounded to 1. Example: phase 3 with 2 triggers and heat 0.5 gives 0.7
        // + 0.1 + 0.1 = 0.9.
        this.f_19804_.m_135381_(TITAN_ENRAGE_LEVEL, enrageLevel);
    }

    /**
     * Only events inside adaptiveWindowTicks count, even if older ones are still in the deque. DPS
     * is the windowed sum divided by the window in seconds, at least 0.5. Heat reaches 1 at 5% of
     * max true health per second. Example: a 100-tick window with 5,000 damage against a 200,000
     * maximum gives 1,000/s over 10,000, so heat is 0.1.
     */
    private void computeRecentDamageAnalytics() {
        int now = this.f_19797_;
        int window = adaptiveWindowTicks();
        double sum = 0; int proj = 0; int expl = 0;
        for (DamageEvent e : recentDamage) {
            if (now - e.tick > window) continue;
            sum += e.amount;
            if (e.kind == DamageKind.PROJECTILE) proj++;
            if (e.kind == DamageKind.EXPLOSIVE) expl++;
        }
        recentProjectileCount = proj;
        recentExplosiveCount = expl;
        // The floor of 0.5 seconds keeps a very small or zero window from dividing by zero.
        double secs = Math.max(0.5, window/20.0);
        double dps = sum / secs;
        double denom = Math.max(1.0, getTrueMaxHealth()*0.05); // 归一: 约5%最大生命/秒视为极高
        dpsHeat = (float)Mth.m_14008_(dps / denom, 0.0, 1.0);
    }

    /**
     * Counts hits per kind inside the window. If there are at least adaptiveMinEvents and the most
     * common kind's share reaches adaptiveRepeatThreshold, the configured reduction bounded to
     * 0..1 is returned. Example: 8 hits with 6 projectiles against a 0.7 threshold passes, since
     * 0.75 ≥ 0.7.
     */
    private float computeAdaptiveDRFactor() {
        if (!adaptiveDefenseEnabled()) return 0.0f;
        int total = 0; int maxKindCount = 0;
        int[] counts = new int[DamageKind.values().length];
        int now = this.f_19797_; int window = adaptiveWindowTicks();
        for (DamageEvent e : recentDamage) {
            if (now - e.tick > window) continue;
            total++; counts[e.kind.ordinal()]++;
            if (counts[e.kind.ordinal()] > maxKindCount) maxKindCount = counts[e.kind.ordinal()];
        }
        if (total < adaptiveMinEvents()) return 0f;
        double frac = (double)maxKindCount / total;
        if (frac < adaptiveRepeatThreshold()) return 0f;
        return (float)Mth.m_14008_(adaptiveReduction(), 0.0, 1.0);
    }

    /* ===== Interaction & filtering ===== */
    @Override public boolean m_5825_() { return true; }
    @Override public boolean m_6040_() { return true; }
    @Override public boolean m_6063_() { return false; }

    /**
     * Refuses sources matching these DamageTypes constants, plus out_of_world and outside_border.
     * m_6469_ checks this first, so such hits never touch true health, threat or analytics.
     */
    @Override
    public boolean m_6673_(DamageSource source) {
        if (source.m_276093_(DamageTypes.f_268722_)) return true;
        if (source.m_276093_(DamageTypes.f_268546_) || source.m_276093_(DamageTypes.f_268434_)
                || source.m_276093_(DamageTypes.f_268631_) || source.m_276093_(DamageTypes.f_268468_)) return true;
        if (source.m_276093_(KEY_OUT_OF_WORLD) || source.m_276093_(KEY_OUTSIDE_BORDER)) return true;
        return super.m_6673_(source);
    }
    @Override protected boolean m_8028_() { return false; }
    @Override public boolean m_6785_(double distanceToClosestPlayer) { return false; }
    @Override public boolean m_8023_() { return true; }

    /* ===== Height & void rules ===== */
    protected void tickHeightAndVoidRules() {
        if (!isServer()) return;
        // Above 300, the entity is moved to the first clear position scanning 64 down to 40 at the
        // same X and Z, or to 60 if none is clear, with vertical motion zeroed. Example: if 64 and
        // 63 are blocked and 62 is clear, it lands at 62.
        if (this.m_20186_() > 300) {
            double x = this.m_20185_(); double z = this.m_20189_();
            boolean placed = false;
            for (int y = 64; y >= 40; --y) {
                if (isSpaceClear(server(), x, y, z)) {
                    this.m_6034_(x, y, z);
                    this.m_20334_(this.m_20184_().f_82479_, 0.0, this.m_20184_().f_82481_);
                    placed = true; break;
                }
            }
            if (!placed) {
                this.m_6034_(x, 60.0, z);
                this.m_20334_(this.m_20184_().f_82479_, 0.0, this.m_20184_().f_82481_);
            }
            this.heightCorrectedTimer = 20; setFlag(VF_HEIGHT_CORRECTED, true); // 通知客户端一段时间
        }
        // Below m_141937_() + 0.5, the entity is lifted to that same height with vertical motion
        // zeroed and f_19789_ reset. Both branches hold the height-corrected flag for 20 ticks.
        double minY = this.m_9236_().m_141937_() + 0.5;
        if (this.m_20186_() < minY) {
            double y = minY;
            this.m_6034_(this.m_20185_(), y, this.m_20189_());
            this.m_20334_(this.m_20184_().f_82479_, 0.0, this.m_20184_().f_82481_);
            this.f_19789_ = 0.0f; this.m_6853_(true);
            this.heightCorrectedTimer = 20; setFlag(VF_HEIGHT_CORRECTED, true);
        }
    }

    /* ===== Health mechanics ===== */
    @Override
    public void m_21153_(float health) {
        // Any caller writing a display value causes a proportional true-health change, so code
        // working in 0..1024 units moves the real pool by the same share. Before initialisation
        // the value goes straight to super.
        if (!this.healthInitialized) { super.m_21153_(health); return; }
        float currentDisplay = toVanillaHealth(this.trueHealthServer, getTrueMaxHealth());
        float deltaDisplay = health - currentDisplay;
        if (Math.abs(deltaDisplay) <= 1.0E-6f) return;
        // Example: with a 2,000,000 maximum at full health, writing 512 gives a delta of -512, and
        // -0.5 of the maximum removes 1,000,000 true health.
        double trueDelta = (deltaDisplay / VANILLA_MAX_HEALTH) * getTrueMaxHealth();
        setTrueHealth(getTrueHealth() + trueDelta);
    }

    /**
     * Always stores the latest source. A player is taken from the source, or else from m_21232_
     * when that is a ServerPlayer. That player's UUID is stored and the player is passed to
     * m_6598_.
     */
    protected void rememberKillingSource(DamageSource source) {
        this.storedKillingSource = source;
        ServerPlayer killer = resolveKillerFromSource(source);
        if (killer == null && this.m_21232_() instanceof ServerPlayer player) killer = player;
        if (killer != null) { this.storedKillerUUID = killer.m_20148_(); this.m_6598_(killer); }
    }

    /**
     * Tries m_7639_ as a player, then m_7640_ as a Projectile whose m_19749_ is a player, then
     * m_7639_ as such a Projectile. Returns null when none match.
     */
    protected ServerPlayer resolveKillerFromSource(DamageSource src) {
        if (src.m_7639_() instanceof ServerPlayer player) return player;
        Entity direct = src.m_7640_(); if (direct instanceof Projectile directProj && directProj.m_19749_() instanceof ServerPlayer directPlayer) return directPlayer;
        Entity indirect = src.m_7639_(); if (indirect instanceof Projectile indirectProj && indirectProj.m_19749_() instanceof ServerPlayer indirectPlayer) return indirectPlayer;
        return null;
    }
    protected MinecraftServer mcServer() { return server().m_7654_(); }
    /**
     * Order of preference: the stored source if it still resolves to a player; then a source built
     * for the stored UUID if that player is online; then one for an m_21232_ player; then the
     * stored source anyway; then the generic source from m_269291_().
     */
    protected DamageSource composeFinalDeathSource() {
        if (this.storedKillingSource != null && resolveKillerFromSource(this.storedKillingSource) != null) return this.storedKillingSource;
        if (this.storedKillerUUID != null && isServer()) {
            ServerPlayer p = mcServer().m_6846_().m_11259_(this.storedKillerUUID);
            if (p != null) return this.m_269291_().m_269075_(p);
        }
        if (this.m_21232_() instanceof ServerPlayer player) return this.m_269291_().m_269075_(player);
        return (this.storedKillingSource != null) ? this.storedKillingSource : this.m_269291_().m_269264_();
    }
    /**
     * onTrueDeath runs before super.m_6667_. When m_6667_ already rolled loot at the start of
     * dying, dropsGiven turns this call into a no-op.
     */
    protected final void finalizeDeathWithCredit() {
        DamageSource src = composeFinalDeathSource();
        onTrueDeath(src);
        super.m_6667_(src);
    }

    protected boolean isBypassTitanDR(DamageSource source) { return source.m_269150_().m_203656_(ModDamageTypes.BYPASS_TITAN_DR); }
    /**
     * Uses the same repeat-based reduction and thresholds as modifyIncomingDamage, over the events
     * in recentDamage inside adaptiveWindowTicks.
     */
    protected double modifyIncomingDamageBypassingDR(DamageSource source, float amount) {
        double out = amount;
        if (adaptiveDefenseEnabled()) {
            DamageKind k = classify(source);
            int total = 0; int kindCount = 0;
            int now = this.f_19797_; int window = adaptiveWindowTicks();
            for (DamageEvent e : recentDamage) { if (now - e.tick > window) continue; total++; if (e.kind == k) kindCount++; }
            if (total >= adaptiveMinEvents()) { double frac = (double)kindCount / total; if (frac >= adaptiveRepeatThreshold()) out *= (1.0 - adaptiveReduction()); }
        }
        return out;
    }
    /**
     * True for any HighHealthEntity, or for any entity whose m_20206_ is above 6.
     */
    protected boolean qualifiesVsTitanOrTall(LivingEntity target) { return (target instanceof HighHealthEntity) || target.m_20206_() > 6.0f; }

    /**
     * Immune sources return false. Every other hit is applied to true health here and returns
     * true; super.m_6469_ is never called.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) return false;
        if (!this.healthInitialized) initializeHealth();
        rememberKillingSource(source);

        Entity attacker = source.m_7639_();
        // this is always a HighHealthEntity, so any hit whose m_7639_ is another HighHealthEntity
        // is multiplied by 1.5 before reduction.
        if (attacker instanceof HighHealthEntity && (this instanceof HighHealthEntity || this.m_20206_() > 6.0F)) amount *= 1.5F;

        DamageKind dk = classify(source);
        // The reduction reads recentDamage before trackDamageEvent adds this hit, so a hit never
        // counts toward its own reduction.
        float trueDamage = (float) (isBypassTitanDR(source) ? modifyIncomingDamageBypassingDR(source, amount) : modifyIncomingDamage(source, amount));
        setTrueHealth(getTrueHealth() - trueDamage);

        this.f_20916_ = 10; this.f_19802_ = 0; this.m_6677_(source);
        onTrueDamage(source, trueDamage);

        // threat / anti-cheese
        if (attacker != null) {
            // Only hits with an m_7639_ entity feed threat, the anti-range list and the damage
            // direction.
            recordThreat(attacker, trueDamage);
            trackAntiCheese(source, attacker);

            // 最近伤害来源方向 (从目标 -> 攻击者投影到 XZ 平面)
            Vec3 ap = attacker.m_20182_();
            Vec3 tp = this.m_20182_();
            double dx = (ap.f_82479_ - tp.f_82479_);
            double dz = (ap.f_82481_ - tp.f_82481_);
            // The direction is the m_14136_ result for (dz, dx), converted from radians to
            // degrees.
            damageDirYaw = (float)(Mth.m_14136_(dz, dx) * (180.0/Math.PI));
        }

        // Stored after the reduction, so the analytics and later reductions see reduced amounts.
        trackDamageEvent(dk, trueDamage);
        // last damage kind encoded & hurt color sync
        this.f_19804_.m_135381_(TITAN_LAST_DAMAGE_KIND, (byte)dk.ordinal());
        // hurt severity: damage relative to max health
        double norm = Math.max(0, trueDamage) / Math.max(1, getTrueMaxHealth());
        // Each hit adds four times its share of max true health, bounded to 1, and the value then
        // decays by 10% per tick. Example: a hit of 5% of the maximum adds 0.2.
        hurtSeverity = (float)Mth.m_14008_(hurtSeverity + norm * 4.0, 0.0, 1.0); // 加权

        // 绕过 DR 则标记短暂
        if (isBypassTitanDR(source)) { bypassRecentTimer = 15; setFlag(VF_BYPASS_RECENT, true); }

        // Fire hits add twice their share here, and trackDamageEvent adds another 1.5 times that
        // share. Example: a fire hit of 1% of the maximum raises fireAccum by 0.02 + 0.015 =
        // 0.035.
        if (dk == DamageKind.FIRE) fireAccum = Mth.m_14036_(fireAccum + (float)(trueDamage / Math.max(1, getTrueMaxHealth())) * 2.0f, 0f, 1f);

        // At zero true health the inherited value is set to 0 and m_6667_ starts the dying
        // sequence; the method still returns true.
        if (getTrueHealth() <= 0.0) { super.m_21153_(0.0f); m_6667_(source); return true; }
        return true;
    }

    @Override
    public void m_7601_(BlockState state, Vec3 scale) {
        // When webImmunityEnabled is true and the state is Blocks.f_50033_, this returns before
        // super, so that block's effect is skipped.
        if (webImmunityEnabled() && state.m_60713_(Blocks.f_50033_)) return;
        super.m_7601_(state, scale);
    }

    /* ===== Chaos system ===== */
    protected boolean chaosEnabled() { return hasViewerNearby(32.0); }
    /**
     * chaosEnabled above requires hasViewerNearby(32), so chaos actions stop with no player in
     * that range. Actions are spaced 300 to 900 ticks apart by default.
     */
    protected int chaosMinIntervalTicks() { return 300; }
    protected int chaosMaxIntervalTicks() { return 900; }
    protected boolean griefingEnabled() { return m_9236_().m_46469_().m_46207_(GameRules.f_46132_); }
    protected float griefHardnessThreshold() { return 1.0f; }
    protected int griefRadius() { return 2; }
    protected boolean dropGriefLoot() { return false; }
    protected boolean breakBlocksWhenStuck() { return true; }

    /**
     * chaosTimer starts at 0 and is decremented before it is tested, so the first action fires on
     * the first enabled tick.
     */
    protected void tickChaos() {
        if (!chaosEnabled()) return;
        // Every 20 ticks, offset by entity id, while f_19862_ is set and griefing is on, blocks in
        // a shell one block wider than the bounding box are tried, and the stuck-bust flag is held
        // for 10 ticks.
        if (breakBlocksWhenStuck() && this.f_19862_ && griefingEnabled() && ((f_19797_ + this.m_19879_()) % 20 == 0)) {
            bustBlocksAround(1, griefHardnessThreshold(), false);
            bustStuckTimer = 10; setFlag(VF_BUST_STUCK, true);
        }
        if (--chaosTimer <= 0) {
            runRandomChaosAction();
            // Each new interval is drawn between the configured minimum and maximum. chaosTimerMax
            // is at least 1, so the synced fraction never divides by zero.
            chaosTimer = randomBetween(chaosMinIntervalTicks(), chaosMaxIntervalTicks());
            chaosTimerMax = Math.max(chaosTimer, 1);
        }
    }
    /**
     * Puts the bounds in order first, so swapped arguments still yield a valid range.
     */
    protected int randomBetween(int min, int max) { return Mth.m_216271_(this.m_217043_(), Math.min(min, max), Math.max(min, max)); }

    /**
     * A roll of 0..99 picks the action: below 35 aggro switch, 35 to 64 roar, 65 to 84 block bust,
     * 85 and up teleport, that is 35/30/20/15 percent. The action code is synced even when the
     * action does nothing.
     */
    protected void runRandomChaosAction() {
        int roll = this.m_217043_().m_188503_(100);
        if (roll < 35) { chaosRandomAggroSwitch(); this.f_19804_.m_135381_(TITAN_CHAOS_ACTION, CHAOS_AGGRO); this.chaosActionTimer = 10; }
        else if (roll < 65) { chaosRoarAoE(); this.f_19804_.m_135381_(TITAN_CHAOS_ACTION, CHAOS_ROAR); this.chaosActionTimer = 12; }
        else if (roll < 85) { chaosBustBlocksAhead(); this.f_19804_.m_135381_(TITAN_CHAOS_ACTION, CHAOS_BUST); this.chaosActionTimer = 12; }
        else { chaosTeleportNearTarget(); this.f_19804_.m_135381_(TITAN_CHAOS_ACTION, CHAOS_TELEPORT); this.chaosActionTimer = 12; }
    }

    /**
     * Only switches when selectTitanTarget returns a different target; a null result keeps the
     * current one.
     */
    protected void chaosRandomAggroSwitch() {
        LivingEntity cur = this.m_5448_();
        LivingEntity alt = selectTitanTarget(titanTargetingRadius());
        if (alt != null && alt != cur) this.m_6710_(alt);
    }

    protected void chaosRoarAoE() {
        // The radius is 6 plus m_20205_. The search box grows that much horizontally and 2
        // vertically.
        double radius = 6.0 + this.m_20205_();
        AABB area = this.m_20191_().m_82377_(radius, 2.0, radius);
        // isAlly treats the same class as an ally, so this filter also removes the titan itself.
        List<LivingEntity> victims = server().m_6443_(LivingEntity.class, area, e -> e.m_6084_() && !this.isAlly(e));
        if (victims.isEmpty()) return;

        boolean fx = hasViewerNearby(HighHealthEntity.this.cosmeticLodRange()) && tryBudget(HighHealthEntity.this.fxLightCost());
        if (fx) {
            server().m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(), 12, 1.2, 0.6, 1.2, 0.15);
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 1.5F, 0.8F + this.m_217043_().m_188501_() * 0.4F);
        }
        int processed = 0;
        for (LivingEntity v : victims) {
            // At most 12 victims are processed, in list order. Each takes 2 + m_188503_(3) damage
            // from a source built for this titan.
            if (processed++ >= 12) break;
            double dx = v.m_20185_() - this.m_20185_(); double dz = v.m_20189_() - this.m_20189_();
            double dist = Math.max(0.1, Math.sqrt(dx*dx+dz*dz));
            // Horizontal knock is 1.8 at the centre, falling to 0.6 at the radius. Example: radius
            // 10, a victim 5 blocks out: 1.2 * 0.5 + 0.6 = 1.2. dist is at least 0.1, so a victim
            // at the centre does not divide by zero.
            double knock = 1.2 * (1.0 - Math.min(1.0, dist / radius)) + 0.6;
            v.m_6469_(this.m_269291_().m_269333_(this), (float) (2.0 + this.m_217043_().m_188503_(3)));
            v.m_5997_((dx/dist) * knock, 0.45, (dz/dist) * knock);
        }
        // Set at full strength; tickVisualAnalyticsAndSync then decays it and keeps VF_ROAR_ACTIVE
        // up while it is above zero.
        roarProgress = 1.0f; // 触发进度拉满
        setFlag(VF_ROAR_ACTIVE, true);
    }

    /**
     * Does nothing unless griefing is allowed. For each of the three cells ahead along the look
     * vector, it breaks a 3x3 area 4 blocks tall through bustRectAround.
     */
    protected void chaosBustBlocksAhead() {
        if (!griefingEnabled()) return;
        Vec3 look = this.m_20154_().m_82541_();
        int forward = 3; int side = 1; int up = 3; int down = 0;
        BlockPos origin = this.m_20183_();
        for (int fx = 1; fx <= forward; fx++) {
            // Each step floors the look vector times the step count, so a diagonal look hits cells
            // on both axes while a straight look repeats one axis.
            BlockPos center = origin.m_7918_(Mth.m_14107_(look.f_82479_ * fx), 0, Mth.m_14107_(look.f_82481_ * fx));
            bustRectAround(center, side, up, down, griefHardnessThreshold(), false);
        }
        if (hasViewerNearby(HighHealthEntity.this.cosmeticLodRange()) && tryBudget(HighHealthEntity.this.fxLightCost())) {
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0F, 0.9F);
            server().m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 1.0, 0.2, 1.0, 0.01);
        }
        bustStuckTimer = 12; setFlag(VF_BUST_STUCK, true);
    }

    /**
     * Needs a live target. It tries 12 evenly spaced points 3.5 blocks from the target, 0.1 above
     * its height, and plays effects only if one of them succeeds.
     */
    protected void chaosTeleportNearTarget() {
        LivingEntity t = this.m_5448_(); if (t == null || !t.m_6084_()) return;
        boolean ok = teleportNear(t, 3.5, 12, 0.1);
        if (ok && hasViewerNearby(HighHealthEntity.this.cosmeticLodRange()) && tryBudget(HighHealthEntity.this.fxLightCost())) {
            server().m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 30, 1.0, 0.5, 1.0, 0.2);
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.4F, 0.9F + this.m_217043_().m_188501_() * 0.2F);
        }
    }

    /**
     * The box is the bounding box grown by radius horizontally and at least 1 vertically.
     */
    protected void bustBlocksAround(int radius, float hardnessThreshold, boolean drop) {
        AABB box = this.m_20191_().m_82377_(radius, Math.max(1, radius), radius);
        int x1 = Mth.m_14107_(box.f_82288_), x2 = Mth.m_14107_(box.f_82291_);
        int y1 = Mth.m_14107_(box.f_82289_), y2 = Mth.m_14107_(box.f_82292_);
        int z1 = Mth.m_14107_(box.f_82290_), z2 = Mth.m_14107_(box.f_82293_);
        int visited = 0;
        // The limit counts positions visited, not blocks broken, so air and blocks too hard to
        // break also use up the 48.
        for (BlockPos bp : BlockPos.m_121976_(x1, y1, z1, x2, y2, z2)) { tryBreakBlock(bp, hardnessThreshold, drop); if (++visited >= 48) break; }
    }

    /**
     * Visits X, then Z, then Y, and stops after 64 positions. The vertical offset adds
     * floor(m_20206_ * 0.2); for a height of 20 the rectangle starts 4 blocks above center.
     */
    protected void bustRectAround(BlockPos center, int side, int up, int down, float hardnessThreshold, boolean drop) {
        int visited = 0;
        for (int dx = -side; dx <= side; dx++) {
            for (int dz = -side; dz <= side; dz++) {
                for (int dy = -down; dy <= up; dy++) {
                    BlockPos bp = center.m_7918_(dx, dy + Mth.m_14107_(this.m_20206_() * 0.2), dz);
                    tryBreakBlock(bp, hardnessThreshold, drop); if (++visited >= 64) return;
                }
            }
        }
    }

    /** Unified block-break routine (honors unbreakable, WEB immunity, hardness threshold). */
    protected void tryBreakBlock(BlockPos bp, float hardnessThreshold, boolean drop) {
        // Skips air, Blocks.f_50752_ and any state with negative hardness. With web immunity on,
        // Blocks.f_50033_ is removed whatever its hardness. Other blocks break only when their
        // hardness is at most the threshold. Example: with threshold 1.0, hardness 0.5 breaks and
        // 1.5 does not.
        BlockState st = server().m_8055_(bp);
        if (st.m_60795_()) return; // AIR
        if (st.m_60713_(Blocks.f_50752_)) return; // BEDROCK-ish unbreakables skip
        if (webImmunityEnabled() && st.m_60713_(Blocks.f_50033_)) { server().m_46953_(bp, drop, this); return; }
        float hardness = st.m_60800_(server(), bp);
        if (hardness < 0) return; // unbreakables skip
        if (hardness <= hardnessThreshold) server().m_46953_(bp, drop, this);
    }

    protected boolean webImmunityEnabled() { return true; }

    /* ===== Misc vanilla flow ===== */
    @Override public void m_5634_(float amount) { setTrueHealth(getTrueHealth() + amount); }
    /**
     * While dying, this reports false; CreeperTitan instances with isDying set are treated the
     * same way. The synced dying flag lets both sides agree.
     */
    @Override public boolean m_21224_() {
        if (this instanceof CreeperTitan titan && titan.isDying) return false;
        if (isTitanDying()) return false;
        return super.m_21224_();
    }
    /**
     * Records the source every time, but starts dying only once, and only when the inherited value
     * or the true health is at zero. It rolls loot through onTrueDeath, stops motion and calls
     * m_21557_(true). super.m_6667_ runs later, from finalizeDeathWithCredit.
     */
    @Override
    public void m_6667_(DamageSource source) {
        rememberKillingSource(source);
        if (isTitanDying()) return;
        if (super.m_21223_() <= 0.0f || getTrueHealth() <= 0.0) {
            onTrueDeath(source);
            setTitanDying(true);
            deathTimer = 0;
            setTitanVisualScale(1.0f);
            this.m_20256_(Vec3.f_82478_);
            this.m_21557_(true);
        }
    }

    protected void onTrueDeath(DamageSource source) { if (dropsGiven) return; dropsGiven = true; distributeBossDrops(source); }
    /**
     * Counts the events in recentDamage inside adaptiveWindowTicks. If at least adaptiveMinEvents
     * are present and this kind's share is at least the threshold, the amount is multiplied by
     * 1 - adaptiveReduction.
     * Example: 10 events with 7 melee, threshold 0.6 and reduction 0.3 turn a 100-point melee hit
     * into 70.
     */
    protected double modifyIncomingDamage(DamageSource source, float amount) {
        double out = amount;
        if (adaptiveDefenseEnabled()) {
            DamageKind k = classify(source);
            int total = 0; int kindCount = 0;
            int now = this.f_19797_; int window = adaptiveWindowTicks();
            for (DamageEvent e : recentDamage) { if (now - e.tick > window) continue; total++; if (e.kind == k) kindCount++; }
            if (total >= adaptiveMinEvents()) { double frac = (double)kindCount / total; if (frac >= adaptiveRepeatThreshold()) out *= (1.0 - adaptiveReduction()); }
        }
        return out;
    }
    /**
     * Hook for subclasses; it receives the reduced damage after true health has already been
     * lowered.
     */
    protected void onTrueDamage(DamageSource source, double amount) {}
    protected boolean shouldShowHealthInName() { return false; }

    /**
     * Registers the maximum at VANILLA_MAX_HEALTH so that the inherited scale matches
     * toVanillaHealth. Attack, speed and armour come from the caller, and two more attributes are
     * fixed at 64 and 1.0.
     */
    public static AttributeSupplier.Builder createHighHealthAttributes(double attackDamage, double moveSpeed, double armor) {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, VANILLA_MAX_HEALTH)
                .m_22268_(Attributes.f_22279_, moveSpeed)
                .m_22268_(Attributes.f_22281_, attackDamage)
                .m_22268_(Attributes.f_22284_, armor)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    /**
     * Before initialisation this reports a full display. A client divides the synced floats and
     * scales them to 1024, showing full when the synced maximum is not positive. The server
     * derives the value from the true doubles instead of returning the stored inherited value.
     */
    @Override
    public float m_21223_() {
        if (!this.healthInitialized) return VANILLA_MAX_HEALTH;
        if (this.m_9236_().f_46443_) {
            float cur = this.f_19804_.m_135370_(TRUE_HEALTH);
            float max = this.f_19804_.m_135370_(TRUE_MAX_HEALTH);
            if (max <= 0f) return VANILLA_MAX_HEALTH;
            return (cur / max) * VANILLA_MAX_HEALTH;
        }
        return toVanillaHealth(this.trueHealthServer, getTrueMaxHealth());
    }

    /* ===== Convenience helpers (side / budget / FX-LOD / phased) ===== */
    protected boolean isServer() { return !this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel; }
    /**
     * An unchecked cast; it needs the level to be a ServerLevel, which isServer above checks.
     */
    protected ServerLevel server() { return (ServerLevel) this.m_9236_(); }
    protected boolean hasViewerNearby(double range) { return this.m_9236_().m_45930_(this, range) != null; }
    /**
     * Returns false on clients without consuming anything; on the server, AttackBudget.tryConsume
     * decides.
     */
    protected boolean tryBudget(int cost) { return isServer() && AttackBudget.tryConsume(server(), cost); }
    protected double cosmeticLodRange() { return ModConfigHolder.get().titanCosmeticLodRange; }
    protected int fxLightCost() { return ModConfigHolder.get().titanFxLightCost; }
    protected int fxHeavyCost() { return ModConfigHolder.get().titanFxHeavyCost; }

    /**
     * Checks run in order: server side, the every-N-tick skip offset by entity id, a viewer in
     * range, then the budget. Budget is spent only when every cheaper check has passed.
     */
    protected void particles(ParticleOptions type, Vec3 pos, int count, double sx, double sy, double sz, double speed, int budgetCost, double lodRange, int decimateEveryNTicks) {
        if (!isServer()) return; if (decimateEveryNTicks > 1 && (f_19797_ + this.m_19879_()) % decimateEveryNTicks != 0) return; if (!hasViewerNearby(lodRange)) return; if (!AttackBudget.tryConsume(server(), budgetCost)) return;
        server().m_8767_(type, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, sx, sy, sz, speed);
    }
    protected void playSoundBudgeted(SoundEvent snd, SoundSource src, float vol, float pitch, int budgetCost, double lodRange) {
        if (!isServer()) return; if (!hasViewerNearby(lodRange)) return; if (!AttackBudget.tryConsume(server(), budgetCost)) return; server().m_5594_(null, this.m_20183_(), snd, src, vol, pitch);
    }
    /**
     * Two configured thresholds give three phases, which is what maxPhaseCount returns.
     */
    protected double[] phaseThresholds() {
        return new double[] { ModConfigHolder.get().titanPhaseThreshold1, ModConfigHolder.get().titanPhaseThreshold2 };
    }
    protected int maxPhaseCount() { return phaseThresholds().length + 1; }
    /**
     * Sets phaseFlash to full; subclasses overriding this hook need to keep that if the flash
     * should still show.
     */
    protected void onPhaseChange(int oldPhase, int newPhase) { phaseFlash = 1.0f; }

    protected boolean useBasePhases() { return ModConfigHolder.get().titanUseBasePhases; }
    public int getPhase() { return basePhase; }
    /**
     * Computes true health over the maximum, at least 1. At or below the first threshold gives
     * phase 2, at or below the second gives phase 3. Example: with thresholds 0.6 and 0.3, 50%
     * health is phase 2 and 25% is phase 3. Healing can lower the phase again, and onPhaseChange
     * fires in both directions.
     */
    protected void updatePhaseByHealth() {
        double r = getTrueHealth() / Math.max(1.0, getTrueMaxHealth());
        double[] th = phaseThresholds();
        int newPhase = 1;
        if (th.length >= 1 && r <= th[0]) newPhase = 2;
        if (th.length >= 2 && r <= th[1]) newPhase = 3;
        if (newPhase != basePhase) { int old = basePhase; basePhase = newPhase; onPhaseChange(old, newPhase); }
    }

    protected boolean adaptiveDefenseEnabled() { return ModConfigHolder.get().titanAdaptiveDefenseEnabled; }
    protected int adaptiveWindowTicks() { return ModConfigHolder.get().titanAdaptiveWindowTicks; }
    protected int adaptiveMinEvents() { return ModConfigHolder.get().titanAdaptiveMinEvents; }
    protected double adaptiveRepeatThreshold() { return ModConfigHolder.get().titanAdaptiveRepeatThreshold; }
    protected double adaptiveReduction() { return ModConfigHolder.get().titanAdaptiveReduction; }

    /**
     * Only the head is checked when trimming, which works because events are added in tick order.
     */
    protected void trackDamageEvent(DamageKind kind, double amount) {
        recentDamage.addLast(new DamageEvent(this.f_19797_, kind, amount));
        while (!recentDamage.isEmpty() && this.f_19797_ - recentDamage.peekFirst().tick > adaptiveWindowTicks()) recentDamage.removeFirst();
        // Fire hits also raise fireAccum here by 1.5 times their share of the maximum, on top of
        // the increase in m_6469_.
        if (kind == DamageKind.FIRE) fireAccum = Mth.m_14036_(fireAccum + (float)(amount/Math.max(1.0, getTrueMaxHealth()))*1.5f, 0f, 1f);
    }
    /**
     * The order of the tests decides overlaps. A source with the first tag is EXPLOSIVE even if it
     * is also fire or from a projectile. A Projectile direct entity counts as PROJECTILE only if
     * the explosive and fire tests failed.
     */
    protected DamageKind classify(DamageSource src) {
        if (src.m_269533_(DamageTypeTags.f_268415_)) return DamageKind.EXPLOSIVE;
        if (src.m_269533_(DamageTypeTags.f_268745_)) return DamageKind.FIRE;
        if (src.m_269533_(DamageTypeTags.f_268524_) || src.m_7640_() instanceof Projectile) return DamageKind.PROJECTILE;
        if (src.m_276093_(DamageTypes.f_268515_) || src.m_276093_(DamageTypes.f_268530_)) return DamageKind.MAGIC;
        if (src.m_276093_(DamageTypes.f_268671_) || src.m_276093_(DamageTypes.f_268659_) || src.m_276093_(DamageTypes.f_268585_)
                || src.m_276093_(DamageTypes.f_268722_) || src.m_276093_(DamageTypes.f_268469_) || src.m_276093_(DamageTypes.f_268576_)
                || src.m_276093_(DamageTypes.f_268441_) || src.m_276093_(DamageTypes.f_268612_) || src.m_276093_(KEY_OUT_OF_WORLD) || src.m_276093_(KEY_OUTSIDE_BORDER))
            return DamageKind.ENVIRONMENTAL;
        return DamageKind.OTHER;
    }

    protected int threatWindowTicks() { return ModConfigHolder.get().titanThreatWindowTicks; }
    /**
     * Sources that are not living are ignored. Threat is kept by UUID, so the loot code can later
     * find players with the same key.
     */
    protected void recordThreat(Entity src, double trueDamage) {
        if (!(src instanceof LivingEntity le)) return;
        UUID id = le.m_20148_();
        Threat t = threatMap.computeIfAbsent(id, k -> new Threat());
        if (this.f_19797_ - t.windowStartTick > threatWindowTicks()) { t.dpsWindowDamage = 0.0; t.windowStartTick = this.f_19797_; }
        t.totalDamage += trueDamage; t.dpsWindowDamage += trueDamage; t.lastTick = this.f_19797_;
    }
    protected void pruneThreats() {
        int now = this.f_19797_;
        // Entries untouched for more than twice threatWindowTicks are removed, and a removed
        // player no longer counts toward any loot share.
        threatMap.entrySet().removeIf(e -> now - e.getValue().lastTick > threatWindowTicks()*2);
        for (Threat t : threatMap.values()) { if (now - t.windowStartTick > threatWindowTicks()) t.dpsWindowDamage = 0.0; }
    }

    protected double titanTargetingRadius() { return 64.0; }
    protected int titanRetargetEveryTicks() { return 120; }
    protected boolean titanTargetingEnabled() { return hasViewerNearby(64.0); }

    protected Set<EntityType<?>> allies() { return Collections.emptySet(); }
    protected Set<EntityType<?>> blacklist() { return Collections.emptySet(); }
    protected Set<EntityType<?>> preferred() { return Collections.emptySet(); }

    /**
     * The same class counts as an ally, so two titans of one class never pick each other while
     * different subclasses can. The team test needs m_5647_ on both sides before m_7307_ is asked.
     */
    protected boolean isAlly(LivingEntity e) {
        if (e == null) return false;
        if (allies().contains(e.m_6095_())) return true;
        if (this.m_5647_() != null && e.m_5647_() != null && e.m_7307_(this)) return true;
        if (e.getClass() == this.getClass()) return true;
        return false;
    }
    /**
     * Rejects dead, allied and blacklisted entities, and the entity returned by m_20202_.
     */
    protected boolean isValidTitanTarget(LivingEntity e) {
        if (e == null || !e.m_6084_()) return false;
        if (isAlly(e)) return false;
        if (blacklist().contains(e.m_6095_())) return false;
        if (e == this.m_20202_()) return false;
        return true;
    }

    /**
     * Threat, which is window damage plus 5% of total damage, is doubled. m_142582_ adds 0.5, a
     * preferred type adds 2, a Player adds 1, and closeness adds 1/sqrt(d+1). Example: a visible
     * player with 100 window damage, 1,000 total and d = 15 scores 300 + 0.5 + 1 + 0.25 = 301.75.
     */
    protected double scoreTarget(LivingEntity e) {
        Threat t = threatMap.get(e.m_20148_());
        double threat = (t != null ? (t.dpsWindowDamage + t.totalDamage*0.05) : 0.0);
        double dist = Math.max(1.0, this.m_20270_(e));
        double los = this.m_142582_(e) ? 1.0 : 0.0;
        double prefer = preferred().contains(e.m_6095_()) ? 1.0 : (e instanceof Player ? 0.5 : 0.0);
        return (threat * 2.0) + (los * 0.5) + (prefer * 2.0) + (1.0 / Math.sqrt(dist + 1.0));
    }

    /**
     * Only players are considered. The player from m_45930_ is returned if it is valid; otherwise
     * all players are scanned for the closest live non-ally whose m_20280_ is within the radius
     * squared.
     */
    protected LivingEntity selectTitanTarget(double radius) {
        if (!isServer()) return null;
        ServerPlayer nearest = (ServerPlayer) server().m_45930_(this, radius);
        if (nearest != null && isValidTitanTarget(nearest)) return nearest;
        List<ServerPlayer> players = server().m_6907_();
        ServerPlayer best = null; double bestDist2 = Double.MAX_VALUE;
        for (ServerPlayer sp : players) {
            if (sp == null || !sp.m_6084_() || isAlly(sp)) continue;
            double d2 = this.m_20280_(sp);
            if (d2 <= radius*radius && d2 < bestDist2) { best = sp; bestDist2 = d2; }
        }
        return best;
    }

    /**
     * Retarget when there is no target or it is dead, when it is beyond 1.5 times the targeting
     * radius, or when m_142582_ fails and the target has no threat entry.
     */
    protected boolean shouldReacquireTarget(LivingEntity cur) {
        if (cur == null || !cur.m_6084_()) return true;
        if (this.m_20270_(cur) > titanTargetingRadius() * 1.5) return true;
        if (!this.m_142582_(cur) && threatMap.get(cur.m_20148_()) == null) return true;
        return false;
    }

    /**
     * Runs only with a player within 64. Between checks the cooldown counts down, so the decision
     * is made once every titanRetargetEveryTicks, 120 by default.
     */
    protected void tickTargeting() {
        if (!titanTargetingEnabled() || !isServer()) return;
        if (retargetCooldown > 0) { retargetCooldown--; return; }
        retargetCooldown = titanRetargetEveryTicks();
        LivingEntity cur = this.m_5448_();
        if (shouldReacquireTarget(cur)) {
            LivingEntity n = selectTitanTarget(titanTargetingRadius());
            if (n != null) this.m_6710_(n);
        }
    }

    /**
     * Only a switch to a different non-null target lights the swap flash; clearing the target does
     * not.
     */
    @Override
    public void m_6710_(LivingEntity newTarget) {
        LivingEntity old = this.m_5448_();
        super.m_6710_(newTarget);
        if (newTarget != old && newTarget != null) {
            // Brief flash highlight
            targetSwapFlash = 1.0f;
        }
    }

    /* ===== Anti-cheese ===== */
    protected boolean antiCheeseEnabled() { return ModConfigHolder.get().titanAntiRangeEnabled && hasViewerNearby(64.0); }
    /**
     * Anti-range settings are all read from config each time they are used, so config changes take
     * effect without a reload.
     */
    protected int antiCheeseLookbackTicks() { return ModConfigHolder.get().titanAntiRangeLookbackTicks; }
    protected int antiCheeseMinEvents() { return ModConfigHolder.get().titanAntiRangeMinEvents; }
    protected boolean antiCheeseRequireAllRanged() { return ModConfigHolder.get().titanAntiRangeRequireAllRanged; }
    protected double antiCheeseMinDistance() { return ModConfigHolder.get().titanAntiRangeMinDistance; }
    protected int antiCheeseCooldownTicks() { return ModConfigHolder.get().titanAntiRangeCooldownTicks; }
    protected double antiCheeseTeleportOffset() { return ModConfigHolder.get().titanAntiRangeTeleportOffset; }
    protected int antiCheeseTeleportTries() { return ModConfigHolder.get().titanAntiRangeTeleportTries; }
    protected double antiCheeseSafeYOffset() { return ModConfigHolder.get().titanAntiRangeSafeYOffset; }

    /**
     * Ally hits are not recorded. proj reflects the direct entity only. The list keeps the newest
     * 16 by removing from the front.
     */
    protected void trackAntiCheese(DamageSource source, Entity attacker) {
        if (!(attacker instanceof LivingEntity le) || isAlly(le)) return; // ★ 友军不计
        boolean proj = source.m_7640_() instanceof Projectile;
        antiCheeseHits.add(new AttackRec(le, proj, this.m_20270_(le), this.f_19797_));
        while (antiCheeseHits.size() > 16) antiCheeseHits.remove(0);
    }

    /**
     * Waits out the cooldown, then evaluates only every 10th tick, offset by entity id. Records
     * are pruned by age and liveness. A record counts as ranged when it came from a projectile at
     * least antiCheeseMinDistance away.
     */
    protected void tickAntiCheese() {
        if (!antiCheeseEnabled()) return;
        if (antiCheeseCooldown > 0) { antiCheeseCooldown--; return; }
        if (((f_19797_ + this.m_19879_()) % 10) != 0) return;

        int now = this.f_19797_;
        antiCheeseHits.removeIf(r -> (now - r.tick) > antiCheeseLookbackTicks() || r.entity == null || !r.entity.m_6084_());

        int considered = 0, ranged = 0; AttackRec last = null;
        for (AttackRec r : antiCheeseHits) {
            considered++;
            if (r.proj && r.dist >= antiCheeseMinDistance()) ranged++;
            last = r;
        }
        if (considered < antiCheeseMinEvents()) return;
        // With the require-all setting, every record must be ranged; otherwise at least max(2,
        // ceil(0.66 * count)). Example: 6 records need 4 ranged, and 2 records need both.
        boolean trigger = antiCheeseRequireAllRanged()
                ? (ranged == considered)
                : (ranged >= Math.max(2, (int)Math.ceil(considered * 0.66)));
        // Teleports beside the most recent attacker. The cooldown starts and the list is cleared
        // whether or not the teleport worked, but only a success counts as a trigger, which lowers
        // loot chances and raises the enrage level.
        if (trigger && last != null) {
            boolean ok = teleportNear(last.entity, antiCheeseTeleportOffset(), antiCheeseTeleportTries(), antiCheeseSafeYOffset());
            if (ok && hasViewerNearby(HighHealthEntity.this.cosmeticLodRange()) && tryBudget(HighHealthEntity.this.fxLightCost())) {
                server().m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 8, 1.5, 1.5, 1.5, 0.1);
                server().m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.8F, 1.0F);
            }
            if (ok) antiCheeseTriggers++;
            antiCheeseCooldown = antiCheeseCooldownTicks();
            antiCheeseHits.clear();
        }
    }

    /**
     * The box is max(0.6, m_20205_ * 0.5) on each side and m_20206_ tall from y. Both m_45756_ and
     * the all-air test over every block state in the box must pass.
     */
    protected boolean isSpaceClear(ServerLevel sl, double x, double y, double z) {
        float w = Math.max(0.6f, this.m_20205_()*0.5f);
        AABB box = new AABB(x-w, y, z-w, x+w, y + this.m_20206_(), z+w);
        return sl.m_45756_(this, box) && sl.m_46847_(box).allMatch(state -> state.m_60795_());
    }

    /**
     * Tries evenly spaced angles around the target at the given offset and at the target's height
     * plus yOffset, and takes the first clear spot. Example: 4 tries test 0°, 90°, 180° and 270°.
     * Zero tries always fails.
     */
    protected boolean teleportNear(Entity target, double offset, int tries, double yOffset) {
        if (!isServer() || target == null) return false;
        for (int i = 0; i < tries; i++) {
            double angle = (Math.PI*2.0) * ((double)i / tries);
            double nx = target.m_20185_() + Math.cos(angle)*offset;
            double nz = target.m_20189_() + Math.sin(angle)*offset;
            double ny = target.m_20186_()+yOffset;
            if (isSpaceClear(server(), nx, ny, nz)) {
                this.m_6034_(nx, ny, nz);
                // 标记最近 TP 成功 & 记录计时
                teleportSuccessTimer = 12; setFlag(VF_TELEPORT_SUCCESS, true);
                return true;
            }
        }
        return false;
    }

    public int getAntiCheeseTriggers() { return antiCheeseTriggers; }

    /* ===== Drops & Pity ===== */
    public static class DropEntry {
        /**
         * chance is scaled by the anti-range penalty and bounded to 0..1. The count is drawn
         * inclusively from minCount to maxCount. weight only matters for chooseOne pools. A
         * positive pityEvery forces a personal grant once the stored misses reach pityEvery - 1.
         */
        public final String id; public final Supplier<ItemStack> stack; public final double chance; public final int minCount; public final int maxCount; public final double weight; public final int pityEvery;
        public DropEntry(String id, Supplier<ItemStack> stack, double chance, int minCount, int maxCount, double weight, int pityEvery) {
            this.id = id; this.stack = stack; this.chance = chance; this.minCount = minCount; this.maxCount = maxCount; this.weight = weight; this.pityEvery = pityEvery;
        }
    }
    public static class DropPool {
        /**
         * rolls is at least 1 and minContribution is bounded to 0..1. With chooseOne, each roll
         * picks one weighted entry; otherwise each roll tries every entry independently.
         */
        public final List<DropEntry> entries = new ArrayList<>(); public int rolls = 1; public boolean chooseOne = false; public double minContributionFrac = 0.01; public boolean perPlayer = false;
        public DropPool rolls(int n){ this.rolls = Math.max(1,n); return this; }
        public DropPool chooseOne(boolean b){ this.chooseOne = b; return this; }
        public DropPool minContribution(double f){ this.minContributionFrac = Math.max(0.0, Math.min(1.0, f)); return this; }
        public DropPool perPlayer(boolean b){ this.perPlayer = b; return this; }
        public DropPool add(DropEntry e){ this.entries.add(e); return this; }
    }

    protected List<DropPool> sharedDropPools() { return Collections.emptyList(); }
    protected List<DropPool> personalDropPools() { return Collections.emptyList(); }
    protected boolean givePersonalLootToInventory() { return true; }
    protected int maxPersonalRecipients() { return -1; }
    protected double lootNearbyRadius() { return 128.0; }
    protected double defaultMinContributionFrac() { return 0.01; }
    /**
     * Each successful anti-range teleport multiplies every drop chance by 0.85. After 3 triggers,
     * chances are about 61% of normal.
     */
    protected double lootChancePenalty() { return Math.pow(0.85, Math.max(0, getAntiCheeseTriggers())); }

    /**
     * Works only on the server, once per death. Shared pools drop at the titan's position once;
     * personal pools roll for each participant.
     */
    protected void distributeBossDrops(DamageSource source) {
        if (!isServer()) return;
        // The total includes damage from every attacker, players or not, so mobs dilute player
        // shares. A zero total becomes 1 so that shares stay finite.
        double total = 0.0; for (Threat t : threatMap.values()) total += t.totalDamage; if (total <= 0.0) total = 1.0;
        List<ServerPlayer> participants = new ArrayList<>();
        for (Map.Entry<UUID, Threat> e : threatMap.entrySet()) {
            ServerPlayer sp = mcServer().m_6846_().m_11259_(e.getKey());
            // Skips players who are offline, dead, or whose m_20270_ to the titan exceeds
            // lootNearbyRadius.
            if (sp == null || !sp.m_6084_() || sp.m_20270_(this) > lootNearbyRadius()) continue;
            double frac = e.getValue().totalDamage / total;
            if (frac >= defaultMinContributionFrac()) participants.add(sp);
        }
        // A positive cap keeps only the highest totalDamage players, sorted in descending order
        // before the cut.
        int cap = maxPersonalRecipients(); if (cap > 0 && participants.size() > cap) {
            participants.sort((a,b) -> { Threat ta = threatMap.getOrDefault(a.m_20148_(), new Threat()); Threat tb = threatMap.getOrDefault(b.m_20148_(), new Threat()); return Double.compare(tb.totalDamage, ta.totalDamage); });
            participants = new ArrayList<>(participants.subList(0, cap));
        }
        // A fresh Random seeded from the level's random source, used for every roll of this death.
        Random rng = new Random(server().f_46441_.m_188505_());
        double penalty = lootChancePenalty();
        for (DropPool pool : sharedDropPools()) rollPoolShared(pool, rng, penalty);
        if (!participants.isEmpty()) {
            for (DropPool pool : personalDropPools()) {
                // A pool minimum of zero falls back to the default. The share is recomputed over
                // the whole threatMap for each player.
                double minFrac = pool.minContributionFrac > 0 ? pool.minContributionFrac : defaultMinContributionFrac();
                for (ServerPlayer sp : participants) {
                    double frac = contributionFrac(sp.m_20148_()); if (frac < minFrac) continue;
                    rollPoolPersonal(pool, sp, rng, penalty);
                }
            }
        }
    }
    /**
     * Returns 0 for unknown players and when every total is zero.
     */
    protected double contributionFrac(UUID playerId) {
        Threat t = threatMap.get(playerId); if (t == null) return 0.0;
        double total = 0.0; for (Threat th : threatMap.values()) total += th.totalDamage; if (total <= 0.0) return 0.0; return t.totalDamage / total;
    }
    private void rollPoolShared(DropPool pool, Random rng, double penalty) {
        if (pool.entries.isEmpty()) return;
        // Null picks cannot come from pickWeighted when entries exist, since it falls back to a
        // uniform or a last entry.
        if (pool.chooseOne) { for (int i = 0; i < pool.rolls; i++) { DropEntry pick = pickWeighted(pool.entries, rng); if (pick != null) attemptSpawnShared(pick, rng, penalty); } }
        else { for (int r = 0; r < pool.rolls; r++) { for (DropEntry e : pool.entries) attemptSpawnShared(e, rng, penalty); } }
    }
    private void rollPoolPersonal(DropPool pool, ServerPlayer sp, Random rng, double penalty) {
        if (pool.entries.isEmpty()) return;
        if (pool.chooseOne) { for (int i = 0; i < pool.rolls; i++) { DropEntry pick = pickWeighted(pool.entries, rng); if (pick != null) attemptGivePersonal(sp, pick, rng, penalty); } }
        else { for (int r = 0; r < pool.rolls; r++) { for (DropEntry e : pool.entries) attemptGivePersonal(sp, e, rng, penalty); } }
    }
    /**
     * Negative weights count as zero. If no weight is positive, the pick is uniform. Example:
     * weights 1 and 3 with a roll of 2.5 out of 4 lands on the second entry. The trailing return
     * covers rounding past the sum.
     */
    private DropEntry pickWeighted(List<DropEntry> entries, Random rng) {
        double sum = 0.0; for (DropEntry e : entries) sum += Math.max(0.0, e.weight); if (sum <= 0.0) return entries.get(rng.nextInt(entries.size()));
        double roll = rng.nextDouble() * sum; double acc = 0.0; for (DropEntry e : entries) { acc += Math.max(0.0, e.weight); if (roll <= acc) return e; } return entries.get(entries.size()-1);
    }
    /**
     * Inclusive range. When min is at least max, min floored at 0 is returned. Example: 2..4 gives
     * 2, 3 or 4.
     */
    private int rollCount(DropEntry e, Random rng) { if (e.minCount >= e.maxCount) return Math.max(0, e.minCount); return e.minCount + rng.nextInt((e.maxCount - e.minCount) + 1); }
    private void attemptSpawnShared(DropEntry e, Random rng, double penalty) {
        // Skips failed chance rolls, counts of zero and empty stacks; otherwise the stack gets its
        // count and is dropped with m_19983_.
        double chance = Math.max(0.0, Math.min(1.0, e.chance * penalty)); if (rng.nextDouble() > chance) return; int count = rollCount(e, rng); if (count <= 0) return; ItemStack base = e.stack.get(); if (base.m_41619_()) return; base.m_41764_(count); this.m_19983_(base);
    }
    /**
     * Pity runs before the random roll. If misses + 1 reaches pityEvery, the grant is forced and
     * the counter reset. A failed roll adds one miss, capped at 1,000,000, and a success resets
     * it. Example: with pityEvery 5, four misses force the fifth attempt.
     */
    private void attemptGivePersonal(ServerPlayer sp, DropEntry e, Random rng, double penalty) {
        boolean grant = false; double chance = Math.max(0.0, Math.min(1.0, e.chance * penalty));
        if (e.pityEvery > 0) { int misses = getPity(sp, e.id); if (misses + 1 >= e.pityEvery) { grant = true; setPity(sp, e.id, 0); } }
        if (!grant && rng.nextDouble() > chance) { if (e.pityEvery > 0) { int misses = getPity(sp, e.id); setPity(sp, e.id, Math.min(1_000_000, misses + 1)); } return; }
        int count = rollCount(e, rng); if (count <= 0) return; ItemStack base = e.stack.get(); if (base.m_41619_()) return; base.m_41764_(count);
        // Tries m_36356_ first and falls back to m_36176_ when that returns false. In the other
        // mode, the dropped entity is moved to just above the player.
        if (givePersonalLootToInventory()) { if (!sp.m_36356_(base)) sp.m_36176_(base, false); }
        else { Entity item = sp.m_36176_(base, false); if (item != null) item.m_6034_(sp.m_20185_(), sp.m_20186_() + 0.5, sp.m_20189_()); }
        if (e.pityEvery > 0) setPity(sp, e.id, 0);
    }
    /**
     * Counters live in the player's persistent data under PERSIST_ROOT by entry id, so they carry
     * across kills of any titan that uses the same id.
     */
    private int getPity(ServerPlayer sp, String key) { CompoundTag root = sp.getPersistentData(); CompoundTag tag = root.m_128469_(PERSIST_ROOT); return tag.m_128451_(key); }
    private void setPity(ServerPlayer sp, String key, int val) { CompoundTag root = sp.getPersistentData(); CompoundTag tag = root.m_128469_(PERSIST_ROOT); tag.m_128405_(key, val); root.m_128365_(PERSIST_ROOT, tag); }

    /* ===== Persistence ===== */
    @Override
    public void m_7380_(CompoundTag compound) {
        // Writes the same doubles under both the "…Server" keys and the plain keys, so the loader
        // can read either. Dying and regrow timers, flags, phase and killer UUID are saved, so an
        // entity saved mid-animation resumes at the same step.
        super.m_7380_(compound);
        compound.m_128347_("TrueHealthServer", this.trueHealthServer);
        compound.m_128347_("TrueMaxHealthServer", this.trueMaxHealthServer);
        compound.m_128379_("HealthInitialized", this.healthInitialized);
        compound.m_128350_("LastSyncedDisplayHealth", this.lastSyncedDisplayHealth);
        compound.m_128347_("TrueHealth", this.trueHealthServer);
        compound.m_128347_("TrueMaxHealth", this.trueMaxHealthServer);
        compound.m_128405_("BasePhase", this.basePhase);
        compound.m_128405_("AntiCheeseTriggers", this.antiCheeseTriggers);
        if (this.storedKillerUUID != null) compound.m_128362_("StoredKillerUUID", this.storedKillerUUID);
        compound.m_128379_("TitanDying", isTitanDying());
        compound.m_128379_("TitanRegrowing", isTitanRegrowing());
        compound.m_128350_("TitanVisualScale", this.f_19804_.m_135370_(TITAN_VISUAL_SCALE));
        compound.m_128405_("TitanDeathTimer", this.deathTimer);
        compound.m_128405_("TitanRegrowTimer", this.reggrowTimer);
        compound.m_128379_("TitanDropsGiven", this.dropsGiven);
        compound.m_128379_("TitanChainRegrowReq", this.chainRegrowRequested);
    }
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // The health block runs only when a health key exists; the "…Server" keys win over the
        // plain ones.
        if (compound.m_128441_("TrueHealthServer") || compound.m_128441_("TrueHealth")) {
            this.trueHealthServer = compound.m_128441_("TrueHealthServer") ? compound.m_128459_("TrueHealthServer") : compound.m_128459_("TrueHealth");
            this.trueMaxHealthServer = compound.m_128441_("TrueMaxHealthServer") ? compound.m_128459_("TrueMaxHealthServer") : compound.m_128459_("TrueMaxHealth");
            this.healthInitialized = compound.m_128471_("HealthInitialized");
            // Without a saved display value, the display is derived from the loaded true values.
            this.lastSyncedDisplayHealth = compound.m_128441_("LastSyncedDisplayHealth") ? compound.m_128457_("LastSyncedDisplayHealth") : toVanillaHealth(this.trueHealthServer, getTrueMaxHealth());
            if (compound.m_128441_("BasePhase")) this.basePhase = compound.m_128451_("BasePhase");
            // The server republishes both true values and the matching display; a client only sets
            // the full display.
            if (this.healthInitialized && !this.m_9236_().f_46443_) {
                this.f_19804_.m_135381_(TRUE_MAX_HEALTH, (float) getTrueMaxHealth());
                this.f_19804_.m_135381_(TRUE_HEALTH, (float) this.trueHealthServer);
                super.m_21153_(toVanillaHealth(this.trueHealthServer, getTrueMaxHealth()));
            } else if (this.m_9236_().f_46443_) {
                super.m_21153_(VANILLA_MAX_HEALTH);
            }
            // Marks the display dirty and zeroes the timer so the next tick pushes the loaded
            // values.
            this.healthDirty = true; this.healthSyncTimer = 0;
        }
        if (compound.m_128403_("StoredKillerUUID")) this.storedKillerUUID = compound.m_128342_("StoredKillerUUID");
        if (compound.m_128441_("AntiCheeseTriggers")) this.antiCheeseTriggers = compound.m_128451_("AntiCheeseTriggers");
        // Loading the dying and regrowing flags writes synced data, so clients see the restored
        // state too.
        if (compound.m_128441_("TitanDying")) setTitanDying(compound.m_128471_("TitanDying"));
        if (compound.m_128441_("TitanRegrowing")) setTitanRegrowing(compound.m_128471_("TitanRegrowing"));
        if (compound.m_128441_("TitanVisualScale")) this.f_19804_.m_135381_(TITAN_VISUAL_SCALE, compound.m_128457_("TitanVisualScale"));
        if (compound.m_128441_("TitanDeathTimer")) this.deathTimer = compound.m_128451_("TitanDeathTimer");
        if (compound.m_128441_("TitanRegrowTimer")) this.reggrowTimer = compound.m_128451_("TitanRegrowTimer");
        if (compound.m_128441_("TitanDropsGiven")) this.dropsGiven = compound.m_128471_("TitanDropsGiven");
        if (compound.m_128441_("TitanChainRegrowReq")) this.chainRegrowRequested = compound.m_128471_("TitanChainRegrowReq");
    }

    /* ===== Death & Regrow state ===== */
    public boolean isTitanDying() { return this.f_19804_.m_135370_(TITAN_DYING); }
    protected void setTitanDying(boolean v) { this.f_19804_.m_135381_(TITAN_DYING, v); }
    public boolean isTitanRegrowing() { return this.f_19804_.m_135370_(TITAN_REGROWING); }
    protected void setTitanRegrowing(boolean v) { this.f_19804_.m_135381_(TITAN_REGROWING, v); }
    /**
     * The partial-tick argument is unused; the synced scale is returned as it is.
     */
    public float getTitanVisualScale(float pt) { return this.f_19804_.m_135370_(TITAN_VISUAL_SCALE); }
    /**
     * Bounded to 0.05..3.0 by Mth.m_14036_, so death and regrow scales below 0.05 are raised to
     * it.
     */
    protected void setTitanVisualScale(float s) { this.f_19804_.m_135381_(TITAN_VISUAL_SCALE, Mth.m_14036_(s, 0.05f, 3.0f)); }

    protected int deathAnimTicks() { return 30; }
    protected float deathFinalScale() { return 0.12f; }
    protected float deathExplosionPower() { return 0.0F; }
    protected boolean deathExplosionGriefing() { return false; }
    /**
     * Passes the progress to Mth.m_14179_ with endpoints 1.0 and deathFinalScale, 0.12 by default.
     */
    protected void updateVisualScaleForDeath(float progress) { setTitanVisualScale(Mth.m_14179_(progress, 1.0f, deathFinalScale())); }

    protected void finishDeath() {
        // With the default power of 0 there is no explosion. With a positive power,
        // Level.ExplosionInteraction.BLOCK is used only when deathExplosionGriefing is true.
        if (isServer() && deathExplosionPower() > 0.0F) {
            server().m_254849_(this, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(), deathExplosionPower(), deathExplosionGriefing() ? Level.ExplosionInteraction.BLOCK : Level.ExplosionInteraction.NONE);
        }
        // Credit and loot come before m_146870_, so the final source is built while the entity is
        // still present.
        finalizeDeathWithCredit();
        this.m_146870_();
    }

    protected int reggrowShrinkTicks() { return 20; }
    protected int reggrowGrowTicks() { return 40; }
    protected float reggrowMinScale() { return 0.22f; }
    protected double reggrowMaxHealthMultiplier() { return 1.10; }

    /**
     * Regrow can only be considered while idle and at or below 5% of max true health.
     */
    protected boolean shouldConsiderRegrow() {
        if (isTitanDying() || isTitanRegrowing()) return false;
        double frac = getTrueHealth() / Math.max(1.0, getTrueMaxHealth());
        return frac <= 0.05;
    }
    /**
     * A 1-in-1000 chance per tick, so on average about 1000 ticks pass at low health before a
     * regrow starts.
     */
    protected void tryRollRegrow() { if (shouldConsiderRegrow() && this.m_217043_().m_188503_(1000) == 0) startRegrow(); }
    /**
     * Starts only while idle. It also asks the current target to regrow, if that target is a
     * HighHealthEntity.
     */
    protected void startRegrow() {
        if (isTitanDying() || isTitanRegrowing()) return;
        setTitanRegrowing(true); reggrowTimer = 0; LivingEntity opp = this.m_5448_();
        if (opp instanceof HighHealthEntity other) other.requestChainRegrow();
    }
    public void requestChainRegrow() { chainRegrowRequested = true; }
    /**
     * The request is consumed on the next tick. The target regrows only if it is idle and at or
     * below half of its maximum; otherwise the request is dropped.
     */
    protected void maybeChainRegrow() { if (!chainRegrowRequested) return; chainRegrowRequested = false; double frac = getTrueHealth() / Math.max(1.0, getTrueMaxHealth()); if (frac <= 0.5 && !isTitanDying() && !isTitanRegrowing()) startRegrow(); }
    /**
     * The timer runs across shrink and grow. For each half, Mth.m_14179_ gets the phase fraction
     * with endpoints 1.0 and reggrowMinScale for the shrink, and the reverse for the grow.
     */
    protected void tickReggrow() {
        reggrowTimer++;
        int total = reggrowShrinkTicks() + reggrowGrowTicks();
        int t = Mth.m_14045_(reggrowTimer, 0, total);
        if (t <= reggrowShrinkTicks()) {
            float p = (float) t / reggrowShrinkTicks();
            setTitanVisualScale(Mth.m_14179_(p, 1.0f, reggrowMinScale()));
        } else {
            // On the first grow tick, the raw maximum times 1.10 becomes the new raw maximum and
            // health is filled to the effective maximum. Example: with damageMultiplier 1.0,
            // 100,000 becomes 110,000.
            if (reggrowTimer == reggrowShrinkTicks() + 1) { double newMax = this.trueMaxHealthServer * reggrowMaxHealthMultiplier(); setTrueMaxHealth(newMax); setTrueHealth(getTrueMaxHealth()); }
            float p = (float) (t - reggrowShrinkTicks()) / reggrowGrowTicks();
            setTitanVisualScale(Mth.m_14179_(p, reggrowMinScale(), 1.0f));
        }
        // At the end the flag clears and the scale resets to 1. Effects are subject to the budget.
        if (reggrowTimer >= total) {
            setTitanRegrowing(false); setTitanVisualScale(1.0f);
            if (isServer() && tryBudget(HighHealthEntity.this.fxLightCost())) {
                server().m_8767_(ParticleTypes.f_123748_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 14, 0.6, 0.6, 0.6, 0.1);
                server().m_5594_(null, this.m_20183_(), SoundEvents.f_11739_, SoundSource.HOSTILE, 1.0F, 1.2F);
            }
        }
    }

    @Override
    public boolean m_7327_(Entity targetRaw) {
        if (targetRaw instanceof LivingEntity target) {
            boolean boosted = false;
            // The boost is added only for a target that is not a titan, with m_20206_ above 6, and
            // only if not already present. Only the call that added it removes it afterwards, so
            // the +50% never outlives one attack.
            if (!(target instanceof HighHealthEntity) && target.m_20206_() > 6.0F) {
                AttributeInstance atk = this.m_21051_(Attributes.f_22281_);
                if (atk != null && !atk.m_22109_(TITAN_VS_TALL_BOOST)) { atk.m_22118_(TITAN_VS_TALL_BOOST); boosted = true; }
            }
            boolean result = super.m_7327_(targetRaw);
            if (boosted) { AttributeInstance atk = this.m_21051_(Attributes.f_22281_); if (atk != null) atk.m_22130_(TITAN_VS_TALL_BOOST); }
            return result;
        }
        return super.m_7327_(targetRaw);
    }

    /**
     * A target that is an Animal gets m_146870_ called on it and the target is cleared; this runs
     * every server tick.
     */
    protected void purgeAnimalTargets() { LivingEntity t = m_5448_(); if (t instanceof Animal) { t.m_146870_(); this.m_6710_(null); } }

    /* ===== Visual flag helpers ===== */
    private void setFlag(int flag, boolean on) {
        // Reads, changes and writes back the whole word. Example: flags 0b101 with bit 1<<2
        // cleared become 0b001.
        int f = this.f_19804_.m_135370_(TITAN_VISUAL_FLAGS);
        if (on) f |= flag; else f &= ~flag;
        this.f_19804_.m_135381_(TITAN_VISUAL_FLAGS, f);
    }
    public int getVisualFlags() { return this.f_19804_.m_135370_(TITAN_VISUAL_FLAGS); }
    private boolean hasFlag(int flag) { return (this.f_19804_.m_135370_(TITAN_VISUAL_FLAGS) & flag) != 0; }

    /* ===== Synced getters (渲染调用) ===== */
    public int getSyncedPhase() { return this.f_19804_.m_135370_(TITAN_PHASE_SYNC); }
    /**
     * Getters that clients use; each returns the last value the server wrote, or the default from
     * m_8097_.
     */
    public float getDeathProgress() { return this.f_19804_.m_135370_(TITAN_DEATH_PROGRESS); }
    public float getRegrowProgress() { return this.f_19804_.m_135370_(TITAN_REGROW_PROGRESS); }
    public float getRoarProgress() { return this.f_19804_.m_135370_(TITAN_ROAR_PROGRESS); }
    public byte getChaosActionType() { return this.f_19804_.m_135370_(TITAN_CHAOS_ACTION); }
    public float getChaosTimerFrac() { return this.f_19804_.m_135370_(TITAN_CHAOS_TIMER_FRAC); }
    public byte getLastDamageKindSynced() { return this.f_19804_.m_135370_(TITAN_LAST_DAMAGE_KIND); }
    public float getAdaptiveDRVisual() { return this.f_19804_.m_135370_(TITAN_ADAPTIVE_DR); }
    public float getDpsHeat() { return this.f_19804_.m_135370_(TITAN_DPS_HEAT); }
    public float getHurtSeverity() { return this.f_19804_.m_135370_(TITAN_HURT_SEVERITY); }
    public int getRecentProjectiles() { return this.f_19804_.m_135370_(TITAN_RECENT_PROJECTILES); }
    public int getRecentExplosives() { return this.f_19804_.m_135370_(TITAN_RECENT_EXPLOSIVES); }
    public float getFireAccum() { return this.f_19804_.m_135370_(TITAN_FIRE_ACCUM); }
    public float getDamageDirYaw() { return this.f_19804_.m_135370_(TITAN_DAMAGE_DIR_YAW); }
    public int getAntiCheeseTriggersSynced() { return this.f_19804_.m_135370_(TITAN_ANTICHEESE_TRIGGERS_SYNC); }
    public int getAntiCheeseCooldownSynced() { return this.f_19804_.m_135370_(TITAN_ANTICHEESE_COOLDOWN_SYNC); }
    public float getTrueHealthFrac() { return this.f_19804_.m_135370_(TITAN_TRUE_HEALTH_FRAC); }
    public float getTargetDistNorm() { return this.f_19804_.m_135370_(TITAN_TARGET_DIST_NORM); }
    public float getTargetSwapFlash() { return this.f_19804_.m_135370_(TITAN_TARGET_SWAP_FLASH); }
    public int getRetargetCooldownSynced() { return this.f_19804_.m_135370_(TITAN_RETARGET_CD_SYNC); }
    public float getEnrageLevel() { return this.f_19804_.m_135370_(TITAN_ENRAGE_LEVEL); }
    public float getPhaseFlash() { return this.f_19804_.m_135370_(TITAN_PHASE_FLASH); }

    // Flags getters
    public boolean isShieldedVisual() { return hasFlag(VF_SHIELDED); }
    public boolean isBypassRecent() { return hasFlag(VF_BYPASS_RECENT); }
    public boolean wasTeleportSuccessRecent() { return hasFlag(VF_TELEPORT_SUCCESS); }
    public boolean wasHeightCorrectedRecent() { return hasFlag(VF_HEIGHT_CORRECTED); }
    public boolean isBustStuckRecent() { return hasFlag(VF_BUST_STUCK); }
    public boolean isTargetInLoSVisual() { return hasFlag(VF_TARGET_IN_LOS); }
    public boolean isPreferredTargetActive() { return hasFlag(VF_PREFERRED_TARGET); }
    public boolean isRegrowShrinking() { return hasFlag(VF_REGROW_SHRINKING); }
    public boolean isTrueMaxChangedRecent() { return hasFlag(VF_TRUE_MAX_CHANGED); }
    /**
     * True when the VF_CHAOS_ENRAGE bit is set or the synced enrage level exceeds 0.5, for example
     * in phase 3 alone at 0.7.
     */
    public boolean isChaosEnraged() { return hasFlag(VF_CHAOS_ENRAGE) || this.f_19804_.m_135370_(TITAN_ENRAGE_LEVEL) > 0.5f; }
    public boolean isRoarActive() { return hasFlag(VF_ROAR_ACTIVE); }
    public boolean isAntiCheeseCooldownActive() { return hasFlag(VF_ANTICHEESE_CD); }

    /* ===== OmniAggro / OmniAoE polices & synergy ===== */
    protected boolean omniAggroEnabled() { return true; }
    protected double omniAggroRadius() { return 100.0; }
    protected int omniAggroRetargetEveryTicks() { return 80; }
    protected boolean omniAoEEnabled() { return true; }
    protected double omniAoERadius() { return 6.0; }
    protected int omniAoEInterval() { return 30; }
    protected float omniAoEDamage() { return 8.0f; }
    protected int omniAoEMaxVictims() { return 10; }
    protected boolean heavyGriefingEnabled() { return griefingEnabled(); }
    /**
     * The queue cap is checked in tryQueueBreak; maxBreaksPerTick is read in tickBlockBreakQueue,
     * at least 1.
     */
    protected int queuedBreakCap() { return 8192; }
    protected int maxBreaksPerTick() { return 64; }
    protected boolean queuedBreaksDropLoot() { return false; }

    /**
     * The cooldown is decremented before it is tested, so the check runs every 80 ticks by
     * default.
     */
    protected void tickOmniAggro() {
        if (--omniAggroRetargetCD > 0) return;
        omniAggroRetargetCD = omniAggroRetargetEveryTicks();
        LivingEntity cur = this.m_5448_();
        // Keeps a live, valid current target whose m_20270_ is within 1.2 times the omni radius;
        // otherwise it picks the best-scoring candidate. tickTargeting runs later in the same tick
        // and may replace it.
        if (cur != null && cur.m_6084_() && this.m_20270_(cur) <= omniAggroRadius() * 1.2 && isValidOmniTarget(cur)) return;
        LivingEntity best = selectOmniTarget(omniAggroRadius());
        if (best != null) this.m_6710_(best);
    }

    protected LivingEntity selectOmniTarget(double radius) {
        if (!isServer()) return null;
        // The search box grows by the radius horizontally and by half of it, at least 4,
        // vertically.
        AABB box = this.m_20191_().m_82377_(radius, Math.max(4.0, radius * 0.5), radius);
        List<LivingEntity> list = server().m_6443_(LivingEntity.class, box, this::isValidOmniTarget);
        if (list.isEmpty()) return null;
        LivingEntity best = null; double bestScore = -1e9;
        for (LivingEntity e : list) {
            double sc = scoreOmniTarget(e);
            if (sc > bestScore) { bestScore = sc; best = e; }
        }
        return best;
    }
    protected boolean isValidOmniTarget(LivingEntity e) {
        if (!isValidTitanTarget(e)) return false;
        return true;
    }
    /**
     * Another titan of a different class gets +12, plus up to 2.5 for closeness: (6 - sqrt(max(1,
     * m_20280_))) * 0.5, which is zero from a sqrt of 6 upward.
     */
    protected double scoreOmniTarget(LivingEntity e) {
        double base = scoreTarget(e);
        if (e instanceof HighHealthEntity && !isAlly(e)) {
            base += 12.0;
            base += Math.max(0.0, 6.0 - Math.sqrt(Math.max(1.0, this.m_20280_(e)))) * 0.5;
        }
        // -0.5 when m_21609_ is true for the type's m_20674_, +0.5 otherwise.
        if (e.m_6095_().m_20674_().m_21609_()) base -= 0.5; else base += 0.5;
        return base;
    }

    /**
     * Every 30 ticks by default, hits up to 10 random victims in a box 6 wide and 1.5 tall around
     * the bounding box. Each takes 8 damage and gets a 0.6 horizontal, 0.35 vertical push.
     */
    protected void tickOmniAoE() {
        if (--omniAoETimer > 0) return;
        omniAoETimer = omniAoEInterval();
        double r = omniAoERadius();
        AABB box = this.m_20191_().m_82377_(r, 1.5, r);
        // Excludes the titan, its allies, and entities whose m_20202_ is this titan.
        List<LivingEntity> victims = server().m_6443_(LivingEntity.class, box, e -> e.m_6084_() && e != this && !isAlly(e) && e.m_20202_() != this);
        if (victims.isEmpty()) return;
        int max = Math.min(omniAoEMaxVictims(), victims.size());
        float dmg = omniAoEDamage();
        // The effects check, which spends budget, is made before any damage, so the budget is
        // charged even if every victim has died by then.
        boolean fx = hasViewerNearby(HighHealthEntity.this.cosmeticLodRange()) && tryBudget(HighHealthEntity.this.fxLightCost());
        // Shuffled with a Random seeded from the level's random source, so which victims are hit
        // when more than the maximum are present varies from pulse to pulse.
        Collections.shuffle(victims, new Random(server().f_46441_.m_188505_()));
        for (int i = 0; i < max; i++) {
            LivingEntity v = victims.get(i);
            if (v.m_6084_()) {
                v.m_6469_(this.m_269291_().m_269333_(this), dmg);
                double dx = v.m_20185_() - this.m_20185_();
                double dz = v.m_20189_() - this.m_20189_();
                double dist = Math.max(0.1, Math.sqrt(dx*dx + dz*dz));
                v.m_5997_((dx/dist) * 0.6, 0.35, (dz/dist) * 0.6);
            }
        }
        if (fx) {
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 0.9F, 1.0F);
            server().m_8767_(ParticleTypes.f_123766_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(), 8, r * 0.5, 0.2, r * 0.5, 0.0);
        }
    }

    /* ===== Heavy Breaking Queue ===== */
    protected void tickBlockBreakQueue() {
        // Runs only with a viewer in cosmeticLodRange, and breaks at most maxBreaksPerTick queued
        // positions per tick.
        if (!hasViewerNearby(HighHealthEntity.this.cosmeticLodRange())) return;
        int budget = Math.max(1, maxBreaksPerTick());
        for (int processed = 0; processed < budget && !blockBreakQueue.isEmpty(); processed++) {
            BlockPos bp = blockBreakQueue.pollFirst();
            if (bp == null) break;
            // The key leaves blockBreakSet before the break is tried, so the same position can be
            // queued again later.
            blockBreakSet.remove(bp.m_121878_());
            tryBreakBlock(bp, griefHardnessThreshold(), queuedBreaksDropLoot());
        }
        // When f_19862_ is set, the area around the feet is queued; otherwise, while the m_165925_
        // of motion exceeds 0.05, cells ahead are queued.
        if (this.f_19862_) enqueueFootprintBreaks(2, 1, 2);
        else if (this.m_20184_().m_165925_() > 0.05) enqueueAheadBreaks(3, 2, 1);
    }
    protected void enqueueFootprintBreaks(int radiusXZ, int up, int down) {
        if (!griefingEnabled()) return;
        BlockPos base = this.m_20183_();
        int added = 0;
        // The defaults cover 5x5 across and 4 tall, 100 positions, and stop after 64 are added.
        for (int dx = -radiusXZ; dx <= radiusXZ; dx++) for (int dz = -radiusXZ; dz <= radiusXZ; dz++) for (int dy = -down; dy <= up; dy++) {
            BlockPos p = base.m_7918_(dx, dy, dz); if (tryQueueBreak(p) && ++added >= 64) return; }
    }
    protected void enqueueAheadBreaks(int forward, int side, int up) {
        if (!griefingEnabled()) return;
        Vec3 look = this.m_20154_().m_82541_();
        BlockPos origin = this.m_20183_();
        int added = 0;
        for (int f = 1; f <= forward; f++) {
            // Each step ahead covers 5x5 by 2 with the defaults; three steps would be 150
            // positions, capped at 96 added.
            BlockPos center = origin.m_7918_(Mth.m_14107_(look.f_82479_ * f), 0, Mth.m_14107_(look.f_82481_ * f));
            for (int dx = -side; dx <= side; dx++) for (int dz = -side; dz <= side; dz++) for (int dy = 0; dy <= up; dy++) {
                BlockPos p = center.m_7918_(dx, dy, dz); if (tryQueueBreak(p) && ++added >= 96) return; }
        }
    }
    /**
     * Rejects positions when the queue is full, when they are already queued, or when the block is
     * air, Blocks.f_50752_, of negative hardness or above the threshold. A rejected key is removed
     * again so that it can be reconsidered later. tryBreakBlock repeats the checks at break time,
     * since the block may have changed in between.
     */
    private boolean tryQueueBreak(BlockPos bp) {
        if (blockBreakQueue.size() >= queuedBreakCap()) return false;
        long key = bp.m_121878_(); if (!blockBreakSet.add(key)) return false;
        BlockState st = server().m_8055_(bp);
        if (st.m_60795_()) { blockBreakSet.remove(key); return false; }
        if (st.m_60713_(Blocks.f_50752_)) { blockBreakSet.remove(key); return false; }
        float hardness = st.m_60800_(server(), bp);
        if (hardness < 0) { blockBreakSet.remove(key); return false; }
        if (hardness > griefHardnessThreshold()) { blockBreakSet.remove(key); return false; }
        blockBreakQueue.addLast(bp); return true;
    }
}
