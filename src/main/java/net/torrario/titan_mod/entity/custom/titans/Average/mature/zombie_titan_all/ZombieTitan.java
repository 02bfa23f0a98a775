/*
 * Runs a very large zombie boss that looks for nearby players, rolls among timed attacks, summons
 * followers, scares nearby mobs and keeps three stacked body parts aligned with its own position.
 * Each call of m_8119_ first checks for a Player within AI_LOD_RANGE: with none it only does a
 * thin, throttled upkeep, and otherwise it splits work across staggered ticks for animations,
 * decisions (timers, summoning, fear) and attacks. Attack state lives in fields shared by the
 * start, charge and execute steps. A start method sets currentAttackType and attackCooldown, and
 * then either runs executeAttack at once or sets isCharging so that handleAttacks runs it once
 * attackChargeTime reaches zero. AttackBudget.tryConsume gates the costly area effects, block
 * breaking and summoning, and a false return skips that step.
 */
package net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.customapi.AttackBudget;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Zombieloyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.ZombiePriest;
import net.torrario.titan_mod.entity.custom.normalspawns.worshipers.ZombieWorshipers;
import net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3.ZombieZealot;
import net.torrario.titan_mod.entity.custom.titans.extra.TargetHighHealthGoal;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * Boss entity whose single mutable attack state (currentAttackType, isCharging, attackChargeTime,
 * slamTarget, attackCooldown) is written only by the start methods and read by handleAttacks and
 * executeAttack, so one attack is in progress at a time.
 */
public class ZombieTitan extends HighHealthEntity {
   /**
    * The default of zombieTitanHealth, which the constructor and getConfiguredMaxHealth read from
    * the config.
    */
   private static final double ZOMBIE_TITAN_HEALTH = 9.6E17D;
   /**
    * A Player within this range switches m_8119_ from the every-tenth-tick upkeep to full AI;
    * COSMETIC_LOD_RANGE below only gates sounds and particles.
    */
   private static final double AI_LOD_RANGE = 160.0D;
   private static final double COSMETIC_LOD_RANGE = 64.0D;
   /**
    * Used as a bit mask with DECISION_STAGGER - 1, so it only gives an even split while it stays a
    * power of two; 2 makes decisions run on every other tick.
    */
   private static final int DECISION_STAGGER = 2;
   private static final int ATTACK_STAGGER = 3;
   /**
    * Budget costs handed to AttackBudget.tryConsume before each gated effect; a refused request
    * skips that effect for this call.
    */
   private static final int COST_SUMMON = 10;
   private static final int COST_SLAM_BLOCKS = 24;
   private static final int COST_SHOCKWAVE = 10;
   private static final int COST_SPECIAL_AOE = 14;
   private static final int COST_SCREAM_AOE = 14;
   private static final int COST_CLOUD_PARTICLES = 4;
   /**
    * Cooldowns are counted down in reduceSimpleTimers, which runs only on decision ticks (every
    * other tick near a player), so 40 here lasts about 80 game ticks.
    */
   private static final int NORMAL_ATTACK_COOLDOWN = 40;
   private static final int SLAM_ATTACK_COOLDOWN = 80;
   private static final int SPECIAL_ATTACK_COOLDOWN = 200;
   private static final int TRUE_DAMAGE_COOLDOWN = 300;
   private static final int SPIT_ATTACK_COOLDOWN = 60;
   private static final int CLOUD_ATTACK_COOLDOWN = 120;
   private static final int SWIPE_ATTACK_COOLDOWN = 50;
   private static final int STEP_ATTACK_COOLDOWN = 70;
   private static final int BARRAGE_ATTACK_COOLDOWN = 100;
   private static final int SLAM_CHARGE_TIME = 30;
   private static final int SHOCKWAVE_COOLDOWN = 30;
   private static final int GRAB_ATTACK_COOLDOWN = 70;
   private static final int SCREAM_ATTACK_COOLDOWN = 100;
   private static final double FEAR_RADIUS = 20.0D;
   private static final int FEAR_CHANCE_PER_TICK = 10;
   /**
    * Upper bounds on how many entities one area attack, scream or fear pass touches, so a crowded
    * box costs at most this many hits per call.
    */
   private static final int MAX_AOE_HITS = 12;
   private static final int MAX_SCREAM_HITS = 16;
   private static final int MAX_PANIC_MOBS_PER_TICK = 12;
   public final AnimationState idleAnimationState = new AnimationState();
   public final AnimationState attackAnimationState = new AnimationState();
   public final AnimationState swingAttackAnimationState = new AnimationState();
   public final AnimationState walkAnimationState = new AnimationState();
   /**
    * The three parts share this entity's lifetime; allParts keeps bottom, middle, top order, which
    * m_141965_ relies on when it numbers them.
    */
   private final ZombieTitanPart bottomPart;
   private final ZombieTitanPart middlePart;
   private final ZombieTitanPart topPart;
   private final ZombieTitanPart[] allParts;
   /**
    * Starts at 200 so the first summon waits about 400 game ticks after spawning, given the
    * decision-tick decrement.
    */
   private int summonCooldown = 200;
   private int ambientSoundCooldown = 0;
   private int attackCooldown = 0;
   private int currentAttackType = 0;
   private int attackChargeTime = 0;
   /**
    * True from the start of a slam (type 1) or special attack (type 2) until handleAttacks sees
    * attackChargeTime at or below zero and runs the attack.
    */
   private boolean isCharging = false;
   /**
    * Set only by startSlamAttack to the target's position when the charge begins;
    * executeSlamAttack strikes there even if the target has since moved.
    */
   private Vec3 slamTarget = null;
   private int idleAnimationTimeout = 0;
   private int fearCooldown = 0;

