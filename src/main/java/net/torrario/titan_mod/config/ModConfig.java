/*
 * Declares every tunable value as a public, non-final field with its default inline.
 * ModConfigHolder fills one instance from titan_mod.json through Gson and hands it out from get();
 * Gson matches JSON keys to these field names, so a key missing from the file keeps its default
 * here, and renaming a field makes the old key in existing files ignored. No value is
 * range-checked or cross-checked, so whatever the file holds is used as written.
 */
package net.torrario.titan_mod.config;

/**
 * Master Configuration class for Titan Mod.
 * Contains all tunable parameters for mobs, boss bars, abilities, and general balancing.
 */
public class ModConfig {

  // ═══════════════════════════════════════ GENERAL BALANCING ════════════════════════════ //

  public double damageMultiplier = 1.0;
  public double midHealthMultiplier = 1.0;


  // ══════════════════════════════════════ PLAYER HEALTH BAR ═════════════════════════════ //

  public float playerDamageThreshold = 500f;
  /**
   * 30 ticks is 1.5 seconds at 20 ticks per second; bossDamageFadeTicks shares the default but is
   * its own key.
   */
  public int playerDamageFadeTicks = 30;
  public int playerHealthBarHeight = 8;
  public int playerHealthBarWidth = 180;
  public int playerXPBarWidth = 50;


  // ═════════════════════════════════════════ BOSS BAR ════════════════════════════════════ //

  public float bossDamageThreshold = 10000.0f;

  // Animation & Effects
  public int bossDamageFadeTicks = 30;
  public int bossShakeDuration = 10;
  public int bossFadeDuration = 15;

  // Dimensions & Layout
  public int bossNormalWidth = 180;
  public int bossNormalHeight = 10;
  /**
   * 90 by 5 is half the normal 180 by 10 bar; the pairs are independent, so resizing the normal
   * bar does not resize this one.
   */
  public int bossSmallerWidth = 90;
  public int bossSmallerHeight = 5;
  public int bossTopY = 10;
  public int bossLowerYOffset = 60;
  public int bossUnderOffset = 20;
  public int bossSideMargin = 10;
  public int bossIconSize = 18;
  public int bossStatusIconSize = 12;
  /**
   * Like every int here, a fractional JSON value such as 7.5 makes Gson throw JsonSyntaxException,
   * and ModConfigHolder.load then resets the whole config, not just this field.
   */
  public int bossMaxBars = 7;
  public float bossAnimationSpeed = 0.08f;


  // ════════════════════════════════════════ MOB SCALING ══════════════════════════════════ //

  // Scaling Formulas
  public double mobHealthScalingBase = 3.074;
  public double mobAttackScalingBase = 20.66;
  public double mobSpeedScalingPerLevel = 0.01;
  public double mobSpeedScalingMax = 0.5;
  public boolean mobScalingUseAverageLevel = true;

  // Effect Logic
  public double mobEffectBaseChance = 0.01;
  /**
   * Chances are fractions: base 0.01, 0.001 per level, cap 0.1; no check here keeps the base under
   * the cap.
   */
  public double mobEffectChancePerLevel = 0.001;
  public double mobEffectMaxChance = 0.1;
  public boolean mobScalingEnableResistance = true;
  public boolean mobScalingEnableRegen = true;


  // ═════════════════════════════════════════ TITAN: SPIDER ══════════════════════════════ //

  public double spiderTitanHealth = 768_000_000_000_000.0;
  public double spiderTitanAttackDamage = 100.0;
  public double spiderTitanMoveSpeed = 0.3;
  public double spiderTitanFollowRange = 640.0;
  public float spiderTitanWidth = 14f;
  public float spiderTitanHeight = 40f;
  /**
   * Colours are plain strings, read and written verbatim; a misspelt name loads without error
   * because this class parses nothing.
   */
  public String spiderTitanBossBarColor = "PURPLE";
  /**
   * Icons use namespace:path form; custom boss textures sit under titan_mod, and status icons
   * reuse textures under the minecraft namespace.
   */
  public String spiderTitanIcon = "titan_mod:textures/gui/boss/spider_titan.png";
  public String spiderTitanStatusIcon = "minecraft:textures/mob_effect/invisibility.png";


  // ══════════════════════════════════════ TITAN: SNOW GOLEM ════════════════════════════ //

