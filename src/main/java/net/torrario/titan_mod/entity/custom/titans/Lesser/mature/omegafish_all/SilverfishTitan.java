/*
 * Defines a very large burrowing boss mob built on HighHealthEntity. It has a six-piece multipart
 * body. Its server tick regenerates health, counts down many skill cooldowns, picks a target by
 * threat score and fires ground skills by squared distance. A burrow state machine moves it
 * through terrain by carving blocks, in three media (SOLID, SURFACE, AIR_HOP) that hand off
 * through setMedium, and every burrow ends in emergeAmbush, which resets the shared burrow flags
 * and sets the next burrow cooldown. Clients see burrow visuals only through five synced data keys
 * that the tick eases toward 0 or 1, and most effects first spend a shared AttackBudget and skip
 * themselves when it refuses.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.omegafish_all;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.customapi.AttackBudget;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.enchantment.ModEnchantments;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class SilverfishTitan extends HighHealthEntity {

        // ================== Config ==================
        private static final double BASE_TRUE_HEALTH = 3.84e14;
        /**
         * Damage constants are floats because the hurt calls take a float. titanBite splits
         * TITAN_BITE_DAMAGE into 1.0e12 through one damage source and 3.0e12 attributed to this
         * mob.
         */
        private static final float  TITAN_BITE_DAMAGE = 4.0e12f;
        private static final float  BURROW_EMERGE_DAMAGE = 1.2e13f;
        private static final float  STONE_BURST_DAMAGE = 8.0e12f;
    
        /**
         * Per-tick true-health regen chosen by getPhase(). Phase 1 heals 6.0e8 each tick, which is
         * 1.2e10 per second at 20 ticks per second. Phase 2 doubles that, and any phase other than
         * 1 or 2 uses the phase 3 rate. HEAL_BURROW_TICK is added on top while burrowing or
         * breaching.
         */
        private static final double REGEN_P1_PER_TICK = 6.0e8;
        private static final double REGEN_P2_PER_TICK = 1.2e9;
        private static final double REGEN_P3_PER_TICK = 3.0e9;
    
        // tambahan heal khusus saat burrowing
        private static final double HEAL_BURROW_TICK = 8.0e11;
    
        /**
         * Removes 85% of every hit after the superclass adjustment, so a hit arriving at 1000
         * keeps 150 before the breach and burrow multipliers are applied.
         */
        private static final double FLAT_DR = 0.85;
        private static final int DEPTH_MIN = 5;      // jarak ≥5 blok dari permukaan
        /**
         * Together with DEPTH_MIN this bounds the random drop below the surface that pickDepthBand
         * draws; both ends are inclusive, so the drop is 5 to 100 blocks.
         */
        private static final int DEPTH_MAX = 100;
        private static final double DEPTH_SLACK = 10.0;
        private static final int SURFACE_RECALC_COOLDOWN = 60;       // throttle cek surface saat burrowing
        private double  depthTargetY = Double.NaN;                    // preferred Y while burrowing
        private int     surfaceRecalc = 0;                           // throttle
        private double  noiseT = 0;                                   // phase for smooth noise
        private double  yawSeed = 0, pitchSeed = 0;                   // random phase seeds
        /**
         * Advances noiseT once per applyCaveNoise call, that is once per solid burrow tick. The
         * slowest noise octave runs at 0.07 per unit, so one full slow cycle takes about
         * 2π/(0.07·0.08) ≈ 1122 calls.
         */
        private static final double NOISE_DT = 0.08;
        private static final double YAW_AMP_DEG   = 24.0;             // belok kiri-kanan
        private static final double PITCH_AMP_DEG = 16.0;             // naik turun ringan
        private static final double DEPTH_GAIN = 0.9;                 // dorongan ke depthTargetY
        /**
         * Period of the sidewind sine. applySidewind resets sidewindTick once it passes 80 and may
         * flip sidewindSign, so each swing lasts 81 calls.
         */
        private static final double SIDEWIND_PERIOD = 80;             // ticks per-sine
        private int   sidewindTick = 0;
        private int   sidewindSign = 1;                                
        // Skill baru (pasukan & serang)
        private static final int CD_BITE = 40, CD_BURROW = 140, CD_SWARM = 400, CD_STONE = 300, CD_SCREECH = 500;
    
        // Burrowing & breach
        private static final int BURROW_MIN_TICKS = 100, BURROW_MAX_TICKS = 1100; // 5–55s
        /**
         * Speeds are distances per tick fed to the solid stepper. With multipliers of 1, the base
         * 2.8 becomes ceil(2.8/0.45) = 7 steps of DDA_STEP per tick, and the burst 5.2 becomes 12
         * steps.
         */
        private static final double BURROW_SPEED_BASE = 2.8, BURROW_SPEED_BURST = 5.2;
        /**
         * Emerge and ascent points sit 0.6 below the surface Y returned by worldSurfaceY or
         * findSurfaceY, so the titan ends slightly inside the top block.
         */
        private static final double BURROW_Y_OFFSET_GROUND = -0.6;
        /**
         * While a normal burrow runs, the gap before the next breach is drawn from 50 to 120 ticks
         * inclusive, and each breach then lasts BREACH_DURATION ticks.
         */
        private static final int BREACH_MIN_GAP = 50, BREACH_MAX_GAP = 120;
        private static final int BREACH_DURATION = 10;
        private static final float BREACH_DAMAGE = 3.5e12f;
        private static final int   BURROW_LONG_CD = 140;
        /**
         * Read once when the class loads. getStatusIcons passes it through safeRL, so a blank or
         * unparsable value falls back to the vanilla texture.
         */
        private static final String STATUS_ICON = ModConfigHolder.get().silverfishTitanStatusIcon; // only icon id
    
        // LOD / budget
        private static final double AI_LOD_RANGE = 160, COSMETIC_LOD_RANGE = 64.0;
        /**
         * Costs charged to the shared AttackBudget: light cosmetic effects cost 3, heavy ones 12,
         * block edits 18 and summons 12. A budgeted effect does nothing when the charge is
         * refused.
         */
        private static final int COST_PARTICLES_LIGHT = 3, COST_PARTICLES_HEAVY = 12, COST_WORLD_EDIT = 18, COST_SUMMON = 12;
    
        /**
         * Synced keys that clients read through the public getters. Each one needs the default
         * registered in m_8097_ before the first get or set.
         */
        private static final EntityDataAccessor<Boolean> DATA_BURROWING =
                SynchedEntityData.m_135353_(SilverfishTitan.class, EntityDataSerializers.f_135035_);
    
    
        private static final EntityDataAccessor<Float> DATA_BURROW_ANIM =
                SynchedEntityData.m_135353_(SilverfishTitan.class, EntityDataSerializers.f_135029_);
        private static final EntityDataAccessor<Float> DATA_EMERGE_ANIM =
                SynchedEntityData.m_135353_(SilverfishTitan.class, EntityDataSerializers.f_135029_);
        /**
         * Holds BurrowMedium ordinals, so reordering the enum changes what clients decode.
         * getMedium maps any out-of-range value to SOLID.
         */
        private static final EntityDataAccessor<Integer> DATA_BURROW_MEDIUM =
                SynchedEntityData.m_135353_(SilverfishTitan.class, EntityDataSerializers.f_135028_);
        private static final EntityDataAccessor<Float> DATA_AIRHOP_ANIM =
                SynchedEntityData.m_135353_(SilverfishTitan.class, EntityDataSerializers.f_135029_);
        private static final int HIVE_CALL_INTERVAL = 600; // 30s
        // Hardcoded optional utility flags/timers
        private boolean isBurrowing = false;        // hardcoded burrow state
        /**
         * isBurrowing and isBreaching are plain server fields. Clients see the burrow state only
         * through DATA_BURROWING, which the tick copies from isBurrowing.
         */
        private boolean isBreaching = false;        // hardcoded breach state
        private int     burrowTicks = 0;            // fallback counter
    
        /**
         * Only ends a burrow while burstToSurface is false: when it reaches zero the tick calls
         * initiateBurstToSurface. Hunts start with burstToSurface already set, so they ignore this
         * counter.
         */
        private int     burrowTicksLeft = 0;        // burrow duration
        private int     nextBreachTick  = 0;        // next breach schedule
        private int     breachTimer     = 0;        // breach frames left
        /**
         * The point the solid stepper steers toward. The tick replaces it when the titan comes
         * within 1.6 blocks horizontally, and during a burst burrowSolidTick sets it to
         * ascentTarget.
         */
        private Vec3    burrowGoal      = null;     // navigation target while burrowing
        private double  burrowSpeed     = BURROW_SPEED_BASE;
        private static final int   BURROW_TOTAL = 40;
        private static final double BURROW_TELEPORT_OFFSET = 3.0;
        private static final double BURROW_SAFE_Y_OFFSET   = -2.5;
        /**
         * While positive, it is counted down once per tick and drives tickStoneSpikeField.
         * onPhaseChange zeroes it on entering phase 3.
         */
        private int stoneSpikeFieldTicks = 0; // phase 3 field
        private static final int STONE_SPIKE_FIELD_DURATION = 200; // 10 detik @20Hz
    
        // Skill cooldowns
        private int biteCd= 0, burrowCd= 0, swarmCd= 0, stoneCd= 0, screechCd= 0;
        /**
         * Starts at the full interval, so the first passive hive call comes 600 server ticks after
         * spawn and then every 600 ticks.
         */
        private int hiveCallTick = HIVE_CALL_INTERVAL;
    
        /**
         * Shared by steering noise, skill geometry, summon counts, reroute choices and the
         * enchanted-book level suppliers.
         */
        private final Random rng = new Random();
        /**
         * Turned into a colour by safeColor on each boss-bar query; an unknown name yields WHITE.
         */
        private static final String BOSS_BAR_COLOR = "GRAY";

        /**
         * 0.4 × 17 = 6.8 and 0.3 × 17 = 5.1, the same figures that m_6972_ returns as the hitbox
         * size.
         */
        private static final float VANILLA_W = 0.4f;
        private static final float VANILLA_H = 0.3f;
        private static final float SCALE = 17.0f;
        private static final float PARENT_WIDTH  = 6.8f;   // copy dari m_6972_
        private static final float PARENT_HEIGHT = 5.1000004f;    // copy dari m_6972_

        // Ukuran tiap “segmen” titan (aturable).
        private static final float HEAD_W = Math.max(1.6f,  2.4480002f);
        /**
         * Each Math.max keeps the larger argument, so the first value only acts as a floor. HEAD_W
         * resolves to 2.4480002 and would become 1.6 only if the second value were lowered below
         * it.
         */
        private static final float HEAD_H = Math.max(1.0f,  1.5300002f);
        private static final float BODY_W = Math.max(2.2f,  3.1280003f);
        private static final float BODY_H = Math.max(1.2f,  1.7850001f);
        private static final float TAILB_W= Math.max(1.6f,  2.312f);
        private static final float TAILB_H= Math.max(0.9f,  1.4280001f);
        private static final float TAIL1_W= Math.max(1.3f,  1.904f);
        private static final float TAIL1_H= Math.max(0.8f,  1.1220001f);
        private static final float TAIL2_W= Math.max(1.0f,  1.496f);
        private static final float TAIL2_H= Math.max(0.6f,  0.9180001f);
        private static final float TAILT_W= Math.max(0.8f,  1.088f);
        private static final float TAILT_H= Math.max(0.5f,  0.71400005f);

        // Jarak hujung pusat (supaya nyambung). Sesuaikan kalau mau panjang/pendek.
        private static final double HEAD_FWD = 2.4;
        /**
         * Distances behind the centre along the horizontal facing. tickParts subtracts them, so at
         * yaw 0 the tail tip sits 6.9 blocks toward −z while the head sits 2.4 toward +z.
         */
        private static final double TAIL_BASE_BACK = 2.2;
        private static final double TAIL1_BACK = 4.0;
        private static final double TAIL2_BACK = 5.6;
        private static final double TAILTIP_BACK = 6.9;

        // Offset vertikal kecil biar tidak melayang aneh
        private static final double HEAD_YOFF = +0.20;
        private static final double BODY_YOFF =  0.0;
        private static final double TAILB_YOFF= -0.10;
        private static final double TAIL1_YOFF= -0.15;
        private static final double TAIL2_YOFF= -0.20;
        private static final double TAILT_YOFF= -0.25;

        // Anggota part
        private final SilverfishTitanPart headPart;
        private final SilverfishTitanPart bodyPart;
        private final SilverfishTitanPart tailBasePart;
        private final SilverfishTitanPart tail1Part;
        private final SilverfishTitanPart tail2Part;
        private final SilverfishTitanPart tailTipPart;
        /**
         * The array that getParts returns, in construction order with the head first.
         */
        private final SilverfishTitanPart[] allParts;
        /**
         * Vault state. startVault sets it, the tick counts airborne ticks, and it is cleared only
         * when the landing slam fires.
         */
        private boolean isVaulting = false;
        private int vaultTicks = 0;
        private Vec3 vaultTarget = null;
        // Cooldown tambahan
        private int cdTailSweep=0, cdCharge=0, cdSpikes=0, cdBoulders=0, cdCyclone=0, cdSinkhole=0, cdSpit=0, cdStomp=0, cdShrapnel=0, cdWall=0, cdTunnel=0, cdPull=0, cdTremor=0, cdPounce=0, cdVault=0, cdErupt=0;
    
        /**
         * burrowUpdateAdvanced dispatches on the synced copy that getMedium reads. Change the
         * medium through setMedium, never by writing burrowMedium directly.
         */
        private enum BurrowMedium { SOLID, SURFACE, AIR_HOP }
        private BurrowMedium burrowMedium = BurrowMedium.SOLID;
        /**
         * Vec3.f_82478_ marks "unset" and is compared by reference (==) in several places.
         * Clearing these fields must assign that same constant, not a newly built zero vector.
         */
        private Vec3 burrowDir = Vec3.f_82478_;
        private Vec3 surfaceNormal = new Vec3(0,1,0);
        private Vec3 hopStart = Vec3.f_82478_;
        private Vec3 hopTarget = Vec3.f_82478_;
        /**
         * hopAge counts up from 0 and the hop position is interpolated at hopAge/hopDuration, so a
         * 16-tick hop reaches its target on its 16th tick.
         */
        private int  hopAge = 0, hopDuration = 20;
        private double burrowRadius = 4.0;
        /**
         * The solid stepper advances in fixed DDA_STEP increments. DDA_MAX_STEPS_CAP (16) is the
         * tighter of the two caps, so at most 16 × 0.45 = 7.2 blocks are covered per tick.
         */
        private static final double DDA_STEP = 0.45;
        private static final int DDA_MAX_STEPS = 48;
        /**
         * tryReroute makes up to 10 attempts. Each attempt widens the yaw by 22° (22°, 44°, …
         * 220°) and adds a random pitch within ±6° times the attempt number.
         */
        private static final int REROUTE_TRIES = 10;
        private static final double REROUTE_YAW_STEP_DEG = 22.0;
        private static final double REROUTE_PITCH_STEP_DEG = 12.0;
        /**
         * True while the titan steers toward ascentTarget to leave the ground. While set, depth
         * bias, breaches, the trail, pull, lunge and strike hops are all switched off.
         */
        private boolean burstToSurface = false;
        private Vec3 ascentTarget = Vec3.f_82478_;
        /**
         * Ticks until maybeStrikeHop may launch another hop. It starts at 0, so the first solid
         * tick with a living target launches one.
         */
        private int forceHopCd = 0;
        private boolean hopWillEmerge = false;
        /**
         * Set by startBurrowHunt and cleared at the end of emergeAmbush. While it is set and
         * alive, burrowSolidTick re-aims ascentTarget every tick at this entity's predicted
         * position.
         */
        private LivingEntity activeHuntTarget = null;
        private static final int DDA_MAX_STEPS_CAP = 16;            
        /**
         * Recomputed every burrowing tick by updateMaterialSpeedMult and multiplied into the
         * stepper's effective speed.
         */
        private double materialSpeedMult = 1.0;
        private static final double SPEED_SAND = 1.25;
        private static final double SPEED_DIRT = 1.10;
        private static final double SPEED_STONE= 1.00;
        private static final double SPEED_DEEPSLATE=0.80;
        private static final double SPEED_OBSIDIAN=0.60;
        /**
         * emergeAmbush sets this to 60 and the tick counts it down. While positive,
         * modifyIncomingDamage multiplies damage by 1.30.
         */
        private int breachVulnerableTicks = 0;
        private static final int BREACH_VULN_DURATION = 60; // 3 detik
        private static final double BREACH_VULN_MULT  = 1.30;
        /**
         * Becomes true after ENRAGE_AFTER_BLOCKED consecutive burrow completions without a hit,
         * and false on the next hit. While true it raises the break threshold by 3 and the
         * material speed by 15%.
         */
        private boolean enraged = false;              // trigger setelah blokir berturut-turut
        private static final int ENRAGE_AFTER_BLOCKED = 3;
        private int blockedBurrowCount = 0;
        private int surfaceCrackTick = 0;
        /**
         * Counts consecutive ticks in which the current target's m_20096_ check is false. Above
         * 40, an active burrow is cancelled.
         */
        private int targetAirTicks = 0;
        private boolean lastHuntHit = false;
        /**
         * Cooldowns after a hunt ends: 240 ticks after a miss and 600 after a hit.
         * onBurrowComplete uses Math.max, so it can only raise burrowCd, never lower it.
         */
        private static final int BURROW_CD_WHIFF = 240;
        private static final int BURROW_CD_HIT   = 600;            
        /**
         * Threat per entity, keyed by UUID. dpsScore decays by 8% on every pickThreatTarget call,
         * and farthestPlayerBoost is the only place in this class that adds entries.
         */
        private static class ThreatScore { double dpsScore=0; double lastUpdateTime=0; }
        private final Map<UUID, ThreatScore> threatMap = new HashMap<>();
        private LivingEntity threatTarget = null;
        /**
         * The last living target and its position, kept for up to HUNT_MEMORY_MAX ticks after the
         * target is lost and then cleared.
         */
        private LivingEntity huntMemoryTarget = null;
        private Vec3 huntMemoryPos = Vec3.f_82478_;
        private int  huntMemoryTicks = 0;
        private static final int HUNT_MEMORY_MAX = 100;            // 5 detik        
        /**
         * A carved block and the number of ticks since it was recorded; tickTunnelCollapse ages
         * every entry each tick.
         */
        private static class TunnelSeg { BlockPos pos; int age; TunnelSeg(BlockPos p){ pos=p; age=0; } }
        /**
         * FIFO of carved positions, oldest first, capped at 512 by recordTunnel.
         */
        private final ArrayDeque<TunnelSeg> tunnel = new ArrayDeque<>();
        private Vec3 lastBurrowCheckPos = Vec3.f_82478_;
        /**
         * Stuck detection state. Every 10 ticks checkAndUnstick compares the position with
         * lastBurrowCheckPos and escalates through forceUnstickVertical and emergencyBounceUp.
         */
        private int stuckTicks = 0, nextStuckCheck = 10, unstickAttempts = 0;            
        /**
         * Creates the six hitbox parts with the sizes above and collects them in allParts, which
         * getParts returns. Their positions are set only by tickParts.
         */
        public SilverfishTitan(EntityType<? extends HighHealthEntity> type, Level level) {
            // BASE_TRUE_HEALTH goes to HighHealthEntity as the starting true health;
            // getConfiguredMaxHealth returns the same constant.
            super(type, level, BASE_TRUE_HEALTH);
            m_21530_();
            this.f_21364_ = 10000;
            this.m_6593_(Component.m_237113_("Omegafish"));
            headPart     = new SilverfishTitanPart(this, "head",     HEAD_W, HEAD_H);
            bodyPart     = new SilverfishTitanPart(this, "body",     BODY_W, BODY_H);
            tailBasePart = new SilverfishTitanPart(this, "tailbase", TAILB_W, TAILB_H);
            tail1Part    = new SilverfishTitanPart(this, "tail1",    TAIL1_W, TAIL1_H);
            tail2Part    = new SilverfishTitanPart(this, "tail2",    TAIL2_W, TAIL2_H);
            tailTipPart  = new SilverfishTitanPart(this, "tailtip",  TAILT_W, TAILT_H);
            allParts = new SilverfishTitanPart[]{ headPart, bodyPart, tailBasePart, tail1Part, tail2Part, tailTipPart };
            this.m_6210_();
            // Reset here. Every burrow start sets it to true together with three other flags, and
            // emergeAmbush sets it back.
            this.f_19794_ = false;
        }
        /**
         * Returns a one-element list built from the configured icon id.
         */
        public List<ResourceLocation> getStatusIcons() {
            ResourceLocation fallback = ResourceLocation.m_214293_("minecraft", "textures/mob_effect/weakness.png");
            ResourceLocation rl = safeRL(STATUS_ICON, "titan_mod", fallback);
            return Collections.singletonList(rl);
          }
          /**
           * Blank or null input gives the fallback. Otherwise the value is parsed directly as
           * "ns:path" or "path"; only if that gives null is it joined to defaultNamespace, and a
           * null result or any exception from that call also gives the fallback.
           */
          private static ResourceLocation safeRL(String configValue, String defaultNamespace, ResourceLocation fallback) {
            if (configValue == null || configValue.isBlank()) return fallback;
            // Coba parse mentah
            ResourceLocation rl = ResourceLocation.m_135820_(configValue); // "ns:path" atau "path"
            if (rl != null) return rl;
            // Fallback ke default namespace
            try { rl = ResourceLocation.m_214293_(defaultNamespace, configValue); return rl != null ? rl : fallback; }
            catch (Exception ignored) { return fallback; }
          }
          
    
        /**
         * Starts from the shared high-health attribute builder with 1.0e12, 0.35 and 40.0, then
         * sets two more attributes to 96.0 and 1.0.
         */
        public static AttributeSupplier.Builder createAttributes() {
            return createHighHealthAttributes(1.0e12, 0.35, 40.0)
                    .m_22268_(Attributes.f_22277_, 96.0)
                    .m_22268_(Attributes.f_22278_, 1.0);
        }
    
        /**
         * Registers defaults for all five synced keys: not burrowing, every animation at 0, and
         * medium ordinal 0 (SOLID). super runs first so the inherited keys are defined too.
         */
        @Override
        protected void m_8097_() {
            super.m_8097_();
            this.f_19804_.m_135372_(DATA_BURROWING, false);
            this.f_19804_.m_135372_(DATA_BURROW_ANIM, 0.0f);
            this.f_19804_.m_135372_(DATA_EMERGE_ANIM, 0.0f);
            this.f_19804_.m_135372_(DATA_BURROW_MEDIUM, 0);
            this.f_19804_.m_135372_(DATA_AIRHOP_ANIM, 0.0f);
        }
        // === Burrow depth helpers ===
        private double worldSurfaceY(double x, double z) {
            // scan top-down at (x, z)
            int sx = Mth.m_14107_(x);
            // Scans the column at (x, z) from two below the level's upper height value down to two
            // above its lower one, regardless of the titan's own Y. The first solid block with air
            // above gives its top face: if the topmost such block is at y 63, the result is 64.0.
            // A column with no such block returns safeMaxY() − 1.
            int sz = Mth.m_14107_(z);
            int y  = this.m_9236_().m_151558_() - 2;
            int min= this.m_9236_().m_141937_() + 2;
            for (; y > min; y--) {
                var p = new BlockPos(sx, y, sz);
                if (!server().m_8055_(p).m_60795_() && server().m_8055_(p.m_7494_()).m_60795_()) {
                    return y + 1.0; // Y tepat di atas blok padat teratas
                }
            }
            return safeMaxY() - 1.0;
            }
            
            /**
             * Chooses a new preferred burrow Y: the surface above the given point minus a drop of
             * 5 to 100 blocks, clamped to at least 4 blocks inside the safe band. A surface of 64
             * and a draw of 40 gives 24. It also rearms surfaceRecalc, so the band is re-picked 60
             * calls later.
             */
            private void pickDepthBand(Vec3 at) {
            double surface = worldSurfaceY(at.f_82479_, at.f_82481_);
            // target Y = surface - random(MIN..MAX)
            int down = DEPTH_MIN + rng.nextInt(DEPTH_MAX - DEPTH_MIN + 1);
            depthTargetY = Mth.m_14008_(surface - down, safeMinY() + 4.0, safeMaxY() - 4.0);
            surfaceRecalc = SURFACE_RECALC_COOLDOWN;
            }
            
            /**
             * Called each burrowing tick while not bursting. Every 60th call re-rolls the band at
             * the current position, so depthTargetY can jump by tens of blocks between picks.
             */
            private void maybeRecalcDepthBand() {
            if (--surfaceRecalc <= 0) pickDepthBand(this.m_20182_());
            }
            /**
             * The three sine weights sum to 1, so the result stays within −1..1. The phase k lets
             * yaw and pitch use different seeds on the same clock.
             */
            private double smoothNoise(double t, double k) {
                // three-octave soft noise
                return Math.sin(t * 0.17 + k) * 0.6 + Math.sin(t * 0.07 + k * 1.7) * 0.3 + Math.sin(t * 0.41 + k * 2.3) * 0.1;
            }
            
            /**
             * Turns dir by up to ±24° of yaw and ±16° of pitch, scaled by smoothNoise. noiseT
             * advances on every call, so calling this twice per tick would double the wander rate.
             */
            private Vec3 applyCaveNoise(Vec3 dir) {
                noiseT += NOISE_DT;
                double yaw   = Math.toRadians(YAW_AMP_DEG)   * smoothNoise(noiseT, yawSeed);
                double pitch = Math.toRadians(PITCH_AMP_DEG) * smoothNoise(noiseT, pitchSeed);
                return rotateDir(dir, yaw, pitch).m_82541_();
            }
                /**
                 * Does nothing when depthTargetY is NaN, which initiateBurstToSurface and
                 * startBurrowHunt set. Otherwise the vertical error is clamped to ±20 and becomes
                 * a push up or down. A target of 30 at Y 40 gives err −10, k 0.5 and vy −0.45
                 * before renormalising.
                 */
                private Vec3 applyDepthBias(Vec3 dir) {
            if (Double.isNaN(depthTargetY)) return dir;
            double y = depthTargetY - this.m_20186_();
            double err = Mth.m_14008_(y, -20, 20);
            double k = Math.abs(err) / 20.0;
            double vy = Math.signum(err) * k * DEPTH_GAIN;
            return new Vec3(dir.f_82479_, dir.f_82480_ + vy, dir.f_82481_).m_82541_();
            }
            /**
             * Adds a sideways push that swings as a sine over 80 ticks. At sidewindTick 20 the
             * push is the full 0.15·sign, and at 40 it is zero again. The sideways axis is built
             * from the world up vector and dir.
             */
            private Vec3 applySidewind(Vec3 dir) {
            sidewindTick++;
            if (sidewindTick > SIDEWIND_PERIOD) { sidewindTick = 0; sidewindSign = rng.nextBoolean() ? 1 : -1; }
            Vec3 up = new Vec3(0,1,0);
            Vec3 lateral = up.m_82537_(dir).m_82541_();
            double mag = 0.15 * Math.sin((sidewindTick / SIDEWIND_PERIOD) * Math.PI * 2.0) * sidewindSign;
            return dir.m_82549_(lateral.m_82490_(mag)).m_82541_();
            }
            
        /**
         * These setters write the synced copies that clients read. The animation setters clamp to
         * 0..1, so callers may overshoot.
         */
        private void setBurrowingClient(boolean b) { this.f_19804_.m_135381_(DATA_BURROWING, b); }
        private void setBurrowAnim(float v) { this.f_19804_.m_135381_(DATA_BURROW_ANIM, Mth.m_14036_(v, 0f, 1f)); }
        private void setEmergeAnim(float v) { this.f_19804_.m_135381_(DATA_EMERGE_ANIM, Mth.m_14036_(v, 0f, 1f)); }
        private void setAirHopAnim(float v) { this.f_19804_.m_135381_(DATA_AIRHOP_ANIM, Mth.m_14036_(v, 0f, 1f)); }
        /**
         * Public getters that client rendering can use to read the burrow state and animation
         * progress.
         */
        public boolean isBurrowingClient() { return this.f_19804_.m_135370_(DATA_BURROWING); }
        public float getBurrowAnim() { return this.f_19804_.m_135370_(DATA_BURROW_ANIM); }
        public float getEmergeAnim() { return this.f_19804_.m_135370_(DATA_EMERGE_ANIM); }
        public float getAirHopAnim() { return this.f_19804_.m_135370_(DATA_AIRHOP_ANIM); }
        /**
         * Writes both the server field and the synced ordinal. getMedium reads the synced value,
         * and every medium dispatch uses getMedium.
         */
        private void setMedium(BurrowMedium m){ burrowMedium = m; this.f_19804_.m_135381_(DATA_BURROW_MEDIUM, m.ordinal()); }          
        private BurrowMedium getMedium(){
          int o = this.f_19804_.m_135370_(DATA_BURROW_MEDIUM);
          return (o>=0 && o<BurrowMedium.values().length) ? BurrowMedium.values()[o] : BurrowMedium.SOLID;
        }        
        /**
         * Movement goals sit at priorities 2–4. Three target selectors follow: players within 128,
         * then any living entity within 96 that is alive and neither a Silverfish nor a
         * HighHealthEntity, then animals within 64. The server tick also assigns targets itself.
         */
        @Override
        protected void m_8099_() {
            super.m_8099_();
            this.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(this, 1.05D, 48.0F));
            this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 48.0F));
            this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
    
            this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 128, true, false, null));
            this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 96, true, true,
                    target -> target.m_6084_() && !(target instanceof Silverfish) && !(target instanceof HighHealthEntity)));
            this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Animal.class, 64, true, false, null));
            }
            
    
        @Override
        public BossEvent.BossBarColor getBossBarColor() {
        return safeColor(BOSS_BAR_COLOR, BossEvent.BossBarColor.WHITE);
        }
        /**
         * Trims the name and upper-cases it with Locale.ROOT before valueOf, so "gray" and " Gray
         * " both resolve. Unknown names return def instead of throwing.
         */
        private static BossEvent.BossBarColor safeColor(String name, BossEvent.BossBarColor def) {
        if (name == null || name.isBlank()) return def;
        try { return BossEvent.BossBarColor.valueOf(name.trim().toUpperCase(Locale.ROOT)); }
        catch (IllegalArgumentException ex) { return def; }
        }
    
        /**
         * Server only. Plays one sound on every phase change. Entering phase 3 zeroes
         * stoneSpikeFieldTicks, ending any field still running.
         */
        @Override
        protected void onPhaseChange(int oldPhase, int newPhase) {
            if (!isServer()) return;
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_12420_, SoundSource.HOSTILE, 3.0f, 0.6f);
            if (newPhase == 3) stoneSpikeFieldTicks = 0;
            
        }
    
        /**
         * Multipliers stack on the superclass result. A hit of 100 after super becomes 15 after
         * the flat reduction, and 19.5 inside the 60-tick breach window. While burrowing or
         * breaching, a source carrying the checked damage-type tag raises it to 27.3, and a player
         * holding a PickaxeItem in the m_21205_ slot raises that to 35.49.
         */
        @Override
        protected double modifyIncomingDamage(DamageSource source, float amount) {
            double out = super.modifyIncomingDamage(source, amount);
            out *= (1.0 - FLAT_DR); // 85% DR global
            if (breachVulnerableTicks > 0) out *= BREACH_VULN_MULT;
            if (isBurrowing || isBreaching) {
                if (source.m_269533_(DamageTypeTags.f_268415_)) out *= 1.40;
                Entity e = source.m_7639_();
                if (e instanceof Player p) {
                    ItemStack s = p.m_21205_();
                    if (!s.m_41619_() && s.m_41720_() instanceof PickaxeItem) out *= 1.30;
                }
            }
            return out;
        }
        
    
        /**
         * Order matters. super runs first; then velocity is zeroed while burrowing, the synced
         * animations advance and the parts move. The server block then handles regen, cooldowns,
         * targeting, vaulting, burrow movement and finally skills, but returns before it when the
         * m_21224_ check is true.
         */
        @Override
        public void m_8119_() {
            super.m_8119_();
            // While burrowing, velocity is cleared every tick because the burrow code moves the
            // titan by setting its position directly.
            if (this.isBurrowing) {
                this.m_20256_(Vec3.f_82478_);
                if (isServer() && !burstToSurface) maybeRecalcDepthBand();
            }
            // Runs only when the level's f_46443_ flag is false, and eases the synced animations.
            // Sink rises 1/12 per tick, reaching 1 in 12 ticks, and falls 0.10 per tick once
            // burrowing ends. Emerge fades 0.12 per tick while burrowed and 0.08 otherwise, so a
            // full emerge fades over 13 ticks at the surface.
            if (!this.m_9236_().f_46443_) {
                float sink = getBurrowAnim();
                float pop  = getEmergeAnim();
            
                if (isBurrowing) {
                    setBurrowingClient(true);
                    float step = 1.0f / 12.0f; // ~12 tick naik-turun
                    setBurrowAnim(Math.min(1.0f, sink + step));
                    if (pop > 0.0f) setEmergeAnim(Math.max(0.0f, pop - 0.12f));
                } else {
                    setBurrowingClient(false);
                    if (sink > 0.0f) setBurrowAnim(Math.max(0.0f, sink - 0.10f));
                    if (pop  > 0.0f) setEmergeAnim(Math.max(0.0f, pop  - 0.08f));
            }
            // The air-hop value rises 0.10 per tick while the synced medium is AIR_HOP, reaching 1
            // in 10 ticks, and drains 0.12 per tick otherwise.
            if (getMedium() == BurrowMedium.AIR_HOP) {
                    float ah = getAirHopAnim();
                    setAirHopAnim(Math.min(1.0f, ah + 0.10f));
                } else {
                    float ah = getAirHopAnim();
                    if (ah > 0.0f) setAirHopAnim(Math.max(0.0f, ah - 0.12f));
            }
            }
            // Parts are repositioned every other tick; adding the entity id staggers which tick
            // that is from one titan to another.
            if ((this.f_19797_ + this.m_19879_()) % 2 == 0) tickParts();
            if (this.m_21224_()) return;
            if (isServer()) {
                // Every phase other than 1 and 2 gets the phase 3 regen.
                int phase = getPhase();
                if (phase == 1) healTrue(REGEN_P1_PER_TICK);
                else if (phase == 2) healTrue(REGEN_P2_PER_TICK);
                else healTrue(REGEN_P3_PER_TICK);
    
                // Stacks on the phase regen: while burrowing or breaching, a phase 1 titan heals
                // 6.0e8 + 8.0e11 per tick.
                if (this.isBurrowing || this.isBreaching) healTrue(HEAL_BURROW_TICK);
    
                // Every cooldown drops by one per server tick and stops at zero. A skill is ready
                // when its counter is zero or below.
                if (biteCd>0) biteCd--;
                if (burrowCd>0) burrowCd--;
                if (swarmCd>0) swarmCd--;
                if (stoneCd>0) stoneCd--;
                if (screechCd>0) screechCd--;
                if (cdTailSweep>0) cdTailSweep--;
                if (cdCharge>0) cdCharge--;
                if (cdSpikes>0) cdSpikes--;
                if (cdBoulders>0) cdBoulders--;
                if (cdCyclone>0) cdCyclone--;
                if (cdSinkhole>0) cdSinkhole--;
                if (cdSpit>0) cdSpit--;
                if (cdStomp>0) cdStomp--;
                if (cdShrapnel>0) cdShrapnel--;
                if (cdWall>0) cdWall--;
                if (cdTunnel>0) cdTunnel--;
                if (cdPull>0) cdPull--;
                if (cdTremor>0) cdTremor--;
                if (cdPounce>0) cdPounce--;
                if (cdVault > 0) cdVault--;
                if (cdErupt > 0) cdErupt--;
                if (breachVulnerableTicks > 0) breachVulnerableTicks--;
                // Tunnel collapse, the rumble (every 20 ticks) and the hazard scan (every 15
                // ticks) run whether or not the titan is burrowing.
                tickTunnelCollapse();
                if (this.f_19797_ % 20 == 0) playBurrowRumble();
                if (this.f_19797_ % 15 == 0) tickDripstoneHazards(); 
                // While burrowing, the speed multiplier is refreshed every tick. A crack line is
                // drawn on every 6th tick through the post-incremented counter, and each tick has
                // a 1-in-25 chance to convert nearby blocks.
                if (isBurrowing) {
                    updateMaterialSpeedMult();
                    if ((surfaceCrackTick++ % 6) == 0) spawnSurfaceCrackLine();
                    if (rng.nextInt(25) == 0) terrainCorruptionTick();
                }
                
                
                // With no living target, the threat pick over 128 blocks wins, then the level's
                // nearest-player query within 128, then pickBestTarget over 96. With a living
                // target, the threat pick reruns every 10 ticks and replaces the target whenever
                // it returns anyone, so the current target gets no bonus for being current.
                LivingEntity target = this.m_5448_();
                if (target == null || !target.m_6084_()) {
                    threatTarget = pickThreatTarget(128);
                    if (threatTarget != null) this.m_6710_(threatTarget);
                    else {
                    target = this.m_9236_().m_45930_(this, 128.0);
                    if (target == null) target = pickBestTarget(96);
                    if (target != null) this.m_6710_(target);
                    }
                } else if ((this.f_19797_ % 10) == 0) {
                    threatTarget = pickThreatTarget(128);
                    if (threatTarget != null) this.m_6710_(threatTarget);
                }
                // Re-read after selection so the rest of the tick works with whatever was just
                // set.
                target = this.m_5448_();
                updateHuntMemory(target);
                // Every 60 ticks the farthest player within 128 blocks gains 10 threat.
                if (this.f_19797_ % 60 == 0) farthestPlayerBoost();
            if (target != null) {
                if (!target.m_20096_()) targetAirTicks++; else targetAirTicks = 0;
                // After more than 40 airborne ticks (two seconds), an active burrow is dropped on
                // the spot. The medium returns to SOLID, the burst is cleared, the four burrow
                // flags are reversed and a spit fires if ready. emergeAmbush is not called, so no
                // emerge damage applies, but burrowCd is raised to at least BURROW_LONG_CD.
                if (isBurrowing && targetAirTicks > 40) {
                    isBurrowing = false; setMedium(BurrowMedium.SOLID); burrowDir = Vec3.f_82478_;
                    burstToSurface = false; ascentTarget = Vec3.f_82478_; this.f_19794_ = false; this.m_20331_(false); this.m_20242_(false);
                    burrowCd = Math.max(burrowCd, BURROW_LONG_CD);
                    if (cdSpit<=0) { corrosiveSpit(target); cdSpit=100; }
                }
             }
             // Ticks are counted while the titan's m_20096_ check is false. The first tick it is
             // true after more than 5 counted ticks slams and starts a burrow ambush. A landing
             // after 5 or fewer counted ticks leaves the vault state set, and counting resumes on
             // the next airborne tick.
             if (isVaulting) {
                if (!this.m_20096_()){
                    vaultTicks++;
                } else if (vaultTicks > 5) {
                    slamImpact();
                    beginDrillAfterSlam();
                    isVaulting = false; vaultTicks = 0; vaultTarget = null;
                }
            }
            // While breaching, the titan only plays the breach arc. Otherwise the timer may start
            // the burst, the goal is re-picked near arrival, the medium step runs and the stuck
            // check follows. Breaches, the trail, pull and lunge run only before a burst begins.
            if (isBurrowing) {                    
                this.m_20256_(Vec3.f_82478_);
                if (!isBreaching) {                    
                    if (--burrowTicksLeft <= 0 && !burstToSurface) { initiateBurstToSurface(); }
                        
                    // Once the titan is within 1.6 blocks of the old goal, a new one is picked
                    // 24–56 blocks from the current target. During a burst, burrowSolidTick owns
                    // burrowGoal instead.
                    if ((burrowGoal == null || distance2D(this.m_20182_(), burrowGoal) < 1.6) && !burstToSurface) {
                        burrowGoal = pickBurrowGoal(this.m_5448_(), 24.0, 56.0);
                    }
                    burrowUpdateAdvanced();
                    checkAndUnstick();
                    if (!burstToSurface) {
                    // After each breach the next one is drawn 50–120 ticks away.
                    if (--nextBreachTick <= 0) { startBreach(); nextBreachTick = BREACH_MIN_GAP + rng.nextInt(BREACH_MAX_GAP - BREACH_MIN_GAP + 1); }
                    if (((this.f_19797_ + this.m_19879_()) % 3) == 0) spawnBurrowTrail();
                    // burrowPull runs every 30 ticks and tunnelLunge every 50, gated by cdPull and
                    // cdTunnel.
                    if (cdPull<=0) { burrowPull(); cdPull = 30; }
                    if (cdTunnel<=0){ tunnelLunge(); cdTunnel = 50; }                                              
                    }
                } else {                  
                    // breachTimer is decremented before each frame. A 10-tick breach therefore
                    // draws frames for timer values 9 down to 1 and ends on the tenth tick.
                    if (--breachTimer <= 0) isBreaching = false; else doBreachFrame();
                } 
            }
             // The phase 3 field runs its full 200 ticks whatever the burrow state.
             if (stoneSpikeFieldTicks > 0) {
                stoneSpikeFieldTicks--;
                tickStoneSpikeField();
             }                    
            // The hive call ignores distance and target; it only needs the summon budget.
            if (--hiveCallTick <= 0) { hiveCallTick = HIVE_CALL_INTERVAL; passiveHiveCall(); }            
            // Everything below needs a target. d2 is a squared distance, so d2 < 16*16 means
            // within 16 blocks.
            if (target == null) return;
    
            double d2 = this.m_20280_(target);
            // Skills fire only on the surface and outside a vault. Screech, vault and burrow hunt
            // return at once, in that order of priority. The remaining checks are independent, so
            // several skills can fire in the same tick once their cooldowns are zero.
            if (!isBurrowing && !isVaulting) {                
            if (phase >= 3 && screechCd <= 0 && d2 < 60*60) { titanScreech(); screechCd = CD_SCREECH; return; }                                      
            if (cdVault <= 0 && d2 > 20*20 && d2 < 64*64 && this.m_20096_()) { startVault(target); cdVault = 240; return; }                
            // A hunt needs only a ready burrowCd and some eligible living entity within 100
            // blocks, and findHuntTarget may return something other than the current target.
            if (burrowCd <= 0) { LivingEntity hunt = findHuntTarget(100.0); if (hunt != null) { startBurrowHunt(hunt); return; } }            
            if (cdSpit<=0 && d2>10*10 && d2<50*50){ corrosiveSpit(target); cdSpit = 90; }
            if (phase >= 2 && cdSpikes<=0 && d2<48*48){ spikeEruption(target); cdSpikes = 120; }
            if (phase >= 2 && cdBoulders<=0 && d2<64*64){ boulderSpray(target); cdBoulders = 120; }
            if (cdCyclone<=0 && d2<36*36){ dustCyclone(); cdCyclone = 160; }
            if (cdSinkhole<=0 && d2<36*36){ sinkholeTrap(target); cdSinkhole = 200; }
            if (cdStomp<=0 && d2<20*20){ seismicStomp(); cdStomp = 80; }
            if (cdShrapnel<=0 && d2<64*64){ shrapnelRing(); cdShrapnel = 140; }
            if (cdWall<=0 && d2>32*32 && d2<96*96){ rockWallBetween(target); cdWall = 240; }
            if (cdTremor<=0 && d2<48*48){ tremorPulse(); cdTremor = 120; }
            if (cdTailSweep<=0 && d2<18*18){ tailSweep(); cdTailSweep = 60; }
            if (cdCharge<=0 && d2<48*48){ headCharge(target); cdCharge = 120; }
            if (cdPounce<=0 && d2<49*49) { predatorPounce(target); cdPounce = 100; }                                
            if (cdErupt<=0 && d2<40*40) { spikeLineTowards(target); cdErupt = 140; }

            // Swarm ignores distance; in phase 3 it adds the larger second wave.
            if (phase >= 2 && swarmCd<=0){ swarmSpawn(phase==3); swarmCd = CD_SWARM; }
            if (stoneCd<=0 && d2<80*80){ stoneBurst(); stoneCd = CD_STONE; }
            // The bite cooldown is 40 ticks, or 30 in phase 3. The Math.max keeps it at least 10
            // if CD_BITE is ever lowered.
            if (biteCd<=0 && d2<16*16){ titanBite(target, phase); biteCd = Math.max(10, CD_BITE - (phase==3?10:0)); }
            }
            
            }
        }
            @Override public boolean isMultipartEntity() { return true; }
            @Override public PartEntity<?>[] getParts() { return allParts; }

        /**
         * Places each part along the horizontal facing derived from yaw, where forward is (−sin
         * yaw, cos yaw). At yaw 0 the head goes 2.4 toward +z and the tail pieces 2.2, 4.0, 5.6
         * and 6.9 toward −z. Only the head follows pitch, lifted or lowered by up to 0.6.
         */
        private void tickParts() {
            float yaw = this.m_146908_() * ((float)Math.PI / 180F);
            double fx = -Math.sin(yaw);
            double fz =  Math.cos(yaw);

            float pitch = this.m_146909_() * ((float)Math.PI / 180F);
            double upTilt = Math.sin(-pitch) * 0.6;

            double bx = this.m_20185_();
            double by = this.m_20186_();
            double bz = this.m_20189_();

            bodyPart.m_6034_(bx, by + BODY_YOFF, bz);
            headPart.m_6034_(bx + fx * HEAD_FWD, by + HEAD_YOFF + upTilt, bz + fz * HEAD_FWD);

            tailBasePart.m_6034_(bx - fx * TAIL_BASE_BACK, by + TAILB_YOFF, bz - fz * TAIL_BASE_BACK);
            tail1Part.m_6034_(bx - fx * TAIL1_BACK,        by + TAIL1_YOFF, bz - fz * TAIL1_BACK);
            tail2Part.m_6034_(bx - fx * TAIL2_BACK,        by + TAIL2_YOFF, bz - fz * TAIL2_BACK);
            tailTipPart.m_6034_(bx - fx * TAILTIP_BACK,    by + TAILT_YOFF, bz - fz * TAILTIP_BACK);
        }

        /**
         * Inflated by 10 so the render box reaches parts beyond the 6.8-wide main box; the tail
         * tip's centre alone is 6.9 out.
         */
        @Override
        public AABB m_6921_() {
            // Kotak culling render mencakup seluruh rangka
            return this.m_20191_().m_82400_(10.0);
        }
        /**
         * The same size for every pose, 6.8 by 5.1, which equals VANILLA_W and VANILLA_H times
         * SCALE.
         */
        @Override
        public EntityDimensions m_6972_(Pose pose) {
            return EntityDimensions.m_20395_(PARENT_WIDTH, PARENT_HEIGHT);
        }
    
        // ===== Skill teknis =====
        private void titanBite(LivingEntity target, int phase) {
            // Two separate hurt calls: 25% of TITAN_BITE_DAMAGE (1.0e12) through the first source
            // and 75% (3.0e12) attributed to this mob. The target is knocked 1.2 horizontally
            // along the titan-to-target line and 0.8 up, and from phase 2 also gets an effect for
            // 60 ticks at amplifier 1.
            if (!isServer()) return;
            playSoundBudgeted(SoundEvents.f_12422_, SoundSource.HOSTILE, 3.0f, 0.8f, COST_PARTICLES_LIGHT);
            float total = TITAN_BITE_DAMAGE;
            float bypass = total * 0.25f;
            float normal = total - bypass;
            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), bypass);
            target.f_19802_ = 0;
            target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), normal);
            Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            target.m_5997_(dir.f_82479_*1.2, 0.8, dir.f_82481_*1.2);
            if (phase >= 2) target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
        }
    
        /**
         * Starts a timed burrow. It seeds fresh noise and a sidewind sign, picks a depth band
         * below the current point, a 100–1100 tick duration, a first breach 50–120 ticks away,
         * base speed and a goal near the target. The four movement flags switch together here and
         * emergeAmbush reverses them. An already running burrow makes it return at once, so it is
         * never reset.
         */
        private void startBurrowAmbush(LivingEntity target) {
            if (!isServer()) return;
            if (isBurrowing) return;
            setBurrowingClient(true);
            this.setBurrowAnim(0f); this.setEmergeAnim(0f); this.setAirHopAnim(0f);
            // seed noise acak
            yawSeed = rng.nextDouble()*1000; pitchSeed = rng.nextDouble()*1000; noiseT = 0;
            sidewindTick = 0; sidewindSign = rng.nextBoolean() ? 1 : -1;pickDepthBand(this.m_20182_());
            isBurrowing = true;
            isBreaching = false;
            burstToSurface = false;
            ascentTarget = Vec3.f_82478_;
            breachTimer = 0;                                            
            burrowTicksLeft = BURROW_MIN_TICKS + rng.nextInt(BURROW_MAX_TICKS - BURROW_MIN_TICKS + 1);
            nextBreachTick = BREACH_MIN_GAP + rng.nextInt(BREACH_MAX_GAP - BREACH_MIN_GAP + 1);
            burrowSpeed = BURROW_SPEED_BASE;
            burrowGoal = pickBurrowGoal(target, 24.0, 56.0);            
            setMedium(BurrowMedium.SOLID); burrowDir = Vec3.m_82498_(0, this.m_146908_());
            this.hopAge = 0;
                      
            this.f_19794_ = true;
            this.m_20331_(true);
            this.m_6842_(false);
            this.m_20242_(true);
            playSoundBudgeted(SoundEvents.f_215780_, SoundSource.HOSTILE, 2.5f, 0.7f, COST_PARTICLES_LIGHT);
            if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
                server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 40, 1.2, 0.2, 1.2, 0.05);
            }
        }
    
        /**
         * Starts a 10-tick pop-up. It sets the emerge animation to full and hits every other
         * living entity within 4 blocks for BREACH_DAMAGE with a 0.7 upward knock. Unlike
         * emergeAmbush, it leaves isBurrowing set.
         */
        private void startBreach() {
            isBreaching = true;
            breachTimer = BREACH_DURATION;
            this.setEmergeAnim(1.0f);
            if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
                server().m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_()+0.4, this.m_20189_(), 18, 0.8, 0.2, 0.8, 0.05);
            }
            AABB area = this.m_20191_().m_82400_(4.0);
            List<LivingEntity> victims = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
            for (LivingEntity e : victims) {
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), BREACH_DAMAGE);
                e.m_5997_(0.0, 0.7, 0.0);
            }
        }
    
        /**
         * Puts the titan on the ground of its own column along a sine arc of progress (10 −
         * breachTimer)/10. At timer 5 that is sin(π/2) = 1, so Y = ground + 1.1. On the last frame
         * the emerge animation drops to 0.
         */
        private void doBreachFrame() {
            double gy = findGroundY(this.m_20185_(), this.m_20189_());
            double y = gy + 0.3 + Math.sin(((BREACH_DURATION - breachTimer) / (double) BREACH_DURATION) * Math.PI) * 0.8;
            this.m_6034_(this.m_20185_(), y, this.m_20189_());
            clampBurrowY();
            if (breachTimer == 1) this.setEmergeAnim(0.0f);
        }
    
        /**
         * Moves horizontally by speed toward goal and snaps Y to findGroundY plus yOffset, then
         * faces the travel direction and raises the sink animation by 0.08. It does not move when
         * the goal is within 0.01 blocks horizontally (squared length below 1e−4).
         */
        private void burrowStepToward(Vec3 goal, double speed, double yOffset) {
            Vec3 here = this.m_20182_();
            Vec3 dir2 = new Vec3(goal.f_82479_ - here.f_82479_, 0, goal.f_82481_ - here.f_82481_);
            if (dir2.m_82556_() < 1.0E-4) return;
            dir2 = dir2.m_82541_();
    
            double nx = here.f_82479_ + dir2.f_82479_ * speed;
            double nz = here.f_82481_ + dir2.f_82481_ * speed;
            double gy = findGroundY(nx, nz);
            double ny = gy + yOffset;
    
            this.m_6034_(nx, ny, nz);
            clampBurrowY();
    
            // Yaw mengikuti arah (biar nose mengikuti jalur)
            float targetYaw = (float)(Mth.m_14136_(dir2.f_82481_, dir2.f_82479_) * (180F / Math.PI)) - 90.0F;
            this.m_146922_(targetYaw);
            this.m_5616_(targetYaw);
            this.m_5618_(targetYaw);
    
            if (this.getBurrowAnim() < 1f) this.setBurrowAnim(Math.min(1f, this.getBurrowAnim() + 0.08f));
        }

        /**
         * Two-block margins inside the level's lower and upper height values. Every position write
         * in the burrow code is followed by clampBurrowY against this band.
         */
        private double safeMinY() {
            return this.m_9236_().m_141937_() + 2.0;
        }
        private double safeMaxY() {
            return this.m_9236_().m_151558_() - 2.0;
        }
        
        /**
         * The position is written only when clamping changed Y.
         */
        private void clampBurrowY() {
            double ny = Mth.m_14008_(this.m_20186_(), safeMinY(), safeMaxY());
            if (ny != this.m_20186_()) {
                this.m_6034_(this.m_20185_(), ny, this.m_20189_());
            }
        }
        
        /**
         * Scans 24 blocks down starting 4 above the titan's own block Y, not the column's surface.
         * Far above or below the titan it therefore returns the titan's Y minus 1. A titan at Y
         * 40.3 checks blocks 44 down to 21 and returns the first non-air one's Y plus 1.
         */
        private double findGroundY(double x, double z) {
            int sx = Mth.m_14107_(x);
            int sz = Mth.m_14107_(z);
            int sy = Mth.m_14107_(this.m_20186_()) + 4;
            for (int i = 0; i < 24; i++) {
                BlockPos p = new BlockPos(sx, sy - i, sz);
                if (!server().m_8055_(p).m_60795_()) return p.m_123342_() + 1.0;
            }
            return this.m_20186_() - 1.0;
        }

        /**
         * Scans upward from the titan's block Y for up blocks and returns the top of the first
         * solid block with air above. Inside rock, the first match may be the floor of an air
         * pocket above the titan. With no match it returns safeMaxY() − 1.
         */
        private double findSurfaceY(double x, double z, int up) {
            int sx = Mth.m_14107_(x);
            int sz = Mth.m_14107_(z);
            int sy = Mth.m_14107_(this.m_20186_());
            for (int i = 0; i < up; i++) {
                BlockPos p = new BlockPos(sx, sy + i, sz);
                BlockState st = server().m_8055_(p);
                BlockState above = server().m_8055_(p.m_7494_());
                if (!st.m_60795_() && above.m_60795_()) return p.m_123342_() + 1.0;
            }
            return safeMaxY() - 1.0;
        }
    
        private double distance2D(Vec3 a, Vec3 b) {
            double dx = a.f_82479_ - b.f_82479_;
            double dz = a.f_82481_ - b.f_82481_;
            return Math.sqrt(dx*dx + dz*dz);
        }
    
        /**
         * Picks a random point on a ring from minR to maxR around a living target, or around the
         * titan when there is none; with 24 and 56 the point is 24 to 56 blocks away horizontally.
         * Its Y comes from findGroundY, which searches relative to the titan's height.
         */
        private Vec3 pickBurrowGoal(LivingEntity target, double minR, double maxR) {
            double cx = this.m_20185_();
            double cz = this.m_20189_();
            if (target != null && target.m_6084_()) {
                // Titik di sekitar target
                double ang = rng.nextDouble() * Math.PI * 2.0;
                double r = minR + rng.nextDouble() * (maxR - minR);
                double gx = target.m_20185_() + Math.cos(ang) * r;
                double gz = target.m_20189_() + Math.sin(ang) * r;
                double gy = findGroundY(gx, gz);
                return new Vec3(gx, gy, gz);
            } else {
                // Wander jika tak ada target
                double ang = rng.nextDouble() * Math.PI * 2.0;
                double r = minR + rng.nextDouble() * (maxR - minR);
                double gx = cx + Math.cos(ang) * r;
                double gz = cz + Math.sin(ang) * r;
                double gy = findGroundY(gx, gz);
                return new Vec3(gx, gy, gz);
            }
        }
    
        /**
         * Two separately budgeted particle bursts. The block-particle burst appears only when the
         * block under the titan is not air, and uses that block's state.
         */
        private void spawnBurrowTrail() {
            if (!tryBudget(COST_PARTICLES_LIGHT)) return;
            BlockPos below = this.m_20183_().m_7495_();
            server().m_8767_(ParticleTypes.f_123759_,
                    this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
                    6, 0.4, 0.1, 0.4, 0.02);
            BlockState st = server().m_8055_(below);
            if (!st.m_60795_() && tryBudget(COST_PARTICLES_LIGHT)) {
                server().m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st),
                        this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
                        8, 0.3, 0.1, 0.3, 0.05);
            }
        }
        /**
         * Ends any burrow and performs the emerge attack. wasHunt is read before burstToSurface is
         * cleared, which is why it comes first. Everything within 8 blocks takes
         * BURROW_EMERGE_DAMAGE and a 1.6 upward knock, plus 30% more through the second source
         * when isBackstab holds.
         */
        private void emergeAmbush() {
            if (!isServer()) return;            
            // apakah ini end-of-burrow?
            boolean wasHunt = burstToSurface || activeHuntTarget != null;

            // akhiri state burrow
            isBurrowing = false;
            isBreaching = false;
            burstToSurface = false;
            ascentTarget = Vec3.f_82478_;
            breachTimer = 0;
            burrowGoal = null;
            burrowTicksLeft = 0;
            this.f_19794_ = false;
            

            playSoundBudgeted(SoundEvents.f_11913_, SoundSource.HOSTILE, 2.5f, 1.2f, COST_PARTICLES_HEAVY);
            if (hasViewerNearby(COSMETIC_LOD_RANGE) && AttackBudget.tryConsume(server(), COST_PARTICLES_HEAVY)) {
                server().m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_()+0.2, this.m_20189_(), 12, 2.0, 0.6, 2.0, 0.02);
                server().m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_()+0.2, this.m_20189_(), 80, 4.0, 1.0, 4.0, 0.1);
            }
            // Aimed at the current target, so with no target only the area hit below applies.
            tripleMiniBreach(this.m_5448_());
            AABB area = this.m_20191_().m_82400_(8.0);
            List<LivingEntity> victims = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
            boolean hitAny = false;
            for (LivingEntity e : victims) {      
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), BURROW_EMERGE_DAMAGE);
                if (isBackstab(e)) { e.f_19802_ = 0; e.m_6469_(this.m_9236_().m_269111_().m_269425_(), BURROW_EMERGE_DAMAGE*0.3f); }
                e.m_5997_(0.0, 1.6, 0.0);
                hitAny = true;
            }
            // A phase 3 emerge also plants a spike field and starts its 200-tick damage timer.
            if (this.getPhase() >= 3) {
            createStoneSpikeField();
            stoneSpikeFieldTicks = STONE_SPIKE_FIELD_DURATION;
            } 
            spawnCraterShrapnel();
            shockwave();
            tryGrabAndDrag();

            // Opens the 60-tick window in which modifyIncomingDamage adds 30%.
            breachVulnerableTicks = BREACH_VULN_DURATION;
        

            // Clients are told the burrow ended and see the emerge animation at full, which the
            // tick then fades.
            setBurrowingClient(false);
            this.setEmergeAnim(1.0f);
            this.m_6842_(false);
            this.m_20331_(false);
            this.m_20242_(false);                        
            // ⬇️ HOOK: kalau ini burrow hunt → set cooldown
            if (wasHunt) onBurrowComplete(hitAny);

            // fallback CD lama (kalau bukan hunt)
            if (!wasHunt) burrowCd = Math.max(burrowCd, BURROW_LONG_CD);

            // Cleared after the hooks so the next burrow starts without a hunt target.
            activeHuntTarget = null;
        }
    
        /**
         * Summons 5 to 15 silverfish on a 6–14 block ring at the titan's Y, plus 1 to 3 more on a
         * 10–20 ring in phase 3. One summon charge pays for the whole wave, and a failed create
         * just skips that slot.
         */
        private void swarmSpawn(boolean phaseThree) {
            if (!isServer()) return;
            if (!tryBudget(COST_SUMMON)) return;
            int count = 5 + rng.nextInt(11);
            for (int i=0;i<count;i++){
                Silverfish minion = EntityType.f_20523_.m_20615_(server());
                if (minion == null) continue;
                double ang = rng.nextDouble() * Math.PI * 2;
                double r = 6 + rng.nextDouble() * 8;
                minion.m_6034_(this.m_20185_() + Math.cos(ang)*r, this.m_20186_(), this.m_20189_() + Math.sin(ang)*r);
                this.m_9236_().m_7967_(minion);
            }
            if (phaseThree) {
                int big = 1 + rng.nextInt(3);
                for (int i=0;i<big;i++){
                    Silverfish titanMini = EntityType.f_20523_.m_20615_(server());
                    if (titanMini == null) continue;
                    double ang = rng.nextDouble() * Math.PI * 2;
                    double r = 10 + rng.nextDouble() * 10;
                    titanMini.m_6034_(this.m_20185_() + Math.cos(ang)*r, this.m_20186_(), this.m_20189_() + Math.sin(ang)*r);
                    this.m_9236_().m_7967_(titanMini);
                }
            }
            playSoundBudgeted(SoundEvents.f_12419_, SoundSource.HOSTILE, 3.0f, 0.6f, COST_PARTICLES_LIGHT);
        }
    
        /**
         * Hits every other living entity within 12 blocks for 8.0e12 and pushes it 1.5 outward and
         * 0.9 up. Then, if the world-edit charge succeeds, it throws up to 16 falling blocks, only
         * into air, from 4–12 blocks out and 2 above with random outward velocity. The damage is
         * not budgeted; only the blocks and effects are.
         */
        private void stoneBurst() {
            if (!isServer()) return;
            AABB area = this.m_20191_().m_82400_(12.0);
            List<LivingEntity> targets = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
            for (LivingEntity e : targets) {
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), STONE_BURST_DAMAGE);
                Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.5);
                e.m_5997_(away.f_82479_, 0.9, away.f_82481_);
            }
            if (AttackBudget.tryConsume(server(), COST_WORLD_EDIT)) {
                for (int i=0;i<16;i++){
                    double ang = rng.nextDouble() * Math.PI * 2;
                    double dist = 4 + rng.nextDouble() * 8;
                    BlockPos pos = new BlockPos((int)(this.m_20185_() + Math.cos(ang)*dist), (int)(this.m_20186_()+2), (int)(this.m_20189_()+Math.sin(ang)*dist));
                    if (!server().m_8055_(pos).m_60795_()) continue;
                    FallingBlockEntity shard = FallingBlockEntity.m_201971_(this.m_9236_(), pos, Blocks.f_50652_.m_49966_());
                    shard.f_31942_ = 1;
                    shard.m_20334_(Math.cos(ang)*(0.3+rng.nextDouble()), 0.5+rng.nextDouble(), Math.sin(ang)*(0.3+rng.nextDouble()));
                }
            }
            playSoundBudgeted(SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0f, 0.8f, COST_PARTICLES_LIGHT);
            if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
                server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 80, 5.0, 1.0, 5.0, 0.2);
            }
        }
    
        /**
         * Applies two 160-tick effects to every other living entity within 24 blocks. The caller
         * returns right after, so no other skill fires that tick.
         */
        private void titanScreech() {
        if (!isServer()) return;
        playSoundBudgeted(SoundEvents.f_144171_, SoundSource.HOSTILE, 3.5f, 0.2f, COST_PARTICLES_LIGHT);
        AABB area = this.m_20191_().m_82400_(24.0);
        List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
        for (LivingEntity e : list) {
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 4)); // Weakness V, 8s
            e.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 160, 0));           }
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_235902_,
            this.m_20185_(), this.m_20186_()+1.5, this.m_20189_(),
            1, 0.0, 0.0, 0.0, 0.0);
            server().m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_()+1.5, this.m_20189_(), 60, 4.0, 1.0, 4.0, 0.2);
            }
        }
    
        /**
         * Tries six random offsets in a 7×3×7 box around the titan's block. Blocks in the tag or
         * of the three listed types become one of two replacement states, and each conversion has
         * a 1-in-16 chance to spawn a silverfish there.
         */
        private void terrainCorruptionTick() {
        if (!tryBudget(COST_WORLD_EDIT)) return;
        BlockPos base = this.m_20183_();
        for (int i=0;i<6;i++){
            int dx = rng.nextInt(7)-3, dy = rng.nextInt(3)-1, dz = rng.nextInt(7)-3;
            BlockPos p = base.m_7918_(dx, dy, dz);
            BlockState st = server().m_8055_(p);
            if (st.m_204336_(BlockTags.f_144266_) || st.m_60713_(Blocks.f_50069_) || st.m_60713_(Blocks.f_152550_) || st.m_60713_(Blocks.f_50652_)) {
                BlockState inf = rng.nextBoolean() ? Blocks.f_50226_.m_49966_() : Blocks.f_152596_.m_49966_();
                server().m_46597_(p, inf);
                if (rng.nextInt(16)==0) {
                    Silverfish mini = EntityType.f_20523_.m_20615_(server());
                    if (mini != null) { mini.m_6034_(p.m_123341_()+0.5, p.m_123342_(), p.m_123343_()+0.5); this.m_9236_().m_7967_(mini); }
                }
            }
        }
        }
    
        /**
         * Plays a large particle burst if the summon budget allows, otherwise a smaller one on the
         * light budget. It then spawns 32 silverfish if a second summon charge succeeds, or 12 if
         * not, on a 4–14 ring, and finally passes the source to distributeBossDrops. Runs once,
         * when dying starts.
         */
        @Override
        protected void onTrueDeath(DamageSource source) {
        if (!isServer() || isTitanDying()) return;
        if (hasViewerNearby(COSMETIC_LOD_RANGE) && AttackBudget.tryConsume(server(), COST_SUMMON)) {
            server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_()+4.0, this.m_20189_(), 1000, 60, 12, 60, 0.7);
        } else if (hasViewerNearby(COSMETIC_LOD_RANGE) && AttackBudget.tryConsume(server(), COST_PARTICLES_LIGHT)) {
            server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_()+2.0, this.m_20189_(), 180, 20, 6, 20, 0.4);
            }
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_12420_, SoundSource.HOSTILE, 3.0f, 0.6f);
            int minis = AttackBudget.tryConsume(server(), COST_SUMMON) ? 32 : 12;
            for (int i=0;i<minis;i++) {
                Silverfish minion = EntityType.f_20523_.m_20615_(server());
                if (minion == null) continue;
                double ang = rng.nextDouble() * Math.PI * 2;
                double r = 4 + rng.nextDouble() * 10;
                minion.m_6034_(this.m_20185_() + Math.cos(ang)*r, this.m_20186_(), this.m_20189_() + Math.sin(ang)*r);
                this.m_9236_().m_7967_(minion);
            }
        distributeBossDrops(source);
        }
    
        @Override protected SoundEvent m_7515_() { return SoundEvents.f_12419_; }
        @Override protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_12421_; }
        @Override protected SoundEvent m_5592_() { return SoundEvents.f_12420_; }
    
        /**
         * Overridden to return false for any arguments.
         */
        @Override public boolean m_142535_(float f1, float f2, DamageSource s) { return false; }
        @Override
        protected double getConfiguredMaxHealth() { return BASE_TRUE_HEALTH; }
        @Override public String getBaseName() { return "Silverfish Titan"; }
        /**
         * The phase skills read getPhase(), so the health-driven base phases are always on.
         */
        @Override protected boolean useBasePhases() { return true; }
        @Override public boolean m_6785_(double d) { return false; }
        /**
         * The argument is compared with 512 squared (262144), so it is treated as a squared
         * distance.
         */
        @Override
        public boolean m_6783_(double dist) { return dist < 512.0 * 512.0; }
        /**
         * The two sources taken from the entity's own damage sources always return true, compared
         * by reference. While burrowing or breaching, everything else returns false without asking
         * super.
         */
        @Override public boolean m_6673_(DamageSource src) {
        if (src == this.m_269291_().m_269325_() || src == this.m_269291_().m_269063_()) return true;
        if (this.isBurrowing || this.isBreaching) return false;
        return super.m_6673_(src);
    }
    /**
     * Launches toward the target's current position: 0.6 times the unit 3D direction horizontally
     * and 1.8 up. A target 30 out and 10 up gives a horizontal push of about 0.57. The tick
     * finishes the vault on landing.
     */
    private void startVault(LivingEntity target) {
        if (!isServer()) return;
        isVaulting = true; vaultTicks = 0; vaultTarget = target.m_20182_();
        Vec3 to = vaultTarget.m_82546_(this.m_20182_()).m_82541_();
        this.m_20334_(to.f_82479_ * 0.6, 1.8, to.f_82481_ * 0.6);
        playSoundBudgeted(SoundEvents.f_12387_, SoundSource.HOSTILE, 2.0f, 0.6f, COST_PARTICLES_LIGHT);
        }
        /**
         * Deals 7.5e12 to everything within 6 blocks and pushes it 2.0 outward and 1.0 up.
         * Particles appear only with a nearby viewer and a successful heavy charge.
         */
        private void slamImpact() {
            if (!isServer()) return;
            playSoundBudgeted(SoundEvents.f_11668_, SoundSource.HOSTILE, 3.0f, 0.6f, COST_PARTICLES_HEAVY);
            AABB area = this.m_20191_().m_82400_(6.0);
            List<LivingEntity> victims = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
            for (LivingEntity e : victims) {
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 7.5e12f);
                Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0);
                e.m_5997_(away.f_82479_, 1.0, away.f_82481_);
            }
            if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_HEAVY)) {
                server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 120, 2.5, 0.5, 2.5, 0.1);
            }
        }
        /**
         * Goes straight into a timed burrow ambush at the landing point; startBurrowAmbush ignores
         * the call if a burrow is already running.
         */
        private void beginDrillAfterSlam() {
            if (!isServer()) return;
            startBurrowAmbush(this.m_5448_()); // langsung masuk burrow ambush
        }
        /**
         * Only entities behind the titan are hit, meaning their offset from the titan has a
         * negative dot product with its look vector. They take 4.5e12 and a push of 1.4 outward
         * and 0.6 up.
         */
        private void tailSweep() {
            if (!isServer()) return;
            AABB area = this.m_20191_().m_82400_(8.0);
            List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e -> e!=this && e.m_6084_());
            for (LivingEntity e : list) {
                if (e.m_20182_().m_82546_(this.m_20182_()).m_82526_(this.m_20154_()) < 0) {
                    e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 4.5e12f);
                    Vec3 k = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.4);
            e.m_5997_(k.f_82479_, 0.6, k.f_82481_);
            }
    }
        playSoundBudgeted(SoundEvents.f_11951_, SoundSource.HOSTILE, 2.0f, 0.5f, COST_PARTICLES_LIGHT);
    }
    /**
     * Sets the titan's own velocity toward the target (1.6 horizontal scale, 0.2 up). It hits
     * once, immediately, everything in the bounding box extended 6 blocks along that direction and
     * inflated by 2; the hit does not wait for the charge to travel.
     */
    private void headCharge(LivingEntity target) {
        if (!isServer()) return;
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        this.m_20334_(dir.f_82479_*1.6, 0.2, dir.f_82481_*1.6);
        playSoundBudgeted(SoundEvents.f_12363_, SoundSource.HOSTILE, 2.0f, 0.7f, COST_PARTICLES_LIGHT);
        AABB path = this.m_20191_().m_82369_(dir.m_82490_(6.0)).m_82400_(2.0);
        List<LivingEntity> list = server().m_6443_(LivingEntity.class, path, e -> e!=this && e.m_6084_());
        for (LivingEntity e : list) e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 5.0e12f);
    }
    /**
     * Ten tries at random points 2–8 blocks around the target, at the target's Y. A spike block is
     * placed only where the position is air.
     */
    private void spikeEruption(LivingEntity target) {
    if (!isServer()) return;
    if (!tryBudget(COST_WORLD_EDIT)) return;
    for (int i=0;i<10;i++){
    double ang = rng.nextDouble()*Math.PI*2;
    double r = 2 + rng.nextDouble()*6;
    BlockPos p = BlockPos.m_274561_(target.m_20185_() + Math.cos(ang)*r, target.m_20186_(), target.m_20189_() + Math.sin(ang)*r);
    if (server().m_8055_(p).m_60795_()) server().m_46597_(p, Blocks.f_152588_.m_49966_());
        }
    playSoundBudgeted(SoundEvents.f_12442_, SoundSource.HOSTILE, 2.0f, 0.6f, COST_PARTICLES_LIGHT);
    }

    /**
     * Places spike blocks at 2, 4, … 14 blocks along the 3D direction to the target, at the
     * titan's own Y and only into air, so at most seven.
     */
    private void spikeLineTowards(LivingEntity target) {
        if (!isServer()) return;
        if (!tryBudget(COST_WORLD_EDIT)) return;
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        for (int i=2;i<=14;i+=2){
            BlockPos p = BlockPos.m_274561_(this.m_20185_() + dir.f_82479_*i, this.m_20186_(), this.m_20189_() + dir.f_82481_*i);
            if (server().m_8055_(p).m_60795_()) server().m_46597_(p, Blocks.f_152588_.m_49966_());
        }
    }
    /**
     * Drops up to eight falling blocks, only into air, from 8–13 blocks above random points 2–6
     * blocks around the target. There is no direct damage call here.
     */
    private void boulderSpray(LivingEntity target) {
    if (!isServer()) return;
    if (!tryBudget(COST_WORLD_EDIT)) return;
    for (int i=0;i<8;i++){
    double ang = rng.nextDouble()*Math.PI*2;
    double r = 2 + rng.nextDouble()*4;
    BlockPos pos = BlockPos.m_274561_(target.m_20185_()+Math.cos(ang)*r, target.m_20186_()+8+rng.nextInt(6), target.m_20189_()+Math.sin(ang)*r);
    if (!server().m_8055_(pos).m_60795_()) continue;
    FallingBlockEntity fb = FallingBlockEntity.m_201971_(this.m_9236_(), pos, Blocks.f_50652_.m_49966_());
    fb.f_31942_ = 1;
        }
    playSoundBudgeted(SoundEvents.f_12442_, SoundSource.HOSTILE, 2.0f, 0.8f, COST_PARTICLES_LIGHT);
    }

    /**
     * Applies a 60-tick effect at amplifier 2 and a 0.4 upward nudge to every other living entity
     * within 6 blocks.
     */
    private void dustCyclone() {
    if (!isServer()) return;
    AABB area = this.m_20191_().m_82400_(6.0);
    List<LivingEntity> victims = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
    for (LivingEntity e : victims) {
    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
    e.m_5997_(0.0, 0.4, 0.0);
        }
    if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
    server().m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_()+0.5, this.m_20189_(), 60, 2.5, 1.0, 2.5, 0.08);
        }
    }
    /**
     * Removes the non-air blocks in the 3×3 layer under the target's block and respawns each one
     * as a falling block of the same state, opening a hole beneath the target.
     */
    private void sinkholeTrap(LivingEntity target) {
        if (!isServer()) return;
        if (!tryBudget(COST_WORLD_EDIT)) return;
        BlockPos base = target.m_20183_();
        for (int dx=-1;dx<=1;dx++) for (int dz=-1;dz<=1;dz++) {
            BlockPos p = base.m_7918_(dx, -1, dz);
            BlockState st = server().m_8055_(p);
            if (!st.m_60795_()) {
                server().m_7471_(p, false);
                FallingBlockEntity fb = FallingBlockEntity.m_201971_(this.m_9236_(), p, st);
                fb.f_31942_ = 1;
            }
        }
        playSoundBudgeted(SoundEvents.f_12331_, SoundSource.HOSTILE, 2.0f, 0.8f, COST_PARTICLES_LIGHT);
    }

    /**
     * Hits every entity in the bounding box extended 10 blocks toward the target and inflated by
     * 1.5, dealing 3.2e12 plus two effects (80 and 60 ticks, amplifier 1). No projectile is
     * spawned; the hit is instant.
     */
    private void corrosiveSpit(LivingEntity target) {
    if (!isServer()) return;
    Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
    AABB line = this.m_20191_().m_82369_(dir.m_82490_(10.0)).m_82400_(1.5);
    List<LivingEntity> list = server().m_6443_(LivingEntity.class, line, e -> e!=this && e.m_6084_());
    for (LivingEntity e : list) {
    e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 3.2e12f);
    e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 1));
    e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 1));
    }
    if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT)) {
    server().m_8767_(ParticleTypes.f_123799_, this.m_20185_(), this.m_20186_()+0.6, this.m_20189_(), 40, 1.2, 0.4, 1.2, 0.08);
        }
    }
    /**
     * Deals 4.0e12 to everything within 8 blocks, with a push of 1.5 outward and 0.7 up.
     */
    private void seismicStomp() {
    if (!isServer()) return;
    AABB area = this.m_20191_().m_82400_(8.0);
    List<LivingEntity> victims = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
    for (LivingEntity e : victims) {
    e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 4.0e12f);
    Vec3 push = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.5);
    e.m_5997_(push.f_82479_, 0.7, push.f_82481_);
    }
    playSoundBudgeted(SoundEvents.f_11668_, SoundSource.HOSTILE, 3.0f, 0.6f, COST_PARTICLES_LIGHT);
    }
    /**
     * Up to twelve falling blocks, only into air, at 30° steps on a 4-block ring 2 above the
     * titan, each given 0.2 outward and 0.6 upward velocity.
     */
    private void shrapnelRing() {
    if (!isServer()) return;
    if (!tryBudget(COST_WORLD_EDIT)) return;
    for (int i=0;i<12;i++){
    double ang = i * (Math.PI*2) / 12.0;
    BlockPos pos = BlockPos.m_274561_(this.m_20185_()+Math.cos(ang)*4, this.m_20186_()+2, this.m_20189_()+Math.sin(ang)*4);
    if (!server().m_8055_(pos).m_60795_()) continue;
    FallingBlockEntity fb = FallingBlockEntity.m_201971_(this.m_9236_(), pos, Blocks.f_50227_.m_49966_());
    fb.f_31942_ = 1;
    fb.m_20334_(Math.cos(ang)*0.2, 0.6, Math.sin(ang)*0.2);
        }
    playSoundBudgeted(SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0f, 0.9f, COST_PARTICLES_LIGHT);
    }
    /**
     * Builds a 5×3 wall centred 6 blocks toward the target. dx steps along the horizontal
     * perpendicular of that direction, so the wall runs across the line of sight. Only air
     * positions are filled.
     */
    private void rockWallBetween(LivingEntity target) {
    if (!isServer()) return;
    if (!tryBudget(COST_WORLD_EDIT)) return;
    Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
    Vec3 center = this.m_20182_().m_82549_(dir.m_82490_(6.0));
    Vec3 side = new Vec3(-dir.f_82481_, 0, dir.f_82479_).m_82541_();
    for (int dx=-2;dx<=2;dx++) for (int dy=0;dy<=2;dy++) {
    BlockPos p = BlockPos.m_274561_(center.f_82479_+side.f_82479_*dx, this.m_20186_()+dy, center.f_82481_+side.f_82481_*dx);
    if (server().m_8055_(p).m_60795_()) server().m_46597_(p, Blocks.f_50227_.m_49966_());
    }
    playSoundBudgeted(SoundEvents.f_12447_, SoundSource.HOSTILE, 2.0f, 0.8f, COST_PARTICLES_LIGHT);
    }
    /**
     * Redirects the burrow goal to the current target's column, with its ground Y from
     * findGroundY, or 8 blocks ahead along the look vector when there is no target. In the SOLID
     * medium the heading jumps straight to the goal instead of easing over ticks.
     */
    private void tunnelLunge() {
    if (!isServer()) return;
    Vec3 t = this.m_5448_()!=null ? this.m_5448_().m_20182_() : this.m_20182_().m_82549_(this.m_20154_().m_82490_(8.0));
    burrowGoal = new Vec3(t.f_82479_, findGroundY(t.f_82479_, t.f_82481_), t.f_82481_);
    if (this.getMedium() == BurrowMedium.SOLID) burrowDir = burrowGoal.m_82546_(this.m_20182_()).m_82541_();
    }
    /**
     * Nudges every living entity within 6 blocks 0.3 toward the titan and 0.1 up. It runs every 30
     * ticks during a normal burrow.
     */
    private void burrowPull() {
    if (!isServer()) return;
    AABB area = this.m_20191_().m_82400_(6.0);
    List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e -> e!=this && e.m_6084_());
    for (LivingEntity e : list) {
    Vec3 to = this.m_20182_().m_82546_(e.m_20182_()).m_82541_().m_82490_(0.3);
    e.m_5997_(to.f_82479_, 0.1, to.f_82481_);
    }
    }
    /**
     * Deals 1.0e12 to everyone within 10 blocks through the same damage-source call the stone
     * spike field uses, with no knockback.
     */
    private void tremorPulse() {
    if (!isServer()) return;
    AABB area = this.m_20191_().m_82400_(10.0);
    List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e -> e!=this && e.m_6084_());
    for (LivingEntity e : list) e.m_6469_(this.m_9236_().m_269111_().m_269325_(), 1.0e12f);
    playSoundBudgeted(SoundEvents.f_215774_, SoundSource.HOSTILE, 2.0f, 0.7f, COST_PARTICLES_LIGHT);
    }
    /**
     * Only a leap, with no damage: 1.1 times the unit direction horizontally and 1.2 up.
     */
    private void predatorPounce(LivingEntity target) {
        if (!isServer()) return;
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        this.m_20334_(dir.f_82479_*1.1, 1.2, dir.f_82481_*1.1);
        playSoundBudgeted(SoundEvents.f_12387_, SoundSource.HOSTILE, 2.0f, 0.8f, COST_PARTICLES_LIGHT);
        }
    /**
     * Does nothing off the server, with no viewer within 64 blocks, or when the budget refuses.
     * The cost is charged only after the viewer check passes.
     */
    private void playSoundBudgeted(SoundEvent snd, SoundSource src, float vol, float pitch, int budgetCost) {
        if (!isServer()) return;
        if (!hasViewerNearby(COSMETIC_LOD_RANGE)) return;
        if (!AttackBudget.tryConsume(server(), budgetCost)) return;
        server().m_5594_(null, this.m_20183_(), snd, src, vol, pitch);
    }
        /**
         * Exactly one medium handler runs per tick. A handler that switches the medium takes
         * effect in the next tick.
         */
        private void burrowUpdateAdvanced() {
        if (!isServer()) return;
        if (getMedium() == BurrowMedium.AIR_HOP) { burrowAirHopTick(); return; }
        if (getMedium() == BurrowMedium.SURFACE) { burrowSurfaceTick(); return; }
        burrowSolidTick();
        }                                            
        /**
         * Moves the titan through solid terrain for one tick. During a burst it first refreshes
         * ascentTarget from the hunt target's predicted position and copies it into burrowGoal.
         * The heading eases toward the goal and then gets cave noise, sidewind and, outside a
         * burst, depth bias; near the vertical limits it is bent back. A strike hop may take over;
         * otherwise the path is walked in 0.45-block steps that carve, reroute or exit to air.
         */
        private void burrowSolidTick() {
        if (burstToSurface && ascentTarget != Vec3.f_82478_) {
        if (activeHuntTarget != null && activeHuntTarget.m_6084_()) {
                // The lead uses the effective speed including the material multiplier. The emerge
                // offset around the target's current position is shifted onto the lead point, and
                // the surface there minus 0.6 gives Y.
                Vec3 lead = predictLead(activeHuntTarget, Math.max(0.1, burrowSpeed * materialSpeedMult));
                Vec3 off  = pickEmergeOffset(activeHuntTarget, 2.5); // 2.5 blok dari belakang/samping
                ascentTarget = new Vec3(lead.f_82479_ + (off.f_82479_ - activeHuntTarget.m_20185_()),
                                            worldSurfaceY(lead.f_82479_, lead.f_82481_) + BURROW_Y_OFFSET_GROUND,
                                            lead.f_82481_ + (off.f_82481_ - activeHuntTarget.m_20189_()));
                // Hindari zona keras/aliansi → perpendikular reroute
                if (isAntiBurrowZone(ascentTarget, 2) || allyNearPoint(ascentTarget, 2.0)) {
                // A hard zone, or a silverfish within 2 blocks, makes the point fall back to a
                // 3-block offset around the target's current position, without any lead.
                ascentTarget = pickEmergeOffset(activeHuntTarget, 3.0);
                }
        }
        burrowGoal = ascentTarget;
        burrowSpeed = BURROW_SPEED_BURST;
        }
        if (burrowGoal == null) burrowGoal = pickBurrowGoal(this.m_5448_(), 24.0, 56.0);        
        Vec3 here = this.m_20182_();
        Vec3 toGoal = burrowGoal.m_82546_(here);
        if (toGoal.m_82556_() < 1.0E-4) return;
        Vec3 desiredDir = toGoal.m_82541_();
        // burrowDir is compared by reference with the zero constant, which setup and the airborne
        // cancel assign to mark "no heading yet".
        if (burrowDir == Vec3.f_82478_) burrowDir = desiredDir;
        // Moves 20% of the way from the previous heading to the goal heading each tick, so a sharp
        // turn takes several ticks.
        Vec3 dir = burrowDir.m_165921_(desiredDir, 0.20).m_82541_();
        dir = applyCaveNoise(dir);
        dir = applySidewind(dir);
        if (!burstToSurface) dir = applyDepthBias(dir);
        // Within a block of the safe band, a full unit up or down is added and the result
        // renormalised; a horizontal heading becomes tilted 45° back toward the interior.
        if (this.m_20186_() <= safeMinY() + 1.0) dir = dir.m_82520_(0,1,0).m_82541_(); // dekat dasar dunia → naik
        if (this.m_20186_() >= safeMaxY() - 1.0) dir = dir.m_82520_(0,-1,0).m_82541_(); // dekat batas atas → turun

        // A strike hop switches the medium to AIR_HOP, and the next check then skips the solid
        // walk for this tick.
        maybeStrikeHop(dir);
        if (getMedium() == BurrowMedium.AIR_HOP) return; // langkauan dimulai, skip gerak solid di tick ini
        boolean hitAir=false;
        Vec3 pos = here;
        // At burst speed 5.2, material 1.0 and phase 1, the product 5.2 gives ceil(5.2/0.45) = 12
        // steps covering 5.4 blocks. In phase 3 with material 1.32 the product is 7.55, which
        // would need 17 steps and is capped at 16 (7.2 blocks).
        double effSpeed = Math.max(0.1, burrowSpeed * materialSpeedMult * phaseSpeedFactor());
        int steps = Math.min(DDA_MAX_STEPS_CAP, Math.min(DDA_MAX_STEPS, Math.max(1, (int)Math.ceil(effSpeed / DDA_STEP))));
        for (int i=0;i<steps;i++){
        pos = pos.m_82549_(dir.m_82490_(DDA_STEP));
        BlockPos bpos = BlockPos.m_274446_(pos);
        BlockState st = server().m_8055_(bpos);
        // Each step reads the block the new point falls in. Air only marks hitAir, and the walk
        // goes on through it.
        if (st.m_60795_()) {
            hitAir = true;
        } else {
            double hard = blockHardness(st);
            int thr = phaseBreakThreshold();
            if (enraged) { thr += 3; }
            // A block rated 10 or more is never carved, even when enraged. The walk tries a
            // reroute and, if that fails, starts an air hop and stops.
            if (hard >= 10.0) { // obsidian-like
                if (!tryReroute(dir)) { onExitToAir(dir); hitAir=true; break; }
                // tryReroute stores its chosen heading in burrowDir, so dir is reloaded from
                // there.
                dir = burrowDir;
            } else {
                // A breakable block is carved with a cylinder of burrowRadius when the world-edit
                // charge succeeds. If the charge is refused, the block is handled like an
                // unbreakable one and a reroute is tried.
                boolean canBreak = (hard <= thr);
                if (canBreak && AttackBudget.tryConsume(server(), COST_WORLD_EDIT)) {
                carveCylinderAt(bpos, burrowRadius);
                if (rng.nextInt(6)==0 && hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT))
                server().m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st), pos.f_82479_, pos.f_82480_, pos.f_82481_, 12, 0.3,0.3,0.3, 0.02);
                } else {
                if (!tryReroute(dir)) { onExitToAir(dir); hitAir=true; break; }
                dir = burrowDir;
                }
                }
                }
                }
                // The position is set to the last probed point, including the step that ended the
                // walk.
                m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                clampBurrowY();
                lookAtAlong(dir); burrowDir = dir;
                // Within 2 blocks of ascentTarget (squared distance under 4), the titan snaps onto
                // it and emerges, ending the burrow this tick.
                if (burstToSurface && ascentTarget != Vec3.f_82478_ && this.m_20182_().m_82557_(ascentTarget) < 4.0) {
                    m_6034_(ascentTarget.f_82479_, ascentTarget.f_82480_, ascentTarget.f_82481_);
                    clampBurrowY();
                    emergeAmbush();
                    return;
                }
                // Auto-emerge opportunistic saat dekat target pada permukaan
                if (burstToSurface && activeHuntTarget != null && activeHuntTarget.m_6084_()) {
                if (maybeOpportunisticFinish(activeHuntTarget)) return;
                }
                
                // Outside a burst, air on the path hands over to an air hop along the final
                // heading, unless a hop already started this tick.
                if (hitAir && !burstToSurface && getMedium()!=BurrowMedium.AIR_HOP) onExitToAir(dir);
                }            
                /**
                 * Crawls along a surface. Each tick it steps 0.9 × burrowSpeed toward the goal, or
                 * 4 blocks ahead along the look vector when there is none, and carves a cylinder
                 * of 0.85 × burrowRadius at the block one unit against surfaceNormal. When the
                 * point 1.1 along the normal is air, it switches to a hop aimed at the first block
                 * hit within 8 blocks ahead, or 6 blocks ahead if nothing is hit.
                 */
                private void burrowSurfaceTick() {
                Vec3 here = this.m_20182_();
                Vec3 target = burrowGoal != null ? burrowGoal : here.m_82549_(this.m_20154_().m_82490_(4.0));
                Vec3 toGoal = target.m_82546_(here);
                if (toGoal.m_82556_() < 1.0E-4) return;
                Vec3 tangent = toGoal.m_82541_();
                Vec3 step = tangent.m_82490_(burrowSpeed * 0.9);
                Vec3 next = here.m_82549_(step);
                BlockPos attach = BlockPos.m_274446_(next.m_82546_(surfaceNormal.m_82490_(1.0)));
                BlockState st = server().m_8055_(attach);
                if (!st.m_60795_() && AttackBudget.tryConsume(server(), COST_WORLD_EDIT)) {
                carveCylinderAt(attach, burrowRadius*0.85);
                }
                this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
                clampBurrowY();
                lookAtAlong(tangent);
                if (server().m_8055_(BlockPos.m_274446_(next.m_82549_(surfaceNormal.m_82490_(1.1)))).m_60795_()) {
                setMedium(BurrowMedium.AIR_HOP);
                hopStart = next;
                Vec3 forward = tangent.m_82490_(8.0);
                Vec3 probeEnd = next.m_82549_(forward);
                BlockHitResult br = server().m_45547_(new ClipContext(next, probeEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                if (br.m_6662_() == HitResult.Type.BLOCK) {
                hopTarget = Vec3.m_82512_(br.m_82425_());
                } else {
                hopTarget = next.m_82549_(tangent.m_82490_(6.0));
                }
                hopAge = 0;                        
                hopDuration = 14 + rng.nextInt(6);
                }
                }
                /**
                 * Moves along the straight line from hopStart to hopTarget plus a sine lift that
                 * peaks at 2.4 blocks mid-hop; with hopDuration 16, hopAge 8 gives t = 0.5 and the
                 * full 2.4. On landing, a strike hop emerges and dives. Any other hop digs back in
                 * at hopTarget, or at the nearest breakable block within 2, and bounces straight
                 * up if there is none.
                 */
                private void burrowAirHopTick() {
                // A hopTarget still equal to the zero constant means no hop was set up, so the
                // medium falls back to SOLID at once.
                if (hopTarget == Vec3.f_82478_) { setMedium(BurrowMedium.SOLID); return; }                
                hopAge++;
                double t = Mth.m_14008_((double)hopAge / (double)hopDuration, 0, 1);
                Vec3 p = hopStart.m_165921_(hopTarget, t);
                double arc = Math.sin(Math.PI * t) * 2.4;
                this.m_6034_(p.f_82479_, p.f_82480_ + arc, p.f_82481_);
                clampBurrowY();                                
                Vec3 dir = hopTarget.m_82546_(hopStart).m_82541_();
                lookAtAlong(dir);                                            
                if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT))
                server().m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_()-0.3, this.m_20189_(), 4, 0.3,0.15,0.3, 0.01);                
                if (t >= 1.0) {
                    if (hopWillEmerge) { doSurfaceStrikeAndDive(); return; }
                BlockPos bp = BlockPos.m_274446_(hopTarget);                        
                int thr = phaseBreakThreshold();
                BlockState impact = server().m_8055_(bp);
                // The landing block is rejected if it is the type blockHardness rates 10 or is
                // harder than the phase threshold; the enraged bonus is not added here.
                if (impact.m_60713_(Blocks.f_50752_) || blockHardness(impact) > thr) {
                BlockPos alt = findNearestBreakable(bp, 2, thr);
                if (alt == null) { emergencyBounceUp(); return; }
                bp = alt;
                }                     
                if (AttackBudget.tryConsume(server(), COST_WORLD_EDIT)) carveCylinderAt(bp, burrowRadius);
                // The titan is placed at the block's centre before the medium returns to SOLID,
                // and the new heading keeps the hop's direction.
                this.m_6034_(bp.m_123341_() + 0.5, bp.m_123342_() + 0.5, bp.m_123343_() + 0.5);
                clampBurrowY();
                setMedium(BurrowMedium.SOLID);
                burrowDir = hopTarget.m_82546_(hopStart).m_82541_();
                if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT))
                server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 1.0,0.5,1.0, 0.05);                
                playSoundBudgeted(SoundEvents.f_12331_, SoundSource.HOSTILE, 2.0f, 0.8f, COST_PARTICLES_LIGHT);
                }
                }
                /**
                 * Chooses where to hop after the stepper meets air or an unbreakable block. Within
                 * 8 blocks above safeMinY, or when the first block 24 along the heading is too
                 * hard, it prefers a hop to the first block within 24 straight up. Otherwise, or
                 * if nothing lies above, it hops 8 blocks along the heading.
                 */
                private void onExitToAir(Vec3 dir) {
                Vec3 start = this.m_20182_();
                int thr = phaseBreakThreshold();                                
                boolean preferUp = this.m_20186_() < (safeMinY() + 8.0);
                Vec3 primary = preferUp ? new Vec3(0,1,0) : dir.m_82541_();                                
                BlockHitResult hit = server().m_45547_(new ClipContext(start, start.m_82549_(primary.m_82490_(24.0)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                if (hit.m_6662_() == HitResult.Type.BLOCK) {
                BlockState st = server().m_8055_(hit.m_82425_());
                if (blockHardness(st) > thr || st.m_60713_(Blocks.f_50752_)) preferUp = true;
                }                                
                if (preferUp) {
                BlockHitResult up = server().m_45547_(new ClipContext(start, start.m_82520_(0,24,0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                if (up.m_6662_() == HitResult.Type.BLOCK) {
                setMedium(BurrowMedium.AIR_HOP);
                hopStart = start; hopTarget = Vec3.m_82512_(up.m_82425_());
                hopAge = 0; hopDuration = 16;
                return;
                }
                }
                setMedium(BurrowMedium.AIR_HOP);
                hopStart = start; hopTarget = start.m_82549_(dir.m_82541_().m_82490_(8.0));
                hopAge = 0; hopDuration = 14;
                }                
                /**
                 * Tries headings that turn further each attempt: yaw ±22°·i in a random direction
                 * and pitch within ±6°·i. Downward candidates are skipped within 6 blocks of the
                 * floor and upward ones within 6 of the ceiling. The first candidate whose block
                 * 1.2 ahead is air or at or below the phase threshold (no enraged bonus) becomes
                 * burrowDir.
                 */
                private boolean tryReroute(Vec3 currentDir) {
                double yawStep = Math.toRadians(REROUTE_YAW_STEP_DEG);
                double pitchStep = Math.toRadians(REROUTE_PITCH_STEP_DEG);                
                boolean low  = this.m_20186_() < safeMinY() + 6.0;
                boolean high = this.m_20186_() > safeMaxY() - 6.0;

            for (int i=1;i<=REROUTE_TRIES;i++){
                    double yawOff = (rng.nextBoolean() ? 1 : -1) * yawStep * i;
                    double pitchOff = (rng.nextDouble()-0.5)*2.0 * pitchStep * 0.5 * i;
            Vec3 candidate = rotateDir(currentDir, yawOff, pitchOff).m_82541_();
            if (low  && candidate.f_82480_ < 0) continue;
            if (high && candidate.f_82480_ > 0) continue;
            Vec3 probe = this.m_20182_().m_82549_(candidate.m_82490_(1.2)); 
            BlockPos bpos = BlockPos.m_274446_(probe);
            BlockState st = server().m_8055_(bpos);
            if (!st.m_60713_(Blocks.f_50752_)) {
            double hard = blockHardness(st);
            int thr = phaseBreakThreshold();
            if (hard <= thr || st.m_60795_()) { burrowDir = candidate; return true; }
            }
            }
            return false;
            }
            /**
             * The rotation keeps the vector's length. Pitch turns about the world x axis, not the
             * heading's own side axis, so a heading along x ignores pitch: (1,0,0) with yaw 0
             * stays (1,0,0) for any pitch.
             */
            private Vec3 rotateDir(Vec3 dir, double yaw, double pitch) {
            // rotate yaw around Y, then pitch around X
            double cx = dir.f_82479_, cy = dir.f_82480_, cz = dir.f_82481_;
            // yaw
            double cosy = Math.cos(yaw), siny = Math.sin(yaw);
            double x1 =  cx*cosy - cz*siny;
            double z1 =  cx*siny + cz*cosy;
            double y1 =  cy;                
            // pitch
            double cosp = Math.cos(pitch), sinp = Math.sin(pitch);
            double y2 =  y1*cosp - z1*sinp;
            double z2 =  y1*sinp + z1*cosp;                
            return new Vec3(x1, y2, z2);
            }            
            /**
             * Clears a vertical cylinder 5 blocks tall (dy −2..2) over the disc dx²+dz² ≤ radius².
             * For radius 4 that is 49 columns × 5 = 245 positions. Blocks harder than the phase
             * threshold, plus 3 when enraged, are left in place, and every cleared block is queued
             * for later collapse.
             */
            private void carveCylinderAt(BlockPos center, double radius) {
                int r = Mth.m_14165_(radius);
                int carved = 0, cap = 80;
                for (int dx=-r; dx<=r; dx++) for (int dy=-2; dy<=2; dy++) for (int dz=-r; dz<=r; dz++) {
                    double d2= dx*dx+dz*dz; if (d2 > radius*radius) continue;
                    BlockPos p = center.m_7918_(dx,dy,dz);
                    BlockState st = server().m_8055_(p);
                    if (st.m_60795_()) continue;
                    double hard = blockHardness(st);
                    int thr = phaseBreakThreshold();
                    if (enraged) { thr += 3; }
                    if (hard > thr) continue;
                    server().m_7471_(p, false);
                    carved++;
                    recordTunnel(p);
                    if (hasViewerNearby(COSMETIC_LOD_RANGE) && rng.nextInt(6)==0 && tryBudget(COST_PARTICLES_LIGHT)) {
                        server().m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, st), p.m_123341_()+0.5, p.m_123342_()+0.5, p.m_123343_()+0.5, 6, 0.25, 0.25, 0.25, 0.02);
                    }
                    // The cap is checked after the increment, so 81 blocks are cleared before
                    // returning, not 80.
                    if (carved > cap) return; 
                }
                }            
                /**
                 * Sets body, head and view yaw from the horizontal components, and pitch from the
                 * vertical component against the horizontal length, converting both from radians
                 * to degrees.
                 */
                private void lookAtAlong(Vec3 dir) {
                    float yaw = (float)(Mth.m_14136_(dir.f_82481_, dir.f_82479_) * (180F / Math.PI)) - 90.0F;
                    this.m_146922_(yaw);
                    this.m_5616_(yaw);
                    this.m_5618_(yaw);
                    float pitch = (float)(-Mth.m_14136_(dir.f_82480_, Math.sqrt(dir.f_82479_*dir.f_82479_ + dir.f_82481_*dir.f_82481_)) * (180F / Math.PI));
                    this.m_146926_(pitch);
                    }            
                /**
                 * The highest blockHardness the titan may break: 3, 5 and 7 by phase. The solid
                 * stepper and the carver add 3 when enraged.
                 */
                private int phaseBreakThreshold(){
                    int p = this.getPhase();
                    if (p == 1) return 3;
                    if (p == 2) return 5;
                    return 7;
                    }            
                /**
                 * An internal scale where the first match wins, so the tag checks apply only to
                 * blocks not named earlier. Unlisted blocks rate 3.0 and are breakable from phase
                 * 1, and ore-tagged blocks rate 7.0 and need phase 3. The 9.0 block needs phase 3
                 * and enraged (7 + 3 = 10), and the 10.0 block is never broken. Air also rates
                 * 3.0, but callers test for air first.
                 */
                private double blockHardness(BlockState st){
                    if (st.m_60713_(Blocks.f_50752_)) return 10.0;
                    if (st.m_60713_(Blocks.f_50080_)) return 9.0;
                    if (st.m_60713_(Blocks.f_152550_) || st.m_60713_(Blocks.f_152551_) || st.m_60713_(Blocks.f_152559_) || st.m_60713_(Blocks.f_152589_)) return 4.0;
                    if (st.m_60713_(Blocks.f_50069_) || st.m_60713_(Blocks.f_50652_)) return 2.0;
                    if (st.m_204336_(BlockTags.f_13090_) || st.m_204336_(BlockTags.f_13106_)) return 2.0;
                    if (st.m_60713_(Blocks.f_49992_) || st.m_60713_(Blocks.f_49993_) || st.m_60713_(Blocks.f_49994_)) return 0.0;
                    if (st.m_204336_(Tags.Blocks.ORES)) return 7.0;
                    if (st.m_204336_(BlockTags.f_144266_)) return 5.0;
                    return 3.0;
                    }                                        
                /**
                 * Starts the exit from a timed burrow. It aims at the surface above the best
                 * target within 128, or above the titan, found by an upward scan of up to 256
                 * blocks, and switches to burst speed with the depth target cleared. Clearing
                 * hopWillEmerge makes a hop in flight land as a plain dig-in, and any other medium
                 * is forced to SOLID with the heading aimed at the target.
                 */
                private void initiateBurstToSurface() {
                LivingEntity t = pickBestTarget(128);
                Vec3 targetPos = (t != null) ? t.m_20182_() : this.m_20182_();
                double gy = findSurfaceY(targetPos.f_82479_, targetPos.f_82481_, 256);
                ascentTarget = new Vec3(targetPos.f_82479_, gy + BURROW_Y_OFFSET_GROUND, targetPos.f_82481_);
                burstToSurface = true;
                burrowSpeed = BURROW_SPEED_BURST;
                hopWillEmerge = false;               // ← reset: ini mode pathing segar
                depthTargetY = Double.NaN;  
                if (getMedium() != BurrowMedium.SOLID) { setMedium(BurrowMedium.SOLID); burrowDir = ascentTarget.m_82546_(this.m_20182_()).m_82541_(); }
                }
                /**
                 * Searches cubes of half-size 0, 1 and 2 around the point and returns the first
                 * non-air block that is not the 10-rated type and is within the threshold. Each
                 * pass rescans the whole cube, so radius 2 reads at most 1 + 27 + 125 = 153
                 * states.
                 */
                private BlockPos findNearestBreakable(BlockPos around, int radius, int thr){
                for (int r=0; r<=radius; r++)
                for (int dx=-r; dx<=r; dx++)
                for (int dy=-r; dy<=r; dy++)
                for (int dz=-r; dz<=r; dz++){
                BlockPos p = around.m_7918_(dx,dy,dz);
                BlockState st = server().m_8055_(p);
                if (st.m_60795_()) continue;
                if (st.m_60713_(Blocks.f_50752_)) continue;
                if (blockHardness(st) <= thr) return p;
                }
                return null;
                }
                /**
                 * Starts a straight-up hop of 12 blocks lasting 16 to 21 ticks; the landing logic
                 * then digs in or bounces again.
                 */
                private void emergencyBounceUp(){
                setMedium(BurrowMedium.AIR_HOP);
                hopStart = this.m_20182_();
                hopTarget = this.m_20182_().m_82520_(0,12.0,0);
                this.hopAge = 0;
                this.hopDuration = 16 + rng.nextInt(6);
                }                
                /**
                 * During a normal solid burrow, a zero forceHopCd and a living target (the current
                 * one, or the best within 96) launch a hop. It lands 1.2 above the surface at the
                 * target's column and is flagged to strike. The 60–139 tick cooldown is set at
                 * launch and counts down only on solid ticks.
                 */
                private void maybeStrikeHop(Vec3 dir) {
                if (burstToSurface) return;
                if (getMedium() != BurrowMedium.SOLID) return;
                if (forceHopCd > 0) { forceHopCd--; return; }

                LivingEntity t = this.m_5448_();
                if (t == null || !t.m_6084_()) t = pickBestTarget(96);
                if (t == null) return;

                Vec3 tp = t.m_20182_();
                double sy = worldSurfaceY(tp.f_82479_, tp.f_82481_);
                setMedium(BurrowMedium.AIR_HOP);
                hopStart = this.m_20182_();
                hopTarget = new Vec3(tp.f_82479_, sy + 1.2, tp.f_82481_);
                hopAge = 0; hopDuration = 14 + rng.nextInt(6);

                hopWillEmerge = true;         // 1 kali saja; tidak berulang
                forceHopCd = 60 + rng.nextInt(80);
            }
            /**
             * Resolves a strike hop. During a burst it snaps to ascentTarget, or stays put if that
             * is unset, and emerges fully. Otherwise it appears at hopTarget and hits everything
             * in a 10×4×10 box (1 below to 3 above) for 1.2e13 with a 1.0 outward push. It then
             * carves a hole at the surface and dives back into SOLID with a new goal, so the
             * burrow continues.
             */
            private void doSurfaceStrikeAndDive() {
                // Tutup airborne mode
                if (this.burstToSurface) {
                // 👉 hunt burst: emerge lalu langsung hantam
                hopWillEmerge = false;
                Vec3 surf = (ascentTarget != Vec3.f_82478_) ? ascentTarget : this.m_20182_();
                this.m_6034_(surf.f_82479_, surf.f_82480_, surf.f_82481_);
                clampBurrowY();
                emergeAmbush();  // burst + serang di satu momen
                return;
            }
                hopWillEmerge = false;                
                // Teleport kecil ke impact, tampil sebentar
                this.m_6034_(hopTarget.f_82479_, hopTarget.f_82480_, hopTarget.f_82481_);
                clampBurrowY();
                // FX/SFX muncul sekali
                if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_HEAVY)) {
                server().m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_()+0.2, this.m_20189_(), 40, 1.6,0.4,1.6, 0.08);
                server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_()+0.2, this.m_20189_(), 24, 1.2,0.3,1.2, 0.05);
                }                
                playSoundBudgeted(SoundEvents.f_11913_, SoundSource.HOSTILE, 1.8f, 1.0f, COST_PARTICLES_LIGHT);                
                AABB area = new AABB(this.m_20185_()-5, this.m_20186_()-1, this.m_20189_()-5, this.m_20185_()+5, this.m_20186_()+3, this.m_20189_()+5);
                List<LivingEntity> victims = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
                for (LivingEntity e : victims) {
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 12.0e12f);
                Vec3 push = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.0);
                e.m_5997_(push.f_82479_, 0.9, push.f_82481_);
                }                
                double sy = worldSurfaceY(this.m_20185_(), this.m_20189_());
                BlockPos dive = BlockPos.m_274561_(this.m_20185_(), sy - 1.0, this.m_20189_());
                if (AttackBudget.tryConsume(server(), COST_WORLD_EDIT)) carveCylinderAt(dive, burrowRadius);
                this.m_6034_(this.m_20185_(), sy - 0.6, this.m_20189_());
                clampBurrowY();
                setMedium(BurrowMedium.SOLID);
                // x and z are drawn within ±0.3 against −1 for y, so after normalising the heading
                // points at least about 67° below horizontal.
                burrowDir = new Vec3((rng.nextDouble()-0.5)*0.6, -1.0, (rng.nextDouble()-0.5)*0.6).m_82541_();
                burrowGoal = pickBurrowGoal(this.m_5448_(), 24.0, 56.0);                                            
                if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT))
                server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 16, 0.8,0.3,0.8, 0.04);                
                playSoundBudgeted(SoundEvents.f_12331_, SoundSource.HOSTILE, 1.6f, 0.9f, COST_PARTICLES_LIGHT);
                }
                /**
                 * Linear lead: the time to close the current distance at the given speed,
                 * multiplied by the target's per-tick velocity. At 30 blocks and 5.2 per tick that
                 * is about 5.8 ticks, so a target moving 0.2 per tick is led by about 1.15 blocks.
                 * The 0.01 floor on speed keeps the division finite.
                 */
                private Vec3 predictLead(LivingEntity t, double speed) {
                Vec3 p = t.m_20182_();
                Vec3 v = t.m_20184_(); // velocity per tick
                Vec3 d = p.m_82546_(this.m_20182_());
                double dist = d.m_82553_();
                double tHit = dist / Math.max(0.01, speed);
                return p.m_82549_(v.m_82490_(tHit));
                }                    
                /**
                 * Returns the nearest living entity that is neither a Silverfish, a HighHealthEntity
                 * nor a spectator or creative player, ranked by squared distance. The search box is
                 * the bounding box inflated by range, so the reach is per axis rather than a sphere.
                 */
                private LivingEntity findHuntTarget(double range) {
                AABB aabb = this.m_20191_().m_82400_(range);
                List<LivingEntity> list = server().m_6443_(LivingEntity.class, aabb,
                e1 -> e1 != this && e1.m_6084_()
                && !(e1 instanceof Silverfish) && !(e1 instanceof HighHealthEntity)
                && !(e1 instanceof Player pl && (pl.m_5833_() || pl.m_7500_())));
                LivingEntity best = null; double bestD = Double.MAX_VALUE;
                for (LivingEntity e : list) { double d = e.m_20280_(this); if (d < bestD) { bestD = d; best = e; } }
                return best;
                }                            
                /**
                 * Starts a burrow that is in burst mode from the first tick, heading for an emerge
                 * point near the target. Because burstToSurface is set from the start, the timer,
                 * breaches, strike hops and side skills are skipped. activeHuntTarget makes
                 * burrowSolidTick keep re-aiming at the moving target.
                 */
                private void startBurrowHunt(LivingEntity target) {
                if (!isServer()) return;
                if (target == null || isBurrowing) return;

                // setup dasar mirip startBurrowAmbush
                setBurrowingClient(true);
                this.setBurrowAnim(0f); this.setEmergeAnim(0f); this.setAirHopAnim(0f);
                yawSeed = rng.nextDouble()*1000; pitchSeed = rng.nextDouble()*1000; noiseT = 0;
                sidewindTick = 0; sidewindSign = rng.nextBoolean() ? 1 : -1; depthTargetY = Double.NaN;
                isBurrowing = true; isBreaching = false;
                burstToSurface = true; // ⬇ pakai jalur burst-to-surface
                activeHuntTarget = target;

                // The first lead uses the current burrowSpeed, which may still be the burst value
                // from a previous burrow, because burst speed is only set further down.
                Vec3 lead = predictLead(target, Math.max(0.1, burrowSpeed)); // speed awal
                Vec3 offset = pickEmergeOffset(target, 2.5);
                Vec3 candidate = new Vec3(lead.f_82479_ + (offset.f_82479_ - target.m_20185_()),
                                        worldSurfaceY(lead.f_82479_, lead.f_82481_) + BURROW_Y_OFFSET_GROUND,
                                        lead.f_82481_ + (offset.f_82481_ - target.m_20189_()));
                // Valid point
                if (isAntiBurrowZone(candidate, 2) || allyNearPoint(candidate, 2.0)) {
                candidate = pickEmergeOffset(target, 3.0);
                }
                // The candidate's Y is replaced by the surface height at the candidate's own
                // column.
                double gy = worldSurfaceY(candidate.f_82479_, candidate.f_82481_);
                ascentTarget = new Vec3(candidate.f_82479_, gy + BURROW_Y_OFFSET_GROUND, candidate.f_82481_);

                breachTimer = 0;
                burrowSpeed = BURROW_SPEED_BURST;
                burrowGoal = ascentTarget;

                setMedium(BurrowMedium.SOLID);
                burrowDir = ascentTarget.m_82546_(this.m_20182_()).m_82541_();
                hopAge = 0;
                this.f_19794_ = true; this.m_20331_(true);
                this.m_6842_(false);
                this.m_20242_(true);

                playSoundBudgeted(SoundEvents.f_215780_, SoundSource.HOSTILE, 2.5f, 0.7f, COST_PARTICLES_LIGHT);
                if (hasViewerNearby(COSMETIC_LOD_RANGE) && tryBudget(COST_PARTICLES_LIGHT))
                server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 40, 1.2,0.2,1.2, 0.05);
                }                    
                /**
                 * Each call first decays all stored scores by 8%, so the decay rate follows the
                 * call rate: every tick with no target, otherwise every 10 ticks. Score = dps +
                 * 0.7·closeness + 0.5·missing-health fraction, where closeness is 1/(1 +
                 * distance); at 9 blocks closeness adds 0.07. Returns null only when no candidate
                 * is in range.
                 */
                private LivingEntity pickThreatTarget(double range) {
                AABB aabb = this.m_20191_().m_82400_(range);
                List<LivingEntity> cands = server().m_6443_(
                LivingEntity.class, aabb,
                e -> e != this && e.m_6084_() && !(e instanceof Silverfish) && !(e instanceof HighHealthEntity)
                && !(e instanceof Player pl && (pl.m_5833_() || pl.m_7500_()))
                );

                // decay: tiap pemanggilan turunin 8% per-entity
                double decay = 0.92;
                for (Map.Entry<UUID, ThreatScore> it : threatMap.entrySet()) {
                ThreatScore s = it.getValue();
                s.dpsScore *= decay; // ini bisa berkali-kali saat picking dipanggil—oke untuk smoothing
                }

                double best = -1; LivingEntity bestEnt = null;
                for (LivingEntity e : cands) {
                double dist2 = this.m_20280_(e);
                double prox = 1.0 / (1.0 + Math.sqrt(dist2)); // makin dekat makin naik
                // 0 at full health and 1 at zero health; clamped to 0 if health exceeds max.
                double hpFrac = Math.max(0, 1.0 - e.m_21223_()/e.m_21233_());
                ThreatScore s = threatMap.get(e.m_20148_());
                double dps = (s != null ? s.dpsScore : 0);
                double score = dps * 1.0 + prox * 0.7 + hpFrac * 0.5;
                if (score > best) { best = score; bestEnt = e; }
                }
                return bestEnt;
                }                            
                /**
                 * A living target refreshes the memory to the full 100 ticks. Without one, the
                 * memory counts down and is then cleared to null and the zero constant.
                 */
                private void updateHuntMemory(LivingEntity curr) {
                if (curr != null && curr.m_6084_()) {
                huntMemoryTarget = curr;
                huntMemoryPos = curr.m_20182_();
                huntMemoryTicks = HUNT_MEMORY_MAX;
                } else if (huntMemoryTicks > 0) {
                huntMemoryTicks--;
                } else {
                huntMemoryTarget = null;
                huntMemoryPos = Vec3.f_82478_;
                }
                }                                            
                /**
                 * Half the time the point is radius blocks behind the target's look direction;
                 * otherwise it is radius blocks to the left or right, using the look direction
                 * turned a quarter in the horizontal plane. Y is the surface at the target's
                 * column minus 0.6, not at the offset point.
                 */
                private Vec3 pickEmergeOffset(LivingEntity t, double radius) {
                Vec3 fwd = t.m_20154_().m_82541_();     // arah liat
                Vec3 right = new Vec3(fwd.f_82481_, 0, -fwd.f_82479_).m_82541_(); // vektor kanan
                boolean behind = rng.nextBoolean();
                Vec3 off = behind ? fwd.m_82490_(-radius) : right.m_82490_(rng.nextBoolean() ? radius : -radius);
                double sy = worldSurfaceY(t.m_20185_(), t.m_20189_());
                return new Vec3(t.m_20185_() + off.f_82479_, sy + BURROW_Y_OFFSET_GROUND, t.m_20189_() + off.f_82481_);
                }                
                /**
                 * A miss raises blockedBurrowCount, capped at 3; a hit resets it. Enraged follows
                 * the count: three misses in a row enrage and the next hit calms. The sequence
                 * miss, miss, hit, miss leaves the count at 1.
                 */
                private void onBurrowComplete(boolean hit) {
                lastHuntHit = hit;
                burrowCd = Math.max(burrowCd, hit ? BURROW_CD_HIT : BURROW_CD_WHIFF);
                if (!hit) blockedBurrowCount = Math.min(blockedBurrowCount + 1, ENRAGE_AFTER_BLOCKED);
                else blockedBurrowCount = 0;
                enraged = blockedBurrowCount >= ENRAGE_AFTER_BLOCKED;
                }                
                /**
                 * Emerges early when the titan is less than 2 blocks below the surface of its
                 * column and within 7 blocks of the hunt target. emergeAmbush already records its
                 * own result through onBurrowComplete, so no second result is recorded here.
                 */
                private boolean maybeOpportunisticFinish(LivingEntity t) {
                double sy = worldSurfaceY(this.m_20185_(), this.m_20189_());
                if (this.m_20186_() > (sy - 2.0) && t != null && this.m_20182_().m_82554_(t.m_20182_()) < 7.0) {
                emergeAmbush();
                return true;
                }
                return false;
                }                                    
                /**
                 * Counts the non-air blocks in a flat disc of radius r at the point's block Y.
                 * Returns true when more than 35% of them are one of the two listed types. With r
                 * = 2 the disc has 13 positions, and 5 of 13 gives 0.38, which counts. An all-air
                 * disc returns false.
                 */
                private boolean isAntiBurrowZone(Vec3 center, int r) {
                int hardCount=0, total=0;
                BlockPos c = BlockPos.m_274446_(center);
                for (int dx=-r; dx<=r; dx++) for (int dz=-r; dz<=r; dz++) {
                if (dx*dx + dz*dz > r*r) continue;
                BlockPos p = c.m_7918_(dx, 0, dz);
                BlockState st = this.m_9236_().m_8055_(p);
                if (st.m_60795_()) continue;
                total++;
                if (st.m_60713_(Blocks.f_50080_) || st.m_60713_(Blocks.f_50075_)) hardCount++;
                }
                return total > 0 && ((double)hardCount / total) > 0.35;
                }                
                /**
                 * True when any Silverfish stands in a box r blocks wide on each side horizontally
                 * and 1 block above and below the point.
                 */
                private boolean allyNearPoint(Vec3 center, double r) {
                AABB a = new AABB(center.f_82479_-r, center.f_82480_-1, center.f_82481_-r, center.f_82479_+r, center.f_82480_+1, center.f_82481_+r);
                List<LivingEntity> allies = server().m_6443_(LivingEntity.class, a, e -> e != this && (e instanceof Silverfish));
                return !allies.isEmpty();
                }                                    
                /**
                 * Louder when shallower: volume = 0.3 + (8 − min(8, depth))/8, clamped to 0.3..1.
                 * Depth 4 gives 0.8, depth 0 gives 1.0 and depth 8 or more gives 0.3, and pitch
                 * drops to 0.6 below 4 blocks. It is called every 20 ticks even above ground,
                 * where depth is 0.
                 */
                private void playBurrowRumble() {
                if (!isServer() || !hasViewerNearby(COSMETIC_LOD_RANGE)) return;
                double sy = worldSurfaceY(this.m_20185_(), this.m_20189_());
                // makin dangkal → makin berisik
                double depth = Math.max(0, sy - this.m_20186_());
                float vol = (float) Mth.m_14008_(0.3 + (8.0 - Math.min(8.0, depth))/8.0, 0.3, 1.0);
                float pitch = (depth > 4.0) ? 0.6f : 0.9f;
                if (AttackBudget.tryConsume(server(), 3))
                server().m_5594_(null, this.m_20183_(), SoundEvents.f_12331_, SoundSource.HOSTILE, vol, pitch);
                }                    
                /**
                 * Adds 0.05 for each living player within 24 blocks for whom any of the three
                 * checks holds. The result is capped at 1.4, so eight such players reach the
                 * maximum.
                 */
                private double noiseAggroFactor() {
                AABB a = this.m_20191_().m_82400_(24.0);
                List<Player> ps = server().m_6443_(Player.class, a, p -> p.m_6084_());
                double f = 1.0;
                for (Player p : ps) {
                if (p.m_20142_() || p.f_20911_ || p.m_6069_()) f += 0.05;
                }
                return Mth.m_14008_(f, 1.0, 1.4);
                }                                            
                /**
                 * Appends a carved position and drops the oldest once there are more than 512. One
                 * carve can add up to 81 entries, so about six full carves replace the whole
                 * queue.
                 */
                private void recordTunnel(BlockPos p) {
                if (!isServer()) return;
                tunnel.add(new TunnelSeg(p));
                if (tunnel.size() > 512) tunnel.removeFirst();
                }        
                /**
                 * Ages every stored segment each tick. Every 8th tick ((tick & 7) == 0), the
                 * oldest segment older than 80 ticks is consumed if the world-edit charge
                 * succeeds, and the block above it, if not air, becomes a falling block. That
                 * allows at most one collapse per 8 ticks; a refused charge leaves the segment for
                 * a later try.
                 */
                private void tickTunnelCollapse() {
                if (!isServer()) return;
                for (TunnelSeg s : tunnel) s.age++;                
                if ((this.f_19797_ & 7) == 0 && !tunnel.isEmpty()) {
                TunnelSeg s = tunnel.peekFirst();
                if (s != null && s.age > 80 && AttackBudget.tryConsume(server(), COST_WORLD_EDIT)) {
                tunnel.removeFirst();
                BlockPos bp = s.pos.m_7494_(); // blok di atasnya
                BlockState st = server().m_8055_(bp);
                if (!st.m_60795_()) {
                FallingBlockEntity fb = FallingBlockEntity.m_201971_(this.m_9236_(), bp, st);
                fb.f_31942_ = 1;
                server().m_7471_(bp, false);
                }
                }
                }
                }    
                /**
                 * Picks a base multiplier from the block just below the titan, then stacks
                 * modifiers. A block in the tag giving 1.10, with enraged, one noisy player
                 * nearby, phase 3 and Y below 0, gives 1.10 × 1.15 × 1.05 × 1.05 × 1.05 × 0.95 ≈
                 * 1.39, times 1.02 more when the dimension flag is set.
                 */
                private void updateMaterialSpeedMult() {
                BlockPos p = BlockPos.m_274561_(this.m_20185_(), this.m_20186_()-1.0, this.m_20189_());
                BlockState st = this.m_9236_().m_8055_(p);                        
                if (st.m_60713_(Blocks.f_49992_) || st.m_60713_(Blocks.f_49993_) || st.m_60713_(Blocks.f_50062_)) materialSpeedMult = SPEED_SAND;
                else if (st.m_204336_(BlockTags.f_144274_)) materialSpeedMult = SPEED_DIRT;
                else if (st.m_60713_(Blocks.f_152550_) || st.m_60713_(Blocks.f_152551_)) materialSpeedMult = SPEED_DEEPSLATE;
                else if (st.m_60713_(Blocks.f_50080_)) materialSpeedMult = SPEED_OBSIDIAN;
                else materialSpeedMult = SPEED_STONE;
                // enraged boost kecil
                if (enraged) materialSpeedMult *= 1.15;
                // noise & phase boost
                materialSpeedMult *= noiseAggroFactor();
                if (this.getPhase()>=2) materialSpeedMult *= 1.05;
                if (this.getPhase()>=3) materialSpeedMult *= 1.05;
                if (this.m_20186_()<0) materialSpeedMult *= 0.95;
                if (this.m_9236_().m_6042_().f_63857_()) materialSpeedMult *= 1.02;
                }                    
                /**
                 * Every 15 ticks, checks the six blocks from 6 to 11 above the titan. The first
                 * one of the spike block type becomes a falling block and is removed from the
                 * world; at most one per call.
                 */
                private void tickDripstoneHazards() {
                if (!isServer()) return;
                // cari drip tip di langit-langit tak jauh & “teteskan”
                BlockPos above = BlockPos.m_274561_(this.m_20185_(), this.m_20186_()+6.0, this.m_20189_());
                for (int i=0;i<6;i++){
                BlockPos p = above.m_6630_(i);
                BlockState st = server().m_8055_(p);
                if (st.m_60713_(Blocks.f_152588_) && AttackBudget.tryConsume(server(), COST_WORLD_EDIT)) {
                FallingBlockEntity fb = FallingBlockEntity.m_201971_(this.m_9236_(), p, st);
                fb.f_31942_ = 1;
                server().m_7471_(p, false);
                break;
                }
                }
                }                    
                /**
                 * Up to ten falling blocks, only into air, at 36° steps on a 3-block ring 2 above
                 * the titan, each given 0.4 outward and 0.7 upward velocity, all on one world-edit
                 * charge.
                 */
                private void spawnCraterShrapnel() {
                if (!isServer() || !AttackBudget.tryConsume(server(), COST_WORLD_EDIT)) return;
                for (int i=0;i<10;i++){
                double ang = i * (Math.PI*2) / 10.0;
                BlockPos pos = BlockPos.m_274561_(this.m_20185_()+Math.cos(ang)*3, this.m_20186_()+2, this.m_20189_()+Math.sin(ang)*3);
                if (!server().m_8055_(pos).m_60795_()) continue;
                FallingBlockEntity fb = FallingBlockEntity.m_201971_(this.m_9236_(), pos, Blocks.f_50652_.m_49966_()); // cobble
                fb.f_31942_ = 1;
                fb.m_20334_(Math.cos(ang)*0.4, 0.7, Math.sin(ang)*0.4);
                }
                }                
                /**
                 * Moves only the first entity the query returns within 3 blocks: 0.6 along the
                 * titan's look vector and 0.1 up.
                 */
                private void tryGrabAndDrag() {
                if (!isServer()) return;
                AABB a = this.m_20191_().m_82400_(3.0);
                LivingEntity v = server().m_6443_(LivingEntity.class, a, e -> e != this && e.m_6084_()).stream().findFirst().orElse(null);
                if (v != null) {
                Vec3 dir = this.m_20154_().m_82541_().m_82490_(0.6);
                v.m_5997_(dir.f_82479_, 0.1, dir.f_82481_); // “tarik kecil” kea ditelan tanah
                }
                }                
                /**
                 * Pushes entities within 6 blocks 1.2 outward and 0.6 up. It also replaces the
                 * velocity of every projectile in the same box with 0.8 outward plus 0.2 up.
                 */
                private void shockwave() {
                if (!isServer()) return;
                AABB ring = this.m_20191_().m_82400_(6.0);
                // dorong semua
                List<LivingEntity> ents = server().m_6443_(LivingEntity.class, ring, e -> e != this && e.m_6084_());
                for (LivingEntity e : ents) {
                Vec3 dir = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.2);
                e.m_5997_(dir.f_82479_, 0.6, dir.f_82481_);
                }
                // pantulkan proyektil di sekitar menjauh
                List<Projectile> projs = server().m_45976_(Projectile.class, ring);
                for (Projectile p : projs) {
                Vec3 dir = p.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                p.m_20256_(dir.m_82490_(0.8).m_82520_(0,0.2,0));
                }
                }                    
                /**
                 * Three strike points 120° apart on a 3-block ring around the target, starting at
                 * a random angle, each at the surface height of its own column. Every living
                 * entity in a 2.4-wide box from 0.5 below to 1.5 above a point takes 1.05e12. One
                 * light charge pays for all three.
                 */
                private void tripleMiniBreach(LivingEntity t) {
                if (!isServer() || t == null || !t.m_6084_()) return;
                if (!tryBudget(COST_PARTICLES_LIGHT)) return;
                double baseAng = rng.nextDouble() * Math.PI * 2;
                for (int i=0;i<3;i++){
                double ang = baseAng + i * (Math.PI*2) / 3.0;
                double r = 3.0;                                
                double x = t.m_20185_() + Math.cos(ang)*r;
                double z = t.m_20189_() + Math.sin(ang)*r;
                double y = worldSurfaceY(x,z);                
                server().m_8767_(ParticleTypes.f_123759_, x, y, z, 12, 0.5,0.2,0.5, 0.05);
                AABB a = new AABB(x-1.2, y-0.5, z-1.2, x+1.2, y+1.5, z+1.2);
                List<LivingEntity> victims = server().m_6443_(LivingEntity.class, a, e1 -> e1 != this && e1.m_6084_());
                for (LivingEntity e : victims) {
                e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), 1.05e12f);
                }
                }
                }
                /**
                 * True when the entity's look vector points away from the titan within about 45.6°
                 * (dot product below −0.7), meaning the entity has its back to the titan.
                 */
                private boolean isBackstab(LivingEntity e) {
                Vec3 toMe = this.m_20182_().m_82546_(e.m_20182_()).m_82541_();
                Vec3 look = e.m_20154_().m_82541_();
                return toMe.m_82526_(look) < -0.7;
                }                                                        
                /**
                 * Draws five particle puffs at 2, 4, … 10 blocks along the horizontal part of
                 * burrowDir, each at its column's surface. While burrowDir is still the zero
                 * constant, the look vector is used instead.
                 */
                private void spawnSurfaceCrackLine() {
                if (!isServer() || !tryBudget(COST_PARTICLES_LIGHT)) return;
                Vec3 dir = (burrowDir == Vec3.f_82478_) ? this.m_20154_() : burrowDir;
                Vec3 p = this.m_20182_();
                for (int i=2;i<=10;i+=2){
                double x = p.f_82479_ + dir.f_82479_*i;
                double z = p.f_82481_ + dir.f_82481_*i;
                double y = worldSurfaceY(x, z);
                server().m_8767_(ParticleTypes.f_123759_, x, y+0.05, z, 4, 0.2, 0.05, 0.2, 0.01);
                }
                }          
                /**
                 * Adds 10 threat to the farthest living player in range, creating the entry if
                 * needed. With the decay in pickThreatTarget, six picks between boosts leave about
                 * 6.1 of each boost.
                 */
                private void farthestPlayerBoost() {
                AABB a = this.m_20191_().m_82400_(128.0);
                List<Player> players = server().m_6443_(Player.class, a, Player::m_6084_);
                if (players.isEmpty()) return;
                Player far = null; double best = -1;
                for (Player p : players){
                    double d = this.m_20280_(p);
                    if (d > best) { best = d; far = p; }
                }
                if (far != null) {
                ThreatScore s = threatMap.computeIfAbsent(far.m_20148_(), id -> new ThreatScore());
                s.dpsScore += 10.0; // flat boost → bisa kelihatan “nyelidik dari jauh”
                s.lastUpdateTime = this.f_19797_;
                }
                }                                             
                /**
                 * Multiplies the effective burrow speed by 1.0, 1.05 and 1.10 by phase.
                 */
                private double phaseSpeedFactor(){
                int p = this.getPhase();
                if (p == 1) return 1.0;
                if (p == 2) return 1.05;
                return 1.10;
                }                    
                /**
                 * Runs on every 10th call. Moving less than 0.3 blocks (squared 0.09) since the
                 * last check adds 10 stuck ticks, and any real movement clears both counters. At
                 * 60, that is six stuck checks in a row, it forces a vertical escape of 20, then
                 * 30, then 40 blocks. The third attempt also triggers an emergency bounce and
                 * restarts the cycle.
                 */
                private void checkAndUnstick() {
                if (--nextStuckCheck > 0) return;
                nextStuckCheck = 10;                
                double moved2 = this.m_20182_().m_82557_(lastBurrowCheckPos);
                lastBurrowCheckPos = this.m_20182_();
                if (moved2 < 0.09) stuckTicks += 10; else { stuckTicks = 0; unstickAttempts = 0; }
                if (stuckTicks >= 60) {
                forceUnstickVertical(20 + 10*unstickAttempts);
                unstickAttempts++;
                stuckTicks = 0;
                if (unstickAttempts >= 3) { emergencyBounceUp(); unstickAttempts = 0; }
                }
                }
                /**
                 * Carves radius-burrowRadius cylinders one block apart up to the clamped target
                 * height, all on a single world-edit charge. It then switches to a burst aimed
                 * straight up at that height minus 0.6. At Y 10 with 20 blocks, 20 cylinders are
                 * carved from Y 11 to 30.
                 */
                private void forceUnstickVertical(int upBlocks) {
                if (!isServer()) return;
                double targetY = Mth.m_14008_(this.m_20186_() + upBlocks, safeMinY() + 2.0, safeMaxY() - 2.0);                                
                if (AttackBudget.tryConsume(server(), COST_WORLD_EDIT)) {
                int steps = (int)Math.max(1, Math.ceil(targetY - this.m_20186_()));
                for (int i=1;i<=steps;i++){
                BlockPos p = BlockPos.m_274561_(this.m_20185_(), this.m_20186_() + i, this.m_20189_());
                carveCylinderAt(p, burrowRadius);
                    }
                }
                burstToSurface = true;
                ascentTarget = new Vec3(this.m_20185_(), targetY + BURROW_Y_OFFSET_GROUND, this.m_20189_());
                burrowGoal = ascentTarget;
                burrowSpeed = BURROW_SPEED_BURST;
                setMedium(BurrowMedium.SOLID);
                burrowDir = new Vec3(0,1,0);
                }                    
                /**
                 * Looks the id up in the item registry and substitutes Items.f_41852_ when the
                 * lookup returns null.
                 */
                private static ItemLike itemOf(String rl) {
                    ResourceLocation id = ResourceLocation.m_135820_(rl);
                    Item it = ForgeRegistries.ITEMS.getValue(id);
                    return (it == null) ? Items.f_41852_ : it;
                }                                                    
                /**
                 * Entity type sets passed to HighHealthEntity. f_20523_ is the same type this
                 * class uses to create its Silverfish summons.
                 */
                @Override
                protected Set<EntityType<?>> allies() {
                    return Set.of(EntityType.f_20523_, EntityType.f_20567_);
                }                            
                @Override
                protected Set<EntityType<?>> blacklist() {
                    return Set.of(EntityType.f_20529_);
                }
                @Override
                protected Set<EntityType<?>> preferred() { return Set.of(EntityType.f_20532_); }
                /**
                 * Two shared pools. The first takes one roll with chooseOne on over six major
                 * entries; the second takes two rolls with chooseOne off over the material
                 * entries. Each supplier resolves its item through itemOf when it runs, so an id
                 * the registry lacks yields the fallback item.
                 */
                @Override
                protected List<HighHealthEntity.DropPool> sharedDropPools() {
                    HighHealthEntity.DropPool majors = new HighHealthEntity.DropPool()
                        .chooseOne(true).rolls(1).perPlayer(false);            
                    majors.add(new HighHealthEntity.DropEntry("omega_stoneheart_core",
                        () -> new ItemStack(itemOf("titan_mod:stoneheart_core").m_5456_()), 0.45, 1,1, 9.0, 2));                
                    majors.add(new HighHealthEntity.DropEntry("omega_tremor_maul",
                        () -> new ItemStack(itemOf("titan_mod:tremor_maul").m_5456_()), 0.30, 1,1, 7.0, 2));
                    majors.add(new HighHealthEntity.DropEntry("omega_burrow_spear",
                        () -> new ItemStack(itemOf("titan_mod:burrow_spear").m_5456_()), 0.28, 1,1, 6.0, 2));
                    majors.add(new HighHealthEntity.DropEntry("omega_seismic_pick",
                        () -> new ItemStack(itemOf("titan_mod:seismic_pick").m_5456_()), 0.28, 1,1, 6.0, 2));
                    majors.add(new HighHealthEntity.DropEntry("omega_resonant_bow",
                        () -> new ItemStack(itemOf("titan_mod:resonant_bow").m_5456_()), 0.26, 1,1, 5.0, 2));
                    majors.add(new HighHealthEntity.DropEntry("omega_chitin_scythe",
                        () -> new ItemStack(itemOf("titan_mod:chitin_scythe").m_5456_()), 0.24, 1,1, 5.0, 2));            
                    HighHealthEntity.DropPool mats = new HighHealthEntity.DropPool()
                        .perPlayer(false).rolls(2).chooseOne(false);                
                    mats.add(new HighHealthEntity.DropEntry("omega_plate",
                                        () -> new ItemStack(itemOf("titan_mod:omegafish_carapace_plate").m_5456_()), 0.95, 1, 3, 0.0, 0));
                    mats.add(new HighHealthEntity.DropEntry("segmented_chitin",
                                        () -> new ItemStack(itemOf("titan_mod:segmented_chitin").m_5456_()), 0.95, 2, 5, 0.0, 0));
                    mats.add(new HighHealthEntity.DropEntry("echo_dust",
                                        () -> new ItemStack(itemOf("titan_mod:echo_dust").m_5456_()), 0.80, 1, 3, 0.0, 0));
                    mats.add(new HighHealthEntity.DropEntry("deepslate_shard",
                                        () -> new ItemStack(itemOf("titan_mod:deepslate_shard").m_5456_()), 0.85, 2, 6, 0.0, 0));
                    mats.add(new HighHealthEntity.DropEntry("dripstone_cluster",
                                        () -> new ItemStack(itemOf("titan_mod:dripstone_cluster").m_5456_()), 0.85, 2, 6, 0.0, 0));
                    mats.add(new HighHealthEntity.DropEntry("burrower_tendon",
                                        () -> new ItemStack(itemOf("titan_mod:burrower_tendon").m_5456_()), 0.60, 1, 2, 0.0, 0));
                    mats.add(new HighHealthEntity.DropEntry("infested_resin",
                                        () -> new ItemStack(itemOf("titan_mod:infested_resin").m_5456_()), 0.55, 1, 2, 0.0, 0));
                    mats.add(new HighHealthEntity.DropEntry("stone_bundle",
                                        () -> new ItemStack(Items.f_41905_), 1.00, 32, 64, 0.0, 0));
                    mats.add(new HighHealthEntity.DropEntry("deepslate_bundle",
                                        () -> new ItemStack(Items.f_151034_), 0.90, 32, 64, 0.0, 0));
                    mats.add(new HighHealthEntity.DropEntry("dripstone_bundle",
                                        () -> new ItemStack(Items.f_151087_), 0.80, 8, 24, 0.0, 0));
                    return List.of(majors, mats);
                }
                
                /**
                 * One per-player pool with two rolls and minContribution 0.01. Each book supplier
                 * rolls a level from 1 up to the value its enchantment's m_6586_ returns, so a
                 * value of 3 gives levels 1 to 3, using the entity's shared rng.
                 */
                @Override
                protected List<HighHealthEntity.DropPool> personalDropPools() {
                    HighHealthEntity.DropPool per = new HighHealthEntity.DropPool()
                        .perPlayer(true).rolls(2).chooseOne(false).minContribution(0.01);
                    per.add(new HighHealthEntity.DropEntry("per_plate",
                        () -> new ItemStack(itemOf("titan_mod:omegafish_carapace_plate").m_5456_()), 0.45, 1, 2, 1.0, 5));
                    per.add(new HighHealthEntity.DropEntry("per_chitin",
                        () -> new ItemStack(itemOf("titan_mod:segmented_chitin").m_5456_()), 0.60, 1, 3, 1.0, 0));
                    per.add(new HighHealthEntity.DropEntry("per_echo",
                        () -> new ItemStack(itemOf("titan_mod:echo_dust").m_5456_()), 0.45, 1, 2, 1.0, 0));            
                    per.add(new HighHealthEntity.DropEntry("per_echo_shard",
                        () -> new ItemStack(Items.f_220224_), 0.35, 1, 2, 1.0, 0));                
                    per.add(new HighHealthEntity.DropEntry("book_burrowbreaker",
                        () -> {
                            int lvl = 1 + rng.nextInt(ModEnchantments.BURROWBREAKER.get().m_6586_());
                            return EnchantedBookItem.m_41161_(
                                new EnchantmentInstance(ModEnchantments.BURROWBREAKER.get(), lvl));
                        }, 0.12, 1, 1, 1.0, 1));              
                        per.add(new HighHealthEntity.DropEntry("book_tremor",
                            () -> { int lvl = 1 + rng.nextInt(ModEnchantments.TREMOR.get().m_6586_());
                            return EnchantedBookItem.m_41161_(
                            new EnchantmentInstance(ModEnchantments.TREMOR.get(), lvl)); }, 0.12, 1,1, 1.0, 0));                
                            per.add(new HighHealthEntity.DropEntry("book_quarry",
                                () -> { int lvl = 1 + rng.nextInt(ModEnchantments.QUARRY.get().m_6586_());
                            return EnchantedBookItem.m_41161_(
                            new EnchantmentInstance(ModEnchantments.QUARRY.get(), lvl)); }, 0.10, 1,1, 1.0, 0));                
                            return List.of(per);
                }        
                /**
                 * Makes 24 tries at random points 3–11 blocks around the titan's block, on its own
                 * layer, placing spike blocks only into air. The (int) casts truncate toward zero.
                 */
                private void createStoneSpikeField() {
                // 24 spike di radius 3–11 blok
                if (!tryBudget(COST_WORLD_EDIT)) return;
                BlockPos center = this.m_20183_();
                for (int i=0;i<24;i++){
                    double ang = rng.nextDouble() * Math.PI*2;
                    double r   = 3.0 + rng.nextDouble() * 8.0;
                    BlockPos p = new BlockPos(
                    (int)(center.m_123341_() + Math.cos(ang)*r),
                    center.m_123342_(),
                    (int)(center.m_123343_() + Math.sin(ang)*r)
                    );            
                if (server().m_8055_(p).m_60795_()) {
                    server().m_46597_(p, Blocks.f_152588_.m_49966_());
                        }
                    }
                playSoundBudgeted(SoundEvents.f_12442_, SoundSource.HOSTILE, 2.0f, 0.6f, COST_PARTICLES_LIGHT);
                }                
                /**
                 * On every 10th tick, staggered by entity id, deals 1.5e10 and a 20-tick effect to
                 * everyone within 10 blocks. Over the 200-tick field that is 20 pulses, or 3.0e11
                 * per entity before their own reductions.
                 */
                private void tickStoneSpikeField() {
                if (!isServer()) return;
                if (((this.f_19797_ + this.m_19879_()) % 10) != 0) return;                
                AABB area = this.m_20191_().m_82400_(10.0);
                List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
                for (LivingEntity e : list) {
                    e.m_6469_(this.m_9236_().m_269111_().m_269325_(), 1.5e10f);
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 1));
                }
                }
                /**
                 * Summons two to four silverfish on a 6–12 block ring at the titan's Y for one
                 * summon charge.
                 */
                private void passiveHiveCall() {
                if (!tryBudget(COST_SUMMON)) return;
                int n = 2 + rng.nextInt(3);
                for (int i=0;i<n;i++){
                    Silverfish minion = EntityType.f_20523_.m_20615_(server());
                    if (minion == null) continue;
                    double ang = rng.nextDouble() * Math.PI * 2;
                    double r = 6 + rng.nextDouble() * 6;
                    minion.m_6034_(this.m_20185_() + Math.cos(ang)*r, this.m_20186_(), this.m_20189_() + Math.sin(ang)*r);
                    this.m_9236_().m_7967_(minion);
                }
                playSoundBudgeted(SoundEvents.f_12419_, SoundSource.HOSTILE, 2.0f, 0.8f, COST_PARTICLES_LIGHT);
                }                            
                /**
                 * Score = 0.7·closeness + 0.3·missing-health fraction + 0.5 for players +
                 * threat/50, with the threat part capped at 2. A full-health player 9 blocks away
                 * with no threat scores 0.07 + 0 + 0.5 = 0.57. An animal 1 block away at half
                 * health scores 0.35 + 0.15 = 0.50.
                 */
                private LivingEntity pickBestTarget(double radius) {
                AABB area = this.m_20191_().m_82400_(radius);
                List<LivingEntity> list = server().m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_()
                        && !(e1 instanceof Silverfish)
                        && !(e1 instanceof HighHealthEntity)
                        && !(e1 instanceof Player pl && (pl.m_5833_() || pl.m_7500_())));
                LivingEntity best = null; double bestScore = -1;
                for (LivingEntity e : list){
                double dist2 = this.m_20280_(e);
                double prox = 1.0 / (1.0 + Math.sqrt(dist2));
                double hpFrac = Math.max(0, 1.0 - (e.m_21223_() / e.m_21233_()));
                double score = prox*0.7 + hpFrac*0.3 + (e instanceof Player ? 0.5 : 0.0);
                ThreatScore ts = threatMap.get(e.m_20148_());
                if (ts != null) score += Math.min(2.0, ts.dpsScore / 50.0);
                if (score > bestScore){ bestScore = score; best = e; }
        }
        return best;
        }                
}