   public ZombieTitan(EntityType<? extends HighHealthEntity> type, Level level) {
      super(type, level, ModConfigHolder.get().zombieTitanHealth);
      this.m_21530_();
      this.f_21364_ = 5000;
      this.m_6593_(Component.m_237113_("Zombie Titan"));
      this.m_20340_(true);

      // With scale 40 each part is 48 wide and 26.4 tall; three stacked parts give 79.2, the same
      // as 1.98 * 40 in m_6972_, and tickParts repeats this scale and height.
      float scale = 40.0F;
      float partWidth = 1.2F * scale;
      float partHeight = 0.66F * scale;
      this.bottomPart = new ZombieTitanPart(this, "bottom", partWidth, partHeight);
      this.middlePart = new ZombieTitanPart(this, "middle", partWidth, partHeight);
      this.topPart = new ZombieTitanPart(this, "top", partWidth, partHeight);
      this.allParts = new ZombieTitanPart[]{this.bottomPart, this.middlePart, this.topPart};
      // Called only after the parts exist, so any code it reaches that uses the parts sees them
      // set.
      this.m_6210_();
      this.f_19794_ = false;
   }

   public static AttributeSupplier.Builder createAttributes() {
      // Builds on the shared high-health attribute set and then adds two more attributes on top of
      // it.
      return createHighHealthAttributes(100.0D, 0.35D, 40.0D)
              .m_22268_(Attributes.f_22278_, 1.0D)
              .m_22268_(Attributes.f_22277_, 192.0D);
   }

