/*
 * A multi-stage boss mob that, on the server each tick, counts down its ability cooldowns, fires
 * at most one attack at its current target in a fixed priority order, and advances ongoing grabs
 * and acid damage tracked per victim UUID. The stage sets max health, move speed and hitbox, and
 * is mirrored into synced entity data so clients can read it through getClientStage. When it dies
 * in stage 1 or 2, it releases a shockwave and spawns four children one stage higher in a ring.
 * Slime blocks it places are queued by expiry and removed by a periodic decay pass. Cosmetic
 * particles and sounds run only when a player is near and a shared per-server AttackBudget allows
 * them.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.customapi.AttackBudget;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public class SlimeTitan extends HighHealthEntity {

    // ===== Config =====
    private static final double BASE_HEALTH = ModConfigHolder.get().slimeTitanHealth;
    /**
     * These are static finals, so they are read once when the class loads, and config changes made
     * after that do not reach existing code paths.
     */
    private static final double MOVE_SPEED_STAGE1 = ModConfigHolder.get().slimeTitanMoveSpeed;
    private static final double MOVE_SPEED_STAGE2 = ModConfigHolder.get().slimeTitanMoveSpeed2;
    private static final double MOVE_SPEED_STAGE3 = ModConfigHolder.get().slimeTitanMoveSpeed3;
    private static final double MOVE_SPEED_STAGE4 = ModConfigHolder.get().slimeTitanMoveSpeed4;
    private static final double FOLLOW_RANGE = ModConfigHolder.get().slimeTitanFollowRange;
    private static final String BOSS_BAR_COLOR = ModConfigHolder.get().slimeTitanBossBarColor;
    private static final String BOSS_ICON = ModConfigHolder.get().slimeTitanIcon;
    private static final String STATUS_ICON = ModConfigHolder.get().slimeTitanStatusIcon;
    private static final double RENDER_DIST_SQR = ModConfigHolder.get().slimeTitanRenderDistanceSqr;
    /**
     * Radius for the nearby-player check that decides between full AI and the cheap path in the
     * tick; a value of zero or less falls back to 160 there.
     */
    private static final double AI_LOD_RANGE = ModConfigHolder.get().slimeTitanAILodRange;

    /**
     * The server writes this in applyStage and the client reads it in getClientStage, so the
     * client sees the current stage without access to the server-side field.
     */
    private static final EntityDataAccessor<Integer> DATA_STAGE =
            SynchedEntityData.m_135353_(SlimeTitan.class, EntityDataSerializers.f_135028_);

    public String getPhaseName() { return "Slime God"; }

    // ===== Scaled health/size =====
    private static final double STAGE1_HP = 2.56e8;
    /**
     * Each stage's pool is a quarter of the previous one (2.56e8 / 4 = 6.4e7, and so on), so the
     * four stage-2 children of one parent together hold 2.56e8, the parent's stage-1 pool.
     */
    private static final double STAGE2_HP = 6.4e7;
    private static final double STAGE3_HP = 1.6e7;
    private static final double STAGE4_HP = 4.0e6;

    // Bounding boxes
    private static final float PHYS_W_STAGE1 = 12.0f, PHYS_H_STAGE1 = 12.0f;
    /**
     * The dimensions method picks the width and height pair for the current stage, and applyStage
     * refreshes the hitbox after every stage change.
     */
    private static final float PHYS_W_STAGE2 = 9.0f,  PHYS_H_STAGE2 = 9.0f;
    private static final float PHYS_W_STAGE3 = 6.0f,  PHYS_H_STAGE3 = 6.0f;
    private static final float PHYS_W_STAGE4 = 4.0f,  PHYS_H_STAGE4 = 4.0f;

    // ===== Damage tuning =====
    private static final float DMG_SLAM_MIN = 2.5e7f;
    private static final float DMG_SLAM_MAX = 4.0e7f;
    private static final float DMG_BODY_MIN = 1.2e7f;
    private static final float DMG_BODY_MAX = 2.0e7f;
    private static final float DMG_STICKY_PER_SEC = 1.5e7f;
    private static final float DMG_SPLIT_SHOCKWAVE = 2.0e7f;
    private static final float DMG_WAVE = 3.0e7f;
    private static final float DMG_ACID_DIRECT = 1.0e7f;
    private static final float DMG_ACID_DOT_PER_SEC = 5.0e6f;

    // ===== Cooldowns (ticks) =====
    private static final int CD_SLAM = 120;     // 6s
    private static final int CD_STICKY = 240;    // 12s
    private static final int CD_WAVE = 160;     // 8s
    private static final int CD_SPIT = 200;     // 10s

    // ===== Ranges =====
    private static final double RANGE_SLAM = 80.0;  // targeted slam gap-close
    private static final double RANGE_WAVE = 60.0;
    private static final double RANGE_SPIT = 96.0;
    private static final double RANGE_STICKY = 10.0;

    // ===== Sticky (slime grab) =====
    private static final int STICKY_MIN_TICKS = 60;   // 3s
    private static final int STICKY_MAX_TICKS = 100;  // 5s
    private static final int STICKY_PULSE_EVERY = 10; // 0.5s
    private static final float STICKY_PULSE_DMG = 7.5e6f;

    // ===== Acid DoT (spit/contact) =====
    private static final int ACID_DOT_SECONDS = 3;
    private static final int ACID_PULSE_EVERY = 10; // 0.5s
    private static final float ACID_PULSE_DMG = 2.5e6f;

    // ===== Terrain FX =====
    private static final int SLIME_PATCH_RADIUS = 3;
    private static final int SLIME_PATCH_DECAY_TICKS = 20 * 16;
    private static final int SLAM_CRATER_RADIUS = 5;

    // ===== Final Frenzy =====
    private static final int FRENZY_MIN_TICKS = 120; // 6s
    private static final int FRENZY_MAX_TICKS = 200; // 10s
    private static final int FRENZY_JUMP_INTERVAL = 12; // ~0.6s
    private static final double FRENZY_TRIGGER_HEALTH_FRAC = 0.35;

    // ===== Absorb Buff =====
    private static final int ABSORB_DURATION_TICKS = 160;  // ~8s
    private static final double ABSORB_SPEED_BOOST = 0.05;   // +0.05 to base speed

    // ===== Phases & timers =====
    private int stage = 1;
    private int slamCooldown = 0;
    private int waveCooldown = 0;
    private int spitCooldown = 0;
    private int stickyCooldown = 0;

    /**
     * titanSlam sets isSlamming and the landing transition in the ground-state override clears it,
     * so no new slam starts while a leap is still airborne.
     */
    private boolean isSlamming = false;
    /**
     * waveTicks is positive while a wave runs. waveDamaged is cleared at wave start so that each
     * entity takes wave damage at most once per wave.
     */
    private int waveTicks = 0;
    private final Set<UUID> waveDamaged = new HashSet<>();

    /**
     * Keyed by UUID and resolved back to an entity each pass. Re-applying a grab or acid to the
     * same victim overwrites its remaining count rather than stacking a second entry.
     */
    private final Map<UUID, Integer> stickyTicksLeft = new HashMap<>();
    private final Map<UUID, Integer> acidDoTTicksLeft = new HashMap<>();

    // Absorb buff state
    private int absorbTicks = 0;

    // ===== Frenzy state =====
    private boolean finalFrenzy = false;
    /**
     * frenzyTicksLeft counts down to a forced death, and frenzyJumpTicker counts down to the next
     * frenzy leap.
     */
    private int frenzyTicksLeft = 0;
    private int frenzyJumpTicker = 0;

    private final Random random = new Random();

    /**
     * Holds a block position and the absolute server tick after which the block may be cleared.
     */
    private static final class SlimePatch {
        final BlockPos pos;
        final int expireTick;
        SlimePatch(BlockPos pos, int expireTick) { this.pos = pos; this.expireTick = expireTick; }
    }
    /**
     * Patches are appended as they are made, and each gets the same offset from the current server
     * tick. Expiry therefore never decreases along the deque, which lets the decay pass stop at
     * the first unexpired head.
     */
    private final Deque<SlimePatch> slimePatches = new ArrayDeque<>();

    /**
     * There is a single body part, which tickParts keeps at the entity's mid-height.
     */
    private final SlimeTitanPart[] allParts;
    private final SlimeTitanPart bodyPart;

    /**
     * After the base setup, applyStage(1) runs last and sets true max health, current health and
     * speed to the stage-1 values, replacing the BASE_HEALTH passed to super.
     */
    public SlimeTitan(EntityType<? extends HighHealthEntity> type, Level world) {
        super(type, world, BASE_HEALTH);
        this.m_21530_();
        this.f_21364_ = 10000;
        this.m_6593_(Component.m_237113_("Slime Titan"));
        this.m_20340_(true);
        // The part must exist before allParts is built, because getParts returns that array as it
        // is.
        this.bodyPart = new SlimeTitanPart(this, "body", 2.0f, 2.0f);
        this.allParts = new SlimeTitanPart[]{bodyPart};
        m_6210_();
        this.f_19794_ = false;
        applyStage(1);
    }

    public boolean hasAbsorbBuff() { return absorbTicks > 0; }

    /**
     * Client-side code cannot rely on the server field, so on the client this reads the synced
     * DATA_STAGE, and on the server it reads stage directly.
     */
    public int getClientStage() {
        return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(DATA_STAGE) : this.stage;
    }

    // ——— Attributes ———
    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the stage-1 speed. Later stages change speed at runtime through setSpeed
        // rather than through these attributes.
        return HighHealthEntity.createHighHealthAttributes(1.0, MOVE_SPEED_STAGE1, 40.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, FOLLOW_RANGE);
    }

    /**
     * Registers DATA_STAGE with a default of 1. The entry must exist before applyStage writes it
     * in the constructor.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STAGE, 1);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Stage", this.stage);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Stage")) {
            double hp = getTrueHealth(), max = getBaseTrueMaxHealth();
            applyStage(tag.m_128451_("Stage"));
            setTrueMaxHealth(max);
            setTrueHealth(hp);
        }
    }

    /**
     * Players are targeted first (priority 1). Any other living entity comes second, but other
     * SlimeTitans are excluded, so children of the same split do not attack each other.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(this, 0.6, 64.0f));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 64.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 128, true, false, null));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 128, true, true,
                e -> e.m_6084_() && !(e instanceof SlimeTitan)));
    }

    // ====== Tick ======
    @Override
    public void m_8119_() {
        // Parts update on both sides, every other tick. Adding the entity id staggers the update
        // phase across several titans.
        super.m_8119_();
        // Update parts every other tick
        if ((this.f_19797_ + this.m_19879_()) % 2 == 0) tickParts();
        // Everything below runs only on the server, and not while dying.
        if (!this.isServer() || this.isTitanDying()) return;

        // Decay old slime patches periodically
        if ((this.f_19797_ + this.m_19879_()) % 10 == 0) decaySlimePatches();

        // Absorb buff decay
        if (absorbTicks > 0 && --absorbTicks == 0) setSpeed(stageSpeed());

        // Final Frenzy trigger once
        if (!finalFrenzy && stage == 3 && getTrueHealth() <= getTrueMaxHealth() * FRENZY_TRIGGER_HEALTH_FRAC) {
            // The finalFrenzy flag makes this trigger one-shot. The duration is 120 + nextInt(81),
            // giving 120 to 200 ticks.
            finalFrenzy = true;
            frenzyTicksLeft = FRENZY_MIN_TICKS + random.nextInt(FRENZY_MAX_TICKS - FRENZY_MIN_TICKS + 1);
            frenzyJumpTicker = FRENZY_JUMP_INTERVAL;
        }
        if (finalFrenzy) {
            frenzyTicksLeft--;
            if (--frenzyJumpTicker <= 0) { frenzyJumpTicker = FRENZY_JUMP_INTERVAL; rapidFrenzyLeap(); }
            // When the timer runs out, health is set to 0 and the tick returns, so no cooldowns or
            // attacks are processed on that tick.
            if (frenzyTicksLeft <= 0) { this.setTrueHealth(0); return; }
        }

        // These run before the distance check, so abilities are ready immediately when a player
        // comes back into range.
        if (slamCooldown > 0) slamCooldown--;
        if (waveCooldown > 0) waveCooldown--;
        if (spitCooldown > 0) spitCooldown--;
        if (stickyCooldown > 0) stickyCooldown--;

        // ===== AI LOD =====
        boolean viewer = hasViewerNearby(AI_LOD_RANGE > 0.0 ? AI_LOD_RANGE : 160.0);
        // With no player near, grabs and acid advance once per 10 ticks and no attack or wave
        // runs. Their counts drop by 1 per call rather than per tick, so they last ten times
        // longer in real ticks.
        if (!viewer) {
            // Keep light timers so stickies/acid still pulse later
            if ((this.f_19797_ + this.m_19879_()) % 10 == 0) {
                tickStickyGrabs();
                tickAcidDots();
            }
            return; // cheap path
        }

        // Full AI when viewers nearby
        tickStickyGrabs();
        tickAcidDots();
        // An active wave keeps sweeping for damage each tick until its counter runs out.
        if (waveTicks > 0) doWaveTick();

        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            double dist = this.m_20270_(target);

            // Only one ability fires per tick, checked in order slam, wave, spit, sticky. For
            // example, a target at 50 blocks with slam cooling gets a wave if one is ready, while
            // a target at 90 blocks can only be spat at.
            if (!isSlamming && slamCooldown <= 0 && dist <= RANGE_SLAM) {
                titanSlam(target); slamCooldown = CD_SLAM;
            } else if (waveCooldown <= 0 && dist <= RANGE_WAVE && waveTicks == 0) {
                startSlimeWave(target); waveCooldown = CD_WAVE;
            } else if (spitCooldown <= 0 && dist <= RANGE_SPIT) {
                acidSpit(target); spitCooldown = CD_SPIT;
            } else if (stickyCooldown <= 0 && dist <= RANGE_STICKY) {
                tryStickyGrab(target); stickyCooldown = CD_STICKY;
            }

            // This is called every tick while a live target exists, but the method limits itself
            // to every tenth tick.
            doBodyCrushAndBounce();
        } else if (target != null) {
            this.m_6710_(target); // fallback
        }
    }

    // ====== Stage helpers ======
    private void applyStage(int newStage) {
        // Clamps the requested stage to 1..3, so applyStage(5) yields stage 3. It syncs the stage
        // to clients, heals to the stage's full pool, sets speed, and then refreshes the hitbox
        // from the stage dimensions.
        this.stage = Math.max(1, Math.min(3, newStage));
        this.f_19804_.m_135381_(DATA_STAGE, this.stage);
        switch (stage) {
            case 1 -> { setTrueMaxHealth(ModConfigHolder.get().slimeTitanHealth); setTrueHealth(getTrueMaxHealth()); setSpeed(MOVE_SPEED_STAGE1); }
            case 2 -> { setTrueMaxHealth(STAGE2_HP); setTrueHealth(getTrueMaxHealth()); setSpeed(MOVE_SPEED_STAGE2); }
            case 3 -> { setTrueMaxHealth(STAGE3_HP); setTrueHealth(getTrueMaxHealth()); setSpeed(MOVE_SPEED_STAGE3); }
        }
        m_6210_();
    }

    // ====== Movement & Abilities ======
    private void setSpeed(double speed) {
        // Replaces the base speed attribute value. The absorb boost is folded in only if it is
        // active at the moment of the call.
        this.m_21051_(Attributes.f_22279_).m_22100_(speed + (absorbTicks > 0 ? ABSORB_SPEED_BOOST : 0.0));
    }

    private double stageSpeed() {
        return switch (stage) { case 1 -> MOVE_SPEED_STAGE1; case 2 -> MOVE_SPEED_STAGE2; default -> MOVE_SPEED_STAGE3; };
    }

    /**
     * Launches the titan toward the target using only the horizontal direction. For example, stage
     * 2 sets velocity to 2.6 along the target direction plus 2.8 upward.
     */
    private void titanSlam(LivingEntity target) {
        if (!isServer()) return;
        isSlamming = true;

        playSoundBudgeted(SoundEvents.f_12388_, SoundSource.HOSTILE, 3.0F, 0.7F, fxLightCost());

        Vec3 to = target.m_20182_().m_82546_(this.m_20182_());
        Vec3 dir = new Vec3(to.f_82479_, 0, to.f_82481_).m_82541_();

        double horiz = switch (stage) { case 1 -> 2.2; case 2 -> 2.6; case 3 -> 3.0; default -> 3.4; };
        double up = switch (stage) { case 1 -> 2.4; case 2 -> 2.8; case 3 -> 3.2; default -> 3.6; };

        this.m_20256_(dir.m_82490_(horiz).m_82520_(0, up, 0));
        // Clearing the ground flag means the next landing registers as an air-to-ground transition
        // in the override below.
        this.m_6853_(false);
    }

    @Override
    public void m_6853_(boolean onGround) {
        // The previous ground state is captured before super updates it, so a landing can be
        // detected as a change from false to true while isSlamming is set.
        boolean wasOnGround = this.m_20096_();
        super.m_6853_(onGround);

        if (!wasOnGround && onGround && isSlamming) {
            isSlamming = false;
            doSlamLandingEffect();
        }
    }

    /**
     * Entities within 28 blocks (centre to centre) take a random 2.5e7 to 4.0e7 with strong
     * knockback. Entities further out but inside the inflated box take 1.25e7 with weaker
     * knockback.
     */
    private void doSlamLandingEffect() {
        if (!isServer()) return;

        double inner = 28.0;
        double outer = 48.0;

        // Cosmetic juice near viewers + budget
        if (hasViewerNearby(cosmeticLodRange()) && tryBudget(fxHeavyCost())) {
            ServerLevel lvl = server();
            lvl.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 180, 10.0, 2.0, 10.0, 0.4);
            lvl.m_5594_(null, this.m_20183_(), SoundEvents.f_11666_, SoundSource.HOSTILE, 4.0F, 0.5F);
        }

        // The box is the hitbox grown by 48 on each side, so entities near its corners can be more
        // than 48 blocks away and still fall into the outer branch.
        AABB ring = this.m_20191_().m_82400_(outer);
        List<LivingEntity> hits = server().m_6443_(LivingEntity.class, ring, e -> e != this && e.m_6084_());
        for (LivingEntity e : hits) {
            double dist = e.m_20270_(this);
            if (dist <= inner) {
                float dmg = randomBetween(DMG_SLAM_MIN, DMG_SLAM_MAX);
                dealAndKnockback(e, dmg, 2.5, 1.2);
            } else {
                dealAndKnockback(e, Math.max(DMG_SLAM_MIN * 0.5f, DMG_SLAM_MIN * 0.5f), 1.8, 0.8);
            }
        }
        // Make crater + slime (it handles its own budget and server checks)
        makeCraterAndSlime(this.m_20183_(), SLAM_CRATER_RADIUS);
    }

    // ===== Slime Wave =====
    private void startSlimeWave(LivingEntity target) {
        // If the heavy budget is refused, no wave starts, but the caller still resets
        // waveCooldown, so the full cooldown is spent anyway.
        if (!isServer()) return;
        if (!tryBudget(fxHeavyCost())) return;

        playSoundBudgeted(SoundEvents.f_12388_, SoundSource.HOSTILE, 3.0F, 0.8F, fxLightCost());

        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_());
        dir = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();
        this.m_20256_(dir.m_82490_(3.5));
        // The wave lasts a random 24 to 35 ticks.
        waveTicks = 24 + random.nextInt(12);
        waveDamaged.clear();

        server().m_8767_(ParticleTypes.f_123753_, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 80, 6.0, 2.0, 6.0, 0.3);
    }

    /**
     * The counter is decremented before the check, so a wave started with 24 ticks damages on 23
     * of them. Hits come from the hitbox grown by 4 blocks.
     */
    private void doWaveTick() {
        waveTicks--;
        if (waveTicks <= 0) return;
        AABB box = this.m_20191_().m_82400_(4.0);
        List<LivingEntity> hits = server().m_6443_(LivingEntity.class, box, e -> e != this && e.m_6084_());
        for (LivingEntity e : hits) {
            if (waveDamaged.add(e.m_20148_())) {
                dealAndKnockback(e, DMG_WAVE, 2.5, 0.6);
            }
        }
        // A slime patch is laid on every third tick of the wave, using the id-staggered phase.
        if ((this.f_19797_ + this.m_19879_()) % 3 == 0) {
            placeSlimePatch(this.m_20183_(), SLIME_PATCH_RADIUS);
        }
    }

    // ===== Acid Spit =====
    private void acidSpit(LivingEntity target) {
        if (!isServer()) return;

        // Fires one glob in stage 1 and three from stage 2 onward.
        int shots = stage >= 2 ? 3 : 1;
        // Cap the spawn height so projectiles start inside the body
        double safeY = this.m_20186_() + Math.min(4.0, this.m_6972_(Pose.STANDING).f_20378_ * 0.5);
        int i = 0;
        while (true) {
            if (i >= shots) {
                break;
            }
            // The velocity is the unit direction to the target times 2.4 to 3.4, plus jitter of up
            // to ±0.1 horizontally and ±0.05 vertically.
            SlimeGlobProjectileEntity glob = new SlimeGlobProjectileEntity(this.m_9236_(), this,
                    target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.4 + random.nextDouble())
                            .m_82520_((random.nextDouble() - 0.5) * 0.2, (random.nextDouble() - 0.5) * 0.1, (random.nextDouble() - 0.5) * 0.2));
            glob.m_6034_(this.m_20185_(), safeY, this.m_20189_());
            this.m_9236_().m_7967_(glob);
            i++;
        }

        playSoundBudgeted(SoundEvents.f_12392_, SoundSource.HOSTILE, 2.0F, 0.7F, fxLightCost());

        if (hasViewerNearby(cosmeticLodRange()) && tryBudget(fxLightCost())) {
            server().m_8767_(ParticleTypes.f_123753_, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(), 40, 3.0, 1.0, 3.0, 0.25);
        }
    }

    /** Applies direct acid damage, then a damage-over-time. */
    public void applyAcidTo(LivingEntity target) {
        dealAndApplyAcid(target);
    }

    private void dealAndApplyAcid(LivingEntity target) {
        if (!isServer()) return;
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), DMG_ACID_DIRECT);
        // Restarts the victim's DoT at 60 counts, replacing any remaining time.
        acidDoTTicksLeft.put(target.m_20148_(), ACID_DOT_SECONDS * 20);
        // The first effect lasts as long as the DoT at amplifier 1, and the second is a fixed 40
        // ticks.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ACID_DOT_SECONDS * 20, 1));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0));
        // A victim that dies from the direct hit grants the absorb buff.
        if (target.m_21224_()) onAbsorbKill();
    }

    /**
     * Uses the iterator so entries can be removed while looping. A pulse fires when the remaining
     * count is a multiple of 10, and the entry is dropped when the count reaches 0.
     */
    private void tickAcidDots() {
        if (acidDoTTicksLeft.isEmpty()) return;
        Iterator<Map.Entry<UUID, Integer>> it = acidDoTTicksLeft.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> e = it.next();
            UUID id = e.getKey();
            int ticks = e.getValue();

            // Resolve the entity by ID from the server level
            LivingEntity living = (server().m_8791_(id) instanceof LivingEntity le) ? le : null;
            if (living == null || !living.m_6084_()) { it.remove(); continue; }

            if (ticks % ACID_PULSE_EVERY == 0) {
                living.m_6469_(this.m_9236_().m_269111_().m_269333_(this), ACID_PULSE_DMG);
                if (living.m_21224_()) onAbsorbKill();
            }
            if (--ticks <= 0) it.remove(); else e.setValue(ticks);
        }
    }

    // ===== Sticky Grab & Body Crush =====
    private void tryStickyGrab(LivingEntity target) {
        if (!isServer()) return;
        // The grab duration is 60 + nextInt(41), giving 60 to 100 ticks.
        int dur = STICKY_MIN_TICKS + random.nextInt(STICKY_MAX_TICKS - STICKY_MIN_TICKS + 1);
        stickyTicksLeft.put(target.m_20148_(), dur);
        // Keep grab in bounds
        double clampY = Math.min(6.0, this.m_6972_(Pose.STANDING).f_20378_ * 0.5);
        // The victim is moved onto the titan's centre column and its motion is zeroed before the
        // two effects are applied for the whole grab.
        target.m_6021_(this.m_20185_(), this.m_20186_() + clampY, this.m_20189_());
        target.m_20256_(Vec3.f_82478_);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, dur, 10, false, true, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, dur, 1, false, true, true));
        playSoundBudgeted(SoundEvents.f_12388_, SoundSource.HOSTILE, 2.0F, 0.5F, fxLightCost());
    }

    private void tickStickyGrabs() {
        if (stickyTicksLeft.isEmpty()) return;
        Iterator<Map.Entry<UUID, Integer>> it = stickyTicksLeft.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> e = it.next();
            UUID id = e.getKey();
            int ticks = e.getValue();

            // Resolve the entity by ID from the server level
            LivingEntity living = (server().m_8791_(id) instanceof LivingEntity le) ? le : null;
            if (living == null || !living.m_6084_()) { it.remove(); continue; }

            // Re-pins the victim and deals 7.5e6 every tenth remaining count. For example, a
            // 75-tick grab pulses at 70, 60, …, 10, which is seven times.
            if (ticks % STICKY_PULSE_EVERY == 0) {
                double clampY = Math.min(6.0, this.m_6972_(Pose.STANDING).f_20378_ * 0.5);
                living.m_6021_(this.m_20185_(), this.m_20186_() + clampY, this.m_20189_());
                living.m_20256_(Vec3.f_82478_);
                living.m_6469_(this.m_9236_().m_269111_().m_269333_(this), STICKY_PULSE_DMG);
                if (living.m_21224_()) onAbsorbKill();
            }
            if (--ticks <= 0) it.remove(); else e.setValue(ticks);
        }
    }

    /**
     * On every tenth tick, every entity touching the hitbox grown by 2 takes a random 1.2e7 to
     * 2.0e7 and is shoved away with a 0.9 upward push.
     */
    private void doBodyCrushAndBounce() {
        if (!isServer()) return;
        // Only every 10 ticks
        if ((this.f_19797_ + this.m_19879_()) % 10 != 0) return;

        AABB area = this.m_20191_().m_82400_(2.0);
        List<LivingEntity> contacts = server().m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_() && !(e instanceof SlimeTitan));
        for (LivingEntity e : contacts) {
            float dmg = randomBetween(DMG_BODY_MIN, DMG_BODY_MAX);
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), dmg);
            if (e.m_21224_()) onAbsorbKill();

            // Push away horizontally and bounce upward
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_());
            // An entity at almost the same position gets a random horizontal direction, because
            // normalising a near-zero vector would not give a usable direction.
            if (away.m_82556_() < 1.0e-4) away = new Vec3(random.nextDouble() - 0.5, 0, random.nextDouble() - 0.5);
            // The vector is normalised in 3D but only x and z are used, so a victim standing above
            // the centre gets a weaker horizontal shove.
            away = away.m_82541_();
            double power = switch (stage) { case 1 -> 2.5; case 2 -> 3.0; case 3 -> 3.5; default -> 4.0; };
            e.m_5997_(away.f_82479_ * power, 0.9, away.f_82481_ * power);
        }
    }

    // ===== Final Frenzy =====
    private void rapidFrenzyLeap() {
        // Leaps 3.8 toward the target horizontally and 1.2 upward. isSlamming is not set, so
        // landing from this leap produces no slam effect.
        if (!isServer()) return;
        LivingEntity t = this.m_5448_();
        if (t == null || !t.m_6084_()) return;

        Vec3 dir = t.m_20182_().m_82546_(this.m_20182_());
        dir = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();
        this.m_20256_(dir.m_82490_(3.8).m_82520_(0, 1.2, 0));
        this.m_6853_(false);

        // small trail effect for cosmetics only, gated by viewer + budget
        if (hasViewerNearby(cosmeticLodRange()) && tryBudget(fxLightCost())) {
            server().m_8767_(ParticleTypes.f_123753_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 40, 4.0, 1.0, 4.0, 0.25);
        }
    }

    // ===== Terrain FX helpers =====
    private void makeCraterAndSlime(BlockPos center, int radius) {
        // Heavy, so respect budget first
        if (!tryBudget(fxHeavyCost())) return;

        // For each column inside the disc (dx² + dz² ≤ 25 for radius 5), the three blocks from
        // centre height upward are cleared. Where the block below centre height is solid, a patch
        // block is set at centre height and queued for decay.
        ServerLevel level = server();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz <= radius * radius) {
                    int x = center.m_123341_() + dx, z = center.m_123343_() + dz;
                    for (int dy = 0; dy <= 2; dy++) { mutablePos.m_122178_(x, center.m_123342_() + dy, z); BlockState st = level.m_8055_(mutablePos); if (!st.m_60795_()) level.m_46597_(mutablePos, Blocks.f_50016_.m_49966_()); }
                    mutablePos.m_122178_(x, center.m_123342_() - 1, z);
                    BlockState below = level.m_8055_(mutablePos);
                    if (!below.m_60795_()) {
                        BlockPos place = mutablePos.m_7494_();
                        level.m_46597_(place, Blocks.f_50374_.m_49966_());
                        slimePatches.add(new SlimePatch(place.m_7949_(), server().m_7654_().m_129921_() + SLIME_PATCH_DECAY_TICKS));
                    }
                }
            }
        }
        if (hasViewerNearby(cosmeticLodRange()) && tryBudget(fxLightCost())) {
            level.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 100, 6.0, 1.0, 6.0, 0.2);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12389_, SoundSource.HOSTILE, 3.0F, 0.6F);
        }
    }

    /**
     * Covers 29 columns for radius 3, and sets the patch block only where the centre-height spot
     * is air. Like the crater, it does nothing if the heavy budget is refused.
     */
    private void placeSlimePatch(BlockPos center, int r) {
        if (!tryBudget(fxHeavyCost())) return;
        ServerLevel level = server();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
            if (dx * dx + dz * dz > r * r) continue;
            BlockPos groundPos = center.m_7918_(dx, -1, dz);
            if (level.m_8055_(groundPos).m_60795_() && !level.m_8055_(groundPos.m_7494_()).m_60795_()) continue;
            BlockPos place = groundPos.m_7494_();
            if (!level.m_8055_(place).m_60795_()) continue;
            level.m_46597_(place, Blocks.f_50374_.m_49966_());
            slimePatches.add(new SlimePatch(place.m_7949_(), server().m_7654_().m_129921_() + SLIME_PATCH_DECAY_TICKS));
        }
    }

    /**
     * Removes expired patches from the front. A position is cleared only if it still holds the
     * patch block, so anything placed there since is left alone.
     */
    private void decaySlimePatches() {
        int now = server().m_7654_().m_129921_();
        while (!slimePatches.isEmpty() && slimePatches.peekFirst().expireTick <= now) {
            SlimePatch patch = slimePatches.removeFirst();
            if (server().m_8055_(patch.pos).m_60713_(Blocks.f_50374_))
                server().m_46597_(patch.pos, Blocks.f_50016_.m_49966_());
        }
    }

    // ===== Utility =====
    private void dealAndKnockback(LivingEntity e, float dmg, double kb, double vy) {
        // Shared by slam, wave and split. It deals damage, grants absorb on a kill, and pushes the
        // victim away: kb scales the horizontal part and vy sets the vertical. Other slime titans,
        // such as the children of a split, are spared, as the target goals spare them.
        if (e instanceof SlimeTitan) return;
        e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), dmg);
        if (e.m_21224_()) onAbsorbKill();
        Vec3 away = e.m_20182_().m_82546_(this.m_20182_());
        if (away.m_82556_() < 1e-6) away = new Vec3(random.nextDouble() - 0.5, 0, random.nextDouble() - 0.5);
        away = away.m_82541_();
        e.m_5997_(away.f_82479_ * kb, vy, away.f_82481_ * kb);
    }

    /**
     * Uniform in [a, b). For example, slam damage falls between 2.5e7 and 4.0e7.
     */
    private float randomBetween(float a, float b) { return a + (float) (random.nextDouble() * (b - a)); }

    // ===== Multipart =====
    private void tickParts() {
        // The body part is centred at mid-height: stage 1's height of 12 puts it at y + 6.
        double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();
        float halfH = this.m_6972_(Pose.STANDING).f_20378_ * 0.5f;
        bodyPart.m_6034_(x, y + halfH, z);
    }

    private void onAbsorbKill() {
        // Extends the buff to at least 160 ticks without stacking: 50 remaining becomes 160, while
        // 200 remaining stays 200.
        absorbTicks = Math.max(absorbTicks, ABSORB_DURATION_TICKS);
        if (hasViewerNearby(cosmeticLodRange()) && tryBudget(fxLightCost())) {
            ServerLevel lvl = server();
            lvl.m_8767_(ParticleTypes.f_123753_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 20, 2.0, 1.0, 2.0, 0.1);
        }
        // Re-runs setSpeed with the stage's base speed so the boost applies immediately.
        setSpeed(stageSpeed());
    }

    // ===== Split on death & spawn children =====
    @Override
    protected void onTrueDeath(DamageSource source) {
        // Runs once, when dying starts. The shockwave always comes first. Stage 1 and stage 2
        // deaths then spawn four children one stage higher, and a stage 3 death only produces
        // particles.
        if (!isServer() || isTitanDying()) return;

        doSplitShockwave();

        if (stage == 1 || stage == 2) {
            int children = 4;
            for (int i = 0; i < children; i++) spawnChild(this.stage + 1, i, children);
        } else {
            if (hasViewerNearby(cosmeticLodRange()) && tryBudget(fxHeavyCost())) {
                server().m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 2.0, this.m_20189_(),
                        200, 10.0, 2.0, 10.0, 0.6);
            }
        }
    }

    private void doSplitShockwave() {
        if (!isServer()) return;
        // The radius grows with stage: 36 at stage 1 and 48 at stage 3.
        double r = 30 + stage * 6;
        AABB a = this.m_20191_().m_82400_(r);
        List<LivingEntity> hits = server().m_6443_(LivingEntity.class, a, e -> e != this && e.m_6084_());
        for (LivingEntity e : hits) dealAndKnockback(e, DMG_SPLIT_SHOCKWAVE, 2.2, 0.9);
        if (hasViewerNearby(cosmeticLodRange()) && tryBudget(fxLightCost())) {
            server().m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 120, 12.0, 3.0, 12.0, 0.5);
            server().m_5594_(null, this.m_20183_(), SoundEvents.f_12392_, SoundSource.HOSTILE, 3.0F, 0.6F);
        }
    }

    /**
     * Children are spread evenly around the parent, so four children sit at 0°, 90°, 180° and
     * 270°. Their distance is 6 + 2 × childStage, which is 10 blocks for stage 2.
     */
    private void spawnChild(int childStage, int index, int total) {
        if (!isServer()) return;
        SlimeTitan child = ModEntites.SLIME_TITAN.get().m_20615_(this.m_9236_());
        // If the entity type fails to create an instance, the child is skipped.
        if (child == null) return;
        double angle = (Math.PI * 2) * ((double) index / total);
        double dist = 6 + (childStage) * 2;
        double nx = this.m_20185_() + Math.cos(angle) * dist, nz = this.m_20189_() + Math.sin(angle) * dist;
        child.m_6034_(nx, this.m_20186_(), nz);
        // The stage is applied before the child is added to the world, so it enters with the right
        // health, speed and hitbox.
        child.applyStage(childStage);
        Vec3 dir = new Vec3(Math.cos(angle), 0, Math.sin(angle)).m_82541_();
        // Children are launched outward at 2.8 with 1.4 upward and inherit the parent's target.
        child.m_20256_(dir.m_82490_(2.8).m_82520_(0, 1.4, 0));
        if (this.m_5448_() != null) child.m_6710_(this.m_5448_());
        server().m_7967_(child);
    }

    // ===== PartEntity =====
    public boolean isMultipartEntity() { return true; }
    /**
     * Returns the same array on every call.
     */
    public PartEntity<?>[] getParts() { return allParts; }

    // ===== Boss Bar Config Getters =====
    @Override
    public BossEvent.BossBarColor getBossBarColor() {
        // The config name is trimmed and matched case-insensitively against the enum; a blank or
        // unknown name gives green.
        return safeColor(BOSS_BAR_COLOR, BossEvent.BossBarColor.GREEN);
    }

    public ResourceLocation getBossIcon() {
        ResourceLocation fallback = ResourceLocation.m_214293_("titan_mod", "textures/gui/boss/slime_titan.png");
        return safeRL(BOSS_ICON, "titan_mod", fallback);
    }

    public List<ResourceLocation> getStatusIcons() {
        ResourceLocation fallback = ResourceLocation.m_214293_("minecraft", "textures/mob_effect/poison.png");
        ResourceLocation rl = safeRL(STATUS_ICON, "titan_mod", fallback);
        // Always returns a one-element list.
        return Collections.singletonList(rl);
    }

    // ===== Bounds & shape =====
    @Override public EntityDimensions m_6972_(Pose pose) {
        // Ignores the pose. Stage 3, or any other value, uses the smallest pair.
        return switch (this.stage) {
            case 1 -> EntityDimensions.m_20395_(PHYS_W_STAGE1, PHYS_H_STAGE1);
            case 2 -> EntityDimensions.m_20395_(PHYS_W_STAGE2, PHYS_H_STAGE2);
            default -> EntityDimensions.m_20395_(PHYS_W_STAGE3, PHYS_H_STAGE3);
        };
    }
    public boolean m_6783_(double dist) {
        // Compares the squared distance against the squared config value; a value of zero or less
        // falls back to 512².
        double max = RENDER_DIST_SQR > 0.0 ? RENDER_DIST_SQR : (512.0 * 512.0);
        return dist < max;
    }
    /**
     * The culling box reaches 10 blocks beyond the hitbox on each side.
     */
    public AABB m_6921_() { return this.m_20191_().m_82400_(10.0); }

    // Never despawn
    @Override public boolean m_6785_(double distance) { return false; }

    // Slime sounds
    protected SoundEvent m_7515_() { return SoundEvents.f_12388_; }
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12386_; }
    protected SoundEvent m_5592_() { return SoundEvents.f_12385_; }

    @Override public boolean m_6673_(DamageSource source) {
        // Returns true for these two specific damage sources and defers to super for all others.
        if (source == this.m_269291_().m_269325_() || source == this.m_269291_().m_269063_()) return true;
        return super.m_6673_(source);
    }
    /**
     * Returns false without calling super, so none of the inherited handling runs.
     */
    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) { return false; }

    @Override protected double getConfiguredMaxHealth() { return BASE_HEALTH; }
    @Override public String getBaseName() { return "Slime Titan"; }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // Only a stage 3 death drops items: two stacks of 64.
        if (this.stage == 3) { this.m_20000_(Items.f_42518_, 64); this.m_20000_(Items.f_42518_, 64); }
    }

    // ===== Safe config helpers =====
    private static ResourceLocation safeRL(String configValue, String defaultNamespace, ResourceLocation fallback) {
        // A blank value gives the fallback. Otherwise the value is parsed as written, and if that
        // fails it is retried under the default namespace, with a null result or any exception
        // also giving the fallback.
        if (configValue == null || configValue.isBlank()) return fallback;
        ResourceLocation rl = ResourceLocation.m_135820_(configValue);
        if (rl != null) return rl;
        try { rl = ResourceLocation.m_214293_(defaultNamespace, configValue); return rl != null ? rl : fallback; }
        catch (Exception ignored) { return fallback; }
    }
    private static BossEvent.BossBarColor safeColor(String name, BossEvent.BossBarColor def) {
        if (name == null || name.isBlank()) return def;
        try { return BossEvent.BossBarColor.valueOf(name.trim().toUpperCase(Locale.ROOT)); }
        catch (IllegalArgumentException ex) { return def; }
    }

    // ==== Performance helpers ====
    private void playSoundBudgeted(SoundEvent snd, SoundSource src, float vol, float pitch, int budgetCost) {
        // The budget is consumed only after the server and viewer checks pass, so sounds nobody
        // can hear cost nothing.
        if (!isServer()) return;
        if (!hasViewerNearby(cosmeticLodRange())) return;
        if (!AttackBudget.tryConsume(server(), budgetCost)) return;
        server().m_5594_(null, this.m_20183_(), snd, src, vol, pitch);
    }
    /**
     * Both the side flag and the level type are checked, so the cast in server() succeeds whenever
     * this returns true.
     */
    @Override public boolean isServer() { return !this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel; }
    /**
     * Callers must be on the server. The tick helpers rely on the earlier isServer return in the
     * tick rather than checking again.
     */
    @Override public ServerLevel server() { return (ServerLevel) this.m_9236_(); }
    /**
     * Returns false on the client without touching the budget.
     */
    @Override public boolean tryBudget(int cost) { return isServer() && AttackBudget.tryConsume(server(), cost); }
    /**
     * True when the nearest player lookup within range finds anyone.
     */
    @Override public boolean hasViewerNearby(double range) { return this.m_9236_().m_45930_(this, range) != null; }
}
