/*
 * Runs a very large flying boss built from six part entities that follow its position, with
 * attacks unlocked in phases and many countdown fields. Each call to m_8119_ goes to the death
 * sequence, or else to the intro countdown, or else to one of two paths. The slow path is taken
 * when no player is within AI_LOD_RANGE. The full path counts down the cooldowns, checks phase
 * thresholds, runs regeneration, refreshes a cached target list and starts attacks, with staggers
 * based on m_19879_(). Every attack that spawns or strikes first asks AttackBudget.tryConsume for
 * its cost, while handleAttacks resets that attack's cooldown either way.
 */
package net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.customapi.AttackBudget;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.worshipers.GhastWorshipers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * Passes GHAST_TITAN_HEALTH to the HighHealthEntity constructor and overrides its ally, blacklist,
 * preferred-type and drop-pool hooks to set up this boss.
 */
public class GhastTitan extends HighHealthEntity {

    /**
     * Serves as the radius of the player search that turns on full AI, the int range (192) of the
     * target goal and the f_22277_ attribute value; adding 64 gives the 256 radius of the target
     * cache.
     */
    private static final double AI_LOD_RANGE = 192.0;
    /**
     * Doubled to 128 only for the player search that decides whether the intro sound plays.
     */
    private static final double COSMETIC_LOD_RANGE = 64.0;
    /**
     * The decision block runs when (f_19797_ + m_19879_()) % 2 == 0, so it runs on every other
     * call, and the offset spreads several titans over different calls.
     */
    private static final int DECISION_STAGGER = 2;
    /**
     * Attacks need (f_19797_ + 3·m_19879_()) % 4 == 0 inside the even-sum decision block; the two
     * sums differ by 2·m_19879_(), so attacks run on half of the decision passes, once every four
     * calls.
     */
    private static final int ATTACK_STAGGER = 4;

    /**
     * The default of ghastTitanHealth; the constructor and getConfiguredMaxHealth read the
     * config instead.
     */
    public static final double GHAST_TITAN_HEALTH = 4.8e20;

    /** Per-type budget cost (see AttackBudget). */
    private static final int COST_FIREBALL = 4;
    private static final int COST_BEAM = 12;
    private static final int COST_METEOR = 16;
    private static final int COST_NOVA = 14;
    private static final int COST_VOID_PULSE = 10;
    private static final int COST_SHRIEK = 8;
    /**
     * summonWorshipers takes this cost before it counts existing worshipers, so a spawn stopped by
     * the cap has already used its budget.
     */
    private static final int COST_WORSHIPERS = 10;

    /**
     * Only goes up, 1 to 2 to 3, because updatePhases checks phase < n before each step.
     */
    private int phase = 1;
    private int phaseTicks = 0;

    private int fireballCooldown = 0;
    /**
     * Counts down the remaining passes of a fireball burst; it is reduced in reduceCooldowns and
     * again in handleAttacks while the burst lasts.
     */
    private int fireballBurstTicks = 0;
    private int fireballBurstCount = 0;
    /**
     * Sets both the number of passes a burst lasts and the cap on shots fired in it; shots fire
     * only when the remaining count is even.
     */
    private static final int FIREBALL_BURST_TOTAL = 204;
    /**
     * Loaded into fireballCooldown when handleAttacks sees the burst counter reach zero, which
     * gives a gap of 80 decision passes before the next burst.
     */
    private static final int FIREBALL_BURST_COOLDOWN = 80;
    private int beamCooldown = 0;
    private int meteorCooldown = 0;
    private int novaCooldown = 0;
    private int voidPulseCooldown = 0;
    private int soulShriekCooldown = 0;
    /**
     * Set to 60 when phase 3 begins, so the first singularity comes 60 decision passes later
     * rather than at once.
     */
    private int singularityCooldown = 0;
    /**
     * While above zero, passiveRegenTick uses its large fixed amount and returns early;
     * spawnHealingCrystals loads 200.
     */
    private int crystalHealTicks = 0;
    /**
     * Only ever set to true here, either when enrageTimer passes 6000 or when phase 3 begins.
     */
    private boolean enraged = false;
    private boolean isDeathSequence = false;
    /**
     * Counts calls after m_6667_ starts the death sequence; handleDeathSequence finishes it once
     * this passes 100.
     */
    private int deathTicks = 0;
    private final Random random = new Random();

    /**
     * Set to 4 when the crystals spawn and recounted from shieldCrystals by handleShields, which
     * ends the shield when it reads zero or less.
     */
    private int shieldCrystalsAlive = 0;
    private final List<Entity> shieldCrystals = new ArrayList<>();
    private boolean shieldActive = false;

    private int curseRoarCooldown = 0;
    /**
     * Goes up once per decision pass, so the 6000 limit equals about 12000 calls.
     */
    private int enrageTimer = 0;
    private int diveBombCooldown = 0;

    private int cinematicTicks = 0;
    private boolean introPlayed = false;
    private boolean outroPlayed = false;

    private int lavaGeyserCooldown = 0;
    private int minionSwarmCooldown = 0;
    private int adaptiveAttackCooldown = 0;
    private int targetSwitchCooldown = 0;

    private int worshipersCooldown = 0;

    /**
     * Refreshed every 20 decision passes, holding at most 64 entities; prioritizeTarget reads only
     * this cache and never queries the level itself.
     */
    private List<LivingEntity> cachedTargets = Collections.emptyList();
    private int targetCacheTtl = 0;

