/*
 * Runs a wither boss whose real health pool (3,750 times a config multiplier) lives in a separate
 * double, while the vanilla health value only mirrors it as a fraction of 1024. Each server tick,
 * m_8024_ works out the phase from true health and applies that phase's heals. It then advances
 * the lasting effect lists (mines, zones, tethers, waves, custom projectiles, meteors, timed
 * minions) and either runs the current special ability or counts down to the next one. Damage
 * taken goes through m_6469_ into true health. Two static Forge handlers set skull damage and
 * lifesteal, and heal the boss in phase 3 when a player dies. Fight state is kept in NBT.
 */
package net.torrario.titan_mod.entity.custom.overridenbosses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod")
public class TitanbossWither extends WitherBoss {

    // ===== True HP system =====
    private double trueHealth;
    /**
     * Unscaled maximum. getTrueMaxHealth multiplies it by the config value on every call, so a
     * changed multiplier rescales the maximum, the phase thresholds and the percentage heals
     * without touching this field.
     */
    private double baseTrueMaxHealth;
    /**
     * True only when the configured maximum is above 1024. While false, every health method here
     * hands off to super, and trueHealth and baseTrueMaxHealth go unused.
     */
    private boolean customHealthActive = false;

    /**
     * Fixed at 3,750, so the constructor always takes the custom branch.
     */
    public static double configuredTrueMax() {
        return 3_750.0;
    }

    public TitanbossWither(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);

