/*
 * Runs a three-phase skeleton boss whose health is handled by HighHealthEntity and whose body is
 * three stacked SkeletonTitanPart hitboxes. Each tick, m_8119_ moves the parts. Then, only while
 * hasViewerNearby(64.0) holds, it runs the phase, attack and passive handlers together once every
 * fourth tick. Phases only ever go up, driven by the fraction of health left; each phase unlocks
 * more attacks and faster regeneration, and entering phase 3 starts a window in which projectile
 * damage is blocked. The attacks share the target from m_5448_ and a set of cooldown counters. The
 * public entry points meleeAttack and m_6504_ reuse those same counters and attack methods.
 */
package net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Skeletonloyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.worshipers.SkeletonWorshipers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public class SkeletonTitan extends HighHealthEntity implements RangedAttackMob {
    /**
     * Used both as the super constructor argument and as getConfiguredMaxHealth's result, so the
     * two always agree.
     */
    private static final double SKELETON_TITAN_HEALTH = 960_000_000_000_000_000.0;

    /**
     * Moves only upward, from 1 to 2 to 3, through enterPhase2 and enterPhase3. Nothing here
     * lowers it, so healing back above a threshold keeps the phase.
     */
    public int phase = 1;
    /**
     * Grows every tick that has a viewer nearby. Regeneration in handlePhases fires only on
     * a heavy-logic pass where this is a multiple of 20. With passes at 4, 8, 12 and so on, that
     * is every fifth pass. A gap without viewers advances neither this counter nor heavyLogicTimer,
     * so the values the passes land on stay the same.
     */
    private int phaseTicks = 0;
    /**
     * These cooldowns drop by one per handleAttacks pass, not per tick. With passes every 4 ticks,
     * swatCooldown = 160 waits about 640 game ticks.
     */
    private int attackCooldown = 0;
    private int swatCooldown = 0;
    private int punchCooldown = 0;
    private int slashCooldown = 0;
    private int stompCooldown = 0;
    private int cryoCooldown = 0;
    private int geyserCooldown = 0;
    private int barricadeCooldown = 0;
    /**
     * Gates the random extra volley. While positive it only counts down; at zero each pass has a 2
     * in 100 chance to fire and reload to 120 to 179.
     */
    private int arrowBarrageTimer = 0;
    /**
     * Set to 200 by enterPhase3 and lowered once per handlePassives pass, so it lasts about 800
     * ticks while viewed. m_6673_ reads it.
     */
    private int rangedImmunityTicks = 0;
    private boolean isDeathSequence = false;
    private int deathTicks = 0;
    private final Random random = new Random();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState walkAnimationState = new AnimationState();
    public final AnimationState inAirAnimationState = new AnimationState();
    /**
     * Holds the same three objects as the fields below, ordered bottom to top; getParts hands out
     * this array itself.
     */
    private final SkeletonTitanPart[] allParts;
    private final SkeletonTitanPart bottomPart;
    private final SkeletonTitanPart middlePart;
    private final SkeletonTitanPart topPart;
    private int heavyLogicTimer = 0;
    /**
     * Starts at 0, so the first pass after reaching phase 2 summons worshipers at once.
     */
    private int worshipersCooldown = 0;
    /**
     * Counts down only inside reviveNearbySkeletons, that is on the rare calls that reach it, not
     * once per tick.
     */
    private int reviveCooldown = 0;
    @Override
    protected double getConfiguredMaxHealth() { return SKELETON_TITAN_HEALTH; }

    public SkeletonTitan(EntityType<? extends HighHealthEntity> type, Level level) {
        super(type, level, SKELETON_TITAN_HEALTH);
        this.m_21530_();
        this.f_21364_ = 12000;
        this.m_6593_(Component.m_237113_("Skeleton Titan"));
        this.m_20340_(true);

        // SCALE * width/height with 3 stacked segments
        float SCALE = 40.0F;
        // With SCALE 40, each part is 48 wide and about 26.4 tall. Three parts stacked by
        // tickParts cover about 79.2 above the titan's y.
        float partWidth = 1.2f * SCALE;
        float partHeight = 0.66f * SCALE;

        bottomPart = new SkeletonTitanPart(this, "bottom", partWidth, partHeight);
        middlePart = new SkeletonTitanPart(this, "middle", partWidth, partHeight);
        topPart    = new SkeletonTitanPart(this, "top",    partWidth, partHeight);

        this.allParts = new SkeletonTitanPart[]{bottomPart, middlePart, topPart};

        this.m_6210_();
        this.f_19794_ = false;
    }


    public static AttributeSupplier.Builder createAttributes() {
        return HighHealthEntity.createHighHealthAttributes(100.0, 0.35, 40.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22284_, 100.0)
                .m_22268_(Attributes.f_22277_, 640.0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // Non-attack AI
        this.f_21345_.m_25352_(0, new MoveTowardsTargetGoal(this, 0.7, 32.0F));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(3, new SkeletonTitanMeleeGoal(this));
        this.f_21345_.m_25352_(4, new SkeletonTitanRangedGoal(this));

        // Targets
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 128, true, false, null));
        // Lower numbers are tried first: players, then other HighHealthEntity instances, then
        // animals, then any living entity. The titan goal leaves out SkeletonTitan, and the last
        // goal excludes SkeletonTitan, Skeletonloyalist and entities failing m_6084_.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, HighHealthEntity.class, 128, true, false, (entity) -> !(entity instanceof SkeletonTitan)));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Animal.class, 128, true, false, null));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 128, true, false, (entity) ->
                !(entity instanceof SkeletonTitan)
                        && !(entity instanceof Skeletonloyalist)
                        && entity.m_6084_()));
    }


    @Override
    public void m_8119_() {
        super.m_8119_();

        // Always update parts, regardless of viewers
        tickParts();

        // Everything below pauses while no viewer is within 64, including phase checks,
        // regeneration and cooldown countdowns; the parts still follow the body.
        if (!hasViewerNearby(64.0)) return;
        phaseTicks++;

        // The timer runs 1, 2, 3, 4 and then resets, so the three handlers run together about five
        // times per second of viewed time.
        if (++heavyLogicTimer >= 4) {
            handlePhases();
            handleAttacks();
            handlePassives();
            heavyLogicTimer = 0;
        }
    }

    @Override public String getBaseName() { return ""; }
    @Override public BossEvent.BossBarColor getBossBarColor() { return null; }

    private void tickParts() {
        // Repeats the constructor's SCALE and height, and the two must match. The parts sit one
        // part height apart, with their bottoms at about 0, 26.4 and 52.8 above the titan's y.
        float SCALE = 40.0F;
        float partHeight = 0.66f * SCALE;

        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();

        bottomPart.m_6034_(x, y, z);
        middlePart.m_6034_(x, y + 1.0 * partHeight, z);
        topPart.m_6034_(x, y + 2.0 * partHeight, z);
    }

    private void handlePhases() {
        // Phase 3 is checked first. A single large drop from full to, say, 0.2 of m_21233_
        // therefore jumps straight to phase 3 and never passes through enterPhase2.
        if (this.m_21223_() <= this.m_21233_() * 0.33 && this.phase < 3) {
            this.enterPhase3();
        } else if (this.m_21223_() <= this.m_21233_() * 0.66 && this.phase < 2) {
            this.enterPhase2();
        }

        // Passive regeneration every second, scaled by phase
        if (this.phase == 1 && this.phaseTicks % 20 == 0) {
            // The heal amount grows a hundredfold from phase 1 to phase 2 and fiftyfold from phase
            // 2 to phase 3 (1e11, 1e13, 5e14).
            this.m_5634_(0.1e12f);
        } else if (this.phase == 2 && this.phaseTicks % 20 == 0) {
            this.m_5634_(10e12f);
        } else if (this.phase == 3 && this.phaseTicks % 20 == 0) {
            this.m_5634_(500e12f);
        }
    }

    private void handleAttacks() {
        LivingEntity target = this.m_5448_();
        // Returning before the countdowns means every cooldown freezes while there is no live
        // target, and resumes where it left off in the next fight.
        if (target == null || !target.m_6084_()) return;

        final double distSq = this.m_20280_(target);

        // Cooldowns
        if (attackCooldown > 0) attackCooldown--;
        if (swatCooldown > 0) swatCooldown--;
        if (punchCooldown > 0) punchCooldown--;
        if (slashCooldown > 0) slashCooldown--;
        if (stompCooldown > 0) stompCooldown--;
        if (cryoCooldown > 0) cryoCooldown--;
        if (geyserCooldown > 0) geyserCooldown--;
        if (barricadeCooldown > 0) barricadeCooldown--;
        if (worshipersCooldown > 0) worshipersCooldown--;

        // Bone Machine Gun
        if (arrowBarrageTimer > 0) {
            arrowBarrageTimer--;
        } else if (random.nextInt(100) < 2) {
            boneMachineGun(target);
            arrowBarrageTimer = 120 + random.nextInt(60);
        }

        // ===== PRIORITY: Phase 2+ Worshipers =====
        if (phase >= 2 && worshipersCooldown <= 0) {
            summonWorshipers();
            worshipersCooldown = 500;
            return; // Skip other attacks this tick
        }

        // Base arrow barrage
        if (attackCooldown <= 0) {
            boneMachineGun(target);
            // Reloads to between 80 and 119 passes.
            attackCooldown = 80 + random.nextInt(40);
        }

        // Basic attacks
        if (swatCooldown <= 0 && distSq < 400) {
            swat(target);
            swatCooldown = 160;
        }
        if (punchCooldown <= 0 && distSq < 256) {
            groundPunch(target);
            punchCooldown = 220;
        }

        // Phase 2+ techniques
        if (phase >= 2) {
            if (slashCooldown <= 0 && distSq < 324) {
                boneSlash(target);
                slashCooldown = 340;
            }
            if (stompCooldown <= 0 && distSq < 576) {
                avalancheStomp(target);
                stompCooldown = 260;
            }
            if (cryoCooldown <= 0 && distSq < 900) {
                cryoBoneWave(target);
                cryoCooldown = 320;
            }
        }

        // Phase 3 techniques
        if (phase == 3) {
            if (geyserCooldown <= 0 && distSq < 1600) {
                boneGeyser(target);
                geyserCooldown = 400;
            }
            // Unlike the other moves, the barricade has no distance condition. In phase 3 it fires
            // whenever its 700-pass cooldown runs out.
            if (barricadeCooldown <= 0) {
                boneBarricade(target);
                barricadeCooldown = 700;
            }
        }
    }

    private void handlePassives() {
        if (!this.m_9236_().f_46443_ && this.phase >= 2) {
            // Calls happen on about 1 pass in 100. After a heal, reviveCooldown needs 60 more such
            // calls before the next heal, about 6000 passes on average.
            if (this.random.nextInt(100) < 1) this.reviveNearbySkeletons();
        }
        // Counts down on every pass, even without a target, unlike the attack cooldowns.
        if (rangedImmunityTicks > 0) rangedImmunityTicks--;
    }

    private void enterPhase2() { this.phase = 2; }

    private void enterPhase3() {
        this.phase = 3;
        this.rangedImmunityTicks = 200;
    }

    // Bone Machine Gun (Range Attack)
    public void boneMachineGun(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) this.m_9236_();

        final int arrows = 3 + random.nextInt(3); // 3-5 arrows
        for (int i = 0; i < arrows; i++) {
            var arrow = ModEntites.SKELETON_TITAN_ARROW.get().m_20615_(this.m_9236_());
            // A null from the entity type's factory skips only that arrow; the rest of the volley
            // still spawns.
            if (arrow == null) continue;

            arrow.m_5602_(this);
            arrow.m_6034_(this.m_20185_(), this.m_20186_() + 20.0, this.m_20189_());

            // Takes the unit direction to the target and adds up to ±0.125 of jitter per axis. The
            // result is renormalised and then scaled to a speed between 2.2 and 3.2.
            Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            double spread = 0.25;
            double dx = dir.f_82479_ + (random.nextDouble() - 0.5) * spread;
            double dy = dir.f_82480_ + (random.nextDouble() - 0.5) * spread;
            double dz = dir.f_82481_ + (random.nextDouble() - 0.5) * spread;

            arrow.m_20256_(new Vec3(dx, dy, dz).m_82541_().m_82490_(2.2 + random.nextDouble()));
            this.m_9236_().m_7967_(arrow);
        }

        // The sound plays once per volley, not once per arrow.
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12382_, SoundSource.HOSTILE, 2.5f, 0.8f);
    }

    @Override
    public void m_6504_(LivingEntity target, float pullProgress) {
        // pullProgress is ignored. Every call fires a full 3 to 5 arrow volley and leaves
        // attackCooldown untouched.
        boneMachineGun(target);
    }

    // Melee - Scaled by phase
    public void meleeAttack(LivingEntity target) {
        // Tries slash, stomp, punch and swat in that fixed order and uses only the first whose
        // cooldown is zero. It sets the same cooldown values as handleAttacks, so both paths share
        // the timers. The phase gate matches handleAttacks, but the distance limits are not
        // checked here.
        if (phase >= 2 && slashCooldown <= 0) {
            boneSlash(target);
            slashCooldown = 340;
            return;
        }
        if (phase >= 2 && stompCooldown <= 0) {
            avalancheStomp(target);
            stompCooldown = 260;
            return;
        }
        if (punchCooldown <= 0) {
            groundPunch(target);
            punchCooldown = 220;
            return;
        }
        if (swatCooldown <= 0) {
            swat(target);
            swatCooldown = 160;
            return;
        }
        // Fallback when all four moves are cooling down: 9e10 damage plus an effect for 60 ticks
        // at amplifier 1.
        if (!this.m_9236_().f_46443_) {
            double dmg = 90.0e9;
            target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), (float) dmg);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12381_, SoundSource.HOSTILE, 2.0f, 1.0f);
        }
    }

    private void swat(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        double dmg = 2.0e14;
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), (float) dmg);
        // Only the x and z of this unit direction times 10 are used, with y fixed at 1.0 in the
        // m_5997_ call. When the target is well above or below, the horizontal push is therefore
        // smaller than 10.
        Vec3 away = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(10.0);
        target.m_5997_(away.f_82479_, 1.0, away.f_82481_);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12381_, SoundSource.HOSTILE, 2.0f, 1.0f);
    }

    private void groundPunch(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) this.m_9236_();
        server.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 8, 1.5, 8, 0.35);
        AABB area = this.m_20191_().m_82400_(12);
        // The filter excludes only the titan itself and entities failing m_6084_. At most 12 of
        // the matches are hit, taken in the order m_6443_ returns them.
        List<LivingEntity> targets = server.m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
        int processed = 0;
        for (LivingEntity e : targets) {
            double dmg = 4.0e14;
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), (float) dmg);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
            if (++processed >= 12) break;
        }
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12555_, SoundSource.HOSTILE, 2.5f, 0.7f);
    }

    private void boneSlash(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        // Hits only the given target, with no area search.
        double dmg = 1.2e16;
        target.m_6469_(this.m_9236_().m_269111_().m_269333_(this), (float) dmg);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12381_, SoundSource.HOSTILE, 2.0f, 0.5f);
    }

    private void avalancheStomp(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) this.m_9236_();
        server.m_8767_(ParticleTypes.f_175821_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 16, 10, 1.5, 10, 0.25);
        // Follows the same pattern as groundPunch, with a box grown by 15 instead of 12 and
        // slightly less damage per entity.
        AABB area = this.m_20191_().m_82400_(15);
        List<LivingEntity> targets = server.m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
        int processed = 0;
        for (LivingEntity e : targets) {
            double dmg = 3.5e14;
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), (float) dmg);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
            if (++processed >= 12) break;
        }
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12555_, SoundSource.HOSTILE, 2.5f, 0.6f);
    }

    public void cryoBoneWave(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) this.m_9236_();
        server.m_8767_(ParticleTypes.f_175821_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 24, 12, 1.6, 12, 0.35);
        // Uses the widest box of the area moves (grown by 20). Each of up to 12 entities gets
        // damage and two timed effects.
        AABB area = this.m_20191_().m_82400_(20);
        List<LivingEntity> targets = server.m_6443_(LivingEntity.class, area, e -> e != this && e.m_6084_());
        int processed = 0;
        for (LivingEntity e : targets) {
            double dmg = 5.0e14;
            e.m_6469_(this.m_9236_().m_269111_().m_269333_(this), (float) dmg);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 3));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 1));
            if (++processed >= 12) break;
        }
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12381_, SoundSource.HOSTILE, 2.0f, 0.6f);
    }

    public void boneGeyser(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) this.m_9236_();
        for (int i = 0; i < 6; i++) {
            double angle = Math.PI * 2 * i / 6;
            double dx = Math.cos(angle) * 8;
            double dz = Math.sin(angle) * 8;
            // The six points lie 60 degrees apart on a radius of 8, and the int cast truncates
            // toward zero. At 60 degrees, dx 4.0 and dz 6.93 give an offset of (4, 0, 6); at 180
            // degrees the offset is (-8, 0, 0).
            BlockPos pos = this.m_20183_().m_7918_((int) dx, 0, (int) dz);
            server.m_8767_(ParticleTypes.f_123772_, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 8, 1, 3, 1, 0.15);
        }
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12555_, SoundSource.HOSTILE, 2.5f, 0.6f);
    }

    private void boneBarricade(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) this.m_9236_();
        // Two minions per cast
        for (int i = 0; i < 2; i++) {
            Skeletonloyalist minion = new Skeletonloyalist(ModEntites.SKELETON_LOYALIST.get(), this.m_9236_());
            // Each minion is placed with a Gaussian offset of standard deviation 6 on x and z, at
            // the titan's y.
            minion.m_6034_(this.m_20185_() + this.random.nextGaussian() * 6, this.m_20186_(), this.m_20189_() + this.random.nextGaussian() * 6);
            minion.m_6593_(Component.m_237113_("Skeleton Loyalist"));
            minion.m_21051_(Attributes.f_22276_).m_22100_(2000.0);
            minion.m_21153_(2000.0F);
            server.m_7967_(minion);
        }
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12555_, SoundSource.HOSTILE, 2.5f, 0.6f);
    }

    private void reviveNearbySkeletons() {
        // The cooldown is spent before the client check, one step per call. It only moves as often
        // as handlePassives rolls its 1 in 100.
        if (reviveCooldown > 0) { reviveCooldown--; return; }
        if (this.m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) this.m_9236_();
        // Heal up to 4 nearby skeletons by a quarter of their max health
        List<LivingEntity> skeletons = server.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(16),
                s -> s instanceof Skeleton && s.m_6084_());
        int processed = 0;
        for (LivingEntity s : skeletons) {
            // Adds a quarter of m_21233_ to m_21223_, capped at m_21233_. For example, 10 of 20
            // becomes 15, and 18 of 20 becomes 20.
            s.m_21153_(Math.min(s.m_21223_() + s.m_21233_() * 0.25f, s.m_21233_()));
            s.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0));
            if (++processed >= 4) break;
        }
        reviveCooldown = 60;
    }

    private void summonWorshipers() {
        if (this.m_9236_().f_46443_) return;
        ServerLevel server = (ServerLevel) this.m_9236_();

        LivingEntity tgt = this.m_5448_();

        // Counts live mobs of the five listed types within 48 blocks. Worshipers, loyalists and
        // the two vanilla types all count toward the same cap.
        int nearbyMinions = server.m_6443_(Mob.class,
                this.m_20191_().m_82400_(48.0),
                m -> m.m_6084_() && (
                        m.m_6095_() == EntityType.f_20524_ ||
                                m.m_6095_() == EntityType.f_20481_ ||
                                m.m_6095_() == ModEntites.SKELETON_LOYALIST.get() ||
                                m.m_6095_() == ModEntites.SKELETON_PREIST.get() ||
                                m.m_6095_() == ModEntites.SKELETON_ZEALOT.get()
                )).size();
        final int maxMinions = 8;
        // With a cap of 8, seven nearby minions leave room 1, so toSpawn = min(2 or 3, 1) = 1.
        // With 8 or more nearby, nothing spawns.
        int room = Math.max(0, maxMinions - nearbyMinions);
        if (room <= 0) return;

        int toSpawn = Math.min(2 + random.nextInt(2), room);
        SkeletonWorshipers.spawn(server, this.m_20183_(), toSpawn, this, tgt);

        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12423_, SoundSource.HOSTILE, 2.5f, 0.8f);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Blocks a source only when its m_7640_ is a Projectile and the phase-3 window is open.
        // All other sources go to the parent's check.
        if (this.rangedImmunityTicks > 0 && source.m_7640_() instanceof Projectile) {
            return true;
        }
        return super.m_6673_(source);
    }

    @Override public boolean isMultipartEntity() { return true; }
    @Override public PartEntity<?>[] getParts() { return this.allParts; }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Each stack count is 16 + nextInt(16 + 4 × looting); looting 2 gives 16 to 39. The third
        // stack is 2 + nextInt(2 + 2 × looting), so looting 0 gives 2 or 3.
        m_19983_(new ItemStack(Blocks.f_50453_, 16 + random.nextInt(16 + looting * 4)));
        m_19983_(new ItemStack(Items.f_42500_, 16 + random.nextInt(16 + looting * 4)));
        m_19983_(new ItemStack(Items.f_42411_, 2 + random.nextInt(2 + looting * 2)));
    }

    public ResourceLocation getBossIcon() {
        return ResourceLocation.m_214293_("titan_mod", "textures/gui/boss/skeleton_titan.png");
    }

    public String getPhaseName() {
        return switch(this.phase) {
            case 1 -> "Bone God";
            case 2 -> "Skeletal God";
            case 3 -> "Arrows From the sky";
            // phase stays between 1 and 3 in this class, so this branch is reached only if code
            // elsewhere changes the public field.
            default -> "Unknown Phase";
        };
    }

    public List<ResourceLocation> getStatusIcons() {
        return List.of(ResourceLocation.m_214293_("minecraft", "textures/mob_effect/invisibility.png"));
    }

    @Override
    protected Set<EntityType<?>> allies() {
        // A new set is built on every call. The titan's own type is added only when its registry
        // object is non-null and present.
        Set<EntityType<?>> s = new HashSet<>();
        // Vanilla undead minions and our worshipers should be considered allies
        s.add(EntityType.f_20524_);
        s.add(EntityType.f_20481_);
        s.add(ModEntites.SKELETON_LOYALIST.get());
        s.add(ModEntites.SKELETON_PREIST.get());
        s.add(ModEntites.SKELETON_ZEALOT.get());
        // Also ignore other Skeleton Titans to prevent friendly fire
        if (ModEntites.SKELETON_TITAN != null && ModEntites.SKELETON_TITAN.isPresent()) {
            s.add(ModEntites.SKELETON_TITAN.get());
        }
        return s;
    }
}
