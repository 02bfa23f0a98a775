/*
 * Defines a very large multipart spider entity whose per-update method m_8119_ drives animation
 * toggles, body-part placement, phase upkeep, cooldown countdowns and attack selection. When no
 * player is within 96 blocks it only counts cooldowns down slowly and skips all AI. handleAttacks
 * picks at most one attack per eligible call from a priority chain keyed on cooldowns, squared
 * distance, line of sight, phase and random rolls. Most world edits, particles, sounds and area
 * scans run only if AttackBudget.tryConsume accepts their cost. Leap-style attacks set
 * landingAttackType so the area blow happens when m_6853_ sees the titan land. A 100-call death
 * sequence and configured drop pools finish the fight.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Spiderloyalist;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Stats and visuals come from ModConfigHolder and are read once, when the class is first
 * initialised. Combat state lives in per-attack cooldown counters that count down by one per
 * handleAttacks call, or by one per ten calls while dormant.
 */
public class SpiderTitan extends HighHealthEntity {

    /**
     * Read once at class load, so a config change reaches these only after a restart; the
     * super constructor and getConfiguredMaxHealth read the health from the config when called.
     */
    private static final double BASE_HEALTH = ModConfigHolder.get().spiderTitanHealth;
    private static final double ATTACK_DAMAGE = ModConfigHolder.get().spiderTitanAttackDamage;
    private static final double MOVE_SPEED = ModConfigHolder.get().spiderTitanMoveSpeed;
    private static final double FOLLOW_RANGE = ModConfigHolder.get().spiderTitanFollowRange;

    /**
     * WIDTH sizes every SpiderTitanPart and the main hitbox; HEIGHT sets the hitbox and, minus 2,
     * the value from m_6431_.
     */
    private static final float WIDTH = ModConfigHolder.get().spiderTitanWidth;
    private static final float HEIGHT = ModConfigHolder.get().spiderTitanHeight;

    /**
     * Raw config strings; they are resolved lazily through safeColor and safeRL, so a bad value
     * falls back instead of failing class initialisation.
     */
    private static final String BOSS_BAR_COLOR = ModConfigHolder.get().spiderTitanBossBarColor;
    private static final String BOSS_ICON = ModConfigHolder.get().spiderTitanIcon;
    private static final String STATUS_ICON = ModConfigHolder.get().spiderTitanStatusIcon;

    /**
     * 96 blocks decides whether AI runs at all; 32 blocks gates sounds and particles, so a player
     * between 32 and 96 blocks away is attacked without sound or particles.
     */
    private static final double AI_LOD_RANGE = 96.0;
    private static final double COSMETIC_LOD_RANGE = 32.0;
    /**
     * Budget costs handed to tryBudget and AttackBudget.tryConsume; a denied cost only skips the
     * effect it guards, while the caller has already set the attack's cooldown.
     */
    private static final int COST_PARTICLES_LIGHT = 3;
    private static final int COST_PARTICLES_HEAVY = 10;
    private static final int COST_WORLD_EDIT     = 18;
    private static final int COST_SUMMON         = 12;
    private static final int COST_PROJECTILES_LIGHT = 6;
    private static final int COST_PROJECTILES_HEAVY = 14;
    private static final int COST_CPU_LIGHT      = 4;
    private static final int COST_CPU_HEAVY      = 10;

    /**
     * Every cooldown is counted in handleAttacks calls; zero or below means ready, and the number
     * is assigned by the branch in handleAttacks that fires the attack, not by the attack method
     * itself.
     */
    private int silkHarpoonCooldown = 0;
    private int venomBeamCooldown = 0;
    private int lightningLatticeCooldown = 0;
    private int cocoonGrabCooldown = 0;
    private int shadowStepCooldown = 0;

    /**
     * Phase is read to gate attacks and pick cooldown lengths; getPhaseName maps 1 to 3 to display
     * names and anything else to "Unknown Phase".
     */
    private int phase = 1;
    private int phaseTicks = 0;

    /**
     * Set true when webDomeTrap fires, which locks that branch out afterwards; in phase 3
     * handlePhases also passes it to m_20331_.
     */
    private boolean hasWebDome = false;

    /**
     * Cooldown for the last-resort jumpAttack, reset to 24 in phase 3 and 48 otherwise.
     */
    private int attackCooldown = 0;

    private int webCooldown = 0;
    private int lightningCooldown = 0;
    private int venomCooldown = 0;
    private int minionSummonCooldown = 0;
    private int pounceCooldown = 0;
    private int meleeCooldown = 0;

    private int venomSwipeCooldown = 0;
    private int webSnareCooldown = 0;
    private int tailFlickCooldown = 0;
    private int spitVenomCooldown = 0;
    private int lightningWebCooldown = 0;
    private int webBarrageCooldown = 0;
    private int poisonSprayCooldown = 0;

    private int venomousSlamCooldown = 0;
    private int thunderStrikeCooldown = 0;
    private int webDomeTrapCooldown = 0;
    private int spiderApocalypseCooldown = 0;
    private int acidRainCooldown  = 0;
    private int berserkFrenzyCooldown  = 0;
    private int titanLeapCooldown = 0;

    /**
     * deathTicks counts calls since m_6667_ started the death sequence; isDeathSequence makes
     * m_8119_ skip all AI and only run handleDeathSequence.
     */
    private int deathTicks = 0;
    private boolean isDeathSequence = false;

    /**
     * Five hit parts built in the constructor; allParts is the exact array returned by getParts,
     * so its order and contents must stay in step with tickParts.
     */
    private final SpiderTitanPart[] allParts;
    private final SpiderTitanPart headPart;
    private final SpiderTitanPart thoraxPart;
    private final SpiderTitanPart abdomenPart;
    private final SpiderTitanPart rightLegsPart;
    private final SpiderTitanPart leftLegsPart;

    /**
     * java.util.Random for attack rolls and spreads; the death sequence and acidRain use the
     * level's RandomSource instead.
     */
    private final Random random = new Random();
    /**
     * Counts full-AI calls; every 40th call may place terrain webs.
     */
    private int terrainWebTicker = 0;

    /**
     * Updated only on the client branch of m_8119_; walkAnimationState is never toggled in this
     * class.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState walkAnimationState = new AnimationState();
    public final AnimationState inAirAnimationState = new AnimationState();

    /**
     * Which landing blow doLandingEffect runs on the next air-to-ground transition; NONE means
     * landing does nothing extra.
     */
    private enum LandingAttack { NONE, POUNCE, TITAN_LEAP, VENOMOUS_SLAM }

    /**
     * Set by pounceAttack, titanLeap and venomousSlam, and reset to NONE by doLandingEffect after
     * every landing, so a flag fires at most once.
     */
    private LandingAttack landingAttackType = LandingAttack.NONE;
    /**
     * Frenzy state: active flag, calls since start, and hits remaining out of the 8 granted by
     * startBerserkFrenzy.
     */
    private boolean berserkFrenzyActive = false;
    private int berserkFrenzyTicks = 0;
    private int berserkFrenzyHitsLeft = 0;

    /**
     * Builds the five parts and then calls m_6210_, so the parts already exist when the dimensions
     * are evaluated.
     */
    public SpiderTitan(EntityType<? extends HighHealthEntity> type, Level level) {
        super(type, level, ModConfigHolder.get().spiderTitanHealth);
        this.m_21530_();

        this.f_21364_ = 10000;

        this.m_6593_(Component.m_237113_("Spider Titan"));
        this.m_20340_(true);

        // 40 / 5 gives each part a length of 8, the same split tickParts uses to stack parts with
        // their bottoms at heights 0, 8 and 16.
        float totalLength = 40.0f;
        float partLength = totalLength / 5.0f;

        this.headPart = new SpiderTitanPart(this, "head", WIDTH, partLength);
        this.thoraxPart = new SpiderTitanPart(this, "thorax", WIDTH, partLength);
        this.abdomenPart = new SpiderTitanPart(this, "abdomen", WIDTH, partLength);
        this.rightLegsPart = new SpiderTitanPart(this, "rightlegs", WIDTH, partLength);
        this.leftLegsPart = new SpiderTitanPart(this, "leftlegs", WIDTH, partLength);

        // allParts keeps references to the same part objects held in the individual fields, so
        // tickParts moving headPart moves the array entry too.
        this.allParts = new SpiderTitanPart[]{
                this.headPart, this.thoraxPart, this.abdomenPart, this.rightLegsPart, this.leftLegsPart
        };

        this.m_6210_();

        this.f_19794_ = false;
    }

    /**
     * Starts from createHighHealthAttributes with the configured damage and speed plus 40.0, then
     * sets Attributes.f_22278_ to 1.0 and Attributes.f_22277_ to the configured follow range.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return createHighHealthAttributes(ATTACK_DAMAGE, MOVE_SPEED, 40.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, FOLLOW_RANGE);
    }

    /**
     * Pure lookup on phase; no side effects.
     */
    public String getPhaseName() {
        return switch (phase) {
            case 1 -> "Fang of Regret";
            case 2 -> "Poisoned God";
            case 3 -> "Berserk Struggle";
            default -> "Unknown Phase";
        };
    }

    /**
     * Always a one-element list: the configured status icon, or the vanilla invisibility texture
     * when the config value is blank or unusable.
     */
    public List<ResourceLocation> getStatusIcons() {
        ResourceLocation fallback = ResourceLocation.m_214293_("minecraft", "textures/mob_effect/invisibility.png");
        ResourceLocation rl = safeRL(STATUS_ICON, "titan_mod", fallback);
        return Collections.singletonList(rl);
    }