  public double snowGolemTitanHealth = 19_200_000_000_000_000.0;
  public double snowGolemTitanAttackDamage = 80.0;
  public double snowGolemTitanMoveSpeed = 0.25;
  public double snowGolemTitanFollowRange = 640.0;
  public float snowGolemTitanWidth = 10f;
  public float snowGolemTitanHeight = 30f;
  public String snowGolemTitanBossBarColor = "WHITE";
  public String snowGolemTitanIcon = "titan_mod:textures/gui/boss/snow_golem.png";
  public String snowGolemTitanStatusIcon = "minecraft:textures/mob_effect/invisibility.png";


  // ════════════════════════════════════════ TITAN: CREEPER ════════════════════════════ //

  public double creeperTitanHealth = 960000000000000000.000;
  public double creeperTitanAttackDamage = 100.0;
  public double creeperTitanMoveSpeed = 0.2;
  public double creeperTitanFollowRange = 640.0;
  public float creeperTitanWidth = 20f;
  public float creeperTitanHeight = 50f;
  public String creeperTitanBossBarColor = "RED";
  public String creeperTitanIcon = "titan_mod:textures/gui/boss/creeper_titan.png";
  public String creeperTitanStatusIcon = "minecraft:textures/mob_effect/invisibility.png";
  /**
   * A creeper-only key separate from the general damageMultiplier; both default to 1.0.
   */
  public double creeperTitanDamageMultiplier = 1.0;
  /**
   * Stored squared: 147456 is 384 squared, and the 262144 defaults for the wither skeleton and
   * slime are 512 squared, so compare against squared distances.
   */
  public double creeperTitanRenderDistanceSqr = 147456.0;
  /**
   * Unsquared, unlike the render distance; the defaults keep the cosmetic range of 64 inside the
   * AI range of 160, though nothing enforces it.
   */
  public double creeperTitanAILodRange = 160.0;
  public double creeperTitanCosmeticLodRange = 64.0;


  // ══════════════════════════════════════ TITAN: WITHER SKELETON ═══════════════════════ //

  // HP 1.1e21, Attack 100, Speed 0.28, Follow 640
  public double witherSkeletonTitanHealth = 1_100_000_000_000_000_000_000.0;
  /**
   * Health is a double: near the 1.1e21 wither skeleton default, neighbouring doubles are 131072
   * apart, so adding or subtracting 100 there gives back the same value.
   */
  public double witherSkeletonTitanAttackDamage = 100.0;
  public double witherSkeletonTitanMoveSpeed = 0.28;
  public double witherSkeletonTitanFollowRange = 640.0;
  public float witherSkeletonTitanWidth = 12f;
  public float witherSkeletonTitanHeight = 42f;
  public String witherSkeletonTitanBossBarColor = "PURPLE";
  public String witherSkeletonTitanIcon = "titan_mod:textures/gui/boss/wither_skeleton_titan.png";
  public String witherSkeletonTitanStatusIcon = "minecraft:textures/mob_effect/wither.png";
  public double witherSkeletonTitanRenderDistanceSqr = 262144.0;
  public double witherSkeletonTitanAILodRange = 192.0;
  public double witherSkeletonTitanCosmeticLodRange = 96.0;
  public boolean witherSkeletonTitanEnableCrystals = true;
  /**
   * 1.1e20 is one tenth of the 1.1e21 health default, but the keys are independent, so raising
   * health does not scale this rate; Gson saves it as 1.1E20.
   */
  public double witherSkeletonTitanCrystalHealPerSecond = 110000000000000000000.0;
  /**
   * 1200 ticks is 60 seconds at 20 ticks per second.
   */
  public int witherSkeletonTitanCrystalLifetimeTicks = 1200;


  // ════════════════════════════════════════ TITAN: SLIME ════════════════════════════ //

  public double slimeTitanHealth = 256000000.0;
  public double slimeTitanMoveSpeed = 0.18;
  /**
   * Slime speeds rise 0.18, 0.22, 0.28, 0.34 across the four keys; nothing here enforces that
   * order.
   */
  public double slimeTitanMoveSpeed2 = 0.22;
  public double slimeTitanMoveSpeed3 = 0.28;
  public double slimeTitanMoveSpeed4 = 0.34;
  public double slimeTitanFollowRange = 640.0;
  public float slimeTitanWidth = 64f;
  public float slimeTitanHeight = 64f;
  public String slimeTitanBossBarColor = "GREEN";
  public String slimeTitanIcon = "titan_mod:textures/gui/boss/slime_titan.png";
  public String slimeTitanStatusIcon = "minecraft:textures/mob_effect/poison.png";
  public String silverfishTitanStatusIcon = "minecraft:textures/mob_effect/weakness.png";
  public boolean slimeTitanEnableAcidSpit = true;
  public boolean slimeTitanLeaveSlimeTerrain = true;
  public double slimeTitanRenderDistanceSqr = 262144.0;
  public double slimeTitanAILodRange = 160.0;
  public double slimeTitanCosmeticLodRange = 64.0;