    /**
     * Returned as-is by getParts, in the order head, body, then the four tentacles.
     */
    private final GhastTitanPart[] allParts;

    private final GhastTitanPart headPart;
    private final GhastTitanPart bodyPart;
    private final GhastTitanPart[] tentacleParts;

    /**
     * Builds the parts with their width and height pairs (head 18×18, body 40×40, tentacles 6×24)
     * before m_6210_ runs last, and sets the name component from a literal string.
     */
    public GhastTitan(EntityType<? extends HighHealthEntity> type, Level level) {
        super(type, level, ModConfigHolder.get().ghastTitanHealth);

        this.m_21530_();
        this.f_21364_ = 100000;
        this.m_6593_(Component.m_237113_("Ghast Titan"));
        this.m_20340_(false);

        headPart = new GhastTitanPart(this, "head", 18.0f, 18.0f);
        bodyPart = new GhastTitanPart(this, "body", 40.0f, 40.0f);
        tentacleParts = new GhastTitanPart[4];
        for (int i = 0; i < 4; i++) {
            tentacleParts[i] = new GhastTitanPart(this, "tentacle" + (i + 1), 6.0f, 24.0f);
        }
        allParts = new GhastTitanPart[]{headPart, bodyPart, tentacleParts[0], tentacleParts[1], tentacleParts[2], tentacleParts[3]};

        this.m_6210_();
    }

    /**
     * Starts from createHighHealthAttributes(100.0, 0.4, 60.0), then sets f_22278_ to 1.0 and
     * f_22277_ to AI_LOD_RANGE.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return HighHealthEntity.createHighHealthAttributes(100.0, 0.4, 60.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, AI_LOD_RANGE);
    }

    public int getDeathTicks() {
        return deathTicks;
    }

    /**
     * Returns (deathTicks + partialTicks) / 200 during the death sequence and 0 otherwise; for
     * example deathTicks 50 with partialTicks 0.5 gives 0.2525.
     */
    public float getDeathAnimationProgress(float partialTicks) {
        return isDeathSequence ? (deathTicks + partialTicks) / 200.0f : 0.0f;
    }

    /**
     * Adds two look goals and one target goal whose filter skips entities where m_6084_() is
     * false, other GhastTitans, the GHAST_LOYALIST type and players for whom m_7500_() is true.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();

        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 64.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, (int) AI_LOD_RANGE, true, true, target ->
                target.m_6084_()
                        && !(target instanceof GhastTitan)
                        && target.m_6095_() != ModEntites.GHAST_LOYALIST.get()
                        && (!(target instanceof Player p) || !p.m_7500_())));
    }

    /**
     * The order of branches matters: a death sequence stops everything else, the intro stops the
     * AI, and the slow path returns before any cooldown moves.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (isDeathSequence) {
            handleDeathSequence();
            return;
        }

        // The intro lasts 61 calls and returns early on each one; the sound plays only on the
        // first call and only if a player is within 128.
        Player nearestForIntro = this.m_9236_().m_45930_(this, COSMETIC_LOD_RANGE * 2);
        if (!introPlayed) {
            cinematicTicks++;
            if (cinematicTicks == 1 && nearestForIntro != null) {
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 10.0F, 1.0F);
            }
            if (cinematicTicks > 60) {
                introPlayed = true;
                cinematicTicks = 0;
            }
            return;
        }

        // Full AI needs a player within 192; otherwise no cooldown, phase or attack logic runs.
        Player nearest = this.m_9236_().m_45930_(this, AI_LOD_RANGE);
        boolean inFullAI = (nearest != null);

        if (!inFullAI) {
            // Only one call in ten passes this offset check; since a sum divisible by 20 is also
            // divisible by 10, parts are repositioned on every 20th call.
            if ((this.f_19797_ + this.m_19879_()) % 10 != 0) return;
            passiveRegenTick();
            if ((this.f_19797_ + this.m_19879_()) % 20 == 0) {
                tickParts();
            }
            return;
        }

        if ((this.f_19797_ + this.m_19879_()) % DECISION_STAGGER == 0) {
            phaseTicks++;
            enrageTimer++;
            // The check for !enraged keeps this from setting the flag again on later passes.
            if (enrageTimer > 6000 && !enraged) enraged = true;

            handleShields();
            reduceCooldowns();
            updatePhases();
            passiveRegenTick();

            // The TTL counts down once per decision pass and reloads to 20, so the 256-radius
            // query runs once every 40 calls.
            if (--targetCacheTtl <= 0) {
                targetCacheTtl = 20;
                cachedTargets = getTargetsCached(AI_LOD_RANGE + 64, 64);
            }

            if (((this.f_19797_ + this.m_19879_() * 3) % ATTACK_STAGGER) == 0) {
                handleAttacks();
            }
        }

        // Movement runs every third call, apart from the decision stagger, so it keeps going even
        // on passes without decisions.
        if ((this.f_19797_ + this.m_19879_()) % 3 == 0) {
            handleFlyingMovement();
        }

        if ((this.f_19797_ + this.m_19879_()) % 2 == 0) {
            tickParts();
        }

        // This timer leaves out m_19879_(), so every titan runs its aura on the same calls, one
        // call in 40, and only when f_46443_ is false.
        if (!m_9236_().f_46443_ && (f_19797_ % 40 == 0)) {
            var aura = m_20191_().m_82400_(24.0);
            List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class, aura,
                    e1 -> e1 != this && e1.m_6084_()
                            && !(e1 instanceof net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitan)
                            && e1.m_6095_() != net.torrario.titan_mod.entity.ModEntites.GHAST_LOYALIST.get()
                            && (!(e1 instanceof Player p) || !p.m_7500_()));
            // Caps the aura at 6 entities per pulse, in the order the query returns them, each
            // getting 5.0e18 through m_6469_ and m_20254_(2).
            int hitCount = 0;
            for (LivingEntity e : targets) {
                e.m_6469_(m_9236_().m_269111_().m_269425_(), 5.0e18f);
                e.m_20254_(2);
                if (++hitCount >= 6) break;
            }
        }

        if (isDeathSequence && !outroPlayed) {
            outroPlayed = true;
            playDeathCinematic();
        }
    }

    /**
     * Runs once per decision pass, or once every ten calls on the slow path, and has three levels.
     * During the crystal window it passes 2.4e18. When enraged it passes (2.4e18 + r·2.4e18)/20,
     * between 1.2e17 and 2.4e17. Otherwise it passes 2.4e16.
     */
    private void passiveRegenTick() {
        if (crystalHealTicks > 0) {
            this.m_5634_((float) 2.4e18);
            crystalHealTicks--;
            return;
        }
        if (enraged) {
            this.m_5634_((float) (2.4e18 + random.nextDouble() * 2.4e18) / 20.0f);
        } else {
            this.m_5634_(2.4e16f);
        }
    }