    /**
     * Configured boss icon through safeRL, defaulting to the mod's own spider_titan texture.
     */
    public ResourceLocation getBossIcon() {
        ResourceLocation fallback = ResourceLocation.m_214293_("titan_mod", "textures/gui/boss/spider_titan.png");
        return safeRL(BOSS_ICON, "titan_mod", fallback);
    }

    /**
     * Adds movement, look and melee goals to f_21345_ after super's goals, and four
     * NearestAttackableTargetGoal entries to f_21346_.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();

        this.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(this, 0.7, 32.0f));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 32.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // SpiderTitanMeleeGoal is added last but at priority 1, the lowest number among the
        // movement goals registered here.
        this.f_21345_.m_25352_(1, new SpiderTitanMeleeGoal(this));

        // First target rule takes any living entity except vanilla Spiders and other SpiderTitans,
        // which are excluded by the predicate rather than by class.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, true,
                target -> target.m_6084_() && !(target instanceof Spider)
                        && !(target instanceof SpiderTitan)));
        // Later rules target HighHealthEntity, Player and Animal with no predicate, so Spiders
        // matching those classes are not filtered here.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, HighHealthEntity.class, 128, true, false, null));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, 128, true, false, null));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Animal.class, 128, true, false, null));
    }

    /**
     * Order matters: parts and client animation update even while dying, phaseTicks counts every
     * call, and the death sequence returns before frenzy and AI.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        // Same test as hasViewerNearby(AI_LOD_RANGE); with no player within 96 blocks the titan
        // drops to dormant upkeep below.
        boolean inFullAI = this.m_9236_().m_45930_(this, AI_LOD_RANGE) != null;

        // The parity of f_19797_ plus m_19879_ limits part updates to every other call and
        // staggers titans with different m_19879_ values; handleAttacks selects attacks on this
        // same parity.
        if (((this.f_19797_ + this.m_19879_()) % 2 == 0)) tickParts();

        // Client-only animation: idle is toggled around m_165925_ of m_20184_ at 0.01 and in-air
        // around m_20096_; a value of exactly 0.01 leaves idle unchanged.
        if (this.m_9236_().f_46443_) {
            if (this.m_20184_().m_165925_() < 0.01 && !this.idleAnimationState.m_216984_()) this.idleAnimationState.m_216977_(this.f_19797_);
            else if (this.m_20184_().m_165925_() > 0.01 && this.idleAnimationState.m_216984_()) this.idleAnimationState.m_216973_();
            if (!this.m_20096_() && !this.inAirAnimationState.m_216984_()) this.inAirAnimationState.m_216977_(this.f_19797_);
            else if (this.m_20096_() && this.inAirAnimationState.m_216984_()) this.inAirAnimationState.m_216973_();
        }

        // Counted on both sides and before the death check, so it also keeps counting during the
        // death sequence.
        this.phaseTicks++;

        // Once dying, nothing below runs: no frenzy, no cooldowns, no attacks and no minion
        // summons.
        if (this.isDeathSequence) {
            handleDeathSequence();
            return;
        }

        // Runs before the dormancy check, so an active frenzy keeps hitting even when no player is
        // near; updateBerserkFrenzy itself returns on the client.
        updateBerserkFrenzy();

        // Dormant upkeep decrements each cooldown once per ten calls; for example a freshly set
        // 140 lightning cooldown takes 1400 calls to expire while no player is within 96 blocks.
        if (!inFullAI) {
            // Light dormant upkeep (no AI)
            if (((this.f_19797_ + this.m_19879_()) % 10 == 0)) {
                if (attackCooldown > 0) attackCooldown--;
                if (webCooldown > 0) webCooldown--;
                if (lightningCooldown > 0) lightningCooldown--;
                if (venomCooldown > 0) venomCooldown--;
                if (pounceCooldown > 0) pounceCooldown--;
                if (meleeCooldown > 0) meleeCooldown--;

                if (minionSummonCooldown > 0) minionSummonCooldown--;

                if (silkHarpoonCooldown > 0) silkHarpoonCooldown--;
                if (venomBeamCooldown > 0) venomBeamCooldown--;
                if (lightningLatticeCooldown > 0) lightningLatticeCooldown--;
                if (cocoonGrabCooldown > 0) cocoonGrabCooldown--;
                if (shadowStepCooldown > 0) shadowStepCooldown--;
                if (venomSwipeCooldown > 0) venomSwipeCooldown--;
                if (webSnareCooldown > 0) webSnareCooldown--;
                if (tailFlickCooldown > 0) tailFlickCooldown--;
                if (spitVenomCooldown > 0) spitVenomCooldown--;
                if (lightningWebCooldown > 0) lightningWebCooldown--;
                if (webBarrageCooldown > 0) webBarrageCooldown--;
                if (poisonSprayCooldown > 0) poisonSprayCooldown--;

                if (venomousSlamCooldown > 0) venomousSlamCooldown--;
                if (thunderStrikeCooldown > 0) thunderStrikeCooldown--;
                if (webDomeTrapCooldown > 0) webDomeTrapCooldown--;
                if (spiderApocalypseCooldown > 0) spiderApocalypseCooldown--;
                if (acidRainCooldown > 0) acidRainCooldown--;
                if (berserkFrenzyCooldown > 0) berserkFrenzyCooldown--;
                if (titanLeapCooldown > 0) titanLeapCooldown--;
            }
            return;
        }

        // Run actual AI only when there is a nearby viewer
        handlePhases();
        // handlePhases runs first so phase-3 upkeep happens before handleAttacks reads phase for
        // this call.
        handleAttacks();

        // Every 40th full-AI call, and only while moving faster than 0.01 with a 50% coin flip,
        // drops web blocks around the titan.
        if (++terrainWebTicker >= 40) {
            terrainWebTicker = 0;
            if (this.m_20184_().m_165925_() > 0.01 && this.random.nextBoolean()) webTerrainControl();
        }

        // The summon countdown only re-arms after a summon; in phase 1 it stays at 0 and nothing
        // spawns. After a summon it is set to 220 plus 0 to 119, so 220 to 339 calls.
        if (minionSummonCooldown > 0) minionSummonCooldown--;
        else if (phase >= 2) { summonMinions(); minionSummonCooldown = 220 + this.random.nextInt(120); }
    }

    /**
     * Stacks head, thorax and abdomen with their bottoms at 0, 8 and 16 above the titan's feet,
     * and puts the two leg parts 7 blocks either side on x at thorax height.
     */
    private void tickParts() {
        float totalLength = 40.0f;
        float partLength = totalLength / 5.0f;
        // Offsets are fixed in world x and ignore the titan's facing, so the leg parts always sit
        // east and west of it.
        double x = this.m_20185_(); double y = this.m_20186_(); double z = this.m_20189_();
        headPart.m_6034_(x, y, z);
        thoraxPart.m_6034_(x, y + partLength * 1.0, z);
        abdomenPart.m_6034_(x, y + partLength * 2.0, z);
        rightLegsPart.m_6034_(x + 7.0, y + partLength * 1.0, z);
        leftLegsPart.m_6034_(x - 7.0, y + partLength * 1.0, z);
    }

    /**
     * Per-call phase upkeep: phase 2 starts at 66% of true health and phase 3 at 33%; each phase
     * passes its own fixed amount to m_5634_, and only phase 3 also applies the hasWebDome flag.
     */
    private void handlePhases() {
        if (phase == 1 && getTrueHealth() <= getTrueMaxHealth() * 0.66) enterPhase2();
        if (phase == 2 && getTrueHealth() <= getTrueMaxHealth() * 0.33) enterPhase3();
        if (phase == 1) this.m_5634_(5e11f);
        else if (phase == 2) this.m_5634_(5e12f);
        else if (phase == 3) {
            this.m_5634_(5e13f);
            this.m_20331_(hasWebDome);
        }
    }

