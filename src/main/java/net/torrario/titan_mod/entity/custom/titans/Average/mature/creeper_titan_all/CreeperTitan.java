/*
 * Implements a large multipart boss mob: the server tick keeps its target, chooses attacks and
 * steps timed movement attacks, while the client mirrors a synced animation name into
 * AnimationState objects. Attacks pass through three steps: CreeperTitanAttackGoal picks an id and
 * calls initiateAttack, which stores it in synced data with a windup count; the tick counts that
 * windup down; then executeAttack dispatches on the id, and most branches finish with
 * resetAttackState and a cooldown. Pounce, dash, hyper leap and mega jump slam instead set state
 * fields that the per-tick physics methods advance until they land and reset. Death becomes an
 * 80-tick sequence that explodes, queues crater chunks and then removes the entity. Most particle,
 * sound and block-editing work is gated by hasViewerNearby and by tryBudget or
 * AttackBudget.tryConsume calls with per-effect costs.
 */
package net.torrario.titan_mod.entity.custom.titans.Average.mature.creeper_titan_all;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.annotation.Nullable;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.customapi.AttackBudget;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Creeperloyalist;
import net.torrario.titan_mod.entity.custom.titans.extra.TargetHighHealthGoal;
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
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public class CreeperTitan extends HighHealthEntity {

    // --- Static Constants ---
    private static final double BASE_HEALTH = ModConfigHolder.get().creeperTitanHealth;
    /**
     * Like BASE_HEALTH above, every config-backed constant is read once when the class is
     * initialised, so a later config change does not reach these values.
     */
    private static final double ATTACK_DAMAGE = ModConfigHolder.get().creeperTitanAttackDamage;
    private static final double MOVE_SPEED = ModConfigHolder.get().creeperTitanMoveSpeed;
    private static final double FOLLOW_RANGE = ModConfigHolder.get().creeperTitanFollowRange;

    /**
     * WIDTH and HEIGHT give the fixed hitbox in m_6972_, and the larger of the two scales the
     * three body parts and their stacking heights.
     */
    private static final float WIDTH = ModConfigHolder.get().creeperTitanWidth;
    private static final float HEIGHT = ModConfigHolder.get().creeperTitanHeight;

    /**
     * These strings are parsed when needed by safeColor and safeRL, which fall back to defaults on
     * blank or unparsable values.
     */
    private static final String BOSS_BAR_COLOR = ModConfigHolder.get().creeperTitanBossBarColor;
    private static final String BOSS_ICON = ModConfigHolder.get().creeperTitanIcon;
    private static final String STATUS_ICON = ModConfigHolder.get().creeperTitanStatusIcon;

    /**
     * getDamageMult applies DAMAGE_MULT only when it is positive, so a zero or negative config
     * value leaves damage unscaled.
     */
    private static final double DAMAGE_MULT = ModConfigHolder.get().creeperTitanDamageMultiplier;
    /**
     * m_6783_ compares its argument directly with this value, without squaring either side.
     */
    private static final double RENDER_DIST_SQR = ModConfigHolder.get().creeperTitanRenderDistanceSqr;
    /**
     * AI_LOD_RANGE decides between the full and the reduced update in m_8119_; COSMETIC_LOD_RANGE
     * is passed to hasViewerNearby before most particles and sounds.
     */
    private static final double AI_LOD_RANGE = ModConfigHolder.get().creeperTitanAILodRange;
    private static final double COSMETIC_LOD_RANGE = ModConfigHolder.get().creeperTitanCosmeticLodRange;

    /**
     * Base cooldowns in full-update ticks. executeAttack and landPounce shrink them by 20% per
     * phase after the first, e.g. BASE_NORMAL_CD 10 becomes 8 in PHASE2 and 6 in PHASE3.
     */
    private static final int BASE_NORMAL_CD = 10;
    private static final int BASE_LIGHTNING_CD = 20;
    private static final int BASE_CHARGE_CD = 40;
    private static final int BASE_POUNCE_CD = 30;
    /**
     * Percent chance out of 100 that panicNearbyMobs sends each candidate mob away.
     */
    private static final int FEAR_CHANCE = 8;
    /**
     * Caps on how many entities one area hit affects, how many hit records checkAntiRangedCheese
     * keeps, and how many recent attack ids chooseVariedAttack excludes.
     */
    private static final int MAX_AOE_HITS = 16;
    private static final int RECENT_ATTACKS_TRACK = 8;
    private static final int ATTACK_HISTORY_SIZE = 3;
    /**
     * DECISION_STAGGER puts summon, fear and retarget work on alternate ticks, offset by the
     * entity id.
     */
    private static final int DECISION_STAGGER = 2;

    /**
     * ATTACK_STAGGER is the spacing of windup countdown steps. The COST values are the amounts
     * handed to tryBudget or AttackBudget.tryConsume before each kind of effect, and
     * CHUNKS_PER_TICK bounds the crater chunks cut per processCraterChunks call.
     */
    private static final int ATTACK_STAGGER = 3;
    private static final int COST_PARTICLES_LIGHT = 3;
    private static final int COST_PARTICLES_HEAVY = 10;
    private static final int COST_LIGHTNING = 8;
    private static final int COST_SUMMON = 10;
    private static final int COST_WORLD_EDIT = 18;
    private static final int COST_EXPLOSION = 40;
    private static final int CHUNKS_PER_TICK = 6;

    /**
     * Base damage per attack before the getDamageMult factor and any distance falloff;
     * damageAreaOfEffect scales these down to 30% at the edge of its radius.
     */
    private static final float DAMAGE_FORWARD_STOMP = 1.44E18F;
    private static final float DAMAGE_STOMP_ATTACK = 4.8E17F;
    private static final float DAMAGE_HEAD_SMASH = 9.6E17F;
    private static final float DAMAGE_KICK = 2.4E17F;
    private static final float DAMAGE_SPIT_ATTACK = 9.6E18F;
    private static final float DAMAGE_THUNDER_CLAP = 1.44E19F;
    private static final float DAMAGE_VS_TITAN_ATTACK = 9.6E18F;
    private static final float DAMAGE_SELF_DESTRUCT = 9.6E19F;
    private static final float DAMAGE_SELF_DESTRUCT_CH = 2.4E20F;
    private static final float DAMAGE_LIGHTNING_BOLT = 2.4E17F;
    private static final float DAMAGE_JUMP_ATTACK = 4.8E18F;
    private static final float DAMAGE_POUNCE = 7.2E18F;
    private static final float DAMAGE_CREEPER_BARRAGE = 1.2E18F;
    private static final float DAMAGE_TOXIC_CLOUD = 3.6E17F;
    private static final float DAMAGE_CHAIN_LIGHTNING = 4.8E17F;
    private static final float DAMAGE_GROUND_RUPTURE = 6E17F;
    private static final float DAMAGE_SPIRAL_EXPLOSION = 2.4E18F;

    /**
     * Attack ids stored in the synced ATTACK_TYPE value. ATK_NONE (-1) is also the registered
     * default and the value resetAttackState writes. The landing step of the mega jump slam uses
     * its id plus 400, which lies outside this range.
     */
    private static final int ATK_NONE = -1;
    private static final int ATK_FORWARD_STOMP = 0;
    private static final int ATK_STOMP_ATTACK = 1;
    private static final int ATK_HEAD_SMASH = 2;
    private static final int ATK_KICK = 3;
    private static final int ATK_SPIT_ATTACK = 4;
    private static final int ATK_THUNDER_CLAP = 5;
    private static final int ATK_VS_TITAN_ATTACK = 6;
    private static final int ATK_LIGHTNING_BOLT = 7;
    private static final int ATK_CHARGE_JUMP = 8;
    private static final int ATK_FRUSTRATION_JUMP = 9;
    private static final int ATK_POUNCE = 10;
    private static final int ATK_CREEPER_BARRAGE = 11;
    private static final int ATK_TOXIC_CLOUD = 12;
    private static final int ATK_CHAIN_LIGHTNING = 13;
    private static final int ATK_GROUND_RUPTURE = 14;
    private static final int ATK_SPIRAL_EXPLOSION = 15;
    private static final int ATK_MEGA_JUMP_SLAM = 16;
    private static final int ATK_DASH = 17;
    private static final int ATK_TNT_BARRAGE = 18;
    private static final int ATK_SELF_STRIKE = 19;
    private static final int ATK_SONIC_BOOM_ROAR = 20;
    private static final int ATK_HYPER_LEAP = 21;

    // Synced Data Parameters
    private static final EntityDataAccessor<Integer> ATTACK_TYPE = SynchedEntityData.m_135353_(CreeperTitan.class, EntityDataSerializers.f_135028_);
    /**
     * Synced values let the client follow server state: CURRENT_ANIMATION drives
     * handleClientSideAnimations, and a change to IS_CHARGED triggers m_6210_ through m_7350_ on
     * the client.
     */
    private static final EntityDataAccessor<String> CURRENT_ANIMATION = SynchedEntityData.m_135353_(CreeperTitan.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> IS_CHARGED = SynchedEntityData.m_135353_(CreeperTitan.class, EntityDataSerializers.f_135035_);

    // Animation states
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Each state is paired with one animation name in handleClientSideAnimations;
     * largeHurtAnimationState is instead started in m_6469_ for heavy hits.
     */
    public final AnimationState walkAnimationState = new AnimationState();
    public final AnimationState largeHurtAnimationState = new AnimationState();
    public final AnimationState deathAnimationState = new AnimationState();
    public final AnimationState forwardStompAnimationState = new AnimationState();
    public final AnimationState stompAttackAnimationState = new AnimationState();
    public final AnimationState headSmashAnimationState = new AnimationState();
    public final AnimationState kickAnimationState = new AnimationState();
    public final AnimationState spitAttackAnimationState = new AnimationState();
    public final AnimationState thunderClapAnimationState = new AnimationState();
    public final AnimationState lightningBoltAnimationState = new AnimationState();
    public final AnimationState chargeJumpAnimationState = new AnimationState();
    public final AnimationState pounceAnimationState = new AnimationState();

    // Fields
    private final List<AttackRecord> recentAttackers = new ArrayList<>();
    /**
     * recentAttacks holds at most ATTACK_HISTORY_SIZE ids, oldest first; recentAttackers above
     * holds at most RECENT_ATTACKS_TRACK hit records.
     */
    private final List<Integer> recentAttacks = new ArrayList<>();
    /**
     * The three parts are created in the constructor and returned as one array by getParts; their
     * array order fixes the ids assigned in m_141965_.
     */
    private final CreeperTitanPart[] allParts;
    private final CreeperTitanPart bottomPart;
    private final CreeperTitanPart middlePart;
    private final CreeperTitanPart topPart;
    /**
     * Chunks still to be cut by the death crater. explode fills and shuffles this queue, and
     * processCraterChunks drains it CHUNKS_PER_TICK at a time.
     */
    private final Deque<ChunkPos> craterQueue = new ArrayDeque<>();
    /**
     * One random source shared by the titan and its inner goal classes for attack choice, position
     * offsets and cooldown rolls.
     */
    private final RandomSource rng = RandomSource.m_216327_();

    /**
     * Set by m_6667_. Once it is true, m_8119_ runs only the death sequence and m_6469_ refuses
     * all damage.
     */
    public boolean isDying = false;

    /**
     * Recomputed from the health ratio by updatePhase on every full update.
     */
    private Phase phase = Phase.PHASE1;
    /**
     * isAttacking is true from initiateAttack until resetAttackState and blocks both new attacks
     * and wandering. attackExecutionTick is the remaining windup in attack steps, and -1 when
     * idle.
     */
    private boolean isAttacking = false;
    private int attackCooldown = 0;
    private int attackExecutionTick = -1;
    /**
     * Ticks left before the charged flag clears itself; set to 200 or 400 by the charging attacks
     * and by the lightning handler.
     */
    private int chargedTicks = 0;
    private int deathTicks = 0;
    /**
     * Keeps explode to a single run per death sequence, and gates the crater processing in
     * m_8119_.
     */
    private boolean hasExploded = false;
    /**
     * Pounce state: a tick counter for the rise and fall stages, the target position captured when
     * the attack fires, and the starting height used to detect an early landing.
     */
    private boolean isPouncing = false;
    private int pounceTicks = 0;
    private Vec3 pounceTarget = null;
    private double pounceStartY = 0;
    /**
     * particleTicks only counts upward to space ambient particles; toxicCloudTicks is the
     * remaining cloud particle time, counted in full ticks.
     */
    private int particleTicks = 0;
    private int toxicCloudTicks = 0;
    /**
     * Starts at 200 and drops only on decision ticks, so the first summon comes about 400 game
     * ticks after full AI begins.
     */
    private int summonCooldown = 200;
    private int ambientSoundCooldown = 0;
    private int fearCooldown = 0;

    /**
     * Dash state is shared by the ATK_DASH branch, handleDashPhysics and CreeperTitanDashGoal;
     * hyper leap state belongs to hyperLeapStart and handleHyperLeapPhysics.
     */
    private boolean isDashing = false;
    private int dashTicks = 0;
    private Vec3 dashTarget = null;
    private boolean isHyperLeaping = false;
    private int hyperLeapTicks = 0;
    private Vec3 hyperLeapTarget = null;

    /**
     * Hands the configured health to HighHealthEntity, then builds three equal parts sized from
     * the larger of WIDTH and HEIGHT; e.g. WIDTH 4 and HEIGHT 10 give parts 12 wide and 5 high.
     */
    public CreeperTitan(EntityType<? extends HighHealthEntity> type, Level level) {
        super(type, level, ModConfigHolder.get().creeperTitanHealth);
        this.m_21530_();
        this.f_21364_ = 5000;
        this.m_6593_(Component.m_237113_("Creeper Titan"));
        this.m_20340_(true);

        float size = Math.max(WIDTH, HEIGHT);

        this.bottomPart = new CreeperTitanPart(this, "bottom", 1.2f * size, 0.5f * size);
        this.middlePart = new CreeperTitanPart(this, "middle", 1.2f * size, 0.5f * size);
        this.topPart = new CreeperTitanPart(this, "top", 1.2f * size, 0.5f * size);
        this.allParts = new CreeperTitanPart[]{bottomPart, middlePart, topPart};

        this.m_6210_();
        this.f_19794_ = false;
        this.m_274367_(2.0F);
    }

    /**
     * Starts from the shared high-health builder with ATTACK_DAMAGE, MOVE_SPEED and 40.0, then
     * sets three more attributes, one from FOLLOW_RANGE and one again from ATTACK_DAMAGE.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return createHighHealthAttributes(ATTACK_DAMAGE, MOVE_SPEED, 40.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, FOLLOW_RANGE)
                .m_22268_(Attributes.f_22281_, ATTACK_DAMAGE);
    }

    /**
     * Normalises a vector, returning the zero vector when the squared length is at most 1e-6, so
     * callers never divide by a near-zero length; e.g. (3,0,4) becomes (0.6,0,0.8).
     */
    private static Vec3 safeDir(Vec3 v) {
        double lenSqr = v.m_82556_();
        if (lenSqr <= 1e-6) return new Vec3(0, 0, 0);
        return v.m_82490_(1.0 / Math.sqrt(lenSqr));
    }

    /**
     * Turns a config string into a ResourceLocation. Null or blank gives the fallback, and a
     * string that m_135820_ parses is used as is. Otherwise the string is tried as a path under
     * defaultNamespace, and a null result or any exception there also gives the fallback.
     */
    private static ResourceLocation safeRL(String configValue, String defaultNamespace, ResourceLocation fallback) {
        if (configValue == null || configValue.isBlank()) return fallback;
        ResourceLocation rl = ResourceLocation.m_135820_(configValue);
        if (rl != null) return rl;
        try {
            rl = ResourceLocation.m_214293_(defaultNamespace, configValue);
            return rl != null ? rl : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Maps a config name to a BossBarColor ignoring case and surrounding spaces, e.g. " purple "
     * becomes PURPLE; a blank or unknown name gives the default.
     */
    private static BossEvent.BossBarColor safeColor(String name, BossEvent.BossBarColor def) {
        if (name == null || name.isBlank()) return def;
        try {
            return BossEvent.BossBarColor.valueOf(name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            return def;
        }
    }

    /**
     * The name follows the phase field, which updatePhase keeps in step with health.
     */
    public String getPhaseName() {
        return switch (phase) {
            case PHASE1 -> "Explosive Explosives";
            case PHASE2 -> "Thundering Bombs";
            case PHASE3 -> "Countdown to Extermination";
        };
    }

    public String getSubtitle() {
        return "Explosive god";
    }

    /**
     * Always a one-element list: the configured status icon, or the invisibility effect texture
     * when the config value cannot be used.
     */
    public List<ResourceLocation> getStatusIcons() {
        ResourceLocation fallback = ResourceLocation.m_214293_("minecraft", "textures/mob_effect/invisibility.png");
        return Collections.singletonList(safeRL(STATUS_ICON, "titan_mod", fallback));
    }

    public ResourceLocation getBossIcon() {
        ResourceLocation fallback = ResourceLocation.m_214293_("titan_mod", "textures/gui/boss/creeper_titan.png");
        return safeRL(BOSS_ICON, "titan_mod", fallback);
    }

    @Override
    public BossEvent.BossBarColor getBossBarColor() {
        return safeColor(BOSS_BAR_COLOR, BossEvent.BossBarColor.RED);
    }

    /**
     * Registers the synced values with defaults matching the idle state: no attack (-1, the same
     * as ATK_NONE), the "idle" animation, and not charged.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_TYPE, ATK_NONE);
        this.f_19804_.m_135372_(CURRENT_ANIMATION, "idle");
        this.f_19804_.m_135372_(IS_CHARGED, false);
    }

    /**
     * Only the charged flag and its countdown are written here; attack, pounce, dash, death and
     * cooldown fields are not added to the tag.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Charged", this.isCharged());
        tag.m_128405_("ChargedTicks", this.chargedTicks);
    }

    /**
     * Reads Charged only when the key exists, so a tag without it keeps the default of false.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Charged")) {
            this.setCharged(tag.m_128471_("Charged"));
        }
        if (tag.m_128441_("ChargedTicks")) {
            this.chargedTicks = tag.m_128451_("ChargedTicks");
        }
    }

    /**
     * On the client only, a change to IS_CHARGED calls m_6210_, the same call the constructor
     * makes after the parts exist.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (IS_CHARGED.equals(key) && this.m_9236_().f_46443_) {
            this.m_6210_();
        }
    }

    @Override
    public boolean m_6783_(double dist) {
        return dist < RENDER_DIST_SQR;
    }

    /**
     * Returns the same configured size for every pose.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20395_(WIDTH, HEIGHT);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dims) {
        return Math.max(2.0F, HEIGHT * 0.85F);
    }

    /**
     * Grows the bounding box on each side by half the width, but by at least 10; e.g. WIDTH 30
     * grows it by 15.
     */
    @Override
    public AABB m_6921_() {
        return this.m_20191_().m_82400_(Math.max(10.0F, WIDTH / 2.0F));
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    /**
     * Empty overrides: the base behaviour of m_6138_ and m_7334_ is replaced by doing nothing.
     */
    @Override
    protected void m_6138_() {
    }

    @Override
    public void m_7334_(Entity entity) {
    }

    /**
     * Returns false for every fall without calling the base method.
     */
    @Override
    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return this.allParts;
    }

    /**
     * After the base packet handling, part i gets the packet's id plus 1 plus i, so the part ids
     * follow the titan's id in allParts order.
     */
    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        for (int i = 0; i < this.allParts.length; i++) {
            this.allParts[i].m_20234_(packet.m_131496_() + 1 + i);
        }
    }

    @Override
    protected double getConfiguredMaxHealth() {
        return ModConfigHolder.get().creeperTitanHealth;
    }

    @Override
    public String getBaseName() {
        return "Creeper Titan";
    }


    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11836_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11835_;
    }

    /**
     * Lower numbers have priority: the dash goal comes before the attack goal, which comes before
     * melee and wandering. Targeting prefers whoever hurt the titan, then other HighHealthEntity
     * mobs that are not creeper titans, then players within 96, then any live non-ally within 128.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new CreeperTitanDashGoal());
        this.f_21345_.m_25352_(2, new CreeperTitanAttackGoal());
        this.f_21345_.m_25352_(3, new CreeperTitanMeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(4, new CreeperTitanWanderGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 64.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new CreeperTitanHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new TargetHighHealthGoal<>(this, e -> e instanceof HighHealthEntity && e != this && !(e instanceof CreeperTitan)));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, 96, true, false, e -> e.m_6084_() && !e.m_5833_()));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 128, true, false, e -> e.m_6084_() && !this.isAlly(e)));
    }

    /**
     * Runs in this order: the base tick, client animation sync, the distance check, the death
     * sequence (which ends the tick), and then either a reduced update every 10 ticks or the full
     * update. The full update keeps cooldowns per tick, makes decisions on alternate ticks, counts
     * the windup every third tick and then steps pounce, dash and hyper leap movement.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            this.handleClientSideAnimations();
        }

        // The lookup returns an entity only when one lies within AI_LOD_RANGE; when it returns
        // null, the titan drops to the reduced update below.
        boolean inFullAI = this.m_9236_().m_45930_(this, AI_LOD_RANGE) != null;

        // Checked before any AI work, so a dying titan only plays its death sequence and cuts
        // its crater.
        if (isDying) {
            handleDeathSequence();
            if (hasExploded && isServer()) processCraterChunks(server());
            return;
        }

        if (!inFullAI) {
            // Adding the entity id staggers titans so they do not all run on the same tick. Here
            // cooldowns fall by one per 10 ticks, so a 10-tick cooldown lasts about 100 ticks
            // while nothing is in range.
            if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
                tickParts();
                if (this.attackCooldown > 0) this.attackCooldown--;
                if (this.chargedTicks > 0 && --this.chargedTicks == 0) this.setCharged(false);
                if (this.toxicCloudTicks > 0) this.toxicCloudTicks--;

                if (hasExploded && isServer()) processCraterChunks(server());
            }
            return;
        }

        // doDecisions holds on every second tick, offset by the id. In doAttacks the id is
        // multiplied by ATTACK_STAGGER, so it adds nothing modulo 3, and the test passes whenever
        // the tick count is a multiple of 3.
        boolean doDecisions = ((this.f_19797_ + this.m_19879_()) % DECISION_STAGGER) == 0;
        boolean doAttacks = ((this.f_19797_ + this.m_19879_() * ATTACK_STAGGER) % ATTACK_STAGGER) == 0;

        // In the full update the parts are repositioned only every second tick.
        if (((this.f_19797_ + this.m_19879_()) % 2 == 0)) tickParts();

        // The phase is refreshed before cooldowns and attacks, so they use the current health
        // band.
        updatePhase();

        // Counts down on every full tick and plays the ambient sound every 160 ticks, at a lower
        // pitch while charged.
        if (--ambientSoundCooldown <= 0) {
            ambientSoundCooldown = 160;
            playSoundBudgeted(SoundEvents.f_11837_, SoundSource.HOSTILE, 2.5f, isCharged() ? 0.6f : 0.8f, COST_PARTICLES_LIGHT);
        }

        if (this.attackCooldown > 0) this.attackCooldown--;
        // The charged flag clears on the exact tick the counter reaches zero; a counter already at
        // zero leaves the flag as it is.
        if (this.chargedTicks > 0 && --this.chargedTicks == 0) this.setCharged(false);

        // Ambient particles are spawned on every sixth full tick.
        if ((particleTicks++ % 6) == 0) spawnAmbientParticles();

        if (toxicCloudTicks > 0) {
            toxicCloudTicks--;
            spawnToxicCloudParticles();
        }

        // Cooldowns in this block count decision ticks, about one every second game tick; e.g. a
        // summonCooldown of 400 to 599 means roughly 800 to 1200 game ticks between summons.
        if (doDecisions) {
            if (--summonCooldown <= 0) {
                summonAllies();

                summonCooldown = 400 + rng.m_188503_(200);
            }

            if (--fearCooldown <= 0) {
                panicNearbyMobs();
                fearCooldown = 40;
            }

            // The anti-ranged check needs the tick count plus the id to be a multiple of 40 and
            // this tick to be a decision tick.
            if ((this.f_19797_ + this.m_19879_()) % 40 == 0) {
                checkAntiRangedCheese();
            }

            // Falls back to the nearest non-ally when the goals have left no live target.
            if (this.m_5448_() == null || !this.m_5448_().m_6084_()) {
                reacquireTarget();
            }
        }

        // The windup counts down once per attack step rather than once per tick, so a windup of 5
        // takes about 15 game ticks. The first test keeps an idle value of -1 from being
        // decremented.
        if (doAttacks && attackExecutionTick > 0 && --attackExecutionTick == 0) {
            executeAttack();
        }

        // Crater work is gated on hasExploded, which only handleDeathSequence sets.
        if (hasExploded && isServer()) processCraterChunks(server());
        
        // Movement attacks are stepped after attack execution, so an attack that starts one on
        // this tick also moves on this tick.
        handlePouncePhysics();
        handleDashPhysics(); 
        handleHyperLeapPhysics();
    }
    
    /**
     * Scans a box grown by 128 around the titan for live non-allies and targets the one with the
     * smallest squared distance; an empty result leaves the current target as it is.
     */
    private void reacquireTarget() {
        AABB box = this.m_20191_().m_82400_(128.0);
        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class, box, candidate -> candidate.m_6084_() && !this.isAlly(candidate));
        if (!list.isEmpty()) {
            LivingEntity best = list.get(0);
            double bestDist = this.m_20280_(best);
            for (LivingEntity e : list) {
                double d = this.m_20280_(e);
                if (d < bestDist) {
                    best = e;
                    bestDist = d;
                }
            }
            this.m_6710_(best);
        }
    }

    /**
     * When struck by lightning, the titan becomes charged for 400 ticks and calls m_5634_ with a
     * tenth of m_21233_(). The particle burst and sound need both budget and a nearby viewer.
     */
    @Override
    public void m_8038_(ServerLevel level, LightningBolt lightning) {
        super.m_8038_(level, lightning);
        this.setCharged(true);

        this.chargedTicks = 400;

        this.m_5634_(this.m_21233_() * 0.1f);

        if (AttackBudget.tryConsume(level, COST_PARTICLES_HEAVY) && hasViewerNearby(COSMETIC_LOD_RANGE)) {
            level.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_() + 10, m_20189_(), 30, 2.0, 6.0, 2.0, 0.4);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11837_, SoundSource.HOSTILE, 2.0F, 0.5F);
        }
    }

    /**
     * Reacts to being hit only from range. If every stored record is a projectile hit from more
     * than 20 blocks away and less than 100 ticks old, the titan moves to the entity in one record
     * picked at random, and the list is cleared. A single close or non-projectile record blocks
     * the move, and the list is cleared only on this path.
     */
    private void checkAntiRangedCheese() {
        if (recentAttackers.isEmpty()) return;

        boolean allRanged = recentAttackers.stream().allMatch(entry -> entry.isProjectile && entry.distance > 20 && (this.f_19797_ - entry.time) < 100);
        if (allRanged) {
            AttackRecord target = recentAttackers.get(rng.m_188503_(recentAttackers.size()));
            if (target.attacker.m_6084_()) {

                // Moves straight to the chosen entity's coordinates; no path or collision check is
                // made here.
                m_6034_(target.attacker.m_20185_(), target.attacker.m_20186_(), target.attacker.m_20189_());

                if (isServer() && hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
                    server().m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(), 8, 1.5, 1.5, 1.5, 0.1);
                    server().m_5594_(null, this.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.8F, 1.0F);
                }
            }
            recentAttackers.clear();
        }
    }

    /**
     * Refuses all damage while dying or pouncing. In PHASE3, projectile damage is halved before
     * the base call, e.g. 100 becomes 50. A source identical to the one returned by m_269548_(),
     * the call chainLightning also uses for its damage, is ignored. After a successful hit by a
     * non-ally living entity, that entity becomes the target, the cooldown drops to at most 10,
     * and a record is added.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isDying || isPouncing) return false;

        if (phase == Phase.PHASE3 && source.m_7640_() instanceof Projectile) amount *= 0.5f;
        if (source == this.m_9236_().m_269111_().m_269548_()) return false;

        boolean result = super.m_6469_(source, amount);
        if (!result) return false;

        Entity srcEnt = source.m_7639_();
        if (srcEnt instanceof LivingEntity attacker && !isAlly(attacker)) {
            m_6710_(attacker);
            if (attackCooldown > 10) attackCooldown = 10;

            // The record keeps the distance at the moment of the hit and whether m_7640_ was a
            // Projectile; once there are more than eight records, the oldest are dropped.
            double dist = m_20270_(attacker);
            boolean isProj = source.m_7640_() instanceof Projectile;
            recentAttackers.add(new AttackRecord(attacker, dist, isProj, this.f_19797_));
            while (recentAttackers.size() > RECENT_ATTACKS_TRACK) recentAttackers.remove(0);
        }

        // The large hurt animation plays only on the client, and only for hits above 5% of
        // m_21233_(); e.g. a maximum of 1000 needs more than 50.
        if (m_9236_().f_46443_ && amount > (this.m_21233_() * 0.05f)) largeHurtAnimationState.m_216977_(f_19797_);

        if (isServer() && hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT))
            server().m_8767_(ParticleTypes.f_123792_, m_20185_(), m_20186_() + 10, m_20189_(), 4, 0.8, 0.8, 0.8, 0.0);

        return true;
    }

    /**
     * Does not call the base method yet: it starts the death sequence once, and
     * handleDeathSequence calls the base method 80 ticks later.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (isDying) return;
        isDying = true;
        deathTicks = 0;
        hasExploded = false;
        setCurrentAnimation("death");
    }

    /**
     * Each tick raises deathTicks. The mushroom cloud grows with it, the explosion fires once on
     * tick 60, and after tick 80 finalizeDeathWithCredit credits the kill before the entity is
     * removed as killed.
     */
    private void handleDeathSequence() {
        deathTicks++;

        if (isServer() && hasViewerNearby(COSMETIC_LOD_RANGE)) {
            spawnMushroomCloudParticles(server(), m_20182_(), deathTicks);
            if (deathTicks == 1 && tryBudget(COST_PARTICLES_LIGHT)) {
                server().m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_() + 10, m_20189_(), 6, 1.5, 1.5, 1.5, 0.0);
            }
        }

        if (deathTicks == 60 && !hasExploded) {
            hasExploded = true;
            explode();
        }

        if (deathTicks > 80) {
            finalizeDeathWithCredit();
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * Dispatches the attack id stored in synced data. Most branches act at once and then call
     * resetAttackState with a phase-scaled cooldown. Pounce, dash, mega jump slam and hyper leap
     * only set state and leave the reset to their movement code. A missing or dead target cancels
     * the attack with the base cooldown.
     */
    private void executeAttack() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            resetAttackState(BASE_NORMAL_CD);
            return;
        }

        // Phase ordinal 0, 1 or 2 cuts cooldowns by 0%, 20% or 40%; e.g. BASE_CHARGE_CD 40 gives
        // 40, 32 or 24.
        int cdMod = Math.max(0, phase.ordinal());
        int normalCd = (int) (BASE_NORMAL_CD * (1.0 - cdMod * 0.2));
        int lightningCd = (int) (BASE_LIGHTNING_CD * (1.0 - cdMod * 0.2));
        int chargeCd = (int) (BASE_CHARGE_CD * (1.0 - cdMod * 0.2));

        Vec3 targetPos = target.m_20182_();
        int attackType = getAttackType();

        switch (attackType) {
            case ATK_FORWARD_STOMP -> {
                // The forward stomp centres its 12-radius blast 10 blocks toward the target.
                Vec3 direction = safeDir(targetPos.m_82546_(this.m_20182_()));
                Vec3 impactCenter = this.m_20182_().m_82549_(direction.m_82490_(10));

                aoeDamageFx(impactCenter, 12, DAMAGE_FORWARD_STOMP, true, () -> {
                    if (!hasViewerNearby(COSMETIC_LOD_RANGE)) return;
                    for (int i = 0; i < 6; i++) {
                        Vec3 p = impactCenter.m_82520_((rng.m_188500_() - 0.5) * 8, 0, (rng.m_188500_() - 0.5) * 8);
                        particles(ParticleTypes.f_123813_, p, 1, 0, 0, 0, 0);
                    }
                });
                resetAttackState(normalCd);
            }
            case ATK_STOMP_ATTACK -> {
                aoeDamageFx(this.m_20182_(), 10, DAMAGE_STOMP_ATTACK, true, () -> {
                    if (!hasViewerNearby(COSMETIC_LOD_RANGE)) return;
                    for (int i = 0; i < 12; i++) {
                        // Twelve particles, 30 degrees apart, on a 6-block ring.
                        double angle = (i * Math.PI * 2) / 12;
                        Vec3 p = this.m_20182_().m_82520_(Math.cos(angle) * 6, 0.5, Math.sin(angle) * 6);
                        particles(ParticleTypes.f_123796_, p, 2, 0, 0, 0, 0);
                    }
                });
                resetAttackState(normalCd);
            }
            case ATK_HEAD_SMASH -> {
                headSmashAttack(targetPos);
                resetAttackState(normalCd);
            }
            case ATK_KICK -> {
                aoeDamageFx(this.m_20182_().m_82520_(0, 5, 0), 10, DAMAGE_KICK, true, () -> {
                    if (hasViewerNearby(COSMETIC_LOD_RANGE))
                        particles(ParticleTypes.f_123766_, this.m_20182_().m_82520_(0, 5, 0), 3, 1.5, 0, 1.5, 0);
                });
                resetAttackState(normalCd);
            }
            case ATK_SPIT_ATTACK -> {
                spitAttack(targetPos);
                resetAttackState(normalCd);
            }
            case ATK_THUNDER_CLAP -> {
                thunderClap();
                resetAttackState(normalCd);
            }
            case ATK_VS_TITAN_ATTACK -> {
                vsTitanAttack(target, targetPos);
                resetAttackState(normalCd);
            }
            case ATK_LIGHTNING_BOLT -> {
                lightningBoltAttack(targetPos);
                resetAttackState(lightningCd);
            }
            case ATK_CHARGE_JUMP -> {
                chargeJump();
                resetAttackState(chargeCd);
            }
            case ATK_FRUSTRATION_JUMP -> resetAttackState(BASE_NORMAL_CD);
            
            // No reset here: handlePouncePhysics runs the jump from the next step, and landPounce
            // resets with the pounce cooldown. Until then, isPouncing also makes m_6469_ refuse
            // damage.
            case ATK_POUNCE -> { 
                isPouncing = true;
                pounceTicks = 0;
                pounceTarget = target.m_20182_();
                pounceStartY = m_20186_();
            }

            case ATK_CREEPER_BARRAGE -> {
                creeperBarrage(targetPos);
                resetAttackState(normalCd);
            }

            // The cloud particles last 80 full ticks through toxicCloudTicks, but the effects and
            // damage are applied only once, here.
            case ATK_TOXIC_CLOUD -> {
                toxicCloudTicks = 80;
                playSoundBudgeted(SoundEvents.f_11772_, SoundSource.HOSTILE, 1.6F, 0.5F, COST_PARTICLES_LIGHT);
                applyToxicCloudEffects();
                resetAttackState(normalCd);
            }

            case ATK_CHAIN_LIGHTNING -> {
                chainLightning(target, targetPos);
                resetAttackState(lightningCd);
            }

            case ATK_GROUND_RUPTURE -> {
                groundRupture(targetPos);
                resetAttackState(normalCd);
            }

            case ATK_SPIRAL_EXPLOSION -> {
                spiralExplosion();
                resetAttackState(chargeCd);
            }

            // megaJumpSlamStart sets a new windup under id ATK_MEGA_JUMP_SLAM + 400 instead of
            // resetting, so the landing branch below runs 20 attack steps later.
            case ATK_MEGA_JUMP_SLAM -> {
                megaJumpSlamStart();
            }

            // The dash aims at the target's position at this moment; handleDashPhysics ends it and
            // resets.
            case ATK_DASH -> {  
                isDashing = true;
                dashTicks = 0;
                dashTarget = target.m_20182_();
            }

            // TNT barrage, self strike and sonic boom roar use fixed cooldowns that do not shrink
            // with the phase.
            case ATK_TNT_BARRAGE -> {
                tntBarrage();
                resetAttackState(40);
            }

            case ATK_SELF_STRIKE -> {
                selfStrike();
                resetAttackState(60);
            }

            case ATK_SONIC_BOOM_ROAR -> {
                sonicBoomRoar();
                resetAttackState(60);
            }

            // The hyper leap resets inside handleHyperLeapPhysics with six times the base
            // cooldown, 60 ticks.
            case ATK_HYPER_LEAP -> {
                hyperLeapStart(targetPos);
            }

            // Landing phase of the mega jump slam, queued by megaJumpSlamStart
            case ATK_MEGA_JUMP_SLAM + 400 -> {
                megaJumpSlamLand();
                resetAttackState(80);
            }

            // Any other id, such as ATK_NONE when no attack is stored, only resets with the base
            // cooldown.
            default -> resetAttackState(BASE_NORMAL_CD);
        }
    }
    /**
     * Each full tick of a dash steers straight at dashTarget at 10 blocks per tick (16 in PHASE3)
     * and moves. With budget, it breaks blocks around the body every second tick, and it hits
     * enemies within 8. The dash stops within 6 blocks of the target or after 20 ticks, then
     * resets the attack state. CreeperTitanDashGoal advances the same dashTicks, so a dash the
     * goal started can end sooner.
     */
    private void handleDashPhysics() {
    if (!isDashing || dashTarget == null) return;

    dashTicks++;
    Vec3 dir = safeDir(dashTarget.m_82546_(this.m_20182_()));

    double dashSpeed = 10.0 + (phase == Phase.PHASE3 ? 6.0 : 0);
    m_20256_(dir.m_82490_(dashSpeed));
    this.m_6478_(MoverType.SELF, this.m_20184_());

    if (isServer()) {
        // The outer tryBudget is paid here, and destroyBlocksAABB pays its own check again before
        // editing.
        if (dashTicks % 2 == 0 && tryBudget(COST_WORLD_EDIT)) {
            destroyBlocksAABB(-1, 0, -1, 1, 2, 1);
        }
        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            particles(ParticleTypes.f_123796_, m_20182_().m_82520_(0, 2, 0), 6, 1.0, 1.0, 1.0, 0.12);
        }
    }

    // Contact damage runs on every step of the dash, so an enemy that stays in the path can be hit
    // on several ticks.
    damageAreaOfEffect(this.m_20182_(), 8.0f, 3.6E18F, true);

    // The distance test ends the dash near the target; the tick limit ends a dash that never gets
    // within 6 blocks.
    if (this.m_20182_().m_82554_(dashTarget) < 6.0 || dashTicks > 20) {
        isDashing = false;
        dashTicks = 0;
        dashTarget = null;
        resetAttackState(BASE_NORMAL_CD);
    }
}
    /**
     * Steps the hyper leap. Step 1 launches toward the target with horizontal speed 14 and
     * vertical speed 11; steps 2 to 35 re-aim horizontally and keep the current vertical speed.
     * Step 36 lands with an 18-radius blast and block breaking when the explosion budget allows,
     * then resets with cooldown 60. Landing depends only on the step count, not on contact with
     * the ground.
     */
    private void handleHyperLeapPhysics() {
    if (!isHyperLeaping || hyperLeapTarget == null) return;

    hyperLeapTicks++;

    if (hyperLeapTicks == 1) {
        // safeDir returns a zero vector when the titan is already at the target point, so the
        // launch is then straight up.
        Vec3 dir = safeDir(hyperLeapTarget.m_82546_(this.m_20182_()));
        m_20334_(dir.f_82479_ * 14, 11, dir.f_82481_ * 14);
    } else if (hyperLeapTicks < 36) {
        Vec3 dir = safeDir(hyperLeapTarget.m_82546_(this.m_20182_()));
        m_20334_(dir.f_82479_ * 14, this.m_20184_().f_82480_, dir.f_82481_ * 14);
    } else {
        isHyperLeaping = false;
        hyperLeapTicks = 0;
        hyperLeapTarget = null;
        
        if (isServer() && tryBudget(COST_EXPLOSION)) {
            if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
                particles(ParticleTypes.f_123812_, m_20182_(), 12, 3.0, 3.0, 3.0, 0.4);
                server().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 6.0f, 0.5f);
            }
            damageAreaOfEffect(m_20182_(), 18.0f, 1.08E19F, true);
            destroyBlocksInRadius(10, 3);
        }
        resetAttackState(BASE_NORMAL_CD * 6);
    }
}
    /**
     * Shared helper that does nothing on the client, with no viewer within COSMETIC_LOD_RANGE, or
     * when the light budget is refused; callers that already checked these are checked again.
     */
    private void particles(ParticleOptions type, Vec3 pos, int count, double sx, double sy, double sz, double speed) {
        if (!isServer()) return;
        if (!hasViewerNearby(COSMETIC_LOD_RANGE)) return;
        if (!tryBudget(COST_PARTICLES_LIGHT)) return;
        server().m_8767_(type, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, sx, sy, sz, speed);
    }

    /**
     * Forwards to the superclass variant and adds cosmeticLodRange() as the range argument.
     */
    private void playSoundBudgeted(SoundEvent snd, SoundSource src, float vol, float pitch, int budgetCost) {
        super.playSoundBudgeted(snd, src, vol, pitch, budgetCost, this.cosmeticLodRange());
    }

    /**
     * Draws a stem and a cap that grow with ticks: the stem reaches min(40, 2 × ticks) in 4-block
     * steps, and the cap radius is min(24, ticks). E.g. on tick 10 the stem has levels 0, 4, 8, 12
     * and 16, and the cap sits 20 up with radius 10. The cap uses ten angles from 0 to 162
     * degrees, so it covers half a circle.
     */
    private void spawnMushroomCloudParticles(ServerLevel sl, Vec3 center, int ticks) {
        if (!AttackBudget.tryConsume(sl, COST_PARTICLES_HEAVY)) return;
        double stemHeight = Math.min(40, ticks * 2.0);
        for (double y = 0; y < stemHeight; y += 4) {
            sl.m_8767_(ParticleTypes.f_123778_, center.f_82479_, center.f_82480_ + y, center.f_82481_, 4, 1.0, 0.4, 1.0, 0.04);
            sl.m_8767_(ParticleTypes.f_123813_, center.f_82479_, center.f_82480_ + y, center.f_82481_, 1, 0.4, 0.1, 0.4, 0.01);
        }
        double capRadius = Math.min(24, ticks);
        double capY = center.f_82480_ + stemHeight;
        for (int i = 0; i < 180; i += 18) {
            double rad = Math.toRadians(i);
            double x = center.f_82479_ + Math.cos(rad) * capRadius;
            double z = center.f_82481_ + Math.sin(rad) * capRadius;
            sl.m_8767_(ParticleTypes.f_123778_, x, capY, z, 2, 0.8, 0.4, 0.8, 0.04);
        }
    }

    /**
     * One light cost is paid even when neither branch spawns anything.
     */
    private void spawnAmbientParticles() {
        if (!isServer() || !tryBudget(COST_PARTICLES_LIGHT)) return;
        if (isCharged()) {
            for (int i = 0; i < 2; i++) {
                double ox = (rng.m_188500_() - 0.5) * 3.0;
                double oy = rng.m_188500_() * 5.0;
                double oz = (rng.m_188500_() - 0.5) * 3.0;
                server().m_8767_(ParticleTypes.f_175830_, this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz, 1, 0, 0, 0, 0.05);
            }
        }
        if (phase == Phase.PHASE3) {
            server().m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 2.0, m_20189_(), 1, 1.0, 1.0, 1.0, 0.01);
        }
    }

    /**
     * Three particles per call, at random points within 12 blocks horizontally and up to 2 blocks
     * above the titan's feet.
     */
    private void spawnToxicCloudParticles() {
        if (!isServer() || !tryBudget(COST_PARTICLES_LIGHT)) return;
        for (int i = 0; i < 3; i++) {
            double angle = rng.m_188500_() * Math.PI * 2;
            double radius = rng.m_188500_() * 12.0;
            double x = this.m_20185_() + Math.cos(angle) * radius;
            double z = this.m_20189_() + Math.sin(angle) * radius;
            double y = this.m_20186_() + rng.m_188500_() * 2.0;
            server().m_8767_(ParticleTypes.f_123799_, x, y, z, 1, 0.0, 0.0, 0.0, 0.01);
        }
    }

    /**
     * Multiplies the factors together: 1.5 below half health, another 1.5 in PHASE3, 1.25 when
     * charged, and the config value when it is positive. PHASE3 is only set below a quarter of max
     * health, so a charged PHASE3 titan with config 1 gets 1.5 × 1.5 × 1.25 = 2.8125.
     */
    private float getDamageMult() {
        float mult = 1.0f;
        if (m_21223_() < m_21233_() * 0.5) mult *= 1.5f;
        if (phase == Phase.PHASE3) mult *= 1.5f;
        if (isCharged()) mult *= 1.25f;
        if (DAMAGE_MULT > 0) mult *= (float) DAMAGE_MULT;
        return mult;
    }

    /**
     * Hits up to MAX_AOE_HITS live enemies inside a sphere of the given radius; the query box
     * reaches only half the radius below the centre. Damage falls linearly from full at the centre
     * to 30% at the edge, times getDamageMult. Example: radius 10 and distance 5 give a scale of
     * 0.65, and knockback of length 3 with an upward 1.0 added.
     */
    private void damageAreaOfEffect(Vec3 center, float radius, float baseDamage, boolean knockback) {
        if (!isServer()) return;
        float mult = getDamageMult();
        DamageSource src = this.m_9236_().m_269111_().m_269333_(this);

        int hits = 0;
        AABB area = new AABB(center.m_82520_(-radius, -radius / 2, -radius), center.m_82520_(radius, radius, radius));

        for (LivingEntity e : server().m_6443_(LivingEntity.class, area, this::enemyFilter)) {
            if (!e.m_6084_()) continue;
            float distanceSqr = (float) e.m_20182_().m_82557_(center);
            if (distanceSqr > radius * radius) continue;

            float distance = Mth.m_14116_(distanceSqr);
            // The 0.3 floor equals the value at the edge, because distances beyond the radius were
            // skipped just above.
            float damageScale = Math.max(0.3f, 1.0f - (distance / radius) * 0.7f);

            e.m_6469_(src, baseDamage * damageScale * mult);

            if (knockback) {
                Vec3 kb = e.m_20182_().m_82546_(center);
                // An entity exactly at the centre gets a random horizontal push, since a zero
                // vector has no direction to normalise.
                if (kb.m_82556_() == 0) kb = new Vec3(rng.m_188500_() - 0.5, 0, rng.m_188500_() - 0.5);
                kb = kb.m_82541_().m_82490_(2.0f + (1.0f - distance / radius) * 2.0f).m_82520_(0, 0.5 + (1.0f - distance / radius), 0);
                e.m_20256_(kb);
            }
            // Only entities inside the sphere count toward the cap.
            if (++hits >= MAX_AOE_HITS) break;
        }
    }

    /**
     * The effect runs only after the damage, only on the server and only with budget; the Runnable
     * itself may still skip when no viewer is near.
     */
    private void aoeDamageFx(Vec3 c, float r, float damage, boolean kb, Runnable fx) {
        damageAreaOfEffect(c, r, damage, kb);
        if (fx != null && isServer() && tryBudget(COST_PARTICLES_LIGHT)) fx.run();
    }

    /**
     * Breaks each block in the box around the titan's position, given as whole-block offsets,
     * except blocks where m_60795_() is true and blocks of f_50752_; e.g. (-1,0,-1) to (1,2,1)
     * covers a 3 × 3 × 3 column.
     */
    private void destroyBlocksAABB(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        if (!isServer() || !tryBudget(COST_WORLD_EDIT)) return;
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(this.m_20185_() + minX, this.m_20186_() + minY, this.m_20189_() + minZ), BlockPos.m_274561_(this.m_20185_() + maxX, this.m_20186_() + maxY, this.m_20189_() + maxZ))) {
            BlockState st = server().m_8055_(pos);
            if (!st.m_60795_() && st.m_60734_() != Blocks.f_50752_) server().m_46953_(pos, false, this);
        }
    }

    /**
     * Same rule over a box 2 × radius + 1 wide and 2 × height + 1 tall around the titan; e.g.
     * radius 10 and height 3 give 21 × 7 × 21 positions.
     */
    private void destroyBlocksInRadius(int radius, int height) {
        if (!isServer() || !tryBudget(COST_WORLD_EDIT)) return;
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(this.m_20185_() - radius, this.m_20186_() - height, this.m_20189_() - radius), BlockPos.m_274561_(this.m_20185_() + radius, this.m_20186_() + height, this.m_20189_() + radius))) {
            BlockState st = server().m_8055_(pos);
            if (!st.m_60795_() && st.m_60734_() != Blocks.f_50752_) server().m_46953_(pos, false, this);
        }
    }

    /**
     * Cuts up to CHUNKS_PER_TICK queued chunks per call into a bowl around the titan's current
     * position, with radius and depth taken from the charged flag at call time. Per column, depth
     * is craterDepth × (1 − distance / radius), truncated. E.g. uncharged at distance 28 this
     * gives 3, so blocks from 3 below to 1 above the centre height are broken.
     */
    private void processCraterChunks(ServerLevel sl) {
        if (craterQueue.isEmpty()) return;
        if (!AttackBudget.tryConsume(sl, COST_WORLD_EDIT)) return;

        BlockPos center = BlockPos.m_274446_(m_20182_());
        int craterRadius = isCharged() ? 120 : 56;
        double craterRadiusSq = craterRadius * (double) craterRadius;
        int craterDepth = isCharged() ? 10 : 6;

        int processed = 0;
        while (!craterQueue.isEmpty() && processed < CHUNKS_PER_TICK) {
            ChunkPos cp = craterQueue.pollFirst();
            if (cp == null) break;

            int minX = cp.m_45604_();
            int minZ = cp.m_45605_();

            // Chunks that m_7232_ rejects still count toward the per-call limit and are dropped
            // from the queue.
            if (!sl.m_7232_(cp.f_45578_, cp.f_45579_)) {
                processed++;
                continue;
            }

            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    int worldX = minX + x;
                    int worldZ = minZ + z;
                    double dx = worldX - center.m_123341_();
                    double dz = worldZ - center.m_123343_();
                    double distSq = dx * dx + dz * dz;
                    if (distSq > craterRadiusSq) continue;

                    double distance = Math.sqrt(distSq);
                    int depth = (int) (craterDepth * (1.0 - distance / craterRadius));
                    for (int y = -depth; y <= 1; y++) {
                        BlockPos pos = new BlockPos(worldX, center.m_123342_() + y, worldZ);
                        BlockState state = sl.m_8055_(pos);
                        if (!state.m_60795_() && state.m_60734_() != Blocks.f_50752_) sl.m_46953_(pos, false, this);
                    }
                }
            }
            processed++;
        }
    }

    /**
     * Samples 1200 random positions within envRadius horizontally and from 20 below to 19 above
     * the centre. At positions m_46749_ accepts, it swaps block f_49990_ for f_50449_ and f_50440_
     * for f_50493_. Samples can repeat, so fewer distinct blocks may change.
     */
    private void environmentalEffectsBudgeted(Vec3 c) {
        if (!isServer() || !tryBudget(COST_WORLD_EDIT)) return;
        BlockPos center = BlockPos.m_274446_(c);
        int envRadius = isCharged() ? 160 : 128;
        int tries = 1200;
        BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();

        for (int i = 0; i < tries; i++) {
            int dx = rng.m_188503_(envRadius * 2 + 1) - envRadius;
            int dz = rng.m_188503_(envRadius * 2 + 1) - envRadius;
            int dy = rng.m_188503_(40) - 20;
            mp.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
            if (server().m_46749_(mp)) {
                BlockState st = server().m_8055_(mp);
                if (st.m_60734_() == Blocks.f_49990_)
                    server().m_46597_(mp, Blocks.f_50449_.m_49966_());
                else if (st.m_60713_(Blocks.f_50440_))
                    server().m_46597_(mp, Blocks.f_50493_.m_49966_());
            }
        }
    }

    /**
     * Stacks the parts above the titan at 0.3, 0.8 and 1.3 times half the larger size; e.g. size
     * 10 puts them 1.5, 4 and 6.5 above the feet.
     */
    private void tickParts() {
        float s = Math.max(WIDTH, HEIGHT);
        float ph = 0.5f * s;
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        this.bottomPart.m_6034_(x, y + (0.3 * ph), z);
        this.middlePart.m_6034_(x, y + (0.8 * ph), z);
        this.topPart.m_6034_(x, y + (1.3 * ph), z);
    }

    /**
     * Spawns two loyalists at the titan's height, up to 8 blocks away on each horizontal axis,
     * unless 24 or more already stand in a box grown by 16 around it. The summon budget is paid
     * before that count is made.
     */
    private void summonAllies() {
        if (!isServer()) return;
        if (!tryBudget(COST_SUMMON)) return;
        AABB area = this.m_20191_().m_82400_(16);

        long near = server().m_6443_(Mob.class, area, e -> e instanceof Creeperloyalist).size();
        if (near >= 24) return;

        int count = 2;
        for (int i = 0; i < count; i++) {
            Creeperloyalist ally = new Creeperloyalist(ModEntites.CREEPER_LOYALIST.get(), this.m_9236_());
            ally.m_6027_(this.m_20185_() + (rng.m_188500_() - 0.5) * 16, this.m_20186_(), this.m_20189_() + (rng.m_188500_() - 0.5) * 16);
            server().m_7967_(ally);
            if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT))
                server().m_8767_(ParticleTypes.f_123813_, ally.m_20185_(), ally.m_20186_() + 1, ally.m_20189_(), 3, 0.4, 0.4, 0.4, 0.0);
        }
    }

    /**
     * Gives each non-ally in a 32-block cube an 8% chance. Up to 12 mobs that pass get a
     * navigation order to the point 60 blocks past them on the line from the titan through them.
     * Failed rolls and non-mob entities do not count toward the 12.
     */
    private void panicNearbyMobs() {
        if (m_9236_().f_46443_) return;
        Vec3 pos = m_20182_();
        int reducedRadius = 16;
        AABB area = new AABB(pos.f_82479_ - reducedRadius, pos.f_82480_ - reducedRadius, pos.f_82481_ - reducedRadius, pos.f_82479_ + reducedRadius, pos.f_82480_ + reducedRadius, pos.f_82481_ + reducedRadius);

        List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, area, candidate -> !isAlly(candidate));

        int acted = 0;
        for (LivingEntity e : entities) {
            if (acted >= 12) break;
            if (rng.m_188503_(100) < FEAR_CHANCE) {
                if (e instanceof Mob mob) {
                    Vec3 flee = e.m_20182_().m_82549_(e.m_20182_().m_82546_(pos).m_82541_().m_82490_(60));

                    mob.m_21573_().m_26519_(flee.f_82479_, flee.f_82480_, flee.f_82481_, 1.2);
                    acted++;
                }
            }
        }
    }

    /**
     * Vanilla creepers, loyalists, every creeper titan and the titan itself count as allies, so
     * targeting, area attacks and fear all skip them.
     */
    @Override
    protected boolean isAlly(LivingEntity e) {
        return e instanceof Creeper || e instanceof Creeperloyalist || e instanceof CreeperTitan || e == this;
    }

    /**
     * The entity filter used by every attack query.
     */
    private boolean enemyFilter(LivingEntity e) {
        return e.m_6084_() && !isAlly(e);
    }

    /**
     * Accessors over synced data: values written on the server reach clients, which read them in
     * handleClientSideAnimations and m_7350_.
     */
    public int getAttackType() {
        return this.f_19804_.m_135370_(ATTACK_TYPE);
    }

    public void setAttackType(int type) {
        this.f_19804_.m_135381_(ATTACK_TYPE, type);
    }

    public String getCurrentAnimation() {
        return this.f_19804_.m_135370_(CURRENT_ANIMATION);
    }

    public void setCurrentAnimation(String anim) {
        this.f_19804_.m_135381_(CURRENT_ANIMATION, anim);
    }

    public boolean isCharged() {
        return this.f_19804_.m_135370_(IS_CHARGED);
    }

    public void setCharged(boolean charged) {
        this.f_19804_.m_135381_(IS_CHARGED, charged);
    }

    /**
     * isPowered just returns the charged flag.
     */
    public boolean isPowered() {
        return this.isCharged();
    }

    /**
     * A health ratio below 0.25 gives PHASE3, below 0.5 PHASE2, otherwise PHASE1; e.g. 400 of 1000
     * is PHASE2. The phase can move back up when health rises.
     */
    private void updatePhase() {
        double r = this.m_21223_() / this.m_21233_();
        this.phase = (r < 0.25) ? Phase.PHASE3 : (r < 0.5) ? Phase.PHASE2 : Phase.PHASE1;
    }

    /**
     * Runs once per death from handleDeathSequence. Up to 24 live enemies in a box grown by 48 (72
     * when charged) take the self-destruct damage, and players also get ModEffects.RADIATION with
     * amplifier 1, or 2 when charged. It then queues every chunk overlapping the crater square in
     * shuffled order and runs the environmental pass. Without explosion budget none of this
     * happens, though hasExploded is already set.
     */
    private void explode() {
        if (!isServer() || !tryBudget(COST_EXPLOSION)) return;
        Vec3 c = this.m_20182_();

        float r = isCharged() ? 72f : 48f;

        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            for (int y = 0; y < 24; y += 3) {
                server().m_8767_(ParticleTypes.f_123813_, c.f_82479_, c.f_82480_ + y, c.f_82481_, 6, 1.5, 0.8, 1.5, 0.08);
                server().m_8767_(ParticleTypes.f_123778_, c.f_82479_, c.f_82480_ + y, c.f_82481_, 6, 1.5, 0.8, 1.5, 0.08);
            }
        }
        // Unlike the particles above, the sound has no viewer check.
        server().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 6.0F, 0.5F);

        DamageSource explosionSource = this.m_9236_().m_269111_().m_269036_(this, this);

        int hits = 0;
        for (LivingEntity e : server().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(r), this::enemyFilter)) {
            if (!e.m_6084_()) continue;
            float dmg = isCharged() ? DAMAGE_SELF_DESTRUCT_CH : DAMAGE_SELF_DESTRUCT;
            e.m_6469_(explosionSource, dmg);

            if (e instanceof Player player) {
                if (player.m_6084_()) {
                    // Duration is damage / 1E18, truncated, times 20 ticks; the uncharged damage
                    // gives a quotient near 96 and the charged one near 240.
                    int dur = (int) (dmg / 1E18F) * 20;
                    int amp = isCharged() ? 2 : 1;
                    player.m_7292_(new MobEffectInstance(ModEffects.RADIATION.get(), dur, amp, false, true));
                }
            }
            if (++hits >= 24) break;
        }

        BlockPos center = BlockPos.m_274446_(c);
        int craterRadius = isCharged() ? 120 : 56;
        // An arithmetic shift by 4 turns block coordinates into chunk coordinates, negatives
        // included. E.g. centre x 100 with radius 56 spans chunks 2 to 9, eight columns, so 64
        // chunks for the same span in z.
        int minChunkX = (center.m_123341_() - craterRadius) >> 4;
        int maxChunkX = (center.m_123341_() + craterRadius) >> 4;
        int minChunkZ = (center.m_123343_() - craterRadius) >> 4;
        int maxChunkZ = (center.m_123343_() + craterRadius) >> 4;

        craterQueue.clear();
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++)
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++)
                craterQueue.addLast(new ChunkPos(chunkX, chunkZ));

        // A shuffle seeded from rng spreads the cutting over the whole area instead of sweeping it
        // row by row.
        ArrayList<ChunkPos> tmp = new ArrayList<>(craterQueue);
        Collections.shuffle(tmp, new Random(rng.m_188505_()));
        craterQueue.clear();
        craterQueue.addAll(tmp);

        environmentalEffectsBudgeted(c);
    }

    /**
     * Steps 1 to 10 rise toward the target with forward speed 3 and an upward speed falling from
     * 4.05 to 0. Steps 11 to 20 descend with horizontal speed 2 and a downward speed from 0.4 to
     * 4.0, landing early when m_20096_() is true or the titan is back within 1 block of its
     * starting height. Step 21 lands regardless.
     */
    private void handlePouncePhysics() {
        if (!isPouncing || pounceTarget == null) return;

        pounceTicks++;

        if (pounceTicks <= 10) {
            double progress = pounceTicks / 10.0;
            Vec3 direction = safeDir(pounceTarget.m_82546_(this.m_20182_()));

            double upwardForce = 4.5 * (1.0 - progress);
            double forwardForce = 3.0;

            m_20334_(
                direction.f_82479_ * forwardForce,
                upwardForce,
                direction.f_82481_ * forwardForce
            );

            particles(ParticleTypes.f_123759_, m_20182_(), 4, 0.8, 0.8, 0.8, 0.15);

        } else if (pounceTicks <= 20) {
            Vec3 direction = safeDir(pounceTarget.m_82546_(this.m_20182_()));
            double downward = -4.0 * ((pounceTicks - 10) / 10.0);

            m_20334_(
                direction.f_82479_ * 2.0,
                downward,
                direction.f_82481_ * 2.0
            );

            if (m_20096_() || m_20186_() <= pounceStartY + 1.0) {
                landPounce();
            }

        } else {
            landPounce();
        }
    }

    /**
     * Clears the pounce flag first, so m_6469_ accepts damage again. With explosion budget it hits
     * enemies within 16 and breaks a disc of radius 8, three layers from the landing height down,
     * sparing f_50752_. The cooldown is BASE_POUNCE_CD scaled by phase: 30, 24 or 18.
     */
    private void landPounce() {
        isPouncing = false;
        pounceTicks = 0;

        if (isServer() && tryBudget(COST_EXPLOSION)) {
            Vec3 landPos = this.m_20182_();

            if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
                server().m_8767_(ParticleTypes.f_123812_, landPos.f_82479_, landPos.f_82480_, landPos.f_82481_, 6, 0.0, 0.0, 0.0, 0.0);
                server().m_8767_(ParticleTypes.f_123778_, landPos.f_82479_, landPos.f_82480_, landPos.f_82481_, 12, 4.0, 0.0, 4.0, 0.1);
                server().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0F, 0.7F);
            }

            damageAreaOfEffect(landPos, 16.0f, 1.08E19F, true);

            BlockPos center = BlockPos.m_274446_(landPos);
            int craterRadius = 8;
            for (int x = -craterRadius; x <= craterRadius; x++) {
                for (int z = -craterRadius; z <= craterRadius; z++) {
                    double dist = Math.sqrt(x * x + z * z);
                    if (dist <= craterRadius) {
                        for (int y = -2; y <= 0; y++) {
                            BlockPos pos = center.m_7918_(x, y, z);
                            BlockState st = server().m_8055_(pos);
                            if (!st.m_60795_() && st.m_60734_() != Blocks.f_50752_) {
                                server().m_46953_(pos, false, this);
                            }
                        }
                    }
                }
            }
        }

        pounceTarget = null;
        pounceStartY = 0;

        int cdMod = Math.max(0, phase.ordinal());
        int pounceCd = (int) (BASE_POUNCE_CD * (1.0 - cdMod * 0.2));
        resetAttackState(pounceCd);
    }

    /**
     * Runs on every client tick, so only the state named by CURRENT_ANIMATION keeps running.
     */
    private void handleClientSideAnimations() {
        String anim = getCurrentAnimation();
        manage(idleAnimationState, anim, "idle");
        manage(walkAnimationState, anim, "walk");
        manage(deathAnimationState, anim, "death");
        manage(forwardStompAnimationState, anim, "forward_stomp");
        manage(stompAttackAnimationState, anim, "stomp");
        manage(headSmashAnimationState, anim, "head_smash");
        manage(kickAnimationState, anim, "kick");
        manage(spitAttackAnimationState, anim, "spit");
        manage(thunderClapAnimationState, anim, "thunder_clap");
        manage(lightningBoltAnimationState, anim, "lightning_bolt");
        manage(chargeJumpAnimationState, anim, "charge_jump");
        manage(pounceAnimationState, anim, "pounce");
    }

    /**
     * Starts a state only on the change of name, so an animation that is already running is not
     * restarted every tick.
     */
    private void manage(AnimationState state, String cur, String name) {
        if (cur.equals(name)) {
            if (!state.m_216984_()) state.m_216977_(this.f_19797_);
        } else {
            if (state.m_216984_()) state.m_216973_();
        }
    }

    /**
     * Marks the titan busy, stores the id for clients and for executeAttack, sets the windup, and
     * appends the id to the three-entry history used to avoid repeats. Attacks without a dedicated
     * animation use idle, and the frustration jump reuses kick.
     */
    private void initiateAttack(int type, int windupTicks) {
        isAttacking = true;
        setAttackType(type);
        attackExecutionTick = windupTicks;
        recentAttacks.add(type);
        if (recentAttacks.size() > ATTACK_HISTORY_SIZE) recentAttacks.remove(0);

        switch (type) {
            case ATK_FORWARD_STOMP -> setCurrentAnimation("forward_stomp");
            case ATK_STOMP_ATTACK -> setCurrentAnimation("stomp");
            case ATK_HEAD_SMASH -> setCurrentAnimation("head_smash");
            case ATK_KICK -> setCurrentAnimation("kick");
            case ATK_SPIT_ATTACK -> setCurrentAnimation("spit");
            case ATK_THUNDER_CLAP -> setCurrentAnimation("thunder_clap");
            case ATK_LIGHTNING_BOLT -> setCurrentAnimation("lightning_bolt");
            case ATK_CHARGE_JUMP -> setCurrentAnimation("charge_jump");
            case ATK_FRUSTRATION_JUMP -> setCurrentAnimation("kick");
            case ATK_POUNCE -> setCurrentAnimation("pounce");
            default -> setCurrentAnimation("idle");
        }
    }

    /**
     * Clears the attack, pounce and dash flags together, along with the id and the windup. The
     * cooldown then counts down per full tick. Hyper leap state and the current animation are not
     * changed here.
     */
    private void resetAttackState(int cooldown) {
        isAttacking = false;
        isPouncing = false;
        isDashing = false;
        attackCooldown = cooldown;
        setAttackType(ATK_NONE);
        attackExecutionTick = -1;
    }

    /**
     * Hits enemies in a box grown by 15 around the titan whose direction lies within 45 degrees of
     * the target direction; damage falls linearly with distance over 15 blocks, and they are
     * knocked outward. The dot product is clamped to [-1, 1] before acos, since rounding can push
     * it just outside that range and give NaN. E.g. an enemy 6 blocks away takes 60% of base times
     * getDamageMult.
     */
    private void headSmashAttack(Vec3 targetPos) {
        Vec3 direction = safeDir(targetPos.m_82546_(this.m_20182_()));
        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(15), this::enemyFilter);
        int hits = 0;
        for (LivingEntity e : list) {
            Vec3 toEntity = safeDir(e.m_20182_().m_82546_(this.m_20182_()));
            double angle = Math.acos(Mth.m_14036_((float) direction.m_82526_(toEntity), -1, 1));
            if (angle < Math.PI / 4) {
                float distance = e.m_20270_(this);
                float mult = getDamageMult();
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), DAMAGE_HEAD_SMASH * mult * (1.0f - distance / 15.0f));
                e.m_20256_(toEntity.m_82490_(3.0).m_82520_(0, 1, 0));
                if (++hits >= MAX_AOE_HITS) break;
            }
        }
        if (isServer() && hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            for (int i = 0; i < 8; i++) {
                // Angle offsets within ±π/16 are applied to the target direction with m_82524_,
                // and particles are placed 5 to 13 blocks out.
                double spread = Math.PI / 8;
                double angleOffset = (rng.m_188500_() - 0.5) * spread;
                Vec3 particleDir = direction.m_82524_((float) angleOffset);
                Vec3 pp = this.m_20182_().m_82549_(particleDir.m_82490_(5 + rng.m_188500_() * 8));
                server().m_8767_(ParticleTypes.f_123766_, pp.f_82479_, pp.f_82480_ + 2, pp.f_82481_, 1, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Six blasts 60 degrees apart on a 4-block ring around the target, each of radius 3.5 at the
     * target's height, with the particles 16 blocks higher. Adjacent points are 4 apart, so an
     * enemy between two of them can be inside both blasts.
     */
    private void creeperBarrage(Vec3 targetPos) {
        if (!isServer() || !tryBudget(COST_SUMMON)) return;
        for (int i = 0; i < 6; i++) {
            double angle = (i * Math.PI * 2) / 6;
            double x = targetPos.f_82479_ + Math.cos(angle) * 4;
            double z = targetPos.f_82481_ + Math.sin(angle) * 4;
            double y = targetPos.f_82480_ + 16;
            server().m_8767_(ParticleTypes.f_123813_, x, y, z, 1, 0, 0, 0, 0);
            damageAreaOfEffect(new Vec3(x, targetPos.f_82480_, z), 3.5f, DAMAGE_CREEPER_BARRAGE, true);
        }
        server().m_5594_(null, this.m_20183_(), SoundEvents.f_11837_, SoundSource.HOSTILE, 2.0F, 1.1F);
    }

    /**
     * For up to 16 enemies within 18 blocks, applies two effects (200 ticks at amplifier 2 and 100
     * ticks at amplifier 1) and a 3-radius blast without knockback centred on each one. Enemies
     * standing close together are hit once per nearby victim.
     */
    private void applyToxicCloudEffects() {
        if (!isServer()) return;
        List<LivingEntity> list = server().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(18), this::enemyFilter);
        int hits = 0;
        for (LivingEntity e : list) {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 2));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
            damageAreaOfEffect(e.m_20182_(), 3.0f, DAMAGE_TOXIC_CLOUD, false);
            if (++hits >= MAX_AOE_HITS) break;
        }
    }

    /**
     * Builds a chain of up to five entities starting with the target: each hop takes the closest
     * enemy within 12 of the previous link that is not yet in the chain. Damage then falls by 15%
     * per link, 1.0, 0.85, 0.70, 0.55 and 0.40 times base and getDamageMult.
     */
    private void chainLightning(LivingEntity first, Vec3 targetPos) {
        if (!isServer() || !tryBudget(COST_LIGHTNING)) return;
        List<LivingEntity> targets = new ArrayList<>();
        targets.add(first);
        for (int i = 0; i < 4; i++) {
            LivingEntity last = targets.get(targets.size() - 1);
            LivingEntity next = null;
            double closest = 12.0;
            for (LivingEntity e : server().m_6443_(LivingEntity.class, last.m_20191_().m_82400_(12), ent -> enemyFilter(ent) && !targets.contains(ent))) {
                double d = e.m_20270_(last);
                if (d < closest) {
                    closest = d;
                    next = e;
                }
            }
            if (next != null) {
                targets.add(next);
                if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
                    Vec3 start = last.m_20182_().m_82520_(0, 1, 0);
                    Vec3 end = next.m_20182_().m_82520_(0, 1, 0);
                    Vec3 diff = end.m_82546_(start);
                    // Two particles per block of gap, at most 24.
                    int particles = Math.min(24, (int) (diff.m_82553_() * 2));
                    for (int j = 0; j < particles; j++) {
                        Vec3 pp = start.m_82549_(diff.m_82490_((double) j / particles));
                        server().m_8767_(ParticleTypes.f_175830_, pp.f_82479_, pp.f_82480_, pp.f_82481_, 1, 0, 0, 0, 0);
                    }
                }
            }
        }
        float mult = getDamageMult();
        for (int i = 0; i < targets.size(); i++) {
            LivingEntity e = targets.get(i);
            e.m_6469_(this.m_9236_().m_269111_().m_269548_(), DAMAGE_CHAIN_LIGHTNING * mult * (1.0f - i * 0.15f));
        }
        if (hasViewerNearby(COSMETIC_LOD_RANGE))
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_12090_, SoundSource.HOSTILE, 1.4F, 1.4F);
    }

    /**
     * Walks 12 points at 2-block spacing from the titan toward the target, 0 to 22 blocks out. At
     * each point it deals a 3.5-radius blast, adds 1 to the vertical velocity of enemies in a
     * small box, and breaks the block there unless it is f_50752_.
     */
    private void groundRupture(Vec3 targetPos) {
        if (!isServer() || !tryBudget(COST_WORLD_EDIT)) return;
        Vec3 direction = safeDir(targetPos.m_82546_(this.m_20182_()));
        for (int i = 0; i < 12; i++) {
            Vec3 rupturePos = this.m_20182_().m_82549_(direction.m_82490_(i * 2));
            if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
                server().m_8767_(ParticleTypes.f_123813_, rupturePos.f_82479_, rupturePos.f_82480_, rupturePos.f_82481_, 1, 0, 0, 0, 0);
                server().m_8767_(ParticleTypes.f_123777_, rupturePos.f_82479_, rupturePos.f_82480_, rupturePos.f_82481_, 2, 0.4, 0, 0.4, 0.02);
            }
            damageAreaOfEffect(rupturePos, 3.5f, DAMAGE_GROUND_RUPTURE, false);
            for (LivingEntity e : server().m_6443_(LivingEntity.class, new AABB(rupturePos.m_82520_(-2, -1, -2), rupturePos.m_82520_(2, 3, 2)), this::enemyFilter)) {
                e.m_20256_(e.m_20184_().m_82520_(0, 1, 0));
            }
            BlockPos bp = BlockPos.m_274446_(rupturePos);
            if (server().m_8055_(bp).m_60734_() != Blocks.f_50752_) server().m_46961_(bp, false);
        }
        if (hasViewerNearby(COSMETIC_LOD_RANGE))
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0F, 0.5F);
    }

    /**
     * Twenty blasts along a spiral: the angle grows by π/5 and the radius by 0.8 per step, so i =
     * 10 completes one full turn at radius 8, and i = 19 ends at radius 15.2.
     */
    private void spiralExplosion() {
        if (!isServer() || !tryBudget(COST_SUMMON)) return;
        for (int i = 0; i < 20; i++) {
            double angle = (i * Math.PI) / 5;
            double radius = i * 0.8;
            Vec3 ep = this.m_20182_().m_82520_(Math.cos(angle) * radius, 0, Math.sin(angle) * radius);
            server().m_8767_(ParticleTypes.f_123813_, ep.f_82479_, ep.f_82480_ + 1, ep.f_82481_, 1, 0, 0, 0, 0);
            damageAreaOfEffect(ep, 3.0f, DAMAGE_SPIRAL_EXPLOSION, true);
        }
        server().m_5594_(null, this.m_20183_(), SoundEvents.f_11930_, SoundSource.HOSTILE, 2.0F, 0.8F);
    }

    /**
     * Draws a line of 12 particles from 10 blocks above the titan to the target, then blasts 7
     * blocks around the target's position; the damage does not depend on the line.
     */
    private void spitAttack(Vec3 targetPos) {
        if (!isServer()) return;
        Vec3 start = this.m_20182_().m_82520_(0, 10, 0);
        Vec3 diff = targetPos.m_82546_(start);
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            int particles = 12;
            for (int i = 0; i < particles; i++) {
                Vec3 pp = start.m_82549_(diff.m_82490_((double) i / particles));
                server().m_8767_(ParticleTypes.f_123813_, pp.f_82479_, pp.f_82480_, pp.f_82481_, 1, 0, 0, 0, 0);
            }
        }
        damageAreaOfEffect(targetPos, 7.0f, DAMAGE_SPIT_ATTACK, true);
    }

    /**
     * An 18-radius blast centred on the titan, then two rings of 18 particles at radii 4 and 10,
     * the second ring one block higher.
     */
    private void thunderClap() {
        damageAreaOfEffect(this.m_20182_(), 18.0f, DAMAGE_THUNDER_CLAP, true);
        if (isServer() && hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_SUMMON)) {
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_12090_, SoundSource.HOSTILE, 2.5f, 0.8f);
            for (int ring = 0; ring < 2; ring++) {
                int particlesInRing = 18;
                double radius = 4 + ring * 6;
                for (int i = 0; i < particlesInRing; i++) {
                    double angle = (i * Math.PI * 2) / particlesInRing;
                    Vec3 p = this.m_20182_().m_82520_(Math.cos(angle) * radius, ring, Math.sin(angle) * radius);
                    server().m_8767_(ParticleTypes.f_175830_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0.08);
                }
            }
        }
    }

    /**
     * Deals base damage times getDamageMult to the target directly, then half the base in a
     * 5-radius blast at its position, so the target, being inside that radius, is hit twice.
     */
    private void vsTitanAttack(LivingEntity target, Vec3 targetPos) {
        if (target == null) return;
        float mult = getDamageMult();
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), DAMAGE_VS_TITAN_ATTACK * mult);
        damageAreaOfEffect(targetPos, 5.0f, DAMAGE_VS_TITAN_ATTACK * 0.5f, true);
        if (isServer() && hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT))
            server().m_8767_(ParticleTypes.f_123797_, targetPos.f_82479_, targetPos.f_82480_ + 1, targetPos.f_82481_, 12, 0.8, 0.8, 0.8, 0.4);
    }

    /**
     * Three bolts at random points within 4 blocks of the target on each horizontal axis, each
     * with its own 3-radius blast and no knockback.
     */
    private void lightningBoltAttack(Vec3 targetPos) {
        if (!isServer() || !tryBudget(COST_LIGHTNING)) return;
        for (int i = 0; i < 3; i++) {
            Vec3 strikePos = targetPos.m_82520_((rng.m_188500_() - 0.5) * 8, 0, (rng.m_188500_() - 0.5) * 8);
            LightningBolt bolt = EntityType.f_20465_.m_20615_(this.m_9236_());
            if (bolt != null) {
                bolt.m_6027_(strikePos.f_82479_, strikePos.f_82480_, strikePos.f_82481_);
                server().m_7967_(bolt);
            }
            damageAreaOfEffect(strikePos, 3.0f, DAMAGE_LIGHTNING_BOLT, false);
        }
    }

    /**
     * The titan is charged for 200 ticks before its 14-radius blast, so that blast already gets
     * the 1.25 charged factor.
     */
    private void chargeJump() {
        this.setCharged(true);
        chargedTicks = 200;
        damageAreaOfEffect(this.m_20182_(), 14.0f, DAMAGE_JUMP_ATTACK, true);
        if (isServer() && hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            for (int ring = 0; ring < 3; ring++) {
                double radius = 3 + ring * 3;
                for (int i = 0; i < 16; i++) {
                    double angle = (i * Math.PI * 2) / 16;
                    Vec3 pp = this.m_20182_().m_82520_(Math.cos(angle) * radius, 0.5, Math.sin(angle) * radius);
                    server().m_8767_(ParticleTypes.f_123796_, pp.f_82479_, pp.f_82480_, pp.f_82481_, 1, 0, 0.4, 0, 0.08);
                }
            }
        }
    }

    /**
     * Launches straight up with vertical speed 8.5 and sets the landing as a new windup of 20
     * attack steps, about 60 game ticks, under id ATK_MEGA_JUMP_SLAM + 400. The landing then fires
     * on that count wherever the titan is.
     */
    private void megaJumpSlamStart() {
        m_20334_(0, 8.5, 0);
        if (isServer() && hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_SUMMON)) {
            server().m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_(), m_20189_(), 20, 3.0, 3.0, 3.0, 0.3);
        }
        
        attackExecutionTick = 20;
        isAttacking = true;
        setAttackType(ATK_MEGA_JUMP_SLAM + 400); 
    }

    /**
     * Without explosion budget the landing does nothing, though executeAttack still resets with
     * cooldown 80.
     */
    private void megaJumpSlamLand() {
        if (!isServer() || !tryBudget(COST_EXPLOSION)) return;
        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            server().m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_(), m_20189_(), 10, 4.0, 4.0, 4.0, 0.5);
            server().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 6.0f, 0.5f);
        }
        damageAreaOfEffect(m_20182_(), 32.0f, 6.7199996E19F, true);
        destroyBlocksInRadius(12, 3);
    }

    /**
     * Spawns eight TNT in a ring of radius 3, each angle jittered by up to 0.2 radians, 8 to 12
     * blocks above the titan, with fuses of 30 to 39 ticks.
     */
    private void tntBarrage() {
        if (!isServer() || !tryBudget(COST_WORLD_EDIT)) return;
        for (int i = 0; i < 8; i++) {
            double angle = (i * Math.PI * 2) / 8 + (rng.m_188500_() * 0.2);
            double x = this.m_20185_() + Math.cos(angle) * 3.0;
            double z = this.m_20189_() + Math.sin(angle) * 3.0;
            double y = this.m_20186_() + 8.0 + rng.m_188500_() * 4.0;

            PrimedTnt tnt = new PrimedTnt(EntityType.f_20515_, m_9236_());
            tnt.m_7678_(x, y, z, 0, 0);
            tnt.m_32085_(30 + rng.m_188503_(10));
            server().m_7967_(tnt);
        }
        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            server().m_5594_(null, m_20183_(), SoundEvents.f_12512_, SoundSource.HOSTILE, 2.0f, 1.0f);
        }
    }

    /**
     * Summons a bolt on the titan itself and sets the charged state for 400 ticks directly, rather
     * than waiting for m_8038_.
     */
    private void selfStrike() {
        if (!isServer() || !tryBudget(COST_LIGHTNING)) return;
        LightningBolt bolt = EntityType.f_20465_.m_20615_(m_9236_());
        if (bolt != null) {
            bolt.m_6027_(m_20185_(), m_20186_(), m_20189_());
            server().m_7967_(bolt);
        }

        this.setCharged(true);
        this.chargedTicks = 400;

        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_() + 10, m_20189_(), 24, 1.5, 6.0, 1.5, 0.4);
            server().m_5594_(null, m_20183_(), SoundEvents.f_12090_, SoundSource.HOSTILE, 2.0f, 0.5f);
        }
    }

    /**
     * Pushes up to 16 enemies within 28 blocks outward with speed 2.5 plus 1 upward and applies a
     * 60-tick effect at amplifier 2; it deals no damage.
     */
    private void sonicBoomRoar() {
        if (!isServer()) return;
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_5594_(null, m_20183_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 3.0f, 0.5f);
            server().m_8767_(ParticleTypes.f_235902_, m_20185_(), m_20186_() + 5, m_20189_(), 6, 6.0, 2.0, 6.0, 0.2);
        }

        int hits = 0;
        for (LivingEntity e : server().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(28), this::enemyFilter)) {
            e.m_20256_(e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.5).m_82520_(0, 1, 0));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));

            if (++hits >= MAX_AOE_HITS) break;
        }
    }

    /**
     * Aims at the target's position shifted by up to 16 blocks on each horizontal axis, so the
     * leap often lands beside the target.
     */
    private void hyperLeapStart(Vec3 targetPos) {
        isHyperLeaping = true;
        hyperLeapTicks = 0;
        hyperLeapTarget = targetPos.m_82520_((rng.m_188500_() - 0.5) * 32.0, 0, (rng.m_188500_() - 0.5) * 32);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        this.m_21553_(false);
        return super.m_6518_(accessor, difficulty, reason, spawnData, tag);
    }

    /**
     * The declaration order matters: executeAttack and landPounce use the ordinal to scale
     * cooldowns.
     */
    private enum Phase {PHASE1, PHASE2, PHASE3}

    /**
     * One damage event as checkAntiRangedCheese uses it: the entity credited with the hit, its
     * distance at that moment, whether a projectile was involved, and the tick count at the time.
     */
    private static class AttackRecord {
        public final LivingEntity attacker;
        public final double distance;
        public final boolean isProjectile;
        public final long time;

        public AttackRecord(LivingEntity attacker, double distance, boolean isProjectile, long time) {
            this.attacker = attacker;
            this.distance = distance;
            this.isProjectile = isProjectile;
            this.time = time;
        }
    }

    /**
     * Melee goal whose only change is that m_6639_ returns a fixed 625, which is 25 squared.
     */
    private static class CreeperTitanMeleeAttackGoal extends MeleeAttackGoal {
        public CreeperTitanMeleeAttackGoal(Mob mob, double speed, boolean follow) {
            super((PathfinderMob) mob, speed, follow);
        }

        @Override
        protected double m_6639_(LivingEntity target) {
            return 625.0;
        }
    }

    /**
     * Calls m_26044_ when built; whenever the goal starts, the titan's attack cooldown drops to at
     * most 10 so it answers a new hit quickly.
     */
    private static class CreeperTitanHurtByTargetGoal extends HurtByTargetGoal {
        private final CreeperTitan titan;

        public CreeperTitanHurtByTargetGoal(CreeperTitan titan) {
            super(titan);
            this.titan = titan;
            this.m_26044_();
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            if (titan.attackCooldown > 10) titan.attackCooldown = 10;
        }
    }

    /**
     * Wanders only with no target and no attack, death or pounce in progress; the cooldown counts
     * down only on checks made while there is no target.
     */
    private static class CreeperTitanWanderGoal extends Goal {
        private final CreeperTitan titan;
        private final double speed;
        private double x, y, z;
        private int cooldown;

        public CreeperTitanWanderGoal(CreeperTitan titan, double speed) {
            this.titan = titan;
            this.speed = speed;
            this.cooldown = 0;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        public boolean m_8036_() {
            return titan.m_5448_() == null && --cooldown <= 0 && !titan.isAttacking && !titan.isDying && !titan.isPouncing;
        }

        /**
         * Picks a point up to half of a 30-to-59 span away on each horizontal axis at the current
         * height, and waits 100 to 199 checks before choosing again.
         */
        @Override
        public void m_8056_() {
            double range = 30 + titan.rng.m_188503_(30);
            x = titan.m_20185_() + (titan.rng.m_188500_() - 0.5) * range;
            z = titan.m_20189_() + (titan.rng.m_188500_() - 0.5) * range;
            y = titan.m_20186_();
            cooldown = 100 + titan.rng.m_188503_(100);
            titan.m_21573_().m_26519_(x, y, z, speed);
        }

        /**
         * Continues until navigation reports done, or until a target, attack, death or pounce
         * interrupts.
         */
        @Override
        public boolean m_8045_() {
            return !titan.m_21573_().m_26571_() && titan.m_5448_() == null && !titan.isAttacking && !titan.isDying && !titan.isPouncing;
        }
    }

    /**
     * Drives the approach and the attack choice while a live target exists. Beyond 10 blocks it
     * paths toward the target at speed 1.25; within 10 it stops and, after 6 ticks in range with
     * no cooldown, attack or pounce active, starts an attack through initiateAttack. It turns to
     * look at the target every tick.
     */
    private class CreeperTitanAttackGoal extends Goal {
        private int attackTimer = 0;
        private LivingEntity currentTarget;

        public CreeperTitanAttackGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            LivingEntity target = CreeperTitan.this.m_5448_();
            return target != null && target.m_6084_() && !CreeperTitan.this.isDying;
        }

        @Override
        public void m_8056_() {
            attackTimer = 0;
            currentTarget = CreeperTitan.this.m_5448_();
        }

        @Override
        public void m_8037_() {
            if (CreeperTitan.this.isDying) return;

            // Falls back to the titan's current target when the stored one is gone or dead.
            if (currentTarget == null || !currentTarget.m_6084_()) {
                currentTarget = CreeperTitan.this.m_5448_();
                if (currentTarget == null) return;
            }

            double dist = CreeperTitan.this.m_20270_(currentTarget);
            if (dist > 10.0) {
                CreeperTitan.this.m_21573_().m_5624_(currentTarget, 1.25);
            } else {
                CreeperTitan.this.m_21573_().m_26573_();
                // attackTimer only grows while the target is in range and resets only after an
                // attack starts, so stepping out and back in keeps the count.
                if (++attackTimer >= 6 && CreeperTitan.this.attackCooldown <= 0 && !CreeperTitan.this.isAttacking && !CreeperTitan.this.isPouncing) {
                    int attack = chooseVariedAttack();
                    if (attack != ATK_NONE) {
                        int windupTicks = getWindupTicks(attack);
                        CreeperTitan.this.initiateAttack(attack, windupTicks);
                        attackTimer = 0;
                    }
                }
            }

            CreeperTitan.this.m_21391_(currentTarget, 30.0f, 30.0f);
        }

        /**
         * Builds a candidate list for the phase, with a 20% chance of adding pounce in PHASE1 and
         * extra lightning entries while charged that raise their weight. It then removes every id
         * from the last three attacks and picks uniformly. If nothing is left, it picks from a
         * fixed fallback array that ignores the history. E.g. in PHASE2 with no history there are
         * 15 candidates, each with a 1 in 15 chance.
         */
        private int chooseVariedAttack() {
            List<Integer> possible = new ArrayList<>();
            if (CreeperTitan.this.phase == Phase.PHASE3)
                Collections.addAll(possible, ATK_POUNCE, ATK_THUNDER_CLAP, ATK_LIGHTNING_BOLT, ATK_CHARGE_JUMP, ATK_FORWARD_STOMP, ATK_HEAD_SMASH, ATK_CREEPER_BARRAGE, ATK_CHAIN_LIGHTNING, ATK_SPIRAL_EXPLOSION, ATK_TOXIC_CLOUD, ATK_MEGA_JUMP_SLAM, ATK_DASH, ATK_TNT_BARRAGE, ATK_SELF_STRIKE, ATK_SONIC_BOOM_ROAR, ATK_HYPER_LEAP);
            else if (CreeperTitan.this.phase == Phase.PHASE2)
                Collections.addAll(possible, ATK_POUNCE, ATK_FORWARD_STOMP, ATK_STOMP_ATTACK, ATK_HEAD_SMASH, ATK_KICK, ATK_SPIT_ATTACK, ATK_THUNDER_CLAP, ATK_LIGHTNING_BOLT, ATK_CHARGE_JUMP, ATK_GROUND_RUPTURE, ATK_CREEPER_BARRAGE, ATK_DASH, ATK_TNT_BARRAGE, ATK_SELF_STRIKE, ATK_SONIC_BOOM_ROAR);
            else {
                Collections.addAll(possible, ATK_FORWARD_STOMP, ATK_STOMP_ATTACK, ATK_HEAD_SMASH, ATK_KICK, ATK_SPIT_ATTACK, ATK_THUNDER_CLAP, ATK_VS_TITAN_ATTACK, ATK_LIGHTNING_BOLT, ATK_CHARGE_JUMP, ATK_GROUND_RUPTURE, ATK_DASH, ATK_TNT_BARRAGE, ATK_SELF_STRIKE);
                if (CreeperTitan.this.rng.m_188503_(10) < 2) possible.add(ATK_POUNCE);
            }
            if (CreeperTitan.this.isCharged()) Collections.addAll(possible, ATK_LIGHTNING_BOLT, ATK_CHAIN_LIGHTNING, ATK_THUNDER_CLAP, ATK_SELF_STRIKE);

            // removeAll drops every copy of an id, including the duplicates added while charged.
            possible.removeAll(CreeperTitan.this.recentAttacks);

            if (possible.isEmpty()) {
                int[] fallback = (CreeperTitan.this.phase == Phase.PHASE3) ? new int[]{ATK_POUNCE, ATK_THUNDER_CLAP, ATK_LIGHTNING_BOLT, ATK_CHARGE_JUMP, ATK_SPIRAL_EXPLOSION, ATK_MEGA_JUMP_SLAM, ATK_DASH, ATK_TNT_BARRAGE, ATK_SELF_STRIKE, ATK_SONIC_BOOM_ROAR, ATK_HYPER_LEAP} : new int[]{ATK_FORWARD_STOMP, ATK_STOMP_ATTACK, ATK_HEAD_SMASH, ATK_KICK, ATK_GROUND_RUPTURE, ATK_DASH, ATK_TNT_BARRAGE, ATK_SELF_STRIKE};
                return fallback[CreeperTitan.this.rng.m_188503_(fallback.length)];
            }
            return possible.get(CreeperTitan.this.rng.m_188503_(possible.size()));
        }

        /**
         * Windup in attack steps of about 3 game ticks each; PHASE3 shortens some, e.g. thunder
         * clap goes from 15 steps (about 45 ticks) to 10 (about 30).
         */
        private int getWindupTicks(int attack) {
            return switch (attack) {
                case ATK_POUNCE -> CreeperTitan.this.phase == Phase.PHASE3 ? 5 : 10;
                case ATK_LIGHTNING_BOLT, ATK_CHAIN_LIGHTNING -> 5;
                case ATK_CHARGE_JUMP -> CreeperTitan.this.phase == Phase.PHASE3 ? 10 : 15;
                case ATK_FORWARD_STOMP, ATK_HEAD_SMASH -> CreeperTitan.this.phase == Phase.PHASE3 ? 5 : 10;
                case ATK_THUNDER_CLAP -> CreeperTitan.this.phase == Phase.PHASE3 ? 10 : 15;
                case ATK_CREEPER_BARRAGE -> 8;
                case ATK_TOXIC_CLOUD -> 10;
                case ATK_GROUND_RUPTURE -> 8;
                case ATK_SPIRAL_EXPLOSION -> 10;
                case ATK_MEGA_JUMP_SLAM -> 5;
                case ATK_DASH -> 2;       
                case ATK_TNT_BARRAGE -> 5;
                case ATK_SELF_STRIKE, ATK_SONIC_BOOM_ROAR, ATK_HYPER_LEAP -> 2;
                default -> 5;
            };
        }

        public boolean m_8045_() {
            return m_8036_() && !CreeperTitan.this.isDying;
        }

        /**
         * Only forgets the stored target; attackTimer is reset when the goal starts again.
         */
        @Override
        public void m_8041_() {
            currentTarget = null;
        }
    }

    /**
     * Starts dashes on its own cooldown whenever a target exists: 70% of the time toward the
     * target for 10 to 19 steps, otherwise in a random horizontal direction for 8 to 15. It sets
     * the titan's dash fields, so handleDashPhysics also runs each tick with its own speed toward
     * dashTarget, and both advance dashTicks.
     */
    private class CreeperTitanDashGoal extends Goal {
        private int dashCooldown = 0;
        private int dashDuration = 0;
        private Vec3 dashDirection = null;

        public CreeperTitanDashGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        /**
         * The goal's own cooldown counts down on every m_8036_ check, not only while the goal is
         * running.
         */
        @Override
        public boolean m_8036_() {
            if (dashCooldown > 0) dashCooldown--;
            return !CreeperTitan.this.isDying && !CreeperTitan.this.isDashing && dashCooldown <= 0 && CreeperTitan.this.m_6084_() && CreeperTitan.this.m_5448_() != null;
        }

        @Override
        public void m_8056_() {
            LivingEntity target = CreeperTitan.this.m_5448_();
            boolean dashAtTarget = target != null && target.m_6084_() && CreeperTitan.this.rng.m_188501_() < 0.7f;

            if (dashAtTarget) {
                dashDirection = safeDir(target.m_20182_().m_82546_(CreeperTitan.this.m_20182_()));
                dashDuration = 10 + CreeperTitan.this.rng.m_188503_(10);
            } else {
                double angle = CreeperTitan.this.rng.m_188500_() * Math.PI * 2;
                dashDirection = new Vec3(Math.cos(angle), 0, Math.sin(angle));
                dashDuration = 8 + CreeperTitan.this.rng.m_188503_(8);
            }
            CreeperTitan.this.isDashing = true;
            CreeperTitan.this.dashTicks = 0;
            // dashTarget is placed 32 to 63 blocks out along the chosen direction;
            // handleDashPhysics can end the dash early once near it. The next dash waits 80 to 159
            // checks.
            CreeperTitan.this.dashTarget = CreeperTitan.this.m_20182_().m_82549_(dashDirection.m_82490_(32 + CreeperTitan.this.rng.m_188503_(32)));
            dashCooldown = 80 + CreeperTitan.this.rng.m_188503_(80);
        }

        @Override
        public void m_8037_() {
            if (!CreeperTitan.this.isDashing) return;
            CreeperTitan.this.dashTicks++;

            // Horizontal speed 8, or 14 in PHASE3, keeping the current vertical speed.
            double dashSpeed = 8.0 + (CreeperTitan.this.phase == Phase.PHASE3 ? 6.0 : 0);
            CreeperTitan.this.m_20334_(dashDirection.f_82479_ * dashSpeed, CreeperTitan.this.m_20184_().f_82480_, dashDirection.f_82481_ * dashSpeed);

            CreeperTitan.this.m_6478_(MoverType.SELF, CreeperTitan.this.m_20184_());

            if (CreeperTitan.this.isServer()) {
                if (CreeperTitan.this.dashTicks % 2 == 0 && CreeperTitan.this.tryBudget(COST_WORLD_EDIT)) {
                    CreeperTitan.this.destroyBlocksAABB(-1, 0, -1, 1, 3, 1);
                }
                if (CreeperTitan.this.hasViewerNearby(COSMETIC_LOD_RANGE)) {
                    CreeperTitan.this.particles(ParticleTypes.f_123796_, CreeperTitan.this.m_20182_().m_82520_(0, 2, 0), 8, 1.8, 1.0, 1.8, 0.15);
                }
            }

            CreeperTitan.this.damageAreaOfEffect(CreeperTitan.this.m_20182_(), 8.0f, 3.6E18F, true);

            // Ends by calling its own m_8041_, which clears the shared dash fields.
            if (CreeperTitan.this.dashTicks >= dashDuration) {
                this.m_8041_();
            }
        }

        @Override
        public boolean m_8045_() {
            return CreeperTitan.this.isDashing && !CreeperTitan.this.isDying && CreeperTitan.this.m_6084_();
        }

        /**
         * Clears both the goal's and the titan's dash state; attack state and attackCooldown are
         * left unchanged.
         */
        @Override
        public void m_8041_() {
            CreeperTitan.this.isDashing = false;
            CreeperTitan.this.dashTicks = 0;
            dashDirection = null;
            CreeperTitan.this.dashTarget = null;
        }
    }}