    /**
     * While the shield is up, m_20331_(true) is applied again on each pass, and it is switched off
     * once shieldCrystalsAlive is zero or less.
     */
    private void handleShields() {
        if (shieldActive) {
            this.m_20331_(true);
            shieldCrystalsAlive = (int) shieldCrystals.stream().filter(c -> !c.m_213877_()).count();
            if (shieldCrystalsAlive <= 0) {
                shieldActive = false;
                this.m_20331_(false);
            }
        }
    }

    /**
     * Each counter drops by one per decision pass and stops at zero, except the burst counter,
     * which stops at one so that handleAttacks takes the last step; a cooldown of N lasts about 2N
     * calls; beamCooldown 240, for example, lasts about 480 calls.
     */
    private void reduceCooldowns() {
        if (curseRoarCooldown > 0) curseRoarCooldown--;
        if (minionSwarmCooldown > 0) minionSwarmCooldown--;
        if (lavaGeyserCooldown > 0) lavaGeyserCooldown--;
        if (adaptiveAttackCooldown > 0) adaptiveAttackCooldown--;
        if (diveBombCooldown > 0) diveBombCooldown--;
        if (targetSwitchCooldown > 0) targetSwitchCooldown--;
        if (fireballBurstTicks > 1) fireballBurstTicks--;
        if (fireballCooldown > 0) fireballCooldown--;
        if (beamCooldown > 0) beamCooldown--;
        if (meteorCooldown > 0) meteorCooldown--;
        if (novaCooldown > 0) novaCooldown--;
        if (voidPulseCooldown > 0) voidPulseCooldown--;
        if (soulShriekCooldown > 0) soulShriekCooldown--;
        if (singularityCooldown > 0) singularityCooldown--;
        if (worshipersCooldown > 0) worshipersCooldown--;
    }

    /**
     * The 30% check comes first, so one large drop from above 60% to below 30% of m_21233_() calls
     * enterPhase3 and skips enterPhase2. With 4.8e20 the limits are 1.44e20 and 2.88e20.
     */
    private void updatePhases() {
        if (this.m_21223_() <= this.m_21233_() * 0.3f && phase < 3) enterPhase3();
        else if (this.m_21223_() <= this.m_21233_() * 0.6f && phase < 2) enterPhase2();
    }