  // ═════════════════════════════════════════ TITAN: IRON GOLEM ═════════════════════════ //

  public double ironGolemTitanHealth = 480000000000000000.0;
  public double ironGolemTitanAttackDamage = 100.0;
  public double ironGolemTitanMoveSpeed = 0.35;
  public double ironGolemTitanFollowRange = 640.0;
  public float ironGolemTitanWidth = 12f;
  public float ironGolemTitanHeight = 50f;
  public String ironGolemTitanBossBarColor = "RED";
  public String ironGolemTitanIcon = "titan_mod:textures/gui/boss/iron_golem.png";
  public String ironGolemTitanStatusIcon = "minecraft:textures/mob_effect/invisibility.png";


  // ═════════════════════════════════════════ TITAN: GHAST ═══════════════════════════ //

  public double ghastTitanHealth = 480000000000000000000.0;
  public double ghastTitanAttackDamage = 100.0;
  public double ghastTitanMoveSpeed = 0.4;
  /**
   * 512.0 is lower than the 640.0 follow range the other titans default to.
   */
  public double ghastTitanFollowRange = 512.0;
  public float ghastTitanWidth = 60f;
  public float ghastTitanHeight = 60f;
  public String ghastTitanBossBarColor = "WHITE";
  public String ghastTitanIcon = "titan_mod:textures/gui/boss/ghast_titan.png";
  public String ghastTitanStatusIcon = "minecraft:textures/mob_effect/invisibility.png";



  // ═════════════════════════════════════════ TITAN: ZOMBIE ════════════════════════════ //

  public double zombieTitanHealth = 960000000000000000.0;
  public double zombieTitanAttackDamage = 100.0;
  public double zombieTitanMoveSpeed = 0.35;
  public double zombieTitanFollowRange = 640.0;
  public float zombieTitanWidth = 40f;
  public float zombieTitanHeight = 120f;
  public String zombieTitanBossBarColor = "GREEN";
  public String zombieTitanIcon = "titan_mod:textures/gui/boss/zombie_titan.png";
  public String zombieTitanStatusIcon = "minecraft:textures/mob_effect/invisibility.png";


  // ═════════════════════════════════════════ TITAN: GENERAL ════════════════════════════ //

  // Phases
  public boolean titanUseBasePhases = false;
  public double titanPhaseThreshold1 = 0.66;
  /**
   * Defaults keep threshold1 (0.66) above threshold2 (0.33); values from the file are taken as
   * written, so a swapped pair is not corrected here.
   */
  public double titanPhaseThreshold2 = 0.33;

  // Adaptive Defense
  public boolean titanAdaptiveDefenseEnabled = false;
  public int titanAdaptiveWindowTicks = 100;
  public int titanAdaptiveMinEvents = 4;
  public double titanAdaptiveRepeatThreshold = 0.7;
  public double titanAdaptiveReduction = 0.25;
  /**
   * Same 100-tick (5 second) default as titanAdaptiveWindowTicks, but a separate key.
   */
  public int titanThreatWindowTicks = 100;

  // Anti-Range
  public boolean titanAntiRangeEnabled = true;
  public int titanAntiRangeLookbackTicks = 100;
  public int titanAntiRangeMinEvents = 3;
  public boolean titanAntiRangeRequireAllRanged = true;
  public double titanAntiRangeMinDistance = 24.0;
  /**
   * 200 ticks is 10 seconds at 20 ticks per second.
   */
  public int titanAntiRangeCooldownTicks = 200;
  public double titanAntiRangeTeleportOffset = 1.5;
  public int titanAntiRangeTeleportTries = 8;
  public double titanAntiRangeSafeYOffset = 0.2;

  /**
   * Same 64.0 default as the creeper and slime cosmetic ranges; each is its own key.
   */
  public double titanCosmeticLodRange = 64.0;

  // FX cost scores
  public int titanFxLightCost = 3;
  /**
   * With these scores one heavy effect (10) costs more than three light ones (9).
   */
  public int titanFxHeavyCost = 10;
}