    /**
     * All cooldowns drop by one on every call, including frenzy calls and odd-parity calls, so
     * they run at full speed even when no attack can be picked.
     */
    private void handleAttacks() {
        if (attackCooldown > 0) attackCooldown--;
        if (webCooldown > 0) webCooldown--;
        if (lightningCooldown > 0) lightningCooldown--;
        if (venomCooldown > 0) venomCooldown--;
        if (pounceCooldown > 0) pounceCooldown--;

        if (silkHarpoonCooldown > 0) silkHarpoonCooldown--;
        if (venomBeamCooldown > 0) venomBeamCooldown--;
        if (lightningLatticeCooldown > 0) lightningLatticeCooldown--;
        if (cocoonGrabCooldown > 0) cocoonGrabCooldown--;
        if (shadowStepCooldown > 0) shadowStepCooldown--;
        if (meleeCooldown > 0) meleeCooldown--;

        if (venomSwipeCooldown > 0) venomSwipeCooldown--;
        if (webSnareCooldown > 0) webSnareCooldown--;
        if (tailFlickCooldown > 0) tailFlickCooldown--;
        if (spitVenomCooldown > 0) spitVenomCooldown--;
        if (lightningWebCooldown > 0) lightningWebCooldown--;
        if (webBarrageCooldown > 0) webBarrageCooldown--;
        if (poisonSprayCooldown > 0) poisonSprayCooldown--;

        if(venomousSlamCooldown > 0) venomousSlamCooldown--;
        if(thunderStrikeCooldown > 0) thunderStrikeCooldown--;
        if(webDomeTrapCooldown > 0) webDomeTrapCooldown--;
        if(spiderApocalypseCooldown > 0) spiderApocalypseCooldown--;
        if(acidRainCooldown > 0) acidRainCooldown--;
        if(berserkFrenzyCooldown > 0) berserkFrenzyCooldown--;
        if(titanLeapCooldown > 0) titanLeapCooldown--;

        // While a frenzy is active, updateBerserkFrenzy is the only source of attacks.
        if (berserkFrenzyActive) return; // Skip spam attacks during frenzy

        // Odd-parity calls return here, so at most one attack is chosen every other call.
        if (( (f_19797_ + m_19879_()) & 1) != 0) return;

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;

        // All ranges below compare squared distances: 3600 is 60 blocks, 8100 is 90, 400 is 20 and
        // 196 is 14.
        double distSqr = this.m_20280_(target);

        // Highest priority: with a target within 60 blocks and the cooldown at zero, lightningShot
        // fires and the cooldown becomes 140 even if lightningShot's own budget check then denies
        // the projectile.
        if (this.lightningCooldown <= 0 && distSqr < 3600) { lightningShot(target); this.lightningCooldown = 140; return; }

        // --- PHASE 3 ATTACKS ---
        if(this.phase == 3) {

            // Phase 3 chain: titan leap almost always wins at up to 90 blocks once ready; frenzy,
            // apocalypse (12% roll) and acid rain (16% roll) are only tried while the leap is
            // cooling down.
            if (this.titanLeapCooldown <= 0 && distSqr < 8100) { // 90 block radius
                titanLeap(target); this.titanLeapCooldown = 280; return;
                }
            else if (this.berserkFrenzyCooldown <= 0 && distSqr < 400) { // 20 block radius
                startBerserkFrenzy();
                this.berserkFrenzyCooldown = 320;
                return;
            }

            else if (this.spiderApocalypseCooldown <= 0 && distSqr < 3600 && this.random.nextFloat() < 0.12f) {
                spiderApocalypse(); this.spiderApocalypseCooldown = 440; return;
            }

            else if (this.acidRainCooldown <= 0 && distSqr < 4900 && this.random.nextFloat() < 0.16f) { // 70 block radius
                acidRain(); this.acidRainCooldown = 340; return;
            }

        }

        // --- PHASE 2 & 3 ATTACKS ---
        if(this.phase >= 2) {
            // Phases 2 and 3: the beam needs line of sight within 48 blocks and a 70% roll and
            // cools for 220 in phase 3 or 280 in phase 2; the lattice is tried only if the beam
            // was not chosen.
            if (this.venomBeamCooldown <= 0 && distSqr < 2304 && m_142582_(target) && this.random.nextFloat() < 0.7f) { // 48 block radius
                        venomBeam(target); this.venomBeamCooldown = (phase == 3) ? 220 : 280; return;
                    }
            else if (this.lightningLatticeCooldown <= 0 && distSqr < 3600 && m_142582_(target) && this.random.nextFloat() < 0.55f) { // 60 block radius
                        lightningLattice(target); this.lightningLatticeCooldown = 280; return;
                    }
        }

        // Harpoon band is 10 to 40 blocks (100 < distSqr < 1600) with line of sight and a 70%
        // roll, so it never fires at point-blank range.
        if (this.silkHarpoonCooldown <= 0 && distSqr > 100 && distSqr < 1600 && m_142582_(target) && this.random.nextFloat() < 0.7f) { // 40 block radius
            silkHarpoon(target); this.silkHarpoonCooldown = 180; return;
        }
        // Cocoon grab has no random roll: whenever ready with a target inside 14 blocks it fires
        // before any later attack.
        if (this.cocoonGrabCooldown <= 0 && distSqr < 196) { cocoonGrab(); this.cocoonGrabCooldown = 160; return; } // 14 block radius
        // Shadow step is phase-3 only, within 40 blocks, on a 45% roll.
        if (this.phase >= 3 && this.shadowStepCooldown <= 0 && distSqr < 1600 && this.random.nextFloat() < 0.45f) { // 40 block radius
            shadowStep(target); this.shadowStepCooldown = 220; return;
        }

        // Second phase 2+ chain: thunder strike at up to 80 blocks takes precedence, so the slam
        // and dome trap are only tried while thunder strike is cooling down; the dome trap is also
        // blocked once hasWebDome is true.
        if(this.phase >= 2) {
            if (this.thunderStrikeCooldown <= 0 && distSqr < 6400) { // 80 block radius
                thunderStrike(target); this.thunderStrikeCooldown = 180; return;
            }
            else if (this.venomousSlamCooldown <= 0 && distSqr < 625) { // 25 block radius
                venomousSlam(target); this.venomousSlamCooldown = 220; return;
            }
            else if (!this.hasWebDome && this.webDomeTrapCooldown <= 0 && distSqr < 900) { // 30 block radius
                webDomeTrap(target); this.webDomeTrapCooldown = 320; this.hasWebDome = true; return;
            }
        }

        // --- FALLBACK ATTACKS ---
        if (this.pounceCooldown <= 0 && distSqr < 10000) { pounceAttack(target); this.pounceCooldown = (phase == 3) ? 140 : 220; return; } // 100 block radius
        else if (this.lightningWebCooldown <= 0 && distSqr < 3600) { lightningWeb(target); this.lightningWebCooldown = 140; return; }
        else if (this.webBarrageCooldown <= 0 && distSqr < 2500) { webBarrage(target); this.webBarrageCooldown = 140; return; }
        else if (this.poisonSprayCooldown <= 0 && distSqr < 625) { poisonSpray(target); this.poisonSprayCooldown = 160; return; }
        else if (this.spitVenomCooldown <= 0 && distSqr < 1600) { spitVenom(target); this.spitVenomCooldown = 140; return; }
        // Independent checks after the else-if chain above; they are reached only when no chain
        // branch fired, and each fires first in this order: web snare up to 30 blocks, venom swipe
        // within 16 blocks on a coin flip (sharing meleeCooldown), then tail flick within 12.
        if (this.webSnareCooldown <= 0 && distSqr < 900) { webSnare(target); this.webSnareCooldown = 100; return; } // 30 block radius
        if (this.meleeCooldown <= 0 && distSqr < 256 && this.random.nextBoolean()) { venomSwipe(target); this.meleeCooldown = 18; return; } // 16 block radius
        if (this.tailFlickCooldown <= 0 && distSqr < 144) { tailFlick(target); this.tailFlickCooldown = 48; return; } // 12 block radius

        // Default will be dash at the end
        if (this.attackCooldown <= 0 && distSqr < 6400) { jumpAttack(target); this.attackCooldown = (phase == 3) ? 24 : 48; } // 80 block radius
    }

    /**
     * Only launches the titan and arms the POUNCE flag; the damage happens later in
     * doPounceLandingEffect when m_6853_ reports the landing.
     */
    private void pounceAttack(LivingEntity target) {
        if (!isServer()) return;
        playSoundBudgeted(SoundEvents.f_12435_, SoundSource.HOSTILE, 6.0F, 0.5F, 3);
        // Launch toward target without heavy effects on leap
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // m_6853_(false) must be called so the next m_6853_(true) counts as an air-to-ground
        // transition and runs doLandingEffect.
        this.m_20334_(dir.f_82479_ * 2.5, 3.5, dir.f_82481_ * 2.5);
        this.m_6853_(false); // Mark as airborne

        // Set the landing attack type flag
        this.landingAttackType = LandingAttack.POUNCE;
    }

    /**
     * Wraps m_6853_ so the landing blow triggers only on the false-to-true change of m_20096_, not
     * on every call that passes true.
     */
    @Override
    public void m_6853_(boolean onGround) {
        // Read before super changes the state; reading it afterwards would always match onGround
        // and no landing would be detected.
        boolean wasOnGround = this.m_20096_();
        super.m_6853_(onGround);

        // Only trigger landing effects when transitioning from air to ground
        if (!wasOnGround && onGround) {
            doLandingEffect();
        }
    }