    /**
     * When over the cap it copies the first cap entries in query order; otherwise it returns the
     * query list itself.
     */
    private List<LivingEntity> getTargetsCached(double radius, int cap) {
        AABB box = this.m_20191_().m_82400_(radius);
        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e.m_6084_()
                        && !(e instanceof GhastTitan)
                        && e.m_6095_() != ModEntites.GHAST_LOYALIST.get()
                        && (!(e instanceof Player p) || !p.m_7500_()));
        if (list.size() > cap) return new ArrayList<>(list.subList(0, cap));
        return list;
    }

    /**
     * Only delegates to the superclass check, which every cosmetic sound and particle block here
     * uses with range 64.
     */
    @Override
    protected boolean hasViewerNearby(double range) {
        return super.hasViewerNearby(range);
    }

    /**
     * Aims for a point 80 above the target and sets a velocity of length 1.2 toward it, or zero
     * within 2, then moves by m_6478_. With no live target it sets zero velocity without moving.
     */
    private void handleFlyingMovement() {
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            double targetX = target.m_20185_();
            double targetY = target.m_20186_() + 80.0D;
            double targetZ = target.m_20189_();

            Vec3 toTarget = new Vec3(targetX - this.m_20185_(), targetY - this.m_20186_(), targetZ - this.m_20189_());
            double dist = toTarget.m_82553_();

            if (dist > 2.0D) {
                m_20256_(toTarget.m_82541_().m_82490_(1.2D));
            } else {
                m_20256_(Vec3.f_82478_);
            }
            this.m_6478_(MoverType.SELF, this.m_20184_());
        } else {
            this.m_20256_(Vec3.f_82478_);
        }
    }

    /**
     * The head sits 30 above and the body 10 above the main position, and the four tentacles sit
     * at the diagonal corners ±18 on x and z at the same height.
     */
    private void tickParts() {
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();

        headPart.m_6034_(x, y + 30.0, z);
        bodyPart.m_6034_(x, y + 10.0, z);

        tentacleParts[0].m_6034_(x + 18.0, y, z + 18.0);
        tentacleParts[1].m_6034_(x - 18.0, y, z + 18.0);
        tentacleParts[2].m_6034_(x + 18.0, y, z - 18.0);
        tentacleParts[3].m_6034_(x - 18.0, y, z - 18.0);
    }

    /**
     * Checks run in a fixed order on each attack pass. Each cooldown is reset after its call even
     * when AttackBudget refuses the cost. Some checks use == 0 and others <= 0, which gives the
     * same result because reduceCooldowns stops at zero.
     */
    private void handleAttacks() {
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            double distSqr = this.m_20280_(target);

            if (adaptiveAttackCooldown <= 0) { adaptiveAttack(); adaptiveAttackCooldown = 200; }
            if (curseRoarCooldown == 0 && this.m_21223_() < this.m_21233_() * 0.5F) { cursedRoar(); curseRoarCooldown = 600; }
            if (worshipersCooldown == 0 && phase >= 2) { summonWorshipers(); worshipersCooldown = 500; }
            if (minionSwarmCooldown == 0 && this.m_21223_() < this.m_21233_() * 0.7F) { spawnMinionSwarm(); minionSwarmCooldown = 800; }
            if (lavaGeyserCooldown == 0) { spawnLavaGeysers(); lavaGeyserCooldown = 600; }
            // Warnings start once the meteor cooldown is under 10 and run on one in four of those
            // attack passes.
            if (meteorCooldown < 10 && hasViewerNearby(COSMETIC_LOD_RANGE) && ((this.f_19797_ + this.m_19879_()) % 4 == 0)) { showMeteorWarnings(); }

            // While a burst runs, a shot needs an even remaining count, fewer than 204 shots so
            // far and no fireball cooldown; the cooldown is loaded only when this branch brings
            // the counter to zero.
            if (fireballBurstTicks > 0) {
                if (fireballBurstTicks % 2 == 0 && fireballBurstCount < FIREBALL_BURST_TOTAL && fireballCooldown <= 0) {
                    // The index grows as the counter falls: 204 remaining gives 0, and 100
                    // remaining gives 104.
                    int burstIndex = FIREBALL_BURST_TOTAL - fireballBurstTicks;
                    fireballMachineGunAttack(target, burstIndex);
                    fireballBurstCount++;
                }
                fireballBurstTicks--;
                if (fireballBurstTicks == 0) {
                    fireballCooldown = FIREBALL_BURST_COOLDOWN;
                    fireballBurstCount = 0;
                }
            } else if (fireballCooldown <= 0 && distSqr < 1024.0 * 1024.0) {
                fireballBurstTicks = FIREBALL_BURST_TOTAL;
                fireballBurstCount = 0;
            }

            if (phase >= 2) {
                if (beamCooldown <= 0 && distSqr < 1024.0 * 1024.0) { hellburstBeamAttack(target); beamCooldown = 240; }
                if (meteorCooldown <= 0) { meteorStormAttack(target); meteorCooldown = 480; }
                if (novaCooldown <= 0 && distSqr < 900.0) { howlingNovaAttack(); novaCooldown = 200; }
                if (voidPulseCooldown <= 0 && distSqr < 1024.0 * 1024.0) { voidPulseAttack(target); voidPulseCooldown = 400; }
                if (soulShriekCooldown <= 0) { soulShriekAttack(target); soulShriekCooldown = 300; }
            }

            // Singularity needs phase 3 exactly; it waits 900 decision passes between casts.
            if (phase == 3 && singularityCooldown <= 0) { singularityCoreAttack(target); singularityCooldown = 900; }
            // Besides the 400-pass cooldown, each attack pass has a 1 in 200 chance to dive.
            if (diveBombCooldown <= 0 && random.nextInt(200) == 0) { diveBomb(); diveBombCooldown = 400; }
            if (targetSwitchCooldown <= 0) { prioritizeTarget(); targetSwitchCooldown = 200; }
        } else if (targetSwitchCooldown <= 0) {
            prioritizeTarget();
            targetSwitchCooldown = 40;
        }
    }

    /**
     * Gives every player within 64 the f_19602_ effect for 200 with amplifier -40; handleAttacks
     * calls it only when m_21223_() is below half of m_21233_().
     */
    private void cursedRoar() {
        if (!m_9236_().f_46443_) {
            for (Player player : m_9236_().m_6907_()) {
                if (player.m_20270_(this) < 64.0f) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19602_, 200, -40, false, true, true));
                }
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 8.0f, 0.5f);
        }
    }

    /**
     * Does nothing if more than 99 GHAST_LOYALIST entities are within 64. Otherwise it places 4 at
     * 90° steps on a ring of radius 24, 10 above; i = 1 gives angle π/2, so x + 0 and z + 24.
     */
    private void spawnMinionSwarm() {
        if (!m_9236_().f_46443_) {
            int existing = m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(64.0),
                    e -> e.m_6095_() == ModEntites.GHAST_LOYALIST.get()).size();
            if (existing > 99) return;

            int minions = 4;
            double radius = 24.0;
            for (int i = 0; i < minions; i++) {
                double angle = (2 * Math.PI * i) / minions;
                double x = m_20185_() + Math.cos(angle) * radius;
                double z = m_20189_() + Math.sin(angle) * radius;
                Entity minion = ModEntites.GHAST_LOYALIST.get().m_20615_(this.m_9236_());
                if (minion != null) {
                    minion.m_6034_(x, m_20186_() + 10.0, z);
                    this.m_9236_().m_7967_(minion);
                }
            }
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11922_, SoundSource.HOSTILE, 6.0f, 1.0f);
        }
    }

    /**
     * Shuffles the players within 64 that pass m_6084_() and picks up to 3. The block position
     * goes one below the player and then one up, so a player at y = 64 gets position 64, and the
     * block is placed only if m_46859_ is true there.
     */
    private void spawnLavaGeysers() {
        if (!m_9236_().f_46443_) {
            List<Player> nearby = (List<Player>) m_9236_().m_6907_().stream()
                    .filter(p -> p.m_6084_() && p.m_20270_(this) < 64.0f)
                    .collect(Collectors.toList());

            Collections.shuffle(nearby, random);
            int limit = Math.min(3, nearby.size());

            BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
            for (int i = 0; i < limit; i++) {
                Player player = nearby.get(i);
                BlockPos pos = player.m_20183_().m_7495_();
                mp.m_122178_(pos.m_123341_(), pos.m_123342_() + 1, pos.m_123343_());
                if (m_9236_().m_46859_(mp)) {
                    m_9236_().m_46597_(mp, Blocks.f_49991_.m_49966_());
                    m_9236_().m_5594_(null, mp, SoundEvents.f_12032_, SoundSource.BLOCKS, 2.0f, 1.0f);
                }
            }
        }
    }

    /**
     * Picks an attack by the target's state: flags m_21255_() or m_20069_(), or being more than 20
     * above, give a void pulse; m_20096_() or being more than 20 below gives a nova; anything else
     * starts a fireball burst if none is running.
     */
    private void adaptiveAttack() {
        LivingEntity target = m_5448_();
        if (target == null) return;

        if (target.m_21255_() || target.m_20069_() || target.m_20186_() > m_20186_() + 20) {
            voidPulseAttack(target);
        } else if (target.m_20096_() || target.m_20186_() < m_20186_() - 20) {
            howlingNovaAttack();
        } else {
            if (fireballBurstTicks == 0 && fireballCooldown <= 0) {
                fireballBurstTicks = FIREBALL_BURST_TOTAL;
                fireballBurstCount = 0;
            }
        }
    }

    /**
     * Sets velocity to 10% of the horizontal offset and 20% of the vertical offset minus 2; a
     * target 50 east and 100 below gives (5, -22, 0).
     */
    private void diveBomb() {
        LivingEntity target = m_5448_();
        if (target == null) return;

        m_20256_(new Vec3((target.m_20185_() - m_20185_()) * 0.1,
                (target.m_20186_() - m_20186_()) * 0.2 - 2.0,
                (target.m_20189_() - m_20189_()) * 0.1));
        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11894_, SoundSource.HOSTILE, 6.0f, 0.7f);
        }
    }

    /**
     * Picks the cached entity with the lowest m_21223_(); ties keep the earlier one, and an empty
     * cache leaves the target as it is.
     */
    private void prioritizeTarget() {
        if (cachedTargets.isEmpty()) return;
        LivingEntity best = cachedTargets.get(0);
        for (LivingEntity e : cachedTargets) {
            if (e.m_21223_() < best.m_21223_()) best = e;
        }
        this.m_6710_(best);
    }

    /**
     * Runs only when f_46443_ is false. It marks 2 random points on the same 30–70 ring around the
     * target that meteorStormAttack uses, each with 4 particles at heightmap height.
     */
    private void showMeteorWarnings() {
        LivingEntity target = m_5448_();
        if (target == null) return;
        if (m_9236_().f_46443_) return;

        for (int i = 0; i < 2; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            double radius = 30 + random.nextDouble() * 40;
            double x = target.m_20185_() + Math.cos(angle) * radius;
            double z = target.m_20189_() + Math.sin(angle) * radius;
            double y = m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING,
                    Mth.m_14107_(x), Mth.m_14107_(z));
            for (int p = 0; p < 4; p++) {
                ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_123744_, x, y + 0.1, z, 0, 0, 0.05, 0, 1.0);
            }
        }
    }

    private void playDeathCinematic() {
        if (!m_9236_().f_46443_) {
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 12.0f, 0.5f);
        }
    }

    /**
     * The projectile starts 20 above the titan. Spread is 0.45·(1 − index/204), so index 0 gives
     * 0.45 and index 102 gives 0.225. Speed is 2.4 to 3.4, and pitch goes from 1 toward 2 over the
     * burst.
     */
    private void fireballMachineGunAttack(LivingEntity target, int burstIndex) {
        if (target == null || m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) m_9236_();
        if (!AttackBudget.tryConsume(server, COST_FIREBALL)) return;

        Projectile fireball = ModEntites.GHAST_TITAN_FIREBALL.get().m_20615_(this.m_9236_());
        if (fireball == null) return;
        fireball.m_6034_(m_20185_(), m_20186_() + 20.0, m_20189_());

        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        double maxSpread = 0.45;
        double spread = maxSpread * (1.0 - (burstIndex / (double) FIREBALL_BURST_TOTAL));
        double dx = toTarget.f_82479_ + (random.nextDouble() - 0.5) * spread;
        double dy = toTarget.f_82480_ + (random.nextDouble() - 0.5) * spread;
        double dz = toTarget.f_82481_ + (random.nextDouble() - 0.5) * spread;
        Vec3 dir = new Vec3(dx, dy, dz).m_82541_().m_82490_(2.4D + random.nextDouble());
        fireball.m_20256_(dir);
        fireball.m_5602_(this);

        m_9236_().m_7967_(fireball);

        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            server.m_5594_(null, m_20183_(), SoundEvents.f_11923_, SoundSource.HOSTILE, 1.8f, 1.0f + (burstIndex / (float) FIREBALL_BURST_TOTAL));
        }
    }

    /**
     * Checks every entity in the box around the segment from 20 above the titan to the target's
     * middle height, and passes 2.4e20 plus up to 4.8e19 to m_6469_ for at most 8 of them.
     */
    private void hellburstBeamAttack(LivingEntity target) {
        if (m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) m_9236_();
        if (!AttackBudget.tryConsume(server, COST_BEAM)) return;

        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            server.m_5594_(null, m_20183_(), SoundEvents.f_11705_, SoundSource.HOSTILE, 6.0f, 0.3f);
        }

        Vec3 start = this.m_20182_().m_82520_(0.0, 20.0, 0.0);
        Vec3 end = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        Vec3 dir = end.m_82546_(start);

        // The length is capped at 128; n below is the unit direction and t is the distance
        // along the beam.
        double length = Math.min(128.0, dir.m_82553_());

        // Stops before dividing by a length of almost zero.
        if (length <= 0.001) return;

        Vec3 n = dir.m_82541_();
        AABB beamBox = new AABB(start, end).m_82400_(1.5);
        List<LivingEntity> hits = server.m_6443_(LivingEntity.class, beamBox,
                e1 -> e1.m_6084_() && e1 != this && e1.m_6095_() != this.m_6095_());
        int hitsApplied = 0;
        for (LivingEntity e : hits) {
            if (hitsApplied >= 8) break;
            Vec3 ep = e.m_20182_().m_82520_(0.0, e.m_20206_() * 0.5, 0.0).m_82546_(start);
            // t is clamped to [0, length], so distSq ≤ 1 means within 1 block of the beam segment
            // and not of the endless line.
            double t = Mth.m_14008_(ep.m_82526_(n), 0.0, length);
            double distSq = ep.m_82557_(n.m_82490_(t));
            if (distSq <= 1.0) {
                e.m_6469_(m_9236_().m_269111_().m_269425_(), 2.4e20f + random.nextFloat() * 4.8e19f);
                e.m_20254_(6);
                hitsApplied++;
            }
        }

        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            for (int i = 0; i < 8; i++) {
                // Eight particles spread evenly from t = 0 to t = length; for length 70 they fall
                // every 10 blocks.
                double t = (i / 7.0) * length;
                Vec3 p = start.m_82549_(n.m_82490_(t));
                server.m_8767_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.1, 0.1, 0.1, 0.01);
            }
        }
    }

    /**
     * Spawns 6 meteors at random points 30–70 from the target and 50–70 above it, each with a
     * straight-down velocity of 3.5 to 4.5; a null spawn skips that meteor only.
     */
    private void meteorStormAttack(LivingEntity target) {
        if (m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) m_9236_();
        if (!AttackBudget.tryConsume(server, COST_METEOR)) return;

        int count = 6;
        for (int i = 0; i < count; i++) {
            Projectile meteor = ModEntites.GHAST_TITAN_METEOR.get().m_20615_(this.m_9236_());
            if (meteor == null) continue;

            double angle = random.nextDouble() * Math.PI * 2;
            double radius = 30 + random.nextDouble() * 40;
            double x = target.m_20185_() + Math.cos(angle) * radius;
            double z = target.m_20189_() + Math.sin(angle) * radius;
            double y = target.m_20186_() + 50 + random.nextDouble() * 20;

            meteor.m_6034_(x, y, z);
            meteor.m_20334_(0.0, -3.5 - random.nextDouble(), 0.0);
            meteor.m_5602_(this);

            m_9236_().m_7967_(meteor);
        }

        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            server.m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 6.0f, 0.7f);
        }
    }

    /**
     * Acts on at most 12 entities within 24 that are not of its own type: 4.8e19 through m_6469_,
     * m_20254_(5), and a push of 6 outward horizontally and 1.5 up.
     */
    private void howlingNovaAttack() {
        if (m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) m_9236_();
        if (!AttackBudget.tryConsume(server, COST_NOVA)) return;

        AABB area = m_20191_().m_82400_(24);
        List<LivingEntity> targets = server.m_6443_(LivingEntity.class, area,
                e1 -> e1 != this && e1.m_6084_() && e1 != this);
        int hits = 0;
        for (LivingEntity e : targets) {
            if (e.m_6095_() == this.m_6095_()) continue;

            e.m_6469_(this.m_9236_().m_269111_().m_269425_(), (float) 4.8e19);
            e.m_20254_(5);
            Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(6.0);
            e.m_5997_(away.f_82479_, 1.5, away.f_82481_);

            if (++hits >= 12) break;
        }

        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            server.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(), 40, 12, 6, 12, 1.0);
            server.m_5594_(null, m_20183_(), SoundEvents.f_11922_, SoundSource.HOSTILE, 8.0f, 0.3f);
        }
    }

    /**
     * Acts on one target with 9.6e19; the check target != this guards the case where the current
     * target is the titan itself.
     */
    private void voidPulseAttack(LivingEntity target) {
        if (m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) m_9236_();
        if (!AttackBudget.tryConsume(server, COST_VOID_PULSE)) return;

        if (target != this) {
            target.m_6469_(m_9236_().m_269111_().m_269425_(), (float) 9.6e19);
            if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
                server.m_8767_(ParticleTypes.f_123760_, target.m_20185_(), target.m_20186_(), target.m_20189_(), 40, 2, 2, 2, 0.5);
                server.m_5594_(null, m_20183_(), SoundEvents.f_11850_, SoundSource.HOSTILE, 6.0f, 0.2f);
            }
        }
    }

    /**
     * Spawns 2–4 loyalists around the titan with Gaussian spread 16, keeping the total within 64
     * at 20 or less. With 18 existing and 4 rolled it spawns 2, and with 25 existing it spawns 0.
     */
    private void soulShriekAttack(LivingEntity target) {
        if (m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) m_9236_();
        if (!AttackBudget.tryConsume(server, COST_SHRIEK)) return;

        int count = 2 + random.nextInt(3);

        int existing = m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(64.0),
                e -> e.m_6095_() == ModEntites.GHAST_LOYALIST.get()).size();
        if (existing + count > 20) count = Math.max(0, 20 - existing);

        for (int i = 0; i < count; i++) {
            Entity minion = ModEntites.GHAST_LOYALIST.get().m_20615_(this.m_9236_());
            if (minion != null) {
                minion.m_6034_(m_20185_() + random.nextGaussian() * 16, m_20186_() + 10, m_20189_() + random.nextGaussian() * 16);
                m_9236_().m_7967_(minion);
            }
        }

        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            server.m_5594_(null, m_20183_(), SoundEvents.f_11922_, SoundSource.HOSTILE, 6.0f, 0.7f);
        }
    }

    /**
     * Its budget cost is a literal 30, the highest here, and after that it plays only a sound.
     */
    private void singularityCoreAttack(LivingEntity target) {
        if (m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) m_9236_();
        if (!AttackBudget.tryConsume(server, 30)) return;

        server.m_5594_(null, m_20183_(), SoundEvents.f_12563_, SoundSource.HOSTILE, 10.0f, 0.2f);
    }

    private void enterPhase2() { phase = 2; }

    /**
     * Phase 3 also sets enrage and spawns the crystals, which start the shield and the 200-pass
     * heal window.
     */
    private void enterPhase3() {
        phase = 3;
        enraged = true;
        spawnHealingCrystals();
        singularityCooldown = 60;
    }

    /**
     * Puts four crystals at 0°, 90°, 180° and 270° on a radius-36 ring, 20 above.
     * shieldCrystalsAlive is set to 4 even if a spawn returns null.
     */
    private void spawnHealingCrystals() {
        if (!m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) m_9236_();
            shieldCrystalsAlive = 4;
            shieldActive = true;
            for (int i = 0; i < 4; i++) {
                Entity crystal = ModEntites.GHAST_TITAN_CRYSTAL.get().m_20615_(this.m_9236_());
                if (crystal != null) {
                    double angle = (Math.PI * 2 * i) / 4.0;
                    double radius = 36.0;
                    crystal.m_6034_(m_20185_() + Math.cos(angle) * radius, m_20186_() + 20.0, m_20189_() + Math.sin(angle) * radius);
                    server.m_7967_(crystal);
                    shieldCrystals.add(crystal);
                }
            }
            crystalHealTicks = 200;
        }
    }

    /**
     * Counts GHAST_LOYALIST and f_20453_ entities within 64 against a cap of 24 and spawns 3–6,
     * trimmed to the room left. With 22 existing the room is 2, so at most 2 spawn 10 above the
     * titan.
     */
    private void summonWorshipers() {
        if (m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) m_9236_();
        if (!AttackBudget.tryConsume(server, COST_WORSHIPERS)) return;

        LivingEntity tgt = m_5448_();

        int existing = m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(64),
                e -> e.m_6095_() == ModEntites.GHAST_LOYALIST.get()
                        || e.m_6095_() == EntityType.f_20453_).size();
        final int CAP = 24;
        if (existing >= CAP) return;

        int room = CAP - existing;
        int toSpawn = Math.min(3 + random.nextInt(4), room);

        GhastWorshipers.spawn(server, this.m_20183_().m_6630_(10), toSpawn, this, tgt);

        if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
            server.m_5594_(null, this.m_20183_(), SoundEvents.f_11922_, SoundSource.HOSTILE, 6.0f, 0.9f);
        }
    }

    /**
     * Only the first call records the source and starts the sequence; later calls do nothing, and
     * super is not called.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (!this.isDeathSequence) {
            rememberKillingSource(source);
            this.isDeathSequence = true;
            this.deathTicks = 0;
        }
    }

    @Override
    public boolean m_21224_() { return !this.isDeathSequence && super.m_21224_(); }

    /**
     * deathTicks goes up on every call on both sides. On the first call, when f_46443_ is false,
     * it passes 2.4e20 to m_6469_ for up to 16 other-type entities within 64, and after call 100
     * it calls finalizeDeathWithCredit and removes the entity.
     */
    private void handleDeathSequence() {
        this.deathTicks++;
        if (!m_9236_().f_46443_) {
            ServerLevel server = (ServerLevel) m_9236_();
            if (this.deathTicks == 1) {
                if (hasViewerNearby(COSMETIC_LOD_RANGE)) {
                    server.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 20.0, m_20189_(),
                            300, 60.0, 20.0, 60.0, 1.0);
                    server.m_5594_(null, m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 12.0f, 0.1f);
                }
                AABB area = m_20191_().m_82400_(64);
                List<LivingEntity> targets = server.m_6443_(LivingEntity.class, area, e1 -> e1 != this && e1.m_6084_());
                int hits = 0;
                for (LivingEntity e : targets) {
                    if (e.m_6095_() != this.m_6095_()) {
                        e.m_6469_(this.m_9236_().m_269111_().m_269425_(), (float) 2.4e20);
                        if (++hits >= 16) break;
                    }
                }
            }
            if (this.deathTicks > 100) {
                finalizeDeathWithCredit();
                this.m_146870_();
            }
        }
    }

    /**
     * getParts hands out the array that was built in the constructor.
     */
    public boolean isMultipartEntity() { return true; }
    public PartEntity<?>[] getParts() { return this.allParts; }
    public BossEvent.BossBarColor getBossBarColor() { return BossEvent.BossBarColor.WHITE; }

    /**
     * Returns true for squared distances under 147456, which is 384 blocks.
     */
    @Override
    public boolean m_6783_(double dist) { return dist < 384 * 384; }

    /**
     * Always returns false, whatever distance is passed.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) { return false; }

    protected SoundEvent m_7515_() { return SoundEvents.f_11919_; }
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11921_; }
    protected SoundEvent m_5592_() { return SoundEvents.f_11920_; }

    /**
     * These 60×60 dimensions are separate from the part sizes set in the constructor.
     */
    public EntityDimensions m_6972_(Pose pose) { return EntityDimensions.m_20395_(60.0F, 60.0F); }
    protected float m_6431_(Pose pose, EntityDimensions dimensions) { return 55.0F; }

    @Override public String getBaseName() { return "Ghast Titan"; }
    @Override protected double getConfiguredMaxHealth() { return ModConfigHolder.get().ghastTitanHealth; }

    /**
     * Builds a new mutable set on each call and adds GHAST_LOYALIST only when its registry object
     * is non-null and present.
     */
    @Override
    protected Set<EntityType<?>> allies() {
        Set<EntityType<?>> s = new HashSet<>();
        s.add(EntityType.f_20453_);
        s.add(EntityType.f_20551_);
        s.add(EntityType.f_20468_);
        if (net.torrario.titan_mod.entity.ModEntites.GHAST_LOYALIST != null && net.torrario.titan_mod.entity.ModEntites.GHAST_LOYALIST.isPresent()) {
            s.add(net.torrario.titan_mod.entity.ModEntites.GHAST_LOYALIST.get());
        }
        return s;
    }
    @Override
    protected Set<EntityType<?>> blacklist() {
        return java.util.Set.of(EntityType.f_20529_);
    }
    @Override
    protected Set<EntityType<?>> preferred() {
        return java.util.Set.of(EntityType.f_20532_);
    }

    @Override
    protected java.util.List<HighHealthEntity.DropPool> sharedDropPools() {
        // Major loot pool: shared, pick one
        DropPool majors = new DropPool().chooseOne(true).rolls(1).perPlayer(false);
        majors.add(new DropEntry("ghast_nether_star",    () -> new ItemStack(Items.f_42686_), 0.35, 1, 1, 9.0, 0));
        majors.add(new DropEntry("ghast_ancient_debris", () -> new ItemStack(Items.f_42792_), 0.40, 1, 2, 8.0, 0));
        majors.add(new DropEntry("ghast_scrap_bundle",   () -> new ItemStack(Items.f_42419_), 0.70, 2, 6, 7.0, 0));

        // Nether materials bundle
        DropPool mats = new DropPool().perPlayer(false).rolls(2).chooseOne(false);
        mats.add(new DropEntry("ghast_tears",   () -> new ItemStack(Items.f_42586_), 1.00, 8, 24, 0.0, 0));
        mats.add(new DropEntry("blaze_rods",    () -> new ItemStack(Items.f_42585_), 0.85, 8, 16, 0.0, 0));
        mats.add(new DropEntry("magma_cream",   () -> new ItemStack(Items.f_42542_), 0.80, 6, 14, 0.0, 0));
        mats.add(new DropEntry("gunpowder",     () -> new ItemStack(Items.f_42403_), 1.00, 16, 48, 0.0, 0));
        mats.add(new DropEntry("fire_charge",   () -> new ItemStack(Items.f_42613_), 0.80, 8, 16, 0.0, 0));

        // Returns an immutable list with the majors pool first and the materials pool second.
        return java.util.List.of(majors, mats);
    }

    @Override
    protected java.util.List<HighHealthEntity.DropPool> personalDropPools() {
        // Per-player loot, gated by a minimum contribution
        DropPool per = new DropPool().perPlayer(true).rolls(2).chooseOne(false).minContribution(0.01);
        per.add(new DropEntry("per_tear",   () -> new ItemStack(Items.f_42586_), 0.65, 2, 6, 1.0, 0));
        per.add(new DropEntry("per_blaze_rod", () -> new ItemStack(Items.f_42585_), 0.50, 1, 3, 1.0, 0));
        per.add(new DropEntry("per_fire_charge", () -> new ItemStack(Items.f_42613_), 0.60, 3, 6, 1.0, 0));
        per.add(new DropEntry("per_gunpowder", () -> new ItemStack(Items.f_42403_), 0.70, 6, 16, 1.0, 0));
        per.add(new DropEntry("per_end_pearl", () -> new ItemStack(Items.f_42584_), 0.35, 1, 2, 1.0, 0));
        per.add(new DropEntry("per_gapple",    () -> new ItemStack(Items.f_42436_), 0.12, 1, 1, 1.0, 6));
        return java.util.List.of(per);
    }

    /**
     * Only delegates to the superclass with the same arguments.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
    }
}