        // 3,750 is above 1024, so custom mode is switched on and true health starts at the
        // effective maximum.
        double conf = configuredTrueMax();
        if (conf > 1024.0) {
            this.baseTrueMaxHealth = conf;
            this.customHealthActive = true;

            // With a multiplier of 2.0 this is 3,750 × 2 = 7,500.
            this.trueHealth = getTrueMaxHealth();
            // Calls super so the write skips this class's m_21153_ override, which would turn the
            // 1024 back into true health.
            super.m_21153_(1024.0F); // vanilla health shows a full bar
        } else {
            // Only reached if the configured maximum is 1024 or less; the vanilla pool then simply
            // holds that value.
            super.m_21153_((float) conf);
        }
    }

    /**
     * Keep MAX_HEALTH at 1024 and track true health separately.
     */
    public static AttributeSupplier.Builder m_31501_() {
        // Extends the WitherBoss attribute set. The first entry pins 1024, and the 1024 used
        // throughout for the health ratio has to match it.
        return WitherBoss.m_31501_()
                .m_22268_(Attributes.f_22276_, 1024.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)    // armor
                .m_22268_(Attributes.f_22279_, 0.6D)    // movement speed
                .m_22268_(Attributes.f_22280_, 0.6D)    // flying speed
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22281_, 20.0D);
    }
    /**
     * In custom mode this returns the double field; otherwise it returns super's value.
     */
    public double getTrueHealth() {
        return customHealthActive ? trueHealth : super.m_21223_();
    }

    /**
     * The effective maximum is recomputed on each call and is never cached.
     */
    public double getTrueMaxHealth() {
        if (!customHealthActive) return super.m_21233_();

        // Example: base 3,750 with a multiplier of 1.5 gives an effective maximum of 5,625.
        double multiplier = ModConfigHolder.get().midHealthMultiplier;

        return baseTrueMaxHealth * multiplier;
    }

    /**
     * The single write path for custom health. It clamps the value and keeps the vanilla value in
     * proportion.
     */
    public void setTrueHealth(double health) {
        if (!customHealthActive) {
            super.m_21153_((float) health);
            return;
        }

        double effectiveMax = getTrueMaxHealth();
        // Clamping to [0, max] means overkill cannot go negative and overheals stop at the
        // maximum.
        trueHealth = Mth.m_14008_(health, 0.0, effectiveMax);

        // Example: 1,875 of 3,750 gives 0.5, so the vanilla value becomes 512.
        float percent = (float) (trueHealth / effectiveMax);
        // The floor of 1 keeps the vanilla value above zero while any true health is left.
        // Reaching zero is done explicitly in m_6469_.
        super.m_21153_(Math.max(1.0F, percent * 1024.0F));
    }

    /** Hook for subclasses to modify incoming damage before HP is reduced. */
    protected double modifyIncomingDamage(DamageSource source, float amount) {
        return amount;
    }

    /** Hook for subclasses to react after True Health changes. */
    protected void onTrueDamage(DamageSource source, double amount) {}

    @Override
    public void m_5634_(float amount) {
        // Adds the amount straight to true health, so in custom mode it counts in true-health
        // units, not on the 1024 scale.
        setTrueHealth(getTrueHealth() + amount);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // If m_6673_ accepts the source, the hit is dropped before any health change and false is
        // returned.
        if (this.m_6673_(source)) return false;
        // Without custom health the whole vanilla damage path runs as usual.
        if (!customHealthActive) return super.m_6469_(source, amount);

        // Subclasses may scale the hit here. The result is a double, so fractions are kept.
        double damage = modifyIncomingDamage(source, amount);
        setTrueHealth(getTrueHealth() - damage);

        // True health is clamped at 0, so this catches both exact and overkill hits.
        if (getTrueHealth() <= 0.0) {
            // The vanilla hurt path refuses an entity whose health is already gone, so the lethal
            // hit zeroes the vanilla value and goes straight to the death handling.
            super.m_21153_(0.0F);
            this.m_6667_(source);
            return true;
        }

        // A non-lethal hit never reaches super.m_6469_. Only m_6677_ and the subclass hook run
        // after true health is lowered.
        this.m_6677_(source);
        onTrueDamage(source, damage);
        return true;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Passes the call on only when custom mode is off or true health is gone. Otherwise it is
        // swallowed, so the mirrored vanilla value cannot end the fight while true health remains.
        if (!customHealthActive || getTrueHealth() <= 0.0) {
            super.m_6667_(source);
        }
    }

    @Override
    public void m_21153_(float health) {
        if (!customHealthActive) {
            super.m_21153_(health);
            return;
        }
        // Treats outside writes as 1024-scale values. Example: 512 / 1024 = 0.5, and 0.5 × 3,750 =
        // 1,875 true health, after which setTrueHealth rewrites the vanilla value from that ratio.
        // Code in this class calls super.m_21153_ directly to avoid this round trip.
        float percent = health / 1024.0F;
        setTrueHealth(percent * getTrueMaxHealth());
    }

    // ===== Attack cycle state machine =====
    public enum Ability {
        /**
         * NONE marks the idle state. startAbility clears the timer for it, and tickAbility's
         * default branch does nothing for it.
         */
        NONE,
        /**
         * Listed ten per phase in the same order as the pools in pickAbilityForPhase.
         */
        WITHER_SKULL_BARRAGE, CHARGED_WITHER_SKULL, BONE_STORM, DARK_BOMBS, NECROTIC_ARROW_VOLLEY,
        WITHER_WAVE, SKULL_MINEFIELD, ROAR_OF_DECAY, WITHER_BLADES, DRAIN_BITE,
        WITHER_NOVA, WITHER_SPIKES, SOUL_DRAIN, BONE_PILLARS, NECROTIC_BEAM,
        SKULL_METEORS, WITHER_CHAINS, DARK_SLAM, HORRID_SCREech, BONE_CAGE,
        VOID_RIFT, METEOR_SWARM, NECROTIC_RAIN, WITHER_SHOCKWAVE, ABYSSAL_HANDS,
        DARK_CLONE, SOUL_REAVER, OBLIVION_SPEARS, SKULL_TEMPEST, CORRUPTED_MINIONS,
        APOCALYPSE_RAY, DEATH_SPIRAL, VOID_COLLAPSE, FINAL_WITHER_NOVA, SKULL_STORM,
        DARK_CAGE, OBSIDIAN_PRISON, SOUL_FLARE, DEATH_GRASP, CATACLYSM
    }

    // ===== Special handling =====
    private int specialCd = 100;        // Initial cooldown before first special
    /**
     * Ticks left in the current special. The do* methods compare it with their start value from
     * startAbility to time their bursts.
     */
    private int abilityTicks = 0;

    private Ability current = Ability.NONE;
    /**
     * Starts at 1 and is restored from NBT. m_8024_ compares it with a fresh phaseOf result each
     * tick to spot phase changes.
     */
    private int currentPhase = 1;
    /**
     * Used only as the argument passed to onPhaseChange.
     */
    private int lastPhase = 1;

    // ===== Extra passives (phase triggers) =====
    private boolean p2Heal50Triggered = false; // 50% HP -> heal 500
    /**
     * Each of these flags fires once and is saved, so a reload does not repeat the one-time heals.
     */
    private boolean p4Heal750Triggered = false; // below 500 HP -> 750
    /**
     * Set on entering phase 4 and never cleared in this class. onEntityHurt then heals the boss by
     * 20% of its damage dealt.
     */
    private boolean p4LifestealActive = false; // phase 4 lifesteal
    /**
     * Counted down once per tick in m_8024_. While above zero, onEntityHurt adds
     * lifestealBuffPercent of each hit as healing.
     */
    private int lifestealBuffTicks = 0; // Soul Reaver buff timer
    private float lifestealBuffPercent = 0f;

    /**
     * Guards the automatic Cataclysm at 1% health. A Cataclysm picked at random from the phase-4
     * pool does not set it.
     */
    private boolean cataclysmTriggered = false;

    // Internal ability runtime
    private int laserStage = 0; // for sweeping beams

    /**
     * +1 or -1, picked at the start of the necrotic beam to choose which way it swings.
     */
    private float sweepDir = 1.0f;
    /**
     * Counted separately from abilityTicks. doBoneStorm lowers it before using it.
     */
    private int boneStormTicks = 0;

    /**
     * The lists below outlive the ability that filled them. The tick* methods walk them with
     * iterators so expired or spent entries can be removed during the loop.
     */
    private final List<Mine> skullMines = new ArrayList<>();
    private final List<Zone> zones = new ArrayList<>(); // darkness clouds, void zones, cages
    private final List<Tether> tethers = new ArrayList<>(); // wither chains
    private final List<Wave> waves = new ArrayList<>(); // shockwaves / nova waves
    private final List<Proj> projs = new ArrayList<>(); // arrows / blades / tempest
    private final List<Meteor> meteors = new ArrayList<>();
    /**
     * Maps a spawned vex's UUID to its remaining ticks. The entity is looked up by UUID only when
     * the count reaches zero.
     */
    private final Map<UUID, Integer> timedMinions = new HashMap<>(); // despawn vex/clones etc

    private final Random randomJava = new Random();

    // ===================================================================
    // ===== Health / phase helpers =====
    private int phaseOf(double hp) {
        // The thresholds use strict >. With a maximum of 3,750: above 2,812.5 is phase 1, above
        // 1,875 phase 2, above 937.5 phase 3, and anything at or below 937.5 is phase 4.
        double m = getTrueMaxHealth();
        if (hp > m * 0.75) return 1;
        if (hp > m * 0.50) return 2;
        if (hp > m * 0.25) return 3;
        return 4;
    }

    private void onPhaseChange(int oldP, int newP) {
        // Phase 2: +5% HP
        // Phase 3: +7.5% HP
        // Phase 4: +10% HP and lifesteal

        if (newP == 2) setTrueHealth(getTrueHealth() + getTrueMaxHealth() * 0.05);
        if (newP == 3) setTrueHealth(getTrueHealth() + getTrueMaxHealth() * 0.075);
        if (newP == 4) {
            setTrueHealth(getTrueHealth() + getTrueMaxHealth() * 0.10);
            p4LifestealActive = true;
        }
    }

    // ===== Passives =====

    // Phase 1 regen (+2% MaxHP over 60s)
    private void passiveRegenPhase1() {
        // 3,750 × 0.02 = 75 spread over 1,200 ticks gives 0.0625 true health per tick.
        double r = (getTrueMaxHealth() * 0.02) / (60.0 * 20.0);
        setTrueHealth(getTrueHealth() + r);
    }

    private void checkPhase2Heal50() {
        // Called from phase 2 onward, but the ≤ 50% test can only pass once phaseOf returns 3 or
        // 4. The heal is a flat 500 whatever the maximum.
        if (!p2Heal50Triggered && getTrueHealth() <= getTrueMaxHealth() * 0.50) {
            setTrueHealth(getTrueHealth() + 500.0);
            p2Heal50Triggered = true;
        }
    }

    private void checkPhase4Heal750() {
        // Phase 4 ends at 937.5 with the base maximum, so the 500 mark falls inside it.
        if (!p4Heal750Triggered && getTrueHealth() <= 500.0) { // below 500 HP -> heal to 750 HP
            // Lifts health to 750, or to the maximum if that is lower, and never lowers it.
            // Example: at 400 it becomes 750.
            setTrueHealth(Math.max(getTrueHealth(), Math.min(750.0, getTrueMaxHealth())));
            p4Heal750Triggered = true;
        }
    }

    private void checkCataclysm() {
        // 1% of 3,750 is 37.5. startAbility replaces whatever special is running, because this
        // runs before the abilityTicks check in m_8024_.
        if (!cataclysmTriggered && getTrueHealth() <= getTrueMaxHealth() * 0.01) {
            startAbility(Ability.CATACLYSM);
            cataclysmTriggered = true;
        }
    }

    @Override
    protected void m_8024_() {
        // super runs first. The three early returns then skip all of this class's phase and
        // ability logic.
        super.m_8024_();

        if (this.m_9236_().f_46443_) return;

        if (this.m_21525_()) return; // no AI

        if (this.m_20147_()) return; // invulnerable

        double hp = getTrueHealth();

        // The phase is recomputed from true health each tick, but only a move to a later phase is
        // taken, so heals that lift health back over a threshold leave the phase where it is.
        int p = phaseOf(hp);
        if (p > currentPhase) {
            lastPhase = currentPhase;
            currentPhase = p;
            onPhaseChange(lastPhase, currentPhase);
        }

        // passives
        if (currentPhase == 1) passiveRegenPhase1();
        if (currentPhase >= 2) checkPhase2Heal50();
        if (currentPhase == 4) checkPhase4Heal750();
        checkCataclysm();

        // lifesteal buff timer
        if (lifestealBuffTicks > 0) lifestealBuffTicks--;

        // persistent runtime systems
        tickMines();
        tickZones();
        tickTethers();
        tickWaves();
        tickProjs();
        tickMeteors();
        tickMinions();

        // transition logic: if currently attacking, tick it
        if (abilityTicks > 0) {
            tickAbility();
            return;
        }

        // cooldown between specials (Phase 1: long, later shorter)
        if (specialCd > 0) { specialCd--; return; }

        // pick a special based on phase
        Ability pick = pickAbilityForPhase(currentPhase);
        startAbility(pick);

        // set cooldowns according to phase
        specialCd = baseCooldownForPhase(currentPhase);
    }

    private Ability pickAbilityForPhase(int phase) {
        // Each pool holds ten entries and none is NONE, so a pick always starts a real special.
        // Phase 4's pool also contains CATACLYSM.
        if (phase == 1) {
            Ability[] a = {
                    Ability.WITHER_SKULL_BARRAGE, Ability.CHARGED_WITHER_SKULL, Ability.BONE_STORM, Ability.DARK_BOMBS,
                    Ability.NECROTIC_ARROW_VOLLEY, Ability.WITHER_WAVE, Ability.SKULL_MINEFIELD, Ability.ROAR_OF_DECAY,
                    Ability.WITHER_BLADES, Ability.DRAIN_BITE
            };
            return a[f_19796_.m_188503_(a.length)];
        } else if (phase == 2) {
            Ability[] a = {
                    Ability.WITHER_NOVA, Ability.WITHER_SPIKES, Ability.SOUL_DRAIN, Ability.BONE_PILLARS, Ability.NECROTIC_BEAM,
                    Ability.SKULL_METEORS, Ability.WITHER_CHAINS, Ability.DARK_SLAM, Ability.HORRID_SCREech, Ability.BONE_CAGE
            };
            return a[f_19796_.m_188503_(a.length)];
        } else if (phase == 3) {
            Ability[] a = {
                    Ability.VOID_RIFT, Ability.METEOR_SWARM, Ability.NECROTIC_RAIN, Ability.WITHER_SHOCKWAVE,
                    Ability.ABYSSAL_HANDS, Ability.DARK_CLONE, Ability.SOUL_REAVER, Ability.OBLIVION_SPEARS,
                    Ability.SKULL_TEMPEST, Ability.CORRUPTED_MINIONS
            };
            return a[f_19796_.m_188503_(a.length)];
        } else {
            Ability[] a = {
                    Ability.APOCALYPSE_RAY, Ability.DEATH_SPIRAL, Ability.VOID_COLLAPSE, Ability.FINAL_WITHER_NOVA,
                    Ability.SKULL_STORM, Ability.DARK_CAGE, Ability.OBSIDIAN_PRISON, Ability.SOUL_FLARE,
                    Ability.DEATH_GRASP, Ability.CATACLYSM
            };
            return a[f_19796_.m_188503_(a.length)];
        }
    }

    private int baseCooldownForPhase(int phase) {
        // shorter cooldowns in later phases
        if (phase == 1) return 100;
        if (phase == 2) return 90;
        if (phase == 3) return 80;
        return 70;
    }

    private void startAbility(Ability a) {
        // Overwrites any running special without finishing it. Effects it already queued in the
        // lists keep going.
        current = a;
        if (a == Ability.NONE) {
            abilityTicks = 0;
            return;
        }

        // Start windows (keep ability lengths simple)
        switch (a) {
            case WITHER_SKULL_BARRAGE -> abilityTicks = 40;
            case CHARGED_WITHER_SKULL -> abilityTicks = 30;
            // Bone Storm keeps its own counter in step with abilityTicks.
            case BONE_STORM -> { boneStormTicks = 160; abilityTicks = 160; }
            case DARK_BOMBS -> abilityTicks = 80;
            case NECROTIC_ARROW_VOLLEY -> abilityTicks = 40;
            case WITHER_WAVE -> abilityTicks = 10;
            case SKULL_MINEFIELD -> abilityTicks = 60;
            case ROAR_OF_DECAY -> abilityTicks = 20;
            case WITHER_BLADES -> abilityTicks = 30;
            case DRAIN_BITE -> abilityTicks = 10;

            case WITHER_NOVA -> abilityTicks = 100;
            case WITHER_SPIKES -> abilityTicks = 40;
            case SOUL_DRAIN -> abilityTicks = 80;
            case BONE_PILLARS -> abilityTicks = 120;
            case NECROTIC_BEAM -> abilityTicks = 60;
            case SKULL_METEORS -> abilityTicks = 60;
            case WITHER_CHAINS -> abilityTicks = 120;
            case DARK_SLAM -> abilityTicks = 20;
            case HORRID_SCREech -> abilityTicks = 20;
            case BONE_CAGE -> abilityTicks = 60;

            case VOID_RIFT -> abilityTicks = 120;
            case METEOR_SWARM -> abilityTicks = 100;
            case NECROTIC_RAIN -> abilityTicks = 120;
            case WITHER_SHOCKWAVE -> abilityTicks = 60;
            case ABYSSAL_HANDS -> abilityTicks = 40;
            case DARK_CLONE -> abilityTicks = 120;
            case SOUL_REAVER -> { // lifesteal buff
                // The buff lasts 200 ticks and outlives the 40-tick ability, so lifesteal
                // continues into the cooldown.
                lifestealBuffTicks = 200;
                lifestealBuffPercent = 0.10f;
                abilityTicks = 40;
            }
            case OBLIVION_SPEARS -> abilityTicks = 40;
            case SKULL_TEMPEST -> abilityTicks = 100;
            case CORRUPTED_MINIONS -> abilityTicks = 60;

            case APOCALYPSE_RAY -> abilityTicks = 100;
            case DEATH_SPIRAL -> abilityTicks = 80;
            case VOID_COLLAPSE -> abilityTicks = 80;
            case FINAL_WITHER_NOVA -> abilityTicks = 60;
            case SKULL_STORM -> abilityTicks = 120;
            case DARK_CAGE -> abilityTicks = 100;
            case OBSIDIAN_PRISON -> abilityTicks = 120;
            case SOUL_FLARE -> abilityTicks = 20;
            case DEATH_GRASP -> abilityTicks = 80;
            case CATACLYSM -> abilityTicks = 60;
        }
    }

    private void tickAbility() {
        // Each do* method runs before the decrement, so it sees abilityTicks from its start value
        // down to 1. Checks for 1 fire on the last tick.
        switch (current) {
            case WITHER_SKULL_BARRAGE -> doWitherSkullBarrage();
            case CHARGED_WITHER_SKULL -> doChargedWitherSkull();
            case BONE_STORM -> doBoneStorm();
            case DARK_BOMBS -> doDarkBombs();
            case NECROTIC_ARROW_VOLLEY -> doNecroticArrowVolley();
            case WITHER_WAVE -> doWitherWave();
            case SKULL_MINEFIELD -> doSkullMinefield();
            case ROAR_OF_DECAY -> doRoarOfDecay();
            case WITHER_BLADES -> doWitherBlades();
            case DRAIN_BITE -> doDrainBite();

            case WITHER_NOVA -> doWitherNova();
            case WITHER_SPIKES -> doWitherSpikes();
            case SOUL_DRAIN -> doSoulDrain();
            case BONE_PILLARS -> doBonePillars();
            case NECROTIC_BEAM -> doNecroticBeam();
            case SKULL_METEORS -> doSkullMeteors();
            case WITHER_CHAINS -> doWitherChains();
            case DARK_SLAM -> doDarkSlam();
            case HORRID_SCREech -> doHorridScreech();
            case BONE_CAGE -> doBoneCage();

            case VOID_RIFT -> doVoidRift();
            case METEOR_SWARM -> doMeteorSwarm();
            case NECROTIC_RAIN -> doNecroticRain();
            case WITHER_SHOCKWAVE -> doWitherShockwave();
            case ABYSSAL_HANDS -> doAbyssalHands();
            case DARK_CLONE -> doDarkClone();
            // Nothing happens per tick. The 40 ticks only hold off the next special.
            case SOUL_REAVER -> { /* buff set on start */ }
            case OBLIVION_SPEARS -> doOblivionSpears();
            case SKULL_TEMPEST -> doSkullTempest();
            case CORRUPTED_MINIONS -> doCorruptedMinions();

            case APOCALYPSE_RAY -> doApocalypseRay();
            case DEATH_SPIRAL -> doDeathSpiral();
            case VOID_COLLAPSE -> doVoidCollapse();
            case FINAL_WITHER_NOVA -> doFinalWitherNova();
            case SKULL_STORM -> doSkullStorm();
            case DARK_CAGE -> doDarkCage();
            case OBSIDIAN_PRISON -> doObsidianPrison();
            case SOUL_FLARE -> doSoulFlare();
            case DEATH_GRASP -> doDeathGrasp();
            case CATACLYSM -> doCataclysm();

            default -> {}
        }

        abilityTicks--;
        // Returning to NONE lets m_8024_ resume the cooldown countdown on the next tick.
        if (abilityTicks <= 0) current = Ability.NONE;
    }

    // ===================================================================
    // ===== Utility helpers =====
    private LivingEntity mainTarget() { return this.m_5448_(); }

    private Vec3 headPos(int idx) {
        // Forward is the horizontal unit vector from yaw. The side vector (z, 0, -x) is
        // perpendicular to it in the horizontal plane.
        Vec3 f = Vec3.m_82498_(0, this.m_146908_()).m_82541_();
        Vec3 r = new Vec3(f.f_82481_, 0, -f.f_82479_).m_82541_();
        // All three points sit 0.2 above the boss's eye height.
        double y = this.m_20188_() + 0.2;
        Vec3 base = new Vec3(this.m_20185_(), y, this.m_20189_());
        Vec3 off;
        // Index 0 is 1.3 forward. Indexes 1 and 2 are 1.0 forward and 1.2 to opposite sides. Any
        // index above 1 gives the second side.
        if (idx == 0) off = f.m_82490_(1.3);
        else if (idx == 1) off = f.m_82490_(1.0).m_82549_(r.m_82490_(-1.2));
        else off = f.m_82490_(1.0).m_82549_(r.m_82490_(1.2));
        return base.m_82549_(off);
    }

    private void doWitherSkullBarrage() {
        // Of a 40-tick run, this fires at 40, 35 … 5: eight volleys of 5 to 7 skulls, cycling
        // across the three heads.
        if (abilityTicks % 5 != 0) return;
        LivingEntity t = mainTarget();
        if (t == null) return;

        int count = 5 + f_19796_.m_188503_(3);
        for (int i = 0; i < count; i++) {
            Vec3 from = headPos(i % 3);
            // Aims at the target's eyes with random offsets, so skulls spread around rather than
            // all hitting one point.
            Vec3 to = t.m_146892_().m_82520_(
                    f_19796_.m_216328_(0.0, 1.5),
                    f_19796_.m_216328_(0.0, 1.0),
                    f_19796_.m_216328_(0.0, 1.5)
            );
            // Speed is 0.8 plus a random part scaled by 0.4.
            Vec3 dir = to.m_82546_(from).m_82541_().m_82490_(0.8 + f_19796_.m_188500_() * 0.4);

            WitherSkull skull = new WitherSkull(this.m_9236_(), this, dir.f_82479_, dir.f_82480_, dir.f_82481_);
            skull.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
            // onEntityHurt reads this tag and replaces the skull's hit damage with 50.
            skull.getPersistentData().m_128350_("TitanDmg", 50.0f);
            this.m_9236_().m_7967_(skull);
        }
    }

    private void doChargedWitherSkull() {
        // fire a single charged skull
        if (abilityTicks != 25) return; // fires near the start
        LivingEntity t = mainTarget();
        if (t == null) return;

        Vec3 from = headPos(0);
        Vec3 to = t.m_146892_();
        Vec3 dir = to.m_82546_(from).m_82541_().m_82490_(1.0);

        WitherSkull skull = new WitherSkull(this.m_9236_(), this, dir.f_82479_, dir.f_82480_, dir.f_82481_);
        skull.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        skull.m_37629_(true); // dangerous
        skull.getPersistentData().m_128350_("TitanDmg", 120.0f);
        // onEntityHurt reads this flag and calls m_36384_(true) on a player who is hit.
        skull.getPersistentData().m_128379_("PierceShield", true);
        this.m_9236_().m_7967_(skull);
    }

    private void doBoneStorm() {
        // Lowered before use, so a 160-tick storm covers values 159 to 1.
        boneStormTicks--;
        if (boneStormTicks <= 0) return;

        // The ring radius swings between 2 and 6 on a sine of elapsed ticks × 0.2. On the first
        // tick (1 elapsed) it is about 4.4.
        double r = 4.0 + 2.0 * Mth.m_14031_((160 - boneStormTicks) * 0.2f);
        double cx = this.m_20185_();
        double cy = this.m_20186_() + this.m_20206_() * 0.5;
        double cz = this.m_20189_();

        List<LivingEntity> victims = entitiesInRange(8.0 + r * 1.0);
        for (LivingEntity e : victims) {
            double dx = e.m_20185_() - cx;
            double dz = e.m_20189_() - cz;
            double dist = Math.sqrt(dx*dx + dz*dz);
            // Only entities within 1.5 of the ring's horizontal radius take 40. Anyone standing
            // still inside or outside the band is safe until the ring sweeps over them.
            if (Math.abs(dist - r) < 1.5) applyDamage(e, 40f);
        }
    }

    private void doDarkBombs() {
        // place damage zones around the boss
        if (abilityTicks % 20 != 0) return;
        // Fires at 80, 60, 40 and 20: four clouds, each dropped 1 below the boss at random
        // horizontal offsets.
        Vec3 pos = this.m_20182_().m_82520_(f_19796_.m_216328_(0.0, 6.0), -1.0, f_19796_.m_216328_(0.0, 6.0));
        // Radius 3, lasts 120 ticks, 30 per second, which tickZones applies as 1.5 per tick.
        zones.add(new Zone(pos, 3.0, 120, 30f, 0.0, true)); // Darkness cloud
    }

    private void doNecroticArrowVolley() {
        if (abilityTicks % 5 != 0) return;
        LivingEntity t = mainTarget();
        if (t == null) return;
        int c = 6;
        for (int i = 0; i < c; i++) {
            // Alternates between heads 1 and 2. Eight volleys of six homing projectiles, each
            // worth 25 on first contact.
            Vec3 from = headPos(1 + (i % 2));
            Proj p = new Proj(from, dirTo(from, t.m_146892_()).m_82490_(0.6 + f_19796_.m_188500_() * 0.2), 60, 25f, true, t.m_20148_(), false, false);
            projs.add(p);
        }
    }

    private void doWitherWave() {
        if (abilityTicks != 10) return;
        // Spawned on the ability's first tick. Growing 1.5 per tick to 18, it lasts 12 ticks and
        // deals 60 / 20 = 3 per tick inside its 0.8 band.
        Wave w = new Wave(this.m_20182_(), 0.0, 1.5, 18.0, 60f, 0.8);
        waves.add(w);
    }

    private void doSkullMinefield() {
        // place 3 mines per 10 ticks
        if (abilityTicks % 10 != 0) return;
        Vec3 base = this.m_20182_();
        for (int i = 0; i < 3; i++) {
            Vec3 p = base.m_82520_(f_19796_.m_216328_(0.0, 6.0), this.m_20206_() * 0.2, f_19796_.m_216328_(0.0, 6.0));
            // Six rounds of three give 18 mines, each worth 70 to the first living entity within
            // 1.8 before its time runs out.
            skullMines.add(new Mine(p, 200, 70f, 1.8)); // expires after 200 ticks
        }
    }

    private void doRoarOfDecay() {
        // A single pulse on the first tick. Its reach is the box from entitiesInRange, not a
        // sphere.
        if (abilityTicks != 20) return;
        List<LivingEntity> victims = entitiesInRange(12.0);
        for (LivingEntity e : victims) {
            applyDamage(e, 20f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 120, 0));
        }
    }

    private void doWitherBlades() {
        if (abilityTicks % 10 != 0) return;
        LivingEntity t = mainTarget();
        if (t == null) return;

        Vec3 from = headPos(0);
        Vec3 to = t.m_146892_();
        Vec3 dir = to.m_82546_(from).m_82541_();

        for (int i = -1; i <= 1; i++) {
            Vec3 bladeDir = rotateY(dir, i * 15.0f);
            projs.add(new Proj(from, bladeDir.m_82490_(1.2), 40, 45f, false, null, true, false));
        }
    }

    private void doDrainBite() {
        LivingEntity t = mainTarget();
        if (t == null) return;
        // Not gated by tick, so a target within 3 blocks (9 is 3 squared) takes 80 and heals the
        // boss 50 on each of the 10 ticks: up to 800 dealt and 500 healed.
        if (this.m_20280_(t) < 9.0) { // 3 blocks
            applyDamage(t, 80f);
            // Self-heal: 50
            setTrueHealth(getTrueHealth() + 50.0);
        }
    }

    private void doWitherNova() {
        // The nova starts at 100, so this fires 30 ticks in. It grows 1.2 per tick to 14 and deals
        // 200 / 20 = 10 per tick in a 1.2 band.
        if (abilityTicks != 70) return;
        Wave w = new Wave(this.m_20182_(), 0.0, 1.2, 14.0, 200f, 1.2);
        waves.add(w);
    }

    private void doWitherSpikes() {
        // Fires at 40, 30, 20 and 10: four eruptions of 120 plus slowness under each entity within
        // 18.
        if (abilityTicks % 10 != 0) return;
        // eruptions under nearby entities
        List<LivingEntity> victims = entitiesInRange(18.0);
        for (LivingEntity e : victims) {
            Vec3 p = e.m_20182_();
            applyDamage(e, 120f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_, p.f_82481_, 8, 0.3, 0.3, 0.3, 0.01);
            }
        }
    }

    private void doSoulDrain() {
        // Runs every tick for 80 ticks. It pulls everyone toward the boss's feet at 0.3 per tick.
        Vec3 origin = this.m_20182_();
        List<LivingEntity> victims = entitiesInRange(16.0);
        for (LivingEntity e : victims) {
            Vec3 pull = origin.m_82546_(e.m_20182_()).m_82541_().m_82490_(0.3);
            e.m_246865_(pull);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 2));
            // Damage scales with each victim's own m_21233_ value and is applied every tick, so it
            // grows with the victim rather than the boss.
            float dmg = e.m_21233_() * 0.25f; // percentage damage
            applyDamage(e, dmg);
        }
    }

    private void doBonePillars() {
        if (abilityTicks % 20 != 0) return;
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        // Six rounds, each with three random pillar bases and three heights, give up to nine
        // 50-damage skulls per round. The target is re-read for each skull.
        for (int i = 0; i < 3; i++) {
            Vec3 base = this.m_20182_().m_82520_(f_19796_.m_216328_(0.0, 8.0), 0.0, f_19796_.m_216328_(0.0, 8.0));
            for (int h = 0; h < 3; h++) {
                Vec3 from = base.m_82520_(0.0, h + 1, 0.0);
                // skulls from each pillar toward the main target
                LivingEntity t = mainTarget();
                if (t != null) {
                    Vec3 dir = dirTo(from, t.m_146892_()).m_82490_(0.8);
                    WitherSkull skull = new WitherSkull(sl, this, dir.f_82479_, dir.f_82480_, dir.f_82481_);
                    skull.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
                    skull.getPersistentData().m_128350_("TitanDmg", 50f);
                    sl.m_7967_(skull);
                }
            }
        }
    }

    private void doNecroticBeam() {
        // On the first tick a random sweep direction is picked. The target is checked after that,
        // so the direction is still set if there is no target.
        if (abilityTicks == 60) { laserStage = 0; sweepDir = f_19796_.m_188499_() ? 1.0f : -1.0f; }
        Vec3 from = headPos(0);
        LivingEntity t = mainTarget();
        if (t == null) return;

        Vec3 aim = t.m_146892_().m_82546_(from).m_82541_();
        // sweep horizontally while ticking
        Vec3 right = aim.m_82537_(new Vec3(0,1,0)).m_82541_();
        // The sine runs over half a cycle as the 60 ticks pass, so the beam swings 0.5 to one side
        // and back. At 30 ticks elapsed it is at full offset.
        double sweepAmount = Mth.m_14031_(((60 - abilityTicks) / 60.0f) * 3.1415927f) * 0.5 * sweepDir;
        Vec3 dir = aim.m_82549_(right.m_82490_(sweepAmount)).m_82541_();

        // 36 blocks long and 0.8 thick. About 3.33 per tick adds up to roughly 200 over 60 ticks.
        damageAlongRay(from, dir, 36.0, 3.3333333f, 0.8);
    }

    private void doSkullMeteors() {
        if (abilityTicks % 10 != 0) return;
        LivingEntity t = mainTarget();
        if (t == null) return;
        for (int i = 0; i < 3; i++) {
            // Meteors start 6 to 9 above the boss and head for random points around the target's
            // feet. Six rounds of three.
            Vec3 start = this.m_20182_().m_82520_(f_19796_.m_216328_(0.0, 2.0), 6.0 + f_19796_.m_188500_() * 3.0, f_19796_.m_216328_(0.0, 2.0));
            Vec3 target = t.m_20182_().m_82520_(f_19796_.m_216328_(0.0, 4.0), 0.0, f_19796_.m_216328_(0.0, 4.0));
            Vec3 vel = target.m_82546_(start).m_82541_().m_82490_(0.6);
            meteors.add(new Meteor(start, vel, 60, 100f, false));
        }
    }

    private void doWitherChains() {
        if (abilityTicks != 120) return;
        // Only players in the 20-box count. One is picked at random on the first tick.
        List<Player> players = entitiesInRange(20.0).stream().filter(e -> e instanceof Player).map(e -> (Player)e).collect(Collectors.toList());
        if (!players.isEmpty()) {
            Player p = players.get(f_19796_.m_188503_(players.size()));
            // 25 per second becomes 1.25 per tick over 120 ticks, plus a 0.25 pull toward the boss
            // and a slowness that is refreshed every tick.
            tethers.add(new Tether(p.m_20148_(), 120, 25f, 0.25)); // pulls every tick
        }
    }

    private void doDarkSlam() {
        if (abilityTicks != 20) return;
        List<LivingEntity> victims = entitiesInRange(8.0);
        for (LivingEntity e : victims) {
            applyDamage(e, 150f);
            // Adds an upward push on top of the 150 damage for everyone in the 8-box.
            e.m_246865_(new Vec3(0.0, 0.6, 0.0));
        }
    }

    private void doHorridScreech() {
        if (abilityTicks != 20) return;
        // damage, blindness and a random dropped inventory item
        List<LivingEntity> victims = entitiesInRange(14.0);
        for (LivingEntity e : victims) {
            applyDamage(e, 40f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 120, 0)); // fear proxy
            if (e instanceof Player pl) {
                // Disarm: drop a random main inventory stack
                int slot = f_19796_.m_188503_(pl.m_150109_().f_35974_.size());
                ItemStack st = pl.m_150109_().f_35974_.get(slot);
                if (!st.m_41619_()) {
                    // Copies the stack, empties the original by shrinking it by its full count,
                    // then hands the copy to m_7197_.
                    ItemStack drop = st.m_41777_();
                    st.m_41774_(st.m_41613_());
                    pl.m_7197_(drop, true, false);
                }
            }
        }
    }

    private void doBoneCage() {
        if (abilityTicks == 60) {
            LivingEntity t = mainTarget();
            if (t == null) return;
            // "cage" by heavy slowness, damage at the end
            t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 6));
        }
        if (abilityTicks == 1) {
            LivingEntity t = mainTarget();
            if (t == null) return;
            applyDamage(t, 80f);
        }
    }

    private void doVoidRift() {
        if (abilityTicks % 20 != 0) return;
        // Six void zones over 120 ticks: radius 5, pull 0.2, and 6 per second, which is 0.3 per
        // tick.
        Vec3 pos = this.m_20182_().m_82520_(f_19796_.m_216328_(0.0, 6.0), f_19796_.m_216328_(0.0, 2.0), f_19796_.m_216328_(0.0, 6.0));
        zones.add(new Zone(pos, 5.0, 120, 6f, 0.2, false)); // pulling void zone
    }

    private void doMeteorSwarm() {
        if (abilityTicks % 5 != 0) return;
        LivingEntity t = mainTarget();
        if (t == null) return;
        for (int i = 0; i < 6; i++) {
            // Six meteors 20° apart on a radius-6 circle, with the set turning 4° for each tick of
            // (60 − abilityTicks). Twenty rounds make 120 meteors.
            double ang = (i + (60 - abilityTicks) * 0.2) * 20.0 * 0.017453292F;
            Vec3 start = this.m_20182_().m_82520_(Math.cos(ang) * 6.0, 8.0 + f_19796_.m_188500_() * 2.0, Math.sin(ang) * 6.0);
            Vec3 target = t.m_20182_().m_82520_(f_19796_.m_216328_(0.0, 6.0), 0.0, f_19796_.m_216328_(0.0, 6.0));
            Vec3 vel = target.m_82546_(start).m_82541_().m_82490_(0.7);
            meteors.add(new Meteor(start, vel, 70, 120f, false));
        }
    }

    private void doNecroticRain() {
        if (abilityTicks % 5 != 0) return;
        // 24 pulses of 5 to everything in the 24-box over 120 ticks.
        List<LivingEntity> victims = entitiesInRange(24.0);
        for (LivingEntity e : victims) {
            applyDamage(e, 5f);
        }
    }

    private void doWitherShockwave() {
        if (abilityTicks != 60) return;
        // Grows 1.3 per tick to 20, about 16 ticks, dealing 4.5 per tick inside a 0.8 band.
        Wave w = new Wave(this.m_20182_(), 0.0, 1.3, 20.0, 90f, 0.8);
        waves.add(w);
    }

    private void doAbyssalHands() {
        if (abilityTicks % 10 != 0) return;
        // fangs under nearby entities, damage and heavy slowness
        List<LivingEntity> victims = entitiesInRange(16.0);
        for (LivingEntity e : victims) {
            if (this.m_9236_() instanceof ServerLevel sl) {
                // Spawns a fang entity at each victim's feet, separate from the direct 100 damage
                // below.
                EvokerFangs f = new EvokerFangs(EntityType.f_20569_, sl);
                f.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), 0.0f, 0.0f);
                sl.m_7967_(f);
            }
            applyDamage(e, 100f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 6));
        }
    }

    private void doDarkClone() {
        if (abilityTicks != 120) return;
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // One or two vexes, each tracked for 200 ticks in timedMinions so tickMinions can blow
        // them up when their time ends.
        int c = 1 + f_19796_.m_188503_(2);
        for (int i = 0; i < c; i++) {
            Vex v = EntityType.f_20491_.m_20615_(sl);
            if (v == null) continue;
            v.m_7678_(this.m_20185_() + f_19796_.m_216328_(0.0, 4.0), this.m_20186_(), this.m_20189_() + f_19796_.m_216328_(0.0, 4.0), 0f, 0f);
            v.m_33987_(200); // lifespan
            v.m_20340_(true);
            // Copies this boss's m_7755_ value onto the vex.
            v.m_6593_(this.m_7755_());
            sl.m_7967_(v);
            timedMinions.put(v.m_20148_(), 200);
        }
    }

    private void doOblivionSpears() {
        if (abilityTicks != 40) return;
        LivingEntity t = mainTarget();
        if (t == null) return;
        Vec3 base = t.m_20182_();
        for (int i = 0; i < 5; i++) {
            // Five fangs evenly spaced on a radius-3 circle around the target's feet, since 5 ×
            // 1.2566 covers a full turn.
            double ang = i * 1.2566371F;
            Vec3 p = base.m_82520_(Math.cos(ang) * 3.0, 0.0, Math.sin(ang) * 3.0);
            if (this.m_9236_() instanceof ServerLevel sl) {
                EvokerFangs f = new EvokerFangs(EntityType.f_20569_, sl);
                f.m_7678_(p.f_82479_, p.f_82480_, p.f_82481_, 0f, 0f);
                sl.m_7967_(f);
            }
        }
        // damage proxy
        List<LivingEntity> victims = entitiesInRange(6.0, base);
        for (LivingEntity e : victims) applyDamage(e, 150f);
    }

    private void doSkullTempest() {
        if (abilityTicks % 5 != 0) return;
        LivingEntity t = mainTarget();
        if (t == null) return;
        for (int i = 0; i < 6; i++) {
            // Each projectile starts at a random point at the boss's mid-height and homes toward
            // the target's eyes. Twenty rounds of six, 60 each, lasting 80 ticks.
            Vec3 from = this.m_20182_().m_82520_(f_19796_.m_216328_(0.0, 3.0), this.m_20206_() * 0.5, f_19796_.m_216328_(0.0, 3.0));
            Proj p = new Proj(from, dirTo(from, t.m_146892_()).m_82490_(0.5), 80, 60f, true, t.m_20148_(), false, false);
            projs.add(p);
        }
    }

    private void doCorruptedMinions() {
        if (abilityTicks != 60) return;
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // Three to five vexes, each exploding for 70 when its 160 ticks run out.
        int c = 3 + f_19796_.m_188503_(3);
        for (int i = 0; i < c; i++) {
            Vex v = EntityType.f_20491_.m_20615_(sl);
            if (v == null) continue;
            v.m_7678_(this.m_20185_() + f_19796_.m_216328_(0.0, 6.0), this.m_20186_() + 1, this.m_20189_() + f_19796_.m_216328_(0.0, 6.0), 0f, 0f);
            v.m_33987_(160);
            sl.m_7967_(v);
            timedMinions.put(v.m_20148_(), 160);
        }
    }

    private void doApocalypseRay() {
        Vec3 from = headPos(0);
        LivingEntity t = mainTarget();
        if (t == null) return;
        // dirTo already returns unit length, and damageAlongRay needs that for its projection.
        Vec3 dir = dirTo(from, t.m_146892_()).m_82541_();
        // Runs on every one of 100 ticks at 4 per tick, up to 400 to anything kept in the 48-long
        // beam.
        damageAlongRay(from, dir, 48.0, 4.0f, 1.2);
    }

    private void doDeathSpiral() {
        if (abilityTicks % 2 != 0) return;
        // Every 2 ticks, 12 skulls 30° apart are fired from the boss's centre. The pattern turns
        // 4° per elapsed tick, giving 40 rings over 80 ticks.
        double step = (80 - abilityTicks) * 0.2;
        for (int i = 0; i < 12; i++) {
            double ang = (i * 30 + step * 20.0) * 0.017453292F;
            Vec3 dir = new Vec3(Math.cos(ang), f_19796_.m_216328_(0.0, 0.05), Math.sin(ang)).m_82541_().m_82490_(0.8);
            WitherSkull skull = new WitherSkull(this.m_9236_(), this, dir.f_82479_, dir.f_82480_, dir.f_82481_);
            skull.m_6034_(this.m_20185_(), this.m_20186_() + this.m_20206_()*0.5, this.m_20189_());
            skull.getPersistentData().m_128350_("TitanDmg", 80f);
            this.m_9236_().m_7967_(skull);
        }
    }

    private void doVoidCollapse() {
        // Fires on the last tick, after all 80 ticks of warning.
        if (abilityTicks != 1) return;
        // heavy damage to players within 40 blocks that have a clear line of sight
        List<Player> victims = entitiesInRange(40.0).stream().filter(e -> e instanceof Player).map(e -> (Player)e).collect(Collectors.toList());
        for (Player p : victims) {
            // line-of-sight check against blocks
            boolean blocked = false;
            Vec3 from = this.m_20182_().m_82520_(0, this.m_20206_()*0.5, 0);
            Vec3 to = p.m_146892_();
            // A ray against block colliders, ignoring fluids, from the boss's centre to the
            // player's eyes. Any block hit spares that player.
            if (this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() != HitResult.Type.MISS) {
                blocked = true;
            }
            if (!blocked) applyDamage(p, 250f);
        }
    }

    private void doFinalWitherNova() {
        // Starts on the last tick, so the wave grows during the cooldown that follows: 1.8 per
        // tick to 24 (about 14 ticks) at 17.5 per tick inside a 1.0 band.
        if (abilityTicks != 1) return;
        Wave w = new Wave(this.m_20182_(), 0.0, 1.8, 24.0, 350f, 1.0);
        waves.add(w);
    }

    private void doSkullStorm() {
        if (abilityTicks % 5 != 0) return;
        LivingEntity t = mainTarget();
        if (t == null) return;
        for (int i = 0; i < 20; i++) {
            // Twenty meteors per round fall from 10 to 16 blocks above the target's area, with
            // slight drift. Twenty-four rounds make 480 meteors, 40 each.
            Vec3 start = t.m_20182_().m_82520_(f_19796_.m_216328_(0.0, 12.0), 10.0 + f_19796_.m_188500_() * 6.0, f_19796_.m_216328_(0.0, 12.0));
            Vec3 vel = new Vec3(f_19796_.m_216328_(0.0, 0.2), -0.7 - f_19796_.m_188500_() * 0.3, f_19796_.m_216328_(0.0, 0.2));
            meteors.add(new Meteor(start, vel, 60, 40f, false));
        }
    }

    private void doDarkCage() {
        if (abilityTicks != 100) return;
        List<Player> ps = entitiesInRange(26.0).stream().filter(e -> e instanceof Player).map(e -> (Player)e).collect(Collectors.toList());
        Collections.shuffle(ps);
        // Shuffling the list makes the two trapped players random; with fewer players, every
        // player present is trapped.
        int n = Math.min(2, ps.size());
        for (int i = 0; i < n; i++) {
            Player p = ps.get(i);
            // trap up to two players: heavy slowness plus a damage zone at their position
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 6));
            // The zone stays where the player stood: radius 2, 100 ticks, 3 per tick.
            zones.add(new Zone(p.m_20182_(), 2.0, 100, 60f, 0.0, false));
        }
    }

    private void doObsidianPrison() {
        // Only entities on a ring at the safe distance take damage
        double safe = 14.0;
        List<LivingEntity> victims = entitiesInRange(40.0);
        for (LivingEntity e : victims) {
            double d = distance2D(this.m_20182_(), e.m_20182_());
            if (d < safe - 0.5 || d > safe + 0.5) continue; // only ring
            applyDamage(e, 100f);
        }
    }

    private void doSoulFlare() {
        if (abilityTicks != 20) return;
        List<LivingEntity> victims = entitiesInRange(12.0);
        for (LivingEntity e : victims) {
            applyDamage(e, 200f);
        }
        // remove thrown potions and effect clouds nearby
        if (this.m_9236_() instanceof ServerLevel sl) {
            // Searches a 16-box around the boss's block position and discards thrown potions and
            // area clouds in it.
            List<Entity> ents = sl.m_6249_(null, new AABB(this.m_20183_()).m_82400_(16.0), e -> true);
            for (Entity en : ents) {
                if (en instanceof ThrownPotion || en instanceof AreaEffectCloud) en.m_146870_();
                if (en instanceof AreaEffectCloud cloud) cloud.m_146870_();
            }
        }
    }

    private void doDeathGrasp() {
        // pull the first nearby player toward the boss; damage at the end if close
        List<Player> ps = entitiesInRange(24.0).stream().filter(e -> e instanceof Player).map(e -> (Player)e).collect(Collectors.toList());
        if (ps.isEmpty()) return;
        Player p = ps.get(0);
        Vec3 pull = this.m_20182_().m_82546_(p.m_20182_()).m_82541_().m_82490_(0.6);
        p.m_246865_(pull);
        // On the last tick, a player still within 3 blocks (squared distance 9) takes 300.
        if (abilityTicks == 1) {
            if (p.m_20280_(this) < 9.0) { applyDamage(p, 300f); }
        }
    }

    private void doCataclysm() {
        if (abilityTicks != 1) return;
        // massive damage to everything within 80 blocks
        List<LivingEntity> victims = entitiesInRange(80.0);
        // One hit of 500 on everything in the 80-box except withers.
        for (LivingEntity e : victims) applyDamage(e, 500f);
    }

    // ===================================================================
    // ===== Runtime tick systems (persistent) =====
    private void tickMines() {
        Iterator<Mine> it = skullMines.iterator();
        while (it.hasNext()) {
            Mine m = it.next();
            // Lowered before the check, so a 200-tick mine is active for 199 ticks.
            m.ticks--;
            if (m.ticks <= 0) { it.remove(); continue; }

            // detonate on the first entity within triggerRadius
            List<LivingEntity> victims = entitiesInRange(m.triggerRadius, m.pos);
            // The mine takes only the first victim returned and is then removed, so one mine hits
            // at most one entity.
            for (LivingEntity e : victims) {
                applyDamage(e, m.damage);
                it.remove();
                break;
            }
        }
    }

    private void tickZones() {
        Iterator<Zone> it = zones.iterator();
        while (it.hasNext()) {
            Zone z = it.next();
            // Per-second values are split by 20 into equal per-tick hits for as long as an entity
            // stays in the box.
            z.ticks--;
            if (z.ticks <= 0) { it.remove(); continue; }

            List<LivingEntity> victims = entitiesInRange(z.radius, z.pos);
            for (LivingEntity e : victims) {
                // Only zones with a positive pull move entities, toward the zone centre.
                if (z.pull > 0) {
                    Vec3 pull = z.pos.m_82546_(e.m_20182_()).m_82541_().m_82490_(z.pull);
                    e.m_246865_(pull);
                }
                // continuous damage
                applyDamage(e, z.dps / 20f);
            }
        }
    }

    private void tickTethers() {
        Iterator<Tether> it = tethers.iterator();
        while (it.hasNext()) {
            Tether t = it.next();
            t.ticks--;
            // A tether whose player cannot be found or is not living is skipped, but its timer
            // keeps running down.
            if (t.ticks <= 0) { it.remove(); continue; }

            if (this.m_9236_() instanceof ServerLevel sl) {
                Entity en = sl.m_8791_(t.target);
                if (!(en instanceof LivingEntity le)) continue;

                // Pulls toward the boss's current position, so the tether follows the boss as it
                // moves.
                Vec3 pull = this.m_20182_().m_82546_(le.m_20182_()).m_82541_().m_82490_(t.pull);
                le.m_246865_(pull); // pull
                applyDamage(le, t.dps / 20f);

                // root effect
                le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 1));
            }
        }
    }

    private void tickWaves() {
        Iterator<Wave> it = waves.iterator();
        while (it.hasNext()) {
            Wave w = it.next();
            // The radius grows before damage is checked, so the first band is one speed step out
            // from the centre.
            w.tick++;
            w.radius += w.speed;

            // damage ring band
            List<LivingEntity> victims = entitiesInRange(w.radius + w.thickness, w.center);
            for (LivingEntity e : victims) {
                double d = distance2D(w.center, e.m_20182_());
                // Horizontal distance only. Anyone within thickness of the current radius takes
                // damage / 20 this tick, and can take it again on later ticks if they move with
                // the wave.
                if (Math.abs(d - w.radius) <= w.thickness) {
                    applyDamage(e, w.damage / 20f);
                    // knock proxy
                    e.m_246865_(e.m_20182_().m_82546_(w.center).m_82541_().m_82490_(0.2));
                }
            }

            // Removed after the tick where the radius reaches its maximum, so the band still does
            // damage at that last radius.
            if (w.radius >= w.maxRadius) it.remove();
        }
    }

    private void tickProjs() {
        Iterator<Proj> it = projs.iterator();
        while (it.hasNext()) {
            Proj p = it.next();
            p.ticks--;
            if (p.ticks <= 0) { it.remove(); continue; }

            if (p.homing && p.target != null && this.m_9236_() instanceof ServerLevel sl) {
                Entity en = sl.m_8791_(p.target);
                if (en instanceof LivingEntity le) {
                    Vec3 want = dirTo(p.pos, le.m_146892_());
                    // Mixes 90% of the current heading with 10% toward the target's eyes, then
                    // rescales to the old speed, so homing turns gradually and never speeds up.
                    p.vel = p.vel.m_82490_(0.9).m_82549_(want.m_82490_(0.1)).m_82541_().m_82490_(p.vel.m_82553_());
                }
            }

            // Position moves by velocity only; blocks are not checked, so these projectiles travel
            // through terrain.
            p.pos = p.pos.m_82549_(p.vel);

            // hit check
            List<LivingEntity> victims = entitiesInRange(1.5, p.pos);
            for (LivingEntity e : victims) {
                applyDamage(e, p.damage);
                if (p.pierceShield && e instanceof Player pl) {
                    pl.m_36384_(true); // disables shield
                }
                it.remove();
                break;
            }
        }
    }

    private void tickMeteors() {
        Iterator<Meteor> it = meteors.iterator();
        while (it.hasNext()) {
            Meteor m = it.next();
            m.ticks--;
            if (m.ticks <= 0) { it.remove(); continue; }

            // Meteors fly in a straight line at fixed velocity and are removed on their first hit
            // or after their ticks run out.
            m.pos = m.pos.m_82549_(m.vel);

            List<LivingEntity> victims = entitiesInRange(2.0, m.pos);
            for (LivingEntity e : victims) {
                applyDamage(e, m.damage);

                it.remove();
                break;
            }
        }
    }

    private void tickMinions() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        Iterator<Map.Entry<UUID, Integer>> it = timedMinions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> en = it.next();
            // Counts down every tick. On reaching zero the entry is always removed, whether or not
            // the minion can still be found.
            int ttl = en.getValue() - 1;
            if (ttl <= 0) {
                Entity minion = sl.m_8791_(en.getKey());
                if (minion != null) {
                    // explode on expiry
                    List<LivingEntity> victims = entitiesInRange(3.0, minion.m_20182_());
                    for (LivingEntity e : victims) applyDamage(e, 70f);
                    minion.m_146870_();

                }
                it.remove();
            } else {
                en.setValue(ttl);
            }
        }
    }

    // ===================================================================
    // ===== Raycast damage helper =====
    private void damageAlongRay(Vec3 from, Vec3 dir, double range, float dmgPerTick, double thickness) {
        // dir must be unit length, because its dot product below is used as a distance along the
        // segment.
        Vec3 to = from.m_82549_(dir.m_82490_(range));
        // The box around the whole segment is inflated by thickness and acts as a coarse first
        // filter.
        AABB aabb = new AABB(from, to).m_82400_(thickness);
        List<LivingEntity> victims = this.m_9236_().m_6443_(LivingEntity.class, aabb,
                entity -> entity != this && entity.m_6084_());
        for (LivingEntity e : victims) {
            // crude distance to segment
            Vec3 ap = e.m_146892_().m_82546_(from);
            // The victim's eye point is projected onto the beam and the result clamped to [0,
            // range], giving the nearest point on the segment.
            double t = Mth.m_14008_(ap.m_82526_(dir), 0.0, range);
            Vec3 closest = from.m_82549_(dir.m_82490_(t));
            // The squared distance from the victim's eye point must be under thickness² + 1. For
            // thickness 0.8 that is 1.64, about 1.28 blocks.
            if (e.m_146892_().m_82557_(closest) < thickness * thickness + 1.0) {
                applyDamage(e, dmgPerTick);
            }
        }
    }

    // ===================================================================
    // ===== Damage + geometry helpers =====
    private void applyDamage(LivingEntity e, float amount) {
        // Every custom hit uses a source built from this boss. That is how the attacker branch of
        // onEntityHurt recognises it and applies lifesteal. The victim's hurt cooldown is cleared
        // first so that repeated per-tick hits all land.
        e.f_19802_ = 0;
        e.m_6469_(this.m_269291_().m_269333_(this), amount);
    }

    private List<LivingEntity> entitiesInRange(double r) {
        // The range is an axis-aligned box grown by r on every axis around the boss's block
        // position, so it reaches further at the corners than along the axes. It excludes this
        // entity, anything failing m_6084_, and every WitherBoss.
        return this.m_9236_().m_6443_(LivingEntity.class,
                new AABB(this.m_20183_()).m_82400_(r),
                e -> e != this && e.m_6084_() && !(e instanceof WitherBoss));
    }

    private List<LivingEntity> entitiesInRange(double r, Vec3 center) {
        // Same filter as above, but centred on an exact point such as a mine, wave centre or
        // projectile.
        return this.m_9236_().m_6443_(LivingEntity.class,
                new AABB(center, center).m_82400_(r),
                e -> e != this && e.m_6084_() && !(e instanceof WitherBoss));
    }

    private Vec3 dirTo(Vec3 from, Vec3 to) { return to.m_82546_(from).m_82541_(); }

    private Vec3 rotateY(Vec3 v, float degrees) {
        // Converts degrees to radians and rotates about the vertical axis, leaving Y unchanged.
        // Wither Blades uses -15°, 0° and +15° to fan three shots.
        float rad = degrees * 0.017453292F;
        double c = Math.cos(rad);
        double s = Math.sin(rad);
        return new Vec3(v.f_82479_ * c - v.f_82481_ * s, v.f_82480_, v.f_82479_ * s + v.f_82481_ * c);
    }

    private double distance2D(Vec3 a, Vec3 b) {
        // Horizontal distance only; height differences are ignored by the rings, waves and prison.
        double dx = a.f_82479_ - b.f_82479_;
        double dz = a.f_82481_ - b.f_82481_;
        return Math.sqrt(dx*dx + dz*dz);
    }

    // ===================================================================
    // ===== Internal data structs =====
    private static class Mine {
        /**
         * ticks is the remaining lifetime; triggerRadius sets the box half-width for the hit test.
         */
        Vec3 pos; int ticks; float damage; double triggerRadius;
        Mine(Vec3 p, int t, float d, double r) { pos=p; ticks=t; damage=d; triggerRadius=r; }
    }

    private static class Zone {
        /**
         * dps is per second and turned into per-tick hits; pull is the step toward pos each tick
         * and is skipped when it is 0.
         */
        Vec3 pos; double radius; int ticks; float dps; double pull; boolean cloud;
        Zone(Vec3 p, double r, int t, float d, double pl, boolean c) { pos=p; radius=r; ticks=t; dps=d; pull=pl; cloud=c; }
    }

    private static class Tether {
        /**
         * The target is held by UUID and looked up again each tick rather than kept as a
         * reference.
         */
        UUID target; int ticks; float dps; double pull;
        Tether(UUID id, int t, float d, double pl) { target=id; ticks=t; dps=d; pull=pl; }
    }

    private static class Wave {
        /**
         * radius starts at 0 and grows by speed per tick until it reaches maxRadius; thickness is
         * the half-width of the damage band.
         */
        Vec3 center; double radius; double speed; double maxRadius; float damage; double thickness; int tick=0;
        Wave(Vec3 c, double r, double s, double m, float d, double th) { center=c; radius=r; speed=s; maxRadius=m; damage=d; thickness=th; }
    }

    private static class Proj {
        /**
         * vel holds both direction and speed; homing only turns it, keeping its length.
         */
        Vec3 pos, vel; int ticks; float damage; boolean homing; UUID target; boolean blade; boolean pierceShield;
        Proj(Vec3 p, Vec3 v, int t, float d, boolean h, UUID tg, boolean b, boolean ps) { pos=p; vel=v; ticks=t; damage=d; homing=h; target=tg; blade=b; pierceShield=ps; }
    }

    private static class Meteor {
        /**
         * ticks limits the flight time; damage applies on the first contact.
         */
        Vec3 pos, vel; int ticks; float damage; boolean splits;
        Meteor(Vec3 p, Vec3 v, int t, float d, boolean s) { pos=p; vel=v; ticks=t; damage=d; splits=s; }
    }

    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        DamageSource src = event.getSource();

        // Projectiles report their owner as attacker -> check the direct projectile first
        Entity attacker = src.m_7639_();
        // The direct entity is checked first, because for projectiles the attacker is the owner.
        Entity direct = src.m_7640_();

        // Handles only skulls owned by a TitanbossWither. The method returns after this block even
        // without the tag, so untagged skulls keep their damage and give no lifesteal.
        if (direct instanceof WitherSkull skull && skull.m_19749_() instanceof TitanbossWither tw) {
            CompoundTag tag = skull.getPersistentData();
            if (tag.m_128441_("TitanDmg")) {
                float d = tag.m_128457_("TitanDmg");
                // Replaces the event amount with the stored value, such as 50 for a barrage skull
                // or 120 for a charged one.
                event.setAmount(d);

                if (tag.m_128471_("PierceShield") && event.getEntity() instanceof Player p) p.m_36384_(true);

                // lifesteal if active
                if (tw.p4LifestealActive) tw.setTrueHealth(tw.getTrueHealth() + d * 0.20);
                if (tw.lifestealBuffTicks > 0 && tw.lifestealBuffPercent > 0) tw.setTrueHealth(tw.getTrueHealth() + d * tw.lifestealBuffPercent);
            }
            return;
        }

        // Other damage dealt by the boss
        if (attacker instanceof TitanbossWither tw) {
            float d = event.getAmount();
            if (tw.p4LifestealActive) tw.setTrueHealth(tw.getTrueHealth() + d * 0.20);
            if (tw.lifestealBuffTicks > 0 && tw.lifestealBuffPercent > 0) tw.setTrueHealth(tw.getTrueHealth() + d * tw.lifestealBuffPercent);
        }
    }

    // A player dying near a boss in phase 3 heals it by 100
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only player deaths on the server count.
        if (!(event.getEntity() instanceof Player)) return;
        if (!(event.getEntity().m_9236_() instanceof ServerLevel sl)) return;

        // Every boss of this class within a 128-box of the dead player is checked.
        List<TitanbossWither> list = sl.m_142425_(
                EntityTypeTest.m_156916_(TitanbossWither.class),
                new AABB(event.getEntity().m_20183_()).m_82400_(128.0),
                e -> true
        );
        for (TitanbossWither t : list) {
            // The phase is recomputed from current health rather than read from currentPhase. The
            // +100 is clamped by setTrueHealth.
            if (t.phaseOf(t.getTrueHealth()) == 3) t.setTrueHealth(t.getTrueHealth() + 100.0);
        }
    }

    // ===================================================================
    // ===== Persistence =====
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // True-health fields are written only in custom mode. On load, the presence of TrueHealth
        // is what switches custom mode back on.
        if (customHealthActive) {
            tag.m_128347_("TrueHealth", trueHealth);
            tag.m_128347_("BaseTrueMaxHealth", baseTrueMaxHealth);
        }
        // Flags and timers are always written. The current special, cooldown and effect lists are
        // not saved, so after a reload they restart from their field defaults.
        tag.m_128405_("Phase", currentPhase);
        tag.m_128379_("P2H50", p2Heal50Triggered);
        tag.m_128379_("P4H750", p4Heal750Triggered);
        tag.m_128379_("P4LS", p4LifestealActive);
        tag.m_128405_("LSBuff", lifestealBuffTicks);
        tag.m_128350_("LSBuffP", lifestealBuffPercent);
        tag.m_128379_("CatTrig", cataclysmTriggered);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // With no TrueHealth key, the constructor's values are kept and only the flags below are
        // read.
        if (tag.m_128441_("TrueHealth")) {
            trueHealth = tag.m_128459_("TrueHealth");
            baseTrueMaxHealth = tag.m_128459_("BaseTrueMaxHealth");
            customHealthActive = true;

            double effectiveMax = getTrueMaxHealth();
            // Rebuilds the vanilla value from the restored ratio through super, skipping the
            // override so true health is not recomputed from it.
            super.m_21153_(Math.max(1.0F, (float) (trueHealth / effectiveMax) * 1024.0F));
        }
        // A missing key reads as 0 or false. Since Phase is always written, a saved boss resumes
        // in its stored phase without re-running onPhaseChange.
        currentPhase = tag.m_128451_("Phase");
        p2Heal50Triggered = tag.m_128471_("P2H50");
        p4Heal750Triggered = tag.m_128471_("P4H750");
        p4LifestealActive = tag.m_128471_("P4LS");
        lifestealBuffTicks = tag.m_128451_("LSBuff");
        lifestealBuffPercent = tag.m_128457_("LSBuffP");
        cataclysmTriggered = tag.m_128471_("CatTrig");
    }
}