    /**
     * Pulls the target toward the titan with a slowness effect and direct damage, then optionally
     * lays web blocks along the line between them.
     */
    private void silkHarpoon(LivingEntity target) {
        if (!isServer()) return;
        playSoundBudgeted(SoundEvents.f_11941_, SoundSource.HOSTILE, 3.0F, 0.7F, 3);
        // Particles need both a player within 32 blocks and an accepted light particle cost; the
        // pull and damage below run regardless.
        boolean fx = hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT);
        if (fx) this.server().m_8767_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(), 20, 0.5, 0.2, 0.5, 0.1);

        // Apply a gentle impulse toward the titan
        Vec3 toMe = this.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        target.m_5997_(toMe.f_82479_ * 1.2, 0.25, toMe.f_82481_ * 1.2);
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 5e11f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
        // Three lerp points at t = 1/3, 2/3 and 1 from target to titan; a block is placed only
        // where the current state passes m_60795_, so existing blocks are never overwritten.
        if (tryBudget(COST_WORLD_EDIT)) {
            Vec3 from = target.m_20182_();
            Vec3 to = this.m_20182_();
            int steps = 3;
            for (int i = 1; i <= steps; i++) {
                double t = (double) i / steps;
                Vec3 p = from.m_165921_(to, t);
                BlockPos bp = BlockPos.m_274561_(p.f_82479_, p.f_82480_ - 1.0, p.f_82481_);
                if (server().m_8055_(bp.m_7494_()).m_60795_())server().m_46597_(bp.m_7494_(), Blocks.f_50033_.m_49966_());
            }
        }
        playSoundBudgeted(SoundEvents.f_11939_, SoundSource.HOSTILE, 3.0F , 0.7F, 3);
    }

    /**
     * Casts a segment from 3 blocks above the titan toward the target's upper body, damaging and
     * poisoning up to 8 living entities within 1.6 blocks of it.
     */
    private void venomBeam(LivingEntity target) {
        if (!isServer()) return;
        // Beam VFX and damage scan only with budgets
        playSoundBudgeted(SoundEvents.f_11867_, SoundSource.HOSTILE, 4.0F, 0.6F, 3);
        boolean beamFX = hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT);
        if (beamFX) server().m_8767_(ParticleTypes.f_123809_, this.m_20185_(), this.m_20186_() + 3.0, this.m_20189_(), 24, 1.0, 0.3, 1.0, 0.15);

        // The beam start and the 1.2 offset on the target's position both shift the line upward so
        // it aims from the titan's body to the target's torso rather than foot to foot.
        Vec3 start = this.m_20182_().m_82520_(0, 3, 0);
        Vec3 dir = target.m_20182_().m_82520_(0, 1.2, 0).m_82546_(start).m_82541_();
        // Capped at 28 blocks: a target 40 blocks away gives a 28-block beam ending short of it,
        // while a target 10 blocks away gives a 10-block beam.
        double maxLen = Math.min(28.0, Math.sqrt(this.m_20280_(target)));
        Vec3 end = start.m_82549_(dir.m_82490_(maxLen));

        // Build AABB for line (inflate later with closest-point distance)
        AABB area = new AABB(start, end).m_82400_(1.6);

        // Full beam scan only when budget allows; otherwise single impact
        if (!tryBudget(COST_CPU_HEAVY)) {
            // Fallback when the heavy CPU cost is denied: one direct hit and poison on the target
            // only, with no area scan and no closing particles.
            target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 9e11f);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, phase >= 3 ? 2 : 1));
            return;
        }

        // Broad phase: a single scan
        var list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());

        // Narrow phase using closest point on segment, with cheap web detection sampled along beam
        Set<LivingEntity> hit = new HashSet<>();
        // Ten samples at t = 0.1 to 1.0 along the beam; any web block sampled sets throughWebs,
        // which raises damage by 40% for every entity hit.
        boolean throughWebs = false;
        // Sample beam for webs (cheap)
        int samples = 0;
        for (int i = 0; i < 10; i++) {
            double t = (i + 1) / 10.0;
            Vec3 p = start.m_165921_(end, t);
            if (server().m_8055_(BlockPos.m_274446_(p)).m_60713_(Blocks.f_50033_)) { throughWebs = true; }
            samples++;
        }

        // Caps hits at 8; entities are taken in the order the area query returns them.
        int processed = 0;
        // Guards the clamp range against a zero-length beam when the titan and target share a
        // position.
        double len = Math.max(0.001, maxLen);
        for (LivingEntity e : list) {
            Vec3 pe = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
            // Projects the entity's mid-height point onto the beam and clamps it to the segment;
            // for example, an entity 10 blocks along and 1 block off-axis gives proj 10 and
            // distance squared 1, within 1.6 squared (2.56), so it is hit.
            double proj = Mth.m_14008_(pe.m_82546_(start).m_82526_(dir), 0.0, len);
            Vec3 closest = start.m_82549_(dir.m_82490_(proj));
            // hit.add returning false skips an entity that was already handled, so no entity is
            // damaged twice in one beam.
            if (pe.m_82557_(closest) <= 1.6 * 1.6 && hit.add(e)) {
                // Apply damage and poison
                float dmg = 9e11f * (throughWebs ? 1.4f : 1.0f);
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), dmg);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 120, phase >= 3 ? 2 : 1));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 1));
                if (++processed >= 8) break;
            }
        }

        if (beamFX) {
            Vec3 mid = start.m_165921_(end, 0.5);
            server().m_8767_(ParticleTypes.f_123799_, mid.f_82479_, mid.f_82480_, mid.f_82481_, 40, 3.0, 0.8, 3.0, 0.18);
        }
        playSoundBudgeted(SoundEvents.f_11736_, SoundSource.HOSTILE, 2.0F, 0.8F, 3);
    }

    /**
     * Corners of a square 5 blocks out from the target get web blocks and lightning bolts, then
     * everything in a cube around the target takes damage and slowness.
     */
    private void lightningLattice(LivingEntity target) {
        if (!isServer()) return;
        // Mark a small square area and zap
        BlockPos center = target.m_20183_();
        // Corners at (±5, 0, ±5) from the target's block, so the square is 10 blocks across.
        int r = 5; // 10x10 area
        // The nodes are four corners only; the square's edges and interior get no webs or bolts.
        BlockPos[] nodes = new BlockPos[] {
                center.m_7918_(r, 0, r), center.m_7918_(-r, 0, r),
                center.m_7918_(r, 0, -r), center.m_7918_(-r, 0, -r)
        };

        // Place sparse cobwebs at nodes (heavy budget)
        if (tryBudget(COST_WORLD_EDIT)) {
            for (BlockPos n : nodes) {
                BlockPos p = n.m_6630_(0);
                if (server().m_8055_(p).m_60795_()) server().m_46597_(p, Blocks.f_50033_.m_49966_());
            }
        }

        playSoundBudgeted(SoundEvents.f_12090_, SoundSource.HOSTILE, 5.0F, 0.7F, 3);

        // Spawn a few lightning bolts at nodes
        if (tryBudget(6)) for (BlockPos n : nodes) {
            // Bolts are centred on their blocks with +0.5 on x and z; a null from the entity
            // factory skips that node.
            var bolt = EntityType.f_20465_.m_20615_(server());
            if (bolt != null) { bolt.m_6027_(n.m_123341_() + 0.5, n.m_123342_(), n.m_123343_() + 0.5); server().m_7967_(bolt); }
        }

        // Deal heavy damage and root within area
        if (!tryBudget(COST_CPU_LIGHT)) return;
        // AABB of one block inflated by r + 2 = 7 on every side gives a 15-block cube, wider than
        // the 10-block node square, capped at 10 entities.
        AABB area = new AABB(center).m_82400_(r + 2);
        var list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : list) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 1.8e12f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
            if (++processed >= 10) break;
        }
    }

    /**
     * Hits up to 8 entities in a forward cone around the titan and may wrap each one in web blocks
     * at its feet and the block above.
     */
    private void cocoonGrab() {
        if (!isServer()) return;
        if (!tryBudget(COST_CPU_LIGHT)) return;

        playSoundBudgeted(SoundEvents.f_12388_, SoundSource.HOSTILE, 2.5F, 0.8F, 3);
        boolean fx = hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT);
        if (fx) server().m_8767_(ParticleTypes.f_123763_, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(), 24, 2.0, 0.6, 2.0, 0.15);

        // Unit vectors on both sides make the dot product the cosine of the angle; more than 0.65
        // means within about 49 degrees of m_20154_, counting vertical tilt as well.
        Vec3 forward = this.m_20154_().m_82541_();
        AABB area = this.m_20191_().m_82400_(8.0);
        var list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : list) {
            Vec3 to = e.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            double dot = to.m_82526_(forward);
            // Entities outside the cone are skipped and do not count toward the cap of 8.
            if (dot > 0.65) {
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 3.5e11f);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 3));
                // Budget is requested again for every entity hit, so later entities may get no
                // webs once AttackBudget.tryConsume starts refusing.
                if (tryBudget(COST_WORLD_EDIT)) {
                    BlockPos p = e.m_20183_();
                    if (server().m_8055_(p).m_60795_()) server().m_46597_(p, Blocks.f_50033_.m_49966_());
                    if (server().m_8055_(p.m_7494_()).m_60795_()) server().m_46597_(p.m_7494_(), Blocks.f_50033_.m_49966_());
                }
                if (++processed >= 8) break;
            }
        }
    }

    /**
     * Moves the titan to a point 6 blocks from the target along the line joining them, then hits
     * and knocks back everything within 4 blocks of its new box.
     */
    private void shadowStep(LivingEntity target) {
        if (!isServer()) return;
        playSoundBudgeted(SoundEvents.f_11852_, SoundSource.HOSTILE, 2.5F, 0.6F, 3);
        boolean fx = hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT);
        if (fx) server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 24, 1.0, 0.3, 1.0, 0.12);

        // Teleport behind target
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        Vec3 behind = target.m_20182_().m_82549_(dir.m_82490_(6.0));
        this.m_6034_(behind.f_82479_, behind.f_82480_, behind.f_82481_);

        // Backstab AoE
        if (!tryBudget(COST_CPU_LIGHT)) return;
        // Searched after the move, so the area is centred on the new position; knockback points
        // each entity away from the titan at speed 1.6 with 0.6 upward.
        AABB area = this.m_20191_().m_82400_(4.0);
        var list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : list) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 9e11f);
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.6);
            e.m_5997_(away.f_82479_, 0.6, away.f_82481_);
            if (++processed >= 8) break;
        }
        playSoundBudgeted(SoundEvents.f_12435_, SoundSource.HOSTILE, 3.0F, 0.8F, 3);
    }

    /**
     * Runs on every air-to-ground transition and consumes landingAttackType; a plain fall with
     * NONE does nothing.
     */
    private void doLandingEffect() {
        // The flag is cleared on the client too so a stale value cannot carry over to a later
        // landing there.
        if (!isServer()) {
            this.landingAttackType = LandingAttack.NONE; // Clear flag even if not server
            return;
        }

        // Exactly one landing blow runs, chosen by the attack that armed the flag last.
        if (this.landingAttackType == LandingAttack.POUNCE) {
            doPounceLandingEffect();
        } else if (this.landingAttackType == LandingAttack.TITAN_LEAP) {
            doTitanLeapLandingEffect();
        } else if (this.landingAttackType == LandingAttack.VENOMOUS_SLAM) {
            doVenomousSlamLandingEffect();
        }

        // Always reset the flag after handling it
        this.landingAttackType = LandingAttack.NONE;
    }

    // ------------------ Landing Effects ------------------

    private void doPounceLandingEffect() {
        // Pounce landing: up to 12 entities within 6 blocks take damage, slowness, a second effect
        // and an outward push at speed 2.5 with 1.0 upward.
        if (!isServer()) return;
        if (!tryBudget(COST_CPU_LIGHT)) return;

        // The box is the titan's current bounding box inflated by 6 on every side, so its reach
        // grows with the configured WIDTH and HEIGHT.
        AABB area = this.m_20191_().m_82400_(6.0);
        var targets = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : targets) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 1.536e12f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 3));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.5);
            e.m_5997_(away.f_82479_, 1.0, away.f_82481_);
            if (++processed >= 12) break;
        }

        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_HEAVY)) {
            server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 60, 6.0, 1.4, 6.0, 0.35);
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 4.0F, 0.6F);
        }
    }

    /**
     * Titan leap landing is the heaviest blow: 12-block area, heavy CPU cost, stronger slowness
     * and a 3.2 push with 1.2 upward, capped at 12 entities.
     */
    private void doTitanLeapLandingEffect() {
        if (!isServer()) return;
        if (!tryBudget(COST_CPU_HEAVY)) return;

        // If COST_CPU_HEAVY is refused above, the leap lands with no damage at all, although
        // titanLeapCooldown is already 280.
        AABB area = this.m_20191_().m_82400_(12.0);
        var targets = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : targets) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 7e12f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 4));
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(3.2);
            e.m_5997_(away.f_82479_, 1.2, away.f_82481_);
            if (++processed >= 12) break;
        }

        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_HEAVY)) {
            server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 120, 8.0, 2.0, 8.0, 0.5);
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0F, 0.7F);
        }
    }

    /**
     * Venomous slam landing: 8-block area, up to 12 entities, a 2.8 outward push with 1.0 upward;
     * its effects need only the light CPU cost and a budget of 3.
     */
    private void doVenomousSlamLandingEffect() {
        if (!isServer()) return;
        if (!tryBudget(COST_CPU_LIGHT)) return;

        AABB area = this.m_20191_().m_82400_(8.0);
        var targets = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : targets) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 2.5e12f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2));
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.8);
            e.m_5997_(away.f_82479_, 1.0, away.f_82481_);
            if (++processed >= 12) break;
        }

        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 60, 6.0, 1.4, 6.0, 0.35);
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_11669_, SoundSource.HOSTILE, 3.0F, 0.8F);
        }
    }

    // ------------------ ATTACK IMPLEMENTATIONS ------------------

    void meleeAttack(LivingEntity target) {
        // Package-private single-target hit with a short effect; the shown melee goal does not
        // call it.
        if (!isServer()) return;
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 7.5e11f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 40, 1));
        playSoundBudgeted(SoundEvents.f_12435_, SoundSource.HOSTILE, 2.0F, 1.0F, 3);
    }

    /**
     * Last-resort attack: launches the titan at 2 blocks per call toward the target plus 2 upward,
     * then immediately damages up to 10 entities within 10 blocks of where it stands, without
     * waiting for a landing.
     */
    private void jumpAttack(LivingEntity target) {
        if (!isServer()) return;
        playSoundBudgeted(SoundEvents.f_12435_, SoundSource.HOSTILE, 4.0F, 0.7F, 3);
        // Unlike pounceAttack this sets velocity with m_20256_ and never calls m_6853_(false) or
        // sets landingAttackType, so its landing triggers nothing.
        Vec3 jumpVec = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0);
        this.m_20256_(jumpVec.m_82520_(0, 2, 0));

        // If the light cost of 4 is refused, only the launch happens.
        if (!tryBudget(COST_CPU_LIGHT)) return;
        AABB area = this.m_20191_().m_82400_(10.0);
        var targets = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : targets) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 1.536e12f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
            if (++processed >= 10) break;
        }

        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 50, 5.0, 1.2, 5.0, 0.35);
        }
    }

    private void webShot(LivingEntity target) {
        if (!isServer()) return;
        if (!tryBudget(COST_PROJECTILES_LIGHT)) return;
        int count = tryBudget(COST_PROJECTILES_HEAVY) ? 16 : 8;
        for (int i = 0; i < count; i++) {
            var web = ModEntites.SPIDER_WEB_PROJECTILE.get().m_20615_(this.m_9236_());
            if (web != null) {
                web.m_6034_(this.m_20185_(), this.m_20186_() + 10, this.m_20189_());
                Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                double spread = 0.35;
                double dx = toTarget.f_82479_ + (random.nextDouble() - 0.5) * spread;
                double dy = toTarget.f_82480_ + (random.nextDouble() - 0.5) * spread;
                double dz = toTarget.f_82481_ + (random.nextDouble() - 0.5) * spread;
                Vec3 dir = new Vec3(dx, dy, dz).m_82541_().m_82490_(1.8 + random.nextDouble());
                web.m_20256_(dir);
                this.m_9236_().m_7967_(web);
            }
        }
        playSoundBudgeted(SoundEvents.f_12432_, SoundSource.HOSTILE, 3.0f, 0.6f, 3);
    }

    /**
     * Spawns one SpiderLightningProjectileEntity 10 blocks above the titan and aims it at 2.5 per
     * call along the titan-to-target direction; a refused projectile cost leaves only the cooldown
     * set by the caller.
     */
    private void lightningShot(LivingEntity target) {
        if (!isServer()) return;
        if (!tryBudget(COST_PROJECTILES_LIGHT)) return;
        playSoundBudgeted(SoundEvents.f_12090_, SoundSource.HOSTILE, 4.0F, 0.5F, 3);
        var bolt = new SpiderLightningProjectileEntity(ModEntites.SPIDER_LIGHTNING_PROJECTILE.get(), this.m_9236_());
        bolt.m_6034_(this.m_20185_(), this.m_20186_() + 10, this.m_20189_());
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.5);
        bolt.m_20256_(dir);
        this.m_9236_().m_7967_(bolt);
    }

    private void venomSpray(LivingEntity target) {
        if (!isServer()) return;
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_123799_, this.m_20185_(), this.m_20186_() + 10.0, this.m_20189_(), 40, 4.0, 1.2, 4.0, 0.2);
        }
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 2e13f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 2));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
        playSoundBudgeted(SoundEvents.f_12434_, SoundSource.HOSTILE, 2.0F, 0.7F, 3);
    }

    /**
     * Fires 4 to 6 web projectiles from 10 blocks up and separately applies direct damage and
     * slowness to the target, so the target is hurt whether or not a projectile connects.
     */
    private void webBarrage(LivingEntity target) {
        if (!isServer()) return;
        if (!tryBudget(COST_PROJECTILES_LIGHT)) return;

        // nextInt(3) yields 0 to 2, so n is 4, 5 or 6.
        int n = 4 + random.nextInt(3);
        for (int i = 0; i < n; i++) {
            var web = new SpiderWebProjectileEntity(ModEntites.SPIDER_WEB_PROJECTILE.get(), this.m_9236_());
            web.m_6034_(this.m_20185_(), this.m_20186_() + 10, this.m_20189_());
            Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.3 + random.nextDouble());
            web.m_20256_(dir);
            this.m_9236_().m_7967_(web);
        }

        // Direct hit applied after spawning, regardless of projectile travel.
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 1e12f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 3));
        playSoundBudgeted(SoundEvents.f_12432_, SoundSource.HOSTILE, 3.0F, 0.5F, 3);
    }

    /**
     * Spawns a WEB_DOME entity at the target's block, then hits up to 10 entities within 6 blocks
     * of that block with damage and long slowness.
     */
    private void webDomeTrap(LivingEntity target) {
        if (!isServer()) return;
        BlockPos pos = target.m_20183_();

        // The dome spawns even when the later budget check refuses the area hit; the caller sets
        // hasWebDome in both cases.
        var dome = ModEntites.WEB_DOME.get().m_20615_(this.m_9236_());
        if (dome != null) {
            dome.m_6034_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            this.m_9236_().m_7967_(dome);
        }

        // The area is built from the target's block captured before the spawn, not from the
        // target's current position.
        if (!tryBudget(COST_CPU_LIGHT)) return;
        AABB area = new AABB(pos).m_82400_(6.0);
        var targets = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : targets) {
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 2.3e12f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 140, 3));
            if (++processed >= 10) break;
        }
        playSoundBudgeted(SoundEvents.f_12433_, SoundSource.HOSTILE, 4.0F, 0.5F, 3);
    }

    /**
     * Places up to two web blocks in a 5 by 5 footprint around the titan, skipping positions that
     * are not air.
     */
    private void webTerrainControl() {
        if (!isServer()) return;
        if (!tryBudget(COST_WORLD_EDIT)) return;
        ServerLevel server = this.server();
        BlockPos pos = this.m_20183_();
        // dx and dz each run from -2 to 2; two draws can land on the same spot, in which case the
        // second finds the block filled and places nothing.
        for (int i = 0; i < 2; i++) {
            int dx = random.nextInt(5) - 2;
            int dz = random.nextInt(5) - 2;
            BlockPos p = pos.m_7918_(dx, -1, dz);
            if (server.m_8055_(p.m_7494_()).m_60795_()) {
                server.m_46597_(p.m_7494_(), Blocks.f_50033_.m_49966_());
            }
        }
    }

    /**
     * Adds 1 or 2 Spiderloyalist minions near the titan while fewer than 6 living ones are within
     * 24 blocks.
     */
    private void summonMinions() {
        if (!isServer()) return;
        // Both costs are taken before the head count, so they are consumed even when the cap turns
        // out to be full.
        if (!tryBudget(COST_SUMMON)) return;
        if (!tryBudget(COST_CPU_LIGHT)) return;

        ServerLevel server = this.server();
        // Counts living Spiderloyalist entities in the titan's box inflated by 24.
        int existing = server.m_6443_(Spiderloyalist.class, this.m_20191_().m_82400_(24.0), e -> e.m_6084_()).size();
        // Example: 5 existing gives room 1, so min(1 or 2, 1) spawns exactly 1; 6 or more gives
        // room 0 and returns.
        int room = Math.max(0, 6 - existing);
        if (room <= 0) return;

        // 1 + nextInt(2) is 1 or 2 before the room limit is applied.
        int minionCount = Math.min(1 + random.nextInt(2), room);
        for (int i = 0; i < minionCount; i++) {
            Spiderloyalist minion = new Spiderloyalist(ModEntites.SPIDER_LOYALIST.get(), this.m_9236_());
            // Gaussian offsets with standard deviation 8 on x and z at the titan's own height; no
            // ground or collision check is made.
            minion.m_6034_(
                    this.m_20185_() + random.nextGaussian() * 8.0,
                    this.m_20186_(),
                    this.m_20189_() + random.nextGaussian() * 8.0
            );
            server.m_7967_(minion);
        }
    }

    private void enterPhase2() {
        this.phase = 2;
    }

    private void enterPhase3() {
        this.phase = 3;
        this.hasWebDome = false;
    }

    // ------------------ DEATH SEQUENCE ------------------

    @Override
    public void m_6667_(DamageSource source) {
        // Guard makes repeated calls harmless: only the first source is remembered and the counter
        // starts once. super is not called, so the entity stays in the world until
        // handleDeathSequence finishes.
        if (!this.isDeathSequence) {
            this.rememberKillingSource(source);
            this.isDeathSequence = true;
            this.deathTicks = 0;
        }
    }

    @Override
    public boolean m_21224_() { return !this.isDeathSequence && super.m_21224_(); }

    /**
     * Counts calls on both sides, does the one-off server work on the first call, then hands over
     * to finalizeDeathWithCredit once more than 100 calls have passed.
     */
    private void handleDeathSequence() {
        this.deathTicks++;
        // Client instances only count; every spawn and effect below is server-side.
        if (!isServer()) return;

        ServerLevel server = this.server();

        // deathTicks is 1 exactly once per death, so the particles, falling webs and minions
        // happen a single time.
        if (this.deathTicks == 1) {
            // Massive VFX with strict budget
            if (hasViewerNearby(COSMETIC_LOD_RANGE) && net.torrario.titan_mod.customapi.AttackBudget.tryConsume(server, COST_PARTICLES_HEAVY)) {
                // Large burst if a cost of 10 is accepted; otherwise a smaller burst for a cost of
                // 3; with no player within 32 blocks neither runs.
                server.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 10, this.m_20189_(), 120, 40.0, 8.0, 40.0, 0.6);
            } else if (hasViewerNearby(COSMETIC_LOD_RANGE) && net.torrario.titan_mod.customapi.AttackBudget.tryConsume(server, COST_PARTICLES_LIGHT)) {
                server.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 10, this.m_20189_(), 60, 20.0, 5.0, 20.0, 0.4);
            }

            // Falling web blocks across area (FallingBlockEntity)
            boolean worldEditBudget = net.torrario.titan_mod.customapi.AttackBudget.tryConsume(server, COST_WORLD_EDIT);
            // Up to 12 falling webs with the world-edit budget, otherwise 6, each only where there
            // is air; the refusal changes only the count, never skips them entirely.
            int webs = worldEditBudget ? 12 : 6;
            RandomSource rs = server.f_46441_;
            for (int i = 0; i < webs; i++) {
                double dx = this.m_20185_() + (rs.m_188500_() - 0.5) * 24.0;
                double dz = this.m_20189_() + (rs.m_188500_() - 0.5) * 24.0;
                double dy = this.m_20186_() + 8.0 + rs.m_188500_() * 12.0;
                // Spread of ±12 blocks on x and z and 8 to 20 above the titan; casting to int
                // truncates toward zero, so negative coordinates shift by one block toward the
                // origin.
                net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos((int)dx, (int)dy, (int)dz);
                if (!this.m_9236_().m_8055_(pos).m_60795_()) continue;
                net.minecraft.world.entity.item.FallingBlockEntity fallingWeb =
                        net.minecraft.world.entity.item.FallingBlockEntity.m_201971_(this.m_9236_(), pos, Blocks.f_50033_.m_49966_());
                fallingWeb.f_31942_ = 1;
            }

            // Spawn a few spider loyalists (count depends on budget)
            boolean summonBudget = net.torrario.titan_mod.customapi.AttackBudget.tryConsume(server, COST_SUMMON);
            // 3 minions if the summon cost is accepted, else 1; this path ignores the 6-minion cap
            // that summonMinions enforces.
            int minis = summonBudget ? 3 : 1;
            for (int i = 0; i < minis; i++) {
                Spiderloyalist mini = new Spiderloyalist(
                        ModEntites.SPIDER_LOYALIST.get(), this.m_9236_()
                );
                mini.m_6034_(this.m_20185_() + rs.m_188583_() * 8.0, this.m_20186_(), this.m_20189_() + rs.m_188583_() * 8.0);
                this.m_9236_().m_7967_(mini);
            }
        }

        // finalizeDeathWithCredit runs on the 101st call, and the entity is then removed.
        if (this.deathTicks > 100) {
            this.finalizeDeathWithCredit();
            this.m_146870_();
        }
    }

    // ------------------ EVENT HANDLERS ------------------

    public boolean isMultipartEntity() { return true; }

    /**
     * Returns the shared array itself, not a copy.
     */
    @Override
    public net.minecraftforge.entity.PartEntity<?>[] getParts() { return this.allParts; }

    /**
     * Block states that are Blocks.f_50033_ return early and never reach super; all other states
     * behave as in the parent.
     */
    @Override
    public void m_7601_(net.minecraft.world.level.block.state.BlockState state, Vec3 entityPos) {
        // This is the same block the attacks place, so the titan's own webs never reach super's
        // handling of it.
        if (state.m_60713_(Blocks.f_50033_)) return;
        super.m_7601_(state, entityPos);
    }

    /**
     * Configured name, trimmed and upper-cased, mapped onto BossBarColor; blank or unknown names
     * give WHITE.
     */
    @Override
    public BossEvent.BossBarColor getBossBarColor() {
        return safeColor(BOSS_BAR_COLOR, BossEvent.BossBarColor.WHITE);
    }

    /**
     * 65536 * 4 = 262144, compared against the distance value passed in.
     */
    @Override public boolean m_6783_(double distance) { return distance < 65536 * 4; }
    /**
     * Always false, whatever the distance.
     */
    @Override public boolean m_6785_(double distanceToClosestPlayer) { return false; }
    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12432_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12434_; }
    /**
     * Same size for every pose, taken from the configured WIDTH and HEIGHT.
     */
    @Override public EntityDimensions m_6972_(Pose pose) { return EntityDimensions.m_20395_(WIDTH, HEIGHT); }
    /**
     * Fixed at 2 below the configured HEIGHT regardless of pose.
     */
    @Override protected float m_6431_(Pose pose, EntityDimensions dimensions) { return HEIGHT - 2.0f; }
    /**
     * The titan's box inflated by 10 on every side.
     */
    @Override public AABB m_6921_() { return this.m_20191_().m_82400_(10.0); }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12433_; }


    /**
     * Returns true for two specific sources taken from m_269291_, compared by identity; every
     * other source falls through to super.
     */
    @Override
    public boolean m_6673_(DamageSource source) {
        // Identity comparison with ==, so an equivalent but separately built DamageSource is not
        // matched.
        if (source == this.m_269291_().m_269325_() || source == this.m_269291_().m_269063_()) {
            return true;
        }
        return super.m_6673_(source);
    }


    /**
     * Always false for any distance, multiplier or source.
     */
    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) { return false; }

    /**
     * Supplies the configured health to HighHealthEntity rather than a stored attribute value.
     */
    @Override
    protected double getConfiguredMaxHealth() {
        return ModConfigHolder.get().spiderTitanHealth;
    }

    @Override
    public String getBaseName() {
        return "Spider Titan";
    }

    /* ============================ Helpers ============================ */
    private static ResourceLocation safeRL(String configValue, String defaultNamespace, ResourceLocation fallback) {
        // Null or blank config gives the fallback straight away.
        if (configValue == null || configValue.isBlank()) return fallback;
        // A non-null result from m_135820_ is used as is; a null result moves on to the namespaced
        // attempt.
        ResourceLocation rl = ResourceLocation.m_135820_(configValue);
        if (rl != null) return rl;
        // Second attempt builds with defaultNamespace; a null result or any exception from it
        // returns the fallback instead of propagating.
        try { rl = ResourceLocation.m_214293_(defaultNamespace, configValue); return rl != null ? rl : fallback; } catch (Exception ignored) { return fallback; }
    }

    /**
     * Trims and upper-cases with Locale.ROOT so the enum match does not depend on the default
     * locale: " purple " becomes PURPLE, and an unknown name gives def.
     */
    private static BossEvent.BossBarColor safeColor(String name, BossEvent.BossBarColor def) {
        if (name == null || name.isBlank()) return def;
        // Only IllegalArgumentException is caught; valueOf on a non-null name throws only that for
        // a missing constant.
        try { return BossEvent.BossBarColor.valueOf(name.trim().toUpperCase(Locale.ROOT)); } catch (IllegalArgumentException ex) { return def; }
    }

    // ============ Shared abilities wrappers ============
    @Override
    public boolean isServer() { return !this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel; }

    /**
     * Unchecked cast; every caller in this class checks isServer first or reaches it through
     * tryBudget, which checks it.
     */
    @Override
    public ServerLevel server() { return (ServerLevel)this.m_9236_(); }

    /**
     * Short-circuits on the client, so AttackBudget.tryConsume is only called with a real
     * ServerLevel.
     */
    @Override
    public boolean tryBudget(int cost) { return isServer() && net.torrario.titan_mod.customapi.AttackBudget.tryConsume(server(), cost); }

    /**
     * Any player within range counts, so the result depends only on distance.
     */
    @Override
    public boolean hasViewerNearby(double range) { return this.m_9236_().m_45930_(this, range) != null; }

    /**
     * Plays at the titan's block position only on the server, only with a player within 32 blocks,
     * and only if budgetCost is accepted; otherwise the sound is dropped silently.
     */
    private void playSoundBudgeted(SoundEvent snd, net.minecraft.sounds.SoundSource src, float vol, float pitch, int budgetCost) {
        if (!isServer()) return; if (!hasViewerNearby(COSMETIC_LOD_RANGE)) return;
        if (net.torrario.titan_mod.customapi.AttackBudget.tryConsume(server(), budgetCost)) this.server().m_5594_(null, this.m_20183_(), snd, src, vol, pitch);
    }

    /**
     * Plain MeleeAttackGoal at speed 1.0 with the second constructor flag true; the cast assumes
     * the mob passed in is a PathfinderMob.
     */
    private static class SpiderTitanMeleeGoal extends MeleeAttackGoal {
        public SpiderTitanMeleeGoal(Mob mob) { super((PathfinderMob) mob, 1.0, true); }
        /**
         * Returns 256.0 for every target, the same number handleAttacks uses as the venom swipe
         * range.
         */
        @Override protected double m_6639_(LivingEntity target) { return 256.0; }
    }
    // Additional attacks
    private void venomSwipe(LivingEntity target) {
        // Direct hit plus poison on the target; no range check here, so handleAttacks' 16-block
        // gate is the only limit.
        if (!this.isServer()) return;
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 3.84e11f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 1));
        playSoundBudgeted(SoundEvents.f_12435_, SoundSource.HOSTILE, 2.2f, 1.2f, 3);
    }

    /**
     * Three web projectiles from 2 blocks up with slight Gaussian jitter, plus direct damage and
     * slowness on the target; a refused cost of 6 skips everything, including the damage.
     */
    private void webSnare(LivingEntity target) {
        if (!this.isServer()) return;
        if (!tryBudget(COST_PROJECTILES_LIGHT)) return;
        // Speed per projectile is 1.5 to 2.0, and the jitter sigma is 0.05 horizontally and 0.02
        // vertically.
        for (int i = 0; i < 3; i++) {
            SpiderWebProjectileEntity web = ModEntites.SPIDER_WEB_PROJECTILE.get().m_20615_(this.m_9236_());
            if (web != null) {
                web.m_6034_(this.m_20185_(), this.m_20186_() + 2, this.m_20189_());
                Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.5 + random.nextDouble() * 0.5);
                web.m_20334_(dir.f_82479_ + random.nextGaussian() * 0.05, dir.f_82480_ + random.nextGaussian() * 0.02, dir.f_82481_ + random.nextGaussian() * 0.05);
                this.m_9236_().m_7967_(web);
            }
        }
        // Applied immediately, independent of the projectiles.
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 4e11f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2));
        playSoundBudgeted(SoundEvents.f_12432_, SoundSource.HOSTILE, 2.0f, 0.8f, 3);
    }

    /**
     * Hits the target and pushes it away at 2.8 horizontally with 0.8 upward; no budget is
     * involved.
     */
    private void tailFlick(LivingEntity target) {
        if (!this.isServer()) return;
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 3.5e11f);
        // Direction from titan to target includes height difference, so a target directly above
        // gets little horizontal push.
        Vec3 away = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.8);
        target.m_5997_(away.f_82479_, 0.8, away.f_82481_);
        playSoundBudgeted(SoundEvents.f_11918_, SoundSource.HOSTILE, 2.0f, 1.1f, 3);
    }

    /**
     * Direct damage and poison on the target; particles need a player within 32 blocks and a cost
     * of 3.
     */
    private void spitVenom(LivingEntity target) {
        if (!this.isServer()) return;
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_123799_, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(), 20, 1.0, 0.35, 1.0, 0.08);
        }
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 4.2e11f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 120, 1));
        playSoundBudgeted(SoundEvents.f_12388_, SoundSource.HOSTILE, 1.6f, 0.9f, 3);
    }

    /**
     * Lightning bolt at the target's exact position, an optional 3 by 3 ring of web blocks at its
     * feet, and a direct hit with slowness.
     */
    private void lightningWeb(LivingEntity target) {
        if (!this.isServer()) return;
        if (!tryBudget(6)) return;
        playSoundBudgeted(SoundEvents.f_12090_, SoundSource.HOSTILE, 4.0F, 0.8F, 3);
        Entity bolt = EntityType.f_20465_.m_20615_(this.server());
        // A null bolt from the factory simply skips the strike; the damage below still applies.
        if (bolt != null) { bolt.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_()); this.server().m_7967_(bolt); }
        // Covers dx and dz from -1 to 1 at the target's block level, filling only air positions.
        if (tryBudget(COST_WORLD_EDIT)) {
            BlockPos base = target.m_20183_();
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = base.m_7918_(dx, 0, dz);
                if (server().m_8055_(p).m_60795_()) server().m_46597_(p, Blocks.f_50033_.m_49966_());
            }
        }
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 1e12f);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
    }

    /**
     * Damages and poisons up to 10 entities within 8 blocks of the titan's box; a refused cost of
     * 4 skips the whole attack.
     */
    private void poisonSpray(LivingEntity target) {
        if (!this.isServer()) return;
        if (!tryBudget(COST_CPU_LIGHT)) return;
        AABB area = this.m_20191_().m_82400_(8.0);
        var list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        // Entities come in query order and the loop stops after the tenth.
        int processed = 0; for (LivingEntity e : list) { e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 1.1e12f); e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 2)); if (++processed >= 10) break; }
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) server().m_8767_(ParticleTypes.f_123799_, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(), 40, 4.0, 1.2, 4.0, 0.2);
        playSoundBudgeted(SoundEvents.f_12434_, SoundSource.HOSTILE, 2.4F, 0.7F, 3);
    }

    /**
     * Short hop toward the target with the VENOMOUS_SLAM flag armed; the damage comes later from
     * doVenomousSlamLandingEffect.
     */
    private void venomousSlam(LivingEntity target) {
        if (!this.isServer()) return;
        playSoundBudgeted(SoundEvents.f_12435_, SoundSource.HOSTILE, 4.2F, 0.7F, 3);
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // Lower and shorter than the pounce: a level target on +x gives (1.2, 2.8, 0).
        this.m_20334_(dir.f_82479_ * 1.2, 2.8, dir.f_82481_ * 1.2);
        this.m_6853_(false);
        this.landingAttackType = LandingAttack.VENOMOUS_SLAM;
    }

    /**
     * Optional lightning bolt on the target, then damage and slowness on up to 10 entities within
     * 5 blocks of the target's block.
     */
    private void thunderStrike(LivingEntity target) {
        if (!this.isServer()) return;
        playSoundBudgeted(SoundEvents.f_12090_, SoundSource.HOSTILE, 5.0F , 0.6F, 3);
        // The bolt and the area hit have separate budgets, so either can happen without the other.
        if (tryBudget(6)) { Entity bolt = EntityType.f_20465_.m_20615_(this.server()); if (bolt != null) { bolt.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_()); this.server().m_7967_(bolt); } }
        // Area is centred on the target's block, not on the titan.
        if (!tryBudget(COST_CPU_LIGHT)) return;
        AABB area = new AABB(target.m_20183_()).m_82400_(5.0);
        var list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : list) { e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 2.8e12f); e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2)); if (++processed >= 10) break; }
    }

    /**
     * Phase-3 area attack: up to four bolts ring the titan, 20 web attempts scatter around it, and
     * up to 14 entities within 20 blocks take heavy damage and two effects.
     */
    private void spiderApocalypse() {
        if (!this.isServer()) return;
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_HEAVY)) server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 5.0, this.m_20189_(), 150, 16.0, 4.0, 16.0, 0.4);
        // A ring of a few bolts, then scattered cobwebs
        if (tryBudget(COST_PROJECTILES_HEAVY)) {
            // Four bolts at quarter turns, each rotated by up to 0.3 radians and placed 10 to 16
            // blocks out, for example about 13 blocks east, north, west and south.
            for (int i = 0; i < 4; i++) {
                double ang = i * (Math.PI * 2.0 / 4.0) + this.random.nextDouble() * 0.3;
                double r = 10.0 + this.random.nextDouble() * 6.0;
                double lx = this.m_20185_() + Math.cos(ang) * r;
                double lz = this.m_20189_() + Math.sin(ang) * r;
                Entity bolt = EntityType.f_20465_.m_20615_(this.server());
                if (bolt != null) { bolt.m_6027_(lx, this.m_20186_(), lz); this.server().m_7967_(bolt); }
            }
        }
        // 20 random positions with dx and dz from -10 to 10 at the titan's block height; repeats
        // and non-air spots place nothing.
        if (tryBudget(COST_WORLD_EDIT)) {
            BlockPos center = this.m_20183_();
            for (int i = 0; i < 20; i++) {
                int dx = this.random.nextInt(21) - 10; int dz = this.random.nextInt(21) - 10;
                BlockPos p = center.m_7918_(dx, 0, dz);
                if (server().m_8055_(p).m_60795_()) server().m_46597_(p, Blocks.f_50033_.m_49966_());
            }
        }
        // A refused cost of 10 skips both the damage and the closing sound, but not the bolts or
        // webs already placed.
        if (!tryBudget(COST_CPU_HEAVY)) return;
        AABB area = this.m_20191_().m_82400_(20.0);
        var list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : list) { e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 7.68e12f); e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 4)); e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 2)); if (++processed >= 14) break; }
        playSoundBudgeted(SoundEvents.f_12090_, SoundSource.HOSTILE, 6.0F, 0.5F, 10);
    }

    /**
     * Drops up to 15 falling web blocks into air around the titan if the world-edit cost is
     * accepted, then poisons and slows up to 12 entities within 12 blocks.
     */
    private void acidRain() {
        if (!this.isServer()) return;
        ServerLevel server = this.server();

        // Spawn multiple falling web blocks scattered around (high budget)
        if (net.torrario.titan_mod.customapi.AttackBudget.tryConsume(server, COST_WORLD_EDIT)) {
            // Uses the level's RandomSource, not the titan's Random; positions span ±9 on x and z
            // and 8 to 18 above the titan.
            RandomSource rs = server.f_46441_;
            int webs = 15;
            for (int i = 0; i < webs; i++) {
                double dx = this.m_20185_() + (rs.m_188500_() - 0.5) * 18.0;
                double dz = this.m_20189_() + (rs.m_188500_() - 0.5) * 18.0;
                double dy = this.m_20186_() + 8.0 + rs.m_188500_() * 10.0;
                net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos((int)dx, (int)dy, (int)dz);
                if (!this.m_9236_().m_8055_(pos).m_60795_()) continue;
                net.minecraft.world.entity.item.FallingBlockEntity fallingWeb =
                        net.minecraft.world.entity.item.FallingBlockEntity.m_201971_(this.m_9236_(), pos, Blocks.f_50033_.m_49966_());
                fallingWeb.f_31942_ = 1;
            }
        }
        // The damage phase needs its own cost of 10; the falling webs may already be in flight
        // when this refuses.
        if (!tryBudget(COST_CPU_HEAVY)) return;
        AABB area = this.m_20191_().m_82400_(12.0);
        var list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        int processed = 0;
        for (LivingEntity e : list) { e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 6.8e12f); e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 2)); e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 120, 3)); if (++processed >= 12) break; }
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && net.torrario.titan_mod.customapi.AttackBudget.tryConsume(server, COST_PARTICLES_HEAVY)) server.m_8767_(ParticleTypes.f_123799_, this.m_20185_(), this.m_20186_() + 10.0, this.m_20189_(), 80, 12.0, 3.5, 12.0, 0.35);
        playSoundBudgeted(SoundEvents.f_12388_, SoundSource.HOSTILE, 3.0F, 0.5F, 3);
    }

    /**
     * Arms a frenzy of 8 hits; handleAttacks stops choosing attacks until updateBerserkFrenzy
     * clears berserkFrenzyActive.
     */
    private void startBerserkFrenzy() {
        this.berserkFrenzyActive = true;
        this.berserkFrenzyTicks = 0;
        this.berserkFrenzyHitsLeft = 8;
        playSoundBudgeted(SoundEvents.f_12432_, SoundSource.HOSTILE, 5.0F, 1.2F, 3);
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(), 30, 1.6, 0.4, 1.6, 0.12);
        }
    }

    /**
     * Server-only frenzy driver: every third call one hit lands if the target is alive and within
     * 12 blocks. Leaving that range drops the remaining hits to zero and ends the frenzy.
     */
    private void updateBerserkFrenzy() {
        if (!this.isServer()) return;
        if (!this.berserkFrenzyActive) return;
        this.berserkFrenzyTicks++;
        // With all 8 hits landing they come at calls 3, 6 through 24, and the frenzy ends on call
        // 24.
        if (this.berserkFrenzyTicks % 3 == 0 && this.berserkFrenzyHitsLeft > 0) {
            LivingEntity target = this.m_5448_();
            // 144 is 12 squared; the frenzy starts at up to 20 blocks, so a target between 12 and
            // 20 ends it on the first check.
            if (target != null && target.m_6084_() && this.m_20280_(target) < 144) {
                target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 1e12f);
                playSoundBudgeted(SoundEvents.f_12435_, SoundSource.HOSTILE, 2.5F, 1.0F, 3);
                this.berserkFrenzyHitsLeft--;
            } else {
                this.berserkFrenzyHitsLeft = 0;
            }
        }
        // Also ends after 40 calls, which a full 8-hit run never reaches; the flag is checked on
        // every call, not only on hit calls.
        if (this.berserkFrenzyHitsLeft <= 0 || this.berserkFrenzyTicks > 40) this.berserkFrenzyActive = false;
    }

    /**
     * Strongest launch, arming TITAN_LEAP: a level target on +x gives (3.0, 4.2, 0), and the
     * damage waits for doTitanLeapLandingEffect.
     */
    private void titanLeap(LivingEntity target) {
        if (!this.isServer()) return;
        playSoundBudgeted(SoundEvents.f_12435_, SoundSource.HOSTILE, 5.0F, 0.6F, 3);
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // m_6853_(false) comes after the velocity so the next grounded state is seen as a fresh
        // landing.
        this.m_20334_(dir.f_82479_ * 3.0, 4.2, dir.f_82481_ * 3.0);
        this.m_6853_(false);

        // Set the landing attack type flag
        this.landingAttackType = LandingAttack.TITAN_LEAP;
    }

    /**
     * Builds a new set on each call with two vanilla types, plus SPIDER_LOYALIST only when its
     * registry object is non-null and present.
     */
    @Override protected java.util.Set<net.minecraft.world.entity.EntityType<?>> allies() {
        java.util.Set<net.minecraft.world.entity.EntityType<?>> s = new HashSet<>();
        s.add(EntityType.f_20479_);
        s.add(EntityType.f_20554_);
        // The null and isPresent checks keep this from calling get on an entry that is not there.
        if (ModEntites.SPIDER_LOYALIST != null && ModEntites.SPIDER_LOYALIST.isPresent()) {
            s.add(ModEntites.SPIDER_LOYALIST.get());
        }
        return s;
    }
    /**
     * Single-entry immutable set.
     */
    @Override protected java.util.Set<net.minecraft.world.entity.EntityType<?>> blacklist() {
        return java.util.Set.of(EntityType.f_20529_);
    }
    /**
     * Single-entry immutable set.
     */
    @Override protected java.util.Set<net.minecraft.world.entity.EntityType<?>> preferred() {
        return java.util.Set.of(EntityType.f_20532_);
    }

    // Drops
    @Override
    protected java.util.List<net.torrario.titan_mod.customapi.HighHealthEntity.DropPool> sharedDropPools() {
        // Major pool: one roll, chooseOne true, shared rather than per player; it holds the fang
        // and two bulk web and string entries.
        var majors = new net.torrario.titan_mod.customapi.HighHealthEntity.DropPool()
                .chooseOne(true).rolls(1).perPlayer(false);
        majors.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("spider_fang_unique", () -> new net.minecraft.world.item.ItemStack(ModItems.SPIDER_TITAN_FANG.get()), 0.45, 1,1, 10, 0));
        majors.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("web_bundle",      () -> new net.minecraft.world.item.ItemStack(Items.f_41863_), 0.85, 16, 48, 7, 0));
        majors.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("string_bundle",   () -> new net.minecraft.world.item.ItemStack(Items.f_42401_), 0.85, 24, 64, 6, 0));

        // Material pool: two rolls with chooseOne false over eyes, fermented eyes, string and web.
        var mats = new net.torrario.titan_mod.customapi.HighHealthEntity.DropPool()
                .perPlayer(false).rolls(2).chooseOne(false);
        mats.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("spider_eyes", () -> new net.minecraft.world.item.ItemStack(Items.f_42591_), 0.70, 2,6,0,0));
        mats.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("fermented_eyes", () -> new net.minecraft.world.item.ItemStack(Items.f_42592_), 0.35, 1,3,0,0));
        mats.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("string_extra", () -> new net.minecraft.world.item.ItemStack(Items.f_42401_), 0.80, 16,48,0,0));
        mats.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("web_extra", () -> new net.minecraft.world.item.ItemStack(Items.f_41863_), 0.60, 8,24,0,0));

        return java.util.List.of(majors, mats);
    }

    /**
     * Personal pool rolled per player with two rolls, limited by minContribution(0.01); each
     * entry's supplier builds a fresh ItemStack when invoked.
     */
    @Override
    protected java.util.List<net.torrario.titan_mod.customapi.HighHealthEntity.DropPool> personalDropPools() {
        // minContribution is set only on this personal pool; the shared pools in sharedDropPools
        // set none.
        var per = new net.torrario.titan_mod.customapi.HighHealthEntity.DropPool()
                .perPlayer(true).rolls(2).chooseOne(false).minContribution(0.01);
        per.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("personal_string", () -> new net.minecraft.world.item.ItemStack(Items.f_42401_), 1.0, 8,24,1,0));
        per.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("personal_spider_eye", () -> new net.minecraft.world.item.ItemStack(Items.f_42591_), 0.60, 1,3,1,0));
        per.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("personal_web_small",  () -> new net.minecraft.world.item.ItemStack(Items.f_41863_), 0.60, 4,12,1,0));
        per.add(new net.torrario.titan_mod.customapi.HighHealthEntity.DropEntry("personal_fermented_eye", () -> new net.minecraft.world.item.ItemStack(Items.f_42592_), 0.25, 1,2,1,5));
        return java.util.List.of(per);
    }

}