   protected void m_8099_() {
      // Goals in f_21345_ are ordered by the integer given, so the wander goal at 1 comes before
      // moving to a target at 2; targeting goals go in f_21346_.
      super.m_8099_();
      this.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(this, 1.0D, 32.0F));
      this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 32.0F));
      this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
      this.f_21345_.m_25352_(1, new ZombieTitan.ZombieTitanWanderGoal(this, 1.0D));
      // Targets any other HighHealthEntity whose class differs from this one, so two Zombie Titans
      // never pick each other through this goal.
      this.f_21346_.m_25352_(1, new TargetHighHealthGoal<>(this, e -> e instanceof HighHealthEntity && !e.getClass().equals(this.getClass()) && e != this));
      this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
      this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, 32, true, false, null));
      this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Villager.class, 32, true, false, null));
      this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, Animal.class, 32, true, false, null));
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, HighHealthEntity.class, 48, false, false, entity -> !entity.getClass().equals(this.getClass()) && entity != this));
      // Catch-all last target choice, within 64, that leaves out vanilla zombies, the mod's zombie
      // followers and other titans, and requires m_6084_ to be true.
      this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 64, true, false, entity ->
              !(entity instanceof Zombie) && !(entity instanceof Zombieloyalist) && !(entity instanceof ZombiePriest)
                      && !(entity instanceof ZombieTitan) && !(entity instanceof ZombieZealot) && entity.m_6084_()));
   }

   public List<ResourceLocation> getStatusIcons() {
      return List.of(ResourceLocation.m_214293_("minecraft", "textures/mob_effect/invisibility.png"));
   }

   public ResourceLocation getBossIcon() {
      return ResourceLocation.m_214293_("titan_mod", "textures/gui/boss/zombie_titan.png");
   }

   public String getPhaseName() {
      return "Rotten Abomination";
   }

   protected float m_6431_(Pose pose, EntityDimensions dimensions) {
      // Gives 0.9 times the f_20378_ of the dimensions passed in, whatever the pose.
      return dimensions.f_20378_ * 0.9F;
   }

   public void m_7822_(byte id) {
      // Id 2 is dropped here and never reaches super; every other id is handed on unchanged.
      if (id == 2) return;
      super.m_7822_(id);
   }

   public void m_141965_(ClientboundAddEntityPacket packet) {
      super.m_141965_(packet);
      // Each part gets a number right after the packet's id in allParts order; for a packet id of
      // 100 the bottom, middle and top parts get 101, 102 and 103.
      for (int i = 0; i < this.allParts.length; i++) {
         this.allParts[i].m_20234_(i + packet.m_131496_() + 1);
      }
   }

   public void m_8119_() {
      super.m_8119_();

      // Looked up once per call; a null result means no Player was returned for AI_LOD_RANGE and
      // only the light path below runs.
      Player nearest = m_9236_().m_45930_(this, AI_LOD_RANGE);
      boolean inFullAI = (nearest != null);

      if (!inFullAI) {
         // Far away: minimal work only
         if (((f_19797_ + m_19879_()) % 10) == 0) {
            reduceSimpleTimers();
            tickParts();
            setupAnimationStatesLight();
         }
         return;
      }

      // With DECISION_STAGGER 2 the mask is 1, so decisions run when f_19797_ + m_19879_() is
      // even, for example tick 7 with id 5 gives 12.
      boolean doDecisions = ((f_19797_ + m_19879_()) & (DECISION_STAGGER - 1)) == 0;
      // m_19879_() * 3 is always a multiple of 3, so the remainder here depends only on f_19797_;
      // tick 9 runs attacks, ticks 10 and 11 do not.
      boolean doAttacks = ((f_19797_ + (m_19879_() * 3)) % ATTACK_STAGGER) == 0;

      if (((f_19797_ + m_19879_()) % 2) == 0) {
         tickParts();
      }
      if ((f_19797_ & 1) == 0) {
         setupAnimationStates();
      }

      // Counts every full-AI call, not only decision ticks, so the growl repeats about every 120
      // ticks while a player is near.
      if (--ambientSoundCooldown <= 0) {
         ambientSoundCooldown = 120;
         if (!m_9236_().f_46443_ && hasViewerNearby(COSMETIC_LOD_RANGE)) {
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12598_, SoundSource.HOSTILE, 2.0F, 0.5F);
         }
      }

      if (doDecisions) {
         reduceSimpleTimers();
         // Both counters fall only on decision ticks; a summon reset of 300 + m_188503_(200)
         // therefore spans roughly 600 to 1000 game ticks.
         if (--summonCooldown <= 0) {
            summonAllies();
            summonCooldown = 300 + f_19796_.m_188503_(200);
         }
         if (--fearCooldown <= 0) {
            panicNearbyMobs();
            fearCooldown = 30;
         }
      }

      if (doAttacks) {
         handleAttacks();
      }
   }

   /**
    * Drives both the cooldown and the charge countdown, so charging advances at the decision rate
    * (or every tenth tick when far away), not at the attack-check rate.
    */
   private void reduceSimpleTimers() {
      if (attackCooldown > 0) attackCooldown--;
      if (isCharging) attackChargeTime--;
   }

   /**
    * True when m_45930_ returns a Player for this range; used to skip sounds and particles nobody
    * nearby would get.
    */
   public boolean hasViewerNearby(double range) { return m_9236_().m_45930_(this, range) != null; }

   /**
    * Each attack tick either advances a charge already in progress or, once the cooldown has run
    * out and the target is within 40 blocks, rolls a new attack.
    */
   private void handleAttacks() {
      LivingEntity tgt = this.m_5448_();
      if (tgt == null || !tgt.m_6084_()) return;

      if (isCharging) {
         // Slam charge effects are drawn at the saved slamTarget, not at the titan, to show where
         // the hit will land.
         if (currentAttackType == 1 && slamTarget != null) {
            // The charge counter falls every other tick while this check runs every third tick, so
            // some multiples of 6 are skipped and some seen twice; the effects are uneven but
            // never block the attack.
            if (!m_9236_().f_46443_ && hasViewerNearby(COSMETIC_LOD_RANGE) && (attackChargeTime % 6 == 0)) {
               ServerLevel serverLevel = (ServerLevel) m_9236_();
               serverLevel.m_8767_(ParticleTypes.f_123756_, slamTarget.f_82479_, slamTarget.f_82480_ + 1.0D, slamTarget.f_82481_,
                       2, 1.0D, 0.25D, 1.0D, 0.0D);
               serverLevel.m_8767_(ParticleTypes.f_123755_, slamTarget.f_82479_, slamTarget.f_82480_ + 0.1D, slamTarget.f_82481_,
                       2, 2.0D, 0.1D, 2.0D, 0.02D);
            }
            if (attackChargeTime % 12 == 0 && hasViewerNearby(COSMETIC_LOD_RANGE)) {
               m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_215672_, SoundSource.HOSTILE, 2.0F, 0.5F);
            }
         } else if (currentAttackType == 2) {
            if (!m_9236_().f_46443_ && hasViewerNearby(COSMETIC_LOD_RANGE) && (attackChargeTime % 6 == 0)) {
               ServerLevel serverLevel = (ServerLevel) m_9236_();
               // Four points 90 degrees apart around the titan, each at 16 plus m_188500_() times
               // 10 blocks; for i = 1 the angle is pi/2, so the point sits that distance along z
               // and 12 above the titan's y.
               for (int i = 0; i < 4; i++) {
                  double angle = Math.PI * 2 * i / 4.0D;
                  double radius = 16.0D + f_19796_.m_188500_() * 10.0D;
                  double x = this.m_20185_() + Math.cos(angle) * radius;
                  double z = this.m_20189_() + Math.sin(angle) * radius;
                  serverLevel.m_8767_(ParticleTypes.f_123745_, x, this.m_20186_() + 12.0D, z,
                          1, 0.25D, 0.25D, 0.25D, 0.05D);
               }
               serverLevel.m_8767_(ParticleTypes.f_123792_, m_20185_(), m_20186_() + 20.0D, m_20189_(),
                       1, 1.0D, 1.0D, 1.0D, 0.0D);
            }
            if (attackChargeTime % 8 == 0 && hasViewerNearby(COSMETIC_LOD_RANGE)) {
               // The pitch rises as the charge runs down: if m_14045_ yields 30 the pitch is 0.5,
               // and if it yields 0 it is 1.0.
               m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11739_, SoundSource.HOSTILE, 1.5F,
                       0.5F + (30 - Mth.m_14045_(attackChargeTime, 0, 30)) / 60.0F);
            }
         }

         // Runs the stored attack type and then clears isCharging; attackCooldown was already set
         // when the charge began, so the next roll waits for that too.
         if (attackChargeTime <= 0) {
            executeAttack();
            isCharging = false;
         }
         return;
      }

      if (attackCooldown > 0) return;

      double distanceToTargetSqr = this.m_20280_(tgt);
      // Compared in squared blocks, so 40 blocks is 1600; targets beyond that get no new attack,
      // though a running charge still finishes above.
      if (distanceToTargetSqr > 40.0D * 40.0D) return;

      selectAndStartAttack(distanceToTargetSqr);
   }

   /**
    * Rolls once and walks the branches in order, each needing both a roll bound and a
    * squared-distance bound, so a failed distance test falls through to later branches. A roll of
    * 5 at 28 blocks fails the 25-block test and becomes the special attack; a roll of 40 at 22
    * blocks fails the 20, 15 and 10 tests and becomes spit. The final else catches rolls from 97
    * up and every fall-through.
    */
   private void selectAndStartAttack(double distanceToTargetSqr) {
      LivingEntity target = this.m_5448_();
      if (target == null || !target.m_6084_()) return;

      int attackChance = f_19796_.m_188503_(100);

      if (attackChance < 10 && distanceToTargetSqr < 25.0D * 25.0D) {
         // The true-damage attack has no charge and runs at once, with the longest cooldown of
         // 300.
         currentAttackType = 3;
         attackCooldown = TRUE_DAMAGE_COOLDOWN;
         attackAnimationState.m_216977_(f_19797_);
         if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 2.0F, 0.3F);
         }
         executeAttack();

      } else if (attackChance < 20 && distanceToTargetSqr < 30.0D * 30.0D) {
         // The special attack only sets up a charge of SLAM_CHARGE_TIME; handleAttacks draws the
         // ring effects and runs executeSpecialAttack when the charge ends, and slamTarget is not
         // set for it.
         currentAttackType = 2;
         isCharging = true;
         attackChargeTime = SLAM_CHARGE_TIME;
         attackCooldown = SPECIAL_ATTACK_COOLDOWN;
         attackAnimationState.m_216977_(f_19797_);
         if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12363_, SoundSource.HOSTILE, 3.0F, 0.6F);
         }

      } else if (attackChance < 35 && distanceToTargetSqr < 25.0D * 25.0D) {
         startSlamAttack();
      } else if (attackChance < 50 && distanceToTargetSqr < 20.0D * 20.0D) {
         startNormalAttack();
      } else if (attackChance < 60 && distanceToTargetSqr < 15.0D * 15.0D) {
         startSwipeAttack();
      } else if (attackChance < 68 && distanceToTargetSqr < 10.0D * 10.0D) {
         startStepAttack();
      } else if (attackChance < 76 && distanceToTargetSqr < 35.0D * 35.0D) {
         startSpitAttack();
      } else if (attackChance < 84 && distanceToTargetSqr < 40.0D * 40.0D) {
         startCloudAttack();
      } else if (attackChance < 91 && distanceToTargetSqr < 20.0D * 20.0D) {
         startShockwaveAttack();
      } else if (attackChance < 97 && distanceToTargetSqr < 6.0D * 6.0D) {
         startGrabAttack();
      } else {
         startScreamAttack();
      }
   }

   private void startNormalAttack() {
      // Start methods set currentAttackType first because executeAttack dispatches on that field,
      // then set the cooldown and animation and strike at once.
      currentAttackType = 0;
      attackCooldown = NORMAL_ATTACK_COOLDOWN;
      swingAttackAnimationState.m_216977_(f_19797_);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 2.0F, 0.7F);
      }
      executeAttack();
   }

   private void startSlamAttack() {
      // Type 1 is the only start that saves slamTarget; if the target has become null it falls
      // back to the titan's own position.
      currentAttackType = 1;
      attackCooldown = SLAM_ATTACK_COOLDOWN;
      attackChargeTime = SLAM_CHARGE_TIME;
      isCharging = true;

      LivingEntity tgt = this.m_5448_();
      slamTarget = (tgt != null) ? tgt.m_20182_() : m_20182_();

      attackAnimationState.m_216977_(f_19797_);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12363_, SoundSource.HOSTILE, 3.0F, 0.6F);
      }
   }

   private void startSpitAttack() {
      currentAttackType = 4;
      attackCooldown = SPIT_ATTACK_COOLDOWN;
      attackAnimationState.m_216977_(f_19797_);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12268_, SoundSource.HOSTILE, 1.5F, 0.8F);
      }
      executeAttack();
   }

   private void startCloudAttack() {
      currentAttackType = 5;
      attackCooldown = CLOUD_ATTACK_COOLDOWN;
      attackAnimationState.m_216977_(f_19797_);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12414_, SoundSource.HOSTILE, 2.0F, 0.7F);
      }
      executeAttack();
   }

   private void startSwipeAttack() {
      currentAttackType = 6;
      attackCooldown = SWIPE_ATTACK_COOLDOWN;
      swingAttackAnimationState.m_216977_(f_19797_);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12316_, SoundSource.HOSTILE, 2.0F, 0.8F);
      }
      executeAttack();
   }

   private void startStepAttack() {
      currentAttackType = 7;
      attackCooldown = STEP_ATTACK_COOLDOWN;
      attackAnimationState.m_216977_(f_19797_);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12601_, SoundSource.HOSTILE, 3.0F, 0.7F);
      }
      executeAttack();
   }

   private void startBarrageAttack() {
      currentAttackType = 8;
      attackCooldown = BARRAGE_ATTACK_COOLDOWN;
      attackAnimationState.m_216977_(f_19797_);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12424_, SoundSource.HOSTILE, 1.5F, 0.8F);
      }
      executeAttack();
   }

   private void startShockwaveAttack() {
      currentAttackType = 9;
      attackCooldown = SHOCKWAVE_COOLDOWN;
      attackAnimationState.m_216977_(f_19797_);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12614_, SoundSource.HOSTILE, 2.0F, 0.8F);
      }
      executeAttack();
   }

   private void startGrabAttack() {
      currentAttackType = 10;
      attackCooldown = GRAB_ATTACK_COOLDOWN;
      attackAnimationState.m_216977_(f_19797_);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12057_, SoundSource.HOSTILE, 2.0F, 0.5F);
      }
      executeAttack();
   }

   private void startScreamAttack() {
      currentAttackType = 11;
      attackCooldown = SCREAM_ATTACK_COOLDOWN;
      attackAnimationState.m_216977_(f_19797_);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 3.0F, 0.4F);
      }
      executeAttack();
   }

   /**
    * Dispatches on currentAttackType alone; callers must set that field before calling, and a type
    * with no case here does nothing.
    */
   private void executeAttack() {
      switch (currentAttackType) {
         case 0 -> executeNormalAttack();
         case 1 -> executeSlamAttack();
         case 2 -> executeSpecialAttack();
         case 3 -> executeTrueDamageAttack();
         case 5 -> executeCloudAttack();
         case 6 -> executeSwipeAttack();
         case 7 -> executeStepAttack();
         case 9 -> executeShockwaveAttack();
         case 10 -> executeGrabAttack();
         case 11 -> executeScreamAttack();
      }
   }

   private void executeNormalAttack() {
      LivingEntity target = this.m_5448_();
      if (target == null || !target.m_6084_()) return;
      double distSqr = this.m_20280_(target);
      // The range is checked again at hit time, so a target that moved past 20 blocks since the
      // roll takes no damage.
      if (distSqr > 20.0D * 20.0D) return;

      DamageSource damageSource = m_9236_().m_269111_().m_269333_(this);
      target.m_6469_(damageSource, 48000.0F);

      // Knockback is the titan-to-target vector put through m_82541_ and m_82490_(2.0D), with 0.8
      // added on y.
      Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
      target.m_20256_(direction.m_82490_(2.0D).m_82520_(0.0D, 0.8D, 0.0D));

      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.HOSTILE, 2.0F, 0.8F);
      }
   }

   private void executeSlamAttack() {
      if (slamTarget == null) return;

      // A box 24 wide on x and z, from 3 below to 6 above the saved slamTarget.
      AABB slamArea = new AABB(
              slamTarget.m_82520_(-12.0D, -3.0D, -12.0D),
              slamTarget.m_82520_(12.0D, 6.0D, 12.0D)
      );

      List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, slamArea, entity ->
              !(entity instanceof Zombie) && !(entity instanceof Zombieloyalist) && !(entity instanceof ZombiePriest)
                      && !(entity instanceof ZombieTitan) && !(entity instanceof ZombieZealot));

      DamageSource dmg = m_9236_().m_269111_().m_269333_(this);
      int hits = 0;

      for (LivingEntity e : entities) {
         e.m_6469_(dmg, 80000.0F);
         // Pushes each hit entity outward from the slam point rather than from the titan, with a y
         // lift of 1.5.
         Vec3 direction = e.m_20182_().m_82546_(slamTarget).m_82541_();
         e.m_20256_(direction.m_82490_(3.0D).m_82520_(0.0D, 1.5D, 0.0D));
         // Counts after the hit, so exactly MAX_AOE_HITS entities are struck at most, in the order
         // the query returned them.
         if (++hits >= MAX_AOE_HITS) break;
      }

      // Block breaking has its own budget check inside, so entities can be hit even when no blocks
      // are broken.
      destroyBlocksInSlamArea(slamTarget);

      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0F, 0.5F);
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12362_, SoundSource.HOSTILE, 3.0F, 0.6F);
      }
   }

   private void executeCloudAttack() {
      if (m_9236_().f_46443_) return;
      ServerLevel serverLevel = (ServerLevel)m_9236_();

      // Cheap particles: budget-gated
      if (hasViewerNearby(COSMETIC_LOD_RANGE) && AttackBudget.tryConsume(serverLevel, COST_CLOUD_PARTICLES)) {
         serverLevel.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_() + 10.0D, m_20189_(),
                 12, 2.0D, 2.0D, 2.0D, 0.15D);
      }

      AABB cloudArea = this.m_20191_().m_82377_(10.0D, 5.0D, 10.0D);
      List<LivingEntity> entities = serverLevel.m_6443_(LivingEntity.class, cloudArea, entity ->
              !(entity instanceof Zombie) && !(entity instanceof Zombieloyalist) && !(entity instanceof ZombiePriest)
                      && !(entity instanceof ZombieTitan) && !(entity instanceof ZombieZealot));

      int hits = 0;
      for (LivingEntity e : entities) {
         // Gives each entity in a box grown by 10, 5 and 10 from the titan's bounds a 200-tick
         // effect at level 1, up to MAX_AOE_HITS entities.
         e.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 1));
         if (++hits >= MAX_AOE_HITS) break;
      }
   }

   private void executeSwipeAttack() {
      LivingEntity target = this.m_5448_();
      if (target == null || !target.m_6084_()) return;
      // Same pattern as the normal hit with a shorter 15-block reach, more damage and a stronger
      // push (3 outward, 1 up).
      if (this.m_20280_(target) > 15.0D * 15.0D) return;

      DamageSource damageSource = m_9236_().m_269111_().m_269333_(this);
      target.m_6469_(damageSource, 60000.0F);

      Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
      target.m_20256_(direction.m_82490_(3.0D).m_82520_(0.0D, 1.0D, 0.0D));

      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.HOSTILE, 2.0F, 0.9F);
      }
   }

   private void executeStepAttack() {
      LivingEntity target = this.m_5448_();
      if (target == null || !target.m_6084_()) return;

      BlockPos targetPos = target.m_20183_().m_7495_();
      BlockState state = m_9236_().m_8055_(targetPos);
      // Returns without harm when canDestroyBlock refuses the block under the target (air and
      // the two protected blocks); otherwise the block is broken first and the target is then
      // damaged.
      if (!canDestroyBlock(state)) return;

      m_9236_().m_46953_(targetPos, true, this);
      target.m_6469_(m_9236_().m_269111_().m_268989_(), 50000.0F);

      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, targetPos, SoundEvents.f_12442_, SoundSource.BLOCKS, 2.0F, 0.8F);
      }
   }

   private void executeSpecialAttack() {
      if (m_9236_().f_46443_) return;
      ServerLevel server = (ServerLevel)m_9236_();

      // When the budget is refused the whole special attack is skipped, yet its 200 cooldown set
      // at charge start still applies.
      if (!AttackBudget.tryConsume(server, COST_SPECIAL_AOE)) return;

      // Box grown by 24 in every direction; each hit takes 204000 damage and a push of 4 outward
      // and 2 up, up to MAX_AOE_HITS entities.
      AABB area = this.m_20191_().m_82400_(24.0D);
      List<LivingEntity> entities = server.m_6443_(LivingEntity.class, area, entity ->
              !(entity instanceof Zombie) && !(entity instanceof Zombieloyalist) && !(entity instanceof ZombiePriest)
                      && !(entity instanceof ZombieTitan) && !(entity instanceof ZombieZealot));

      DamageSource dmg = m_9236_().m_269111_().m_269333_(this);
      int hits = 0;

      for (LivingEntity e : entities) {
         e.m_6469_(dmg, 204000.0F);

         Vec3 direction = e.m_20182_().m_82546_(this.m_20182_()).m_82541_();
         e.m_20256_(direction.m_82490_(4.0D).m_82520_(0.0D, 2.0D, 0.0D));

         if (++hits >= MAX_AOE_HITS) break;
      }

      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 5.0F, 0.4F);
      }
   }

   private void executeTrueDamageAttack() {
      LivingEntity target = this.m_5448_();
      if (target == null || !target.m_6084_()) return;
      // Uses the m_269425_ damage source instead of the mob source the other single-target hits
      // use.
      if (this.m_20280_(target) > 25.0D * 25.0D) return;

      target.m_6469_(m_9236_().m_269111_().m_269425_(), 150000.0F);
      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12404_, SoundSource.HOSTILE, 2.0F, 0.3F);
      }
      shakeNearbyPlayers(8.0F, 50.0D);
   }

   private void executeShockwaveAttack() {
      if (m_9236_().f_46443_) return;
      ServerLevel server = (ServerLevel)m_9236_();

      if (!AttackBudget.tryConsume(server, COST_SHOCKWAVE)) return;

      AABB area = this.m_20191_().m_82400_(12.0D);
      // Unlike the slam and special filters, this leaves out every isHostileMob match (every
      // Monster included) and also needs m_6084_.
      List<LivingEntity> targets = server.m_6443_(LivingEntity.class, area, entity ->
              !isHostileMob(entity) && entity.m_6084_());

      DamageSource source = m_9236_().m_269111_().m_269333_(this);
      int hits = 0;

      for (LivingEntity target : targets) {
         target.m_6469_(source, 16000.0F);
         Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
         target.m_20256_(dir.m_82490_(2.0D).m_82520_(0.0D, 0.4D, 0.0D));
         if (++hits >= MAX_AOE_HITS) break;
      }

      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12609_, SoundSource.HOSTILE, 2.5F, 0.6F);
      }
   }

   private void executeGrabAttack() {
      LivingEntity target = this.m_5448_();
      if (target == null) return;
      if (this.m_20280_(target) > 23.0D * 23.0D) return;

      target.m_6469_(m_9236_().m_269111_().m_269333_(this), 10000.0F);
      // The new motion is 1.2 upward plus the target's m_20154_ vector scaled by -2.5; it replaces
      // the target's motion rather than adding to it.
      target.m_20256_(new Vec3(0, 1.2, 0).m_82549_(target.m_20154_().m_82490_(-2.5)));

      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12057_, SoundSource.HOSTILE, 2.0F, 0.5F);
      }
   }

   private void executeScreamAttack() {
      if (m_9236_().f_46443_) return;
      ServerLevel server = (ServerLevel)m_9236_();

      if (!AttackBudget.tryConsume(server, COST_SCREAM_AOE)) return;

      AABB area = this.m_20191_().m_82400_(48.0D);
      // The widest reach of any attack: a box grown by 48, capped at MAX_SCREAM_HITS (16)
      // entities, each getting a 200-tick effect and 4000 damage.
      List<LivingEntity> targets = server.m_6443_(LivingEntity.class, area, entity ->
              !isHostileMob(entity) && entity.m_6084_());

      int hits = 0;
      for (LivingEntity e : targets) {
         e.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 1));
         e.m_6469_(m_9236_().m_269111_().m_269425_(), 4000.0F);
         if (++hits >= MAX_SCREAM_HITS) break;
      }

      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 3.0F, 0.3F);
      }
   }

   /**
    * Picks random block positions around the slam point rather than scanning the whole volume, so
    * one slam's cost is bounded by tries and maxDestroy.
    */
   private void destroyBlocksInSlamArea(Vec3 center) {
      if (m_9236_().f_46443_) return;
      ServerLevel server = (ServerLevel)m_9236_();

      if (!AttackBudget.tryConsume(server, COST_SLAM_BLOCKS)) return;

      BlockPos centerPos = BlockPos.m_274446_(center);
      BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();

      final int radius = 24;
      final int maxDestroy = 120;
      final int tries = 300;
      int destroyed = 0;

      for (int i = 0; i < tries && destroyed < maxDestroy; i++) {
         // Offsets come from m_188503_(49) - 24 on x and z and m_188503_(9) - 4 on y.
         int dx = f_19796_.m_188503_(radius * 2 + 1) - radius;
         int dz = f_19796_.m_188503_(radius * 2 + 1) - radius;
         int dy = f_19796_.m_188503_(9) - 4;

         // Keeps a disc rather than a square: dx 12, dz 18 gives 144 + 324 = 468, within 576, and
         // is kept; dx 20, dz 15 gives 625 and is skipped without counting as destroyed.
         if ((dx * dx + dz * dz) > radius * radius) continue;

         mp.m_122178_(centerPos.m_123341_() + dx, centerPos.m_123342_() + dy, centerPos.m_123343_() + dz);

         // Positions that fail m_46749_ are skipped before reading their state.
         if (!server.m_46749_(mp)) continue;
         BlockState state = server.m_8055_(mp);
         if (!canDestroyBlock(state)) continue;

         // Lightweight particles, throttled
         if (hasViewerNearby(COSMETIC_LOD_RANGE) && (destroyed % 6) == 0) {
            server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                    mp.m_123341_() + 0.5D, mp.m_123342_() + 0.5D, mp.m_123343_() + 0.5D,
                    6, 0.3D, 0.3D, 0.3D, 0.05D);
         }

         server.m_46953_(mp, true, this);
         destroyed++;
      }
   }

   private boolean canDestroyBlock(BlockState state) {
      Block block = state.m_60734_();
      // Refuses states where m_60795_ is true and two specific Blocks; everything else may be
      // broken.
      if (state.m_60795_() || block == Blocks.f_50752_ || block == Blocks.f_50375_) return false;
      return true;
   }

   /**
    * Has to stay in step with the constructor's scale and height: with height 26.4 the part
    * bottoms sit at y, y + 26.4 and y + 52.8.
    */
   private void tickParts() {
      float scale = 40.0F;
      float partHeight = 0.66F * scale;
      double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();
      this.bottomPart.m_6034_(x, y, z);
      this.middlePart.m_6034_(x, y + partHeight * 1.0D, z);
      this.topPart.m_6034_(x, y + partHeight * 2.0D, z);
   }

   private void setupAnimationStates() {
      // The countdown is per call, and near players calls come on every other tick, so a reset of
      // 80 to 119 calls spans about 160 to 238 game ticks.
      if (this.idleAnimationTimeout-- <= 0) {
         this.idleAnimationTimeout = 80 + this.f_19796_.m_188503_(40);
         this.idleAnimationState.m_216977_(this.f_19797_);
      }
   }

   // Lighter animation updater for far LOD
   private void setupAnimationStatesLight() {
      // only ensure idle is started occasionally
      if (((f_19797_ + (m_19879_())) % 20) == 0) {
         // Callers reach this only when f_19797_ + m_19879_() is a multiple of 10, and this check
         // passes on every other such call, so idle restarts every 20 ticks; a sum of 20 restarts,
         // 30 does not.
         idleAnimationState.m_216977_(f_19797_);
      }
   }

   private void summonAllies() {
      if (this.m_9236_().f_46443_) return;
      ServerLevel sl = (ServerLevel)this.m_9236_();

      if (!AttackBudget.tryConsume(sl, COST_SUMMON)) return;

      // Counts mobs within 24 that are zombie family, vanilla Zombie, Husk or Drowned, or carry a
      // "boss_owner" entry equal to this titan's m_20148_; 32 or more stops the summon.
      int nearbyCount = sl.m_6443_(Mob.class, this.m_20191_().m_82400_(24.0D), e -> {
         if (e instanceof IFamily f) return f.family() == Family.ZOMBIE;
         return e instanceof Zombie || e instanceof Husk || e instanceof Drowned
                 || (e.getPersistentData().m_128403_("boss_owner")
                 && this.m_20148_().equals(e.getPersistentData().m_128342_("boss_owner")));
      }).size();
      if (nearbyCount >= 32) return;

      // Two or three worshipers are spawned, handed this titan and its current target, which may
      // be null.
      int count = 2 + f_19796_.m_188503_(2);

      ZombieWorshipers.spawn(sl, this.m_20183_(), count, this, this.m_5448_());

      if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
         m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12598_, SoundSource.HOSTILE, 1.5F, 0.6F);
      }
   }

   private void panicNearbyMobs() {
      if (m_9236_().f_46443_) return;

      Vec3 titanPos = this.m_20182_();
      ServerLevel serverLevel = (ServerLevel) m_9236_();

      // A cube 40 blocks on each side centred on the titan, not a sphere, so corners reach farther
      // than FEAR_RADIUS.
      List<LivingEntity> nearbyMobs = serverLevel.m_6443_(LivingEntity.class,
              new AABB(
                      titanPos.f_82479_ - FEAR_RADIUS, titanPos.f_82480_ - FEAR_RADIUS, titanPos.f_82481_ - FEAR_RADIUS,
                      titanPos.f_82479_ + FEAR_RADIUS, titanPos.f_82480_ + FEAR_RADIUS, titanPos.f_82481_ + FEAR_RADIUS),
              mob -> !(isHostileMob(mob)) && !(mob instanceof ZombieTitan) && mob.m_6084_());

      int acted = 0;
      for (LivingEntity mob : nearbyMobs) {
         // Only Mob instances that pass the 10-in-100 roll count toward MAX_PANIC_MOBS_PER_TICK;
         // players and other non-Mob entities are scanned but never counted.
         if (acted >= MAX_PANIC_MOBS_PER_TICK) break;
         if (mob instanceof Mob mobEntity && f_19796_.m_188503_(100) < FEAR_CHANCE_PER_TICK) {
            Vec3 mobPos = mobEntity.m_20182_();
            Vec3 runDirection = mobPos.m_82546_(titanPos).m_82541_();
            // The flee point is 60 blocks farther along the line from the titan through the mob,
            // handed to the mob's navigation at speed 1.2.
            Vec3 fleePos = mobPos.m_82549_(runDirection.m_82490_(60));
            mobEntity.m_21573_().m_26519_(fleePos.f_82479_, fleePos.f_82480_, fleePos.f_82481_, 1.2D);
            acted++;
         }
      }
   }

   /**
    * Any Monster counts, along with the mod's zombie followers and other titans; the shockwave,
    * scream and fear filters use this to spare them.
    */
   private boolean isHostileMob(LivingEntity entity) {
      return entity instanceof Monster || entity instanceof ZombieTitan || entity instanceof Zombieloyalist
              || entity instanceof ZombiePriest || entity instanceof ZombieZealot;
   }

   /**
    * Both return false for every input, whatever the damage source or distance.
    */
   public boolean m_6673_(DamageSource source) { return false; }
   public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) { return false; }

   protected double getConfiguredMaxHealth() { return ModConfigHolder.get().zombieTitanHealth; }
   public String getBaseName() { return "Zombie Titan"; }
   public BossEvent.BossBarColor getBossBarColor() { return BossEvent.BossBarColor.GREEN; }

   @Nullable protected SoundEvent m_7515_() { return null; }
   protected SoundEvent m_7975_(DamageSource damageSourceIn) { return SoundEvents.f_12608_; }
   protected SoundEvent m_5592_() { return SoundEvents.f_12603_; }

   public boolean isMultipartEntity() { return true; }
   public PartEntity<?>[] getParts() { return this.allParts; }
   /**
    * Width 48 and height 79.2 for every pose, matching the three 26.4-high parts stacked by
    * tickParts.
    */
   public EntityDimensions m_6972_(Pose pose) {
      float scale = 40.0F;
      return EntityDimensions.m_20395_(1.2F * scale, 1.98F * scale);
   }
   public boolean m_6097_() { return true; }
   public boolean m_6087_() { return true; }
   public float m_6143_() { return 7.0F; }
   public boolean m_6094_() { return false; }
   public boolean m_5829_() { return true; }
   protected void m_6138_() { }
   /**
    * m_7334_ and m_147240_ have empty bodies, so calls on this titan to them change nothing.
    */
   public void m_7334_(Entity entity) { }
   public void m_147240_(double strength, double x, double z) { }

   @Nullable
   public SpawnGroupData m_6518_(ServerLevelAccessor accessor, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
      // Runs before super so the super logic sees the flag already set.
      this.m_21553_(false);
      return super.m_6518_(accessor, difficulty, reason, spawnData, tag);
   }

   /**
    * 384 squared is 147456, so the check passes for distances under 384 blocks.
    */
   @Override public boolean m_6783_(double dist) { return dist < 384.0 * 384.0; }
   @Override public boolean m_6785_(double distanceToClosestPlayer) { return false; }
   /**
    * Grown by 20 beyond the entity box in every direction.
    */
   public AABB m_6921_() { return this.m_20191_().m_82400_(20.0D); }

   /**
    * Read-only views of the current attack state for code outside this class.
    */
   public boolean isChargingAttack() { return isCharging; }
   public int getCurrentAttackType() { return currentAttackType; }
   public Vec3 getSlamTarget() { return slamTarget; }

   public void shakeNearbyPlayers(float intensity, double radius) {
   }

   /**
    * Moves the titan to a random point 50 to 99 blocks away on each axis at most while it has no
    * target; it uses the MOVE flag only.
    */
   private static class ZombieTitanWanderGoal extends Goal {
      private final ZombieTitan titan;
      private final double speed;
      private BlockPos targetPos;
      private int cooldown = 0;

      public ZombieTitanWanderGoal(ZombieTitan titan, double speed) {
         this.titan = titan;
         this.speed = speed;
         this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
      }

      public boolean m_8036_() {
         // cooldown is decremented only while there is no target, because the && stops at a
         // non-null target.
         return this.titan.m_5448_() == null && (this.cooldown-- <= 0);
      }

      public void m_8056_() {
         // The offset on each axis is (m_188500_() - 0.5) times range; with range 150 and a draw
         // of 0.9 that is 0.4 * 150 = 60 blocks, and y is left unchanged.
         double range = (100 + this.titan.m_217043_().m_188503_(100));
         Vec3 randPos = this.titan.m_20182_().m_82520_(
                 (this.titan.m_217043_().m_188500_() - 0.5) * range,
                 0,
                 (this.titan.m_217043_().m_188500_() - 0.5) * range
         );
         this.targetPos = BlockPos.m_274446_(randPos);
         // Set when a walk starts, so the next walk needs another 100 to 199 m_8036_ checks
         // without a target after this one ends.
         this.cooldown = 100 + this.titan.m_217043_().m_188503_(100);
         this.titan.m_21573_().m_26519_(randPos.f_82479_, randPos.f_82480_, randPos.f_82481_, this.speed);
      }

      public boolean m_8045_() {
         // Ends when m_26571_ reports true, when a target appears, or once m_8041_ has cleared
         // targetPos.
         return this.targetPos != null && !this.titan.m_21573_().m_26571_() && this.titan.m_5448_() == null;
      }

      public void m_8041_() {
         this.targetPos = null;
      }
   }
}
