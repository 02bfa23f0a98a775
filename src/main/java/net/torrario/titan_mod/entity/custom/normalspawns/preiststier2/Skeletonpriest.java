/*
 * A skeleton-family monster of the priest tier that casts one of twenty abilities against its
 * current target. Each tick, the branch where m_5776_ is true only advances the idle animation and
 * occasionally spawns ambient particles. The other branch runs handleServerTick. handleServerTick
 * counts down the shared cooldown and channel timers and, when free, calls chooseAttack, then
 * executeAttack, then getAttackCooldown in that order. chooseAttack maps the health ratio and the
 * target distance to an attack number. The ticksSinceBoneWall, ticksSinceTeleport and
 * ticksSinceSummon counters add separate per-ability gates on top of the shared cooldown.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

import java.util.List;

import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Skeletonloyalist;
import net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3.SkeletonZealot;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Implements IFamily, so other code can group it as a SKELETON of tier PRIEST and reach it as a
 * Mob through asMob.
 */
public class Skeletonpriest extends Monster implements IFamily {

    @Override
    public UnitTier tier() {
        return UnitTier.PRIEST;
    }

    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Counts down once per call to setupAnimationStates; at zero or below it restarts the idle
     * animation and is refilled.
     */
    private int idleAnimationTimeout = 0;

    /**
     * Shared cooldown for every ability, in server ticks. It is floored at 0 and set from
     * getAttackCooldown after each cast.
     */
    private int abilityCooldown = 0;
    /**
     * Only advances in the branch that handles animation and particles; every tenth value triggers
     * spawnAmbientParticles.
     */
    private int particleTimer = 0;

    private final int currentAttackPhase = 0;
    private final int attackSequenceTimer = 0;

    /**
     * While true, handleServerTick returns before choosing an attack. castSoulStorm and
     * castFinalReckoning set it, and channelingTimer clears it.
     */
    private boolean isChanneling = false;
    private int channelingTimer = 0;

    /**
     * These three count up by one on each server tick and are reset to 0 when their ability
     * actually fires. That lets each ability enforce its own minimum gap, independent of
     * abilityCooldown.
     */
    private int ticksSinceBoneWall = 0;
    private int ticksSinceTeleport = 0;
    private int ticksSinceSummon = 0;

    public Skeletonpriest(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public Family family() {
        return Family.SKELETON;
    }

    @Override
    public Mob asMob() {
        return this;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster.m_33035_() and overrides six attribute values on the returned
        // builder.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22285_, 2.0D)
                .m_22268_(Attributes.f_22282_, 3.0D)
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22277_, 27.0D);
    }

    @Override
    protected void m_8099_() {
        // FloatGoal and MeleeAttackGoal are both registered at priority 1 on f_21345_.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The target filter skips every skeleton-family type listed here, including this class.
        // Any remaining candidate must also pass m_6084_ and isValidEnemy.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, 10, true, true,
                target -> target.m_6084_() &&
                        !(target instanceof Skeleton) &&
                        !(target instanceof Skeletonloyalist) &&
                        !(target instanceof Skeletonpriest) &&
                        !(target instanceof SkeletonZealot) &&
                        isValidEnemy(target)
        ));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Extra handling runs only when the super call returned true and m_7639_ of the source is
        // a LivingEntity. That entity is passed to m_6710_ and to alertAlliesToTarget with a
        // radius of 20.0.
        boolean result = super.m_6469_(source, amount);

        if (result && source.m_7639_() instanceof LivingEntity attacker) {
            this.m_6710_(attacker);
            alertAlliesToTarget(attacker, 20.0);
        }

        return result;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Animation and ambient particles run only in this branch; all ability logic goes through
        // handleServerTick in the other.
        if (this.m_9236_().m_5776_()) {
            setupAnimationStates();
            // Pre-increment means the first particle attempt happens on the tenth call, then every
            // tenth after that.
            if (++particleTimer % 10 == 0) {
                spawnAmbientParticles();
            }
        } else {
            handleServerTick();
        }
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            // The refill is 80 plus m_188503_(40). For example, a draw of 10 gives 90 more calls
            // before the next restart.
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    private void spawnAmbientParticles() {
        // A second random gate on top of the every-tenth-call timer, so not every tenth call
        // yields a particle.
        if (this.f_19796_.m_188501_() < 0.7F) {
            // The x and z offsets are (value - 0.5) * 0.6. A value of 0.9 moves the particle 0.24
            // from the entity's centre, and 0.5 leaves it centred.
            double dx = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.6;
            double dy = this.m_20186_() + 0.1;
            double dz = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.6;
            this.m_9236_().m_7106_(ParticleTypes.f_123746_, dx, dy, dz, 0.0, 0.01, 0.0);
        }
    }

    private void handleServerTick() {
        // Decrements run even while channeling, so the cooldown set at cast time keeps running
        // down during a channel.
        abilityCooldown = Math.max(0, abilityCooldown - 1);
        // These counters have no upper clamp; each ability compares against its own threshold and
        // resets it on use.
        ticksSinceBoneWall++;
        ticksSinceTeleport++;
        ticksSinceSummon++;

        // The timer is decremented before the test. A channel of 60 ends on the 60th call, which
        // still returns early, so attacks resume on the call after that.
        if (isChanneling) {
            channelingTimer--;
            if (channelingTimer <= 0) {
                isChanneling = false;
            }
            return;
        }

        LivingEntity target = this.m_5448_();
        // An attack needs a non-null target, an expired cooldown and a true m_142582_ check;
        // otherwise nothing is cast this tick.
        if (target != null && abilityCooldown <= 0 && m_142582_(target)) {
            double distanceSqToTarget = this.m_20280_(target);
            // The ratio of m_21223_ to m_21233_. For example, 30 over 100 gives 0.3, which selects
            // the middle or low branch of chooseAttack.
            float healthPercent = this.m_21223_() / this.m_21233_();

            // The cooldown comes from the chosen attack number even when the ability returns early
            // without effect, such as a gated summon or a final reckoning above 0.2 health.
            int attackType = chooseAttack(distanceSqToTarget, healthPercent, target);
            executeAttack(attackType, target);

            abilityCooldown = getAttackCooldown(attackType);
        }
    }

    private int chooseAttack(double distanceSq, float healthPercent, LivingEntity target) {
        // Below 0.3 health, a teleport (15) is preferred when ticksSinceTeleport exceeds 200 and
        // distanceSq is under 9. Otherwise a nova (16) is used when distanceSq is under 16. Any
        // other case falls through to the last else, because a ratio under 0.3 is not above 0.4.
        if (healthPercent < 0.3F) {
            if (ticksSinceTeleport > 200 && distanceSq < 9) return 15;
            if (distanceSq < 16) return 16;
        }

        // The boundaries are exclusive: a ratio of exactly 0.7 takes the middle branch, and
        // exactly 0.4 takes the last one.
        if (healthPercent > 0.7F) {
            // Farther targets get lower attack numbers. Over 25 gives m_188503_(5), over 16 adds
            // 5, so a draw of 3 gives 8. Closer targets draw m_188503_(20), which can reach every
            // case, including 17 to 19.
            if (distanceSq > 25) return f_19796_.m_188503_(5);
            if (distanceSq > 16) return 5 + f_19796_.m_188503_(5);
            return f_19796_.m_188503_(20);
        } else if (healthPercent > 0.4F) {
            // With the ratio between 0.4 and 0.7, near targets get 10 plus a draw of m_188503_(5).
            // Others get 5 plus a draw of m_188503_(10); a draw of 7 gives 12.
            if (distanceSq < 9) return 10 + f_19796_.m_188503_(5);
            return 5 + f_19796_.m_188503_(10);
        } else {
            // At 0.4 or below, 10 is added to m_188503_(10). A draw of 9 gives 19, whose method
            // returns at once unless the ratio is 0.2 or less.
            return 10 + f_19796_.m_188503_(10);
        }
    }

    private void executeAttack(int attackType, LivingEntity target) {
        // Numbers outside 0 to 19 match no case and do nothing, though the caller still applies a
        // cooldown.
        switch (attackType) {
            case 0 -> summonBoneWall();
            case 1 -> castSoulFlameBurst(target);
            case 2 -> applyDebuffs(target);
            case 3 -> castSoulFireSpiral(target);
            case 4 -> castWitherSkullBurst(target);
            case 5 -> castBonePrison(target);
            case 6 -> summonSkeletonMinions();
            case 7 -> castLifeDrain(target);
            case 8 -> createSoulVortex(target);
            case 9 -> castCurseOfWeakness(target);
            case 10 -> castBoneSpear(target);
            case 11 -> createNecromanticField();
            case 12 -> castShadowBolt(target);
            case 13 -> summonBoneBarrier();
            case 14 -> castMassHex(target);
            case 15 -> castShadowTeleport(target);
            case 16 -> castDesperationNova();
            case 17 -> createUndeadAura();
            case 18 -> castSoulStorm(target);
            case 19 -> castFinalReckoning(target);
        }
    }

    private int getAttackCooldown(int attackType) {
        return switch (attackType) {
            // Summons, fields, barriers, the nova and the final reckoning wait 300 plus
            // m_188503_(100). Teleport and aura wait 200 plus m_188503_(50). Everything else waits
            // 80 plus m_188503_(40); for example, a draw of 15 gives 95 ticks.
            case 0, 6, 11, 13, 16, 19 -> 300 + f_19796_.m_188503_(100);
            case 15, 17 -> 200 + f_19796_.m_188503_(50);
            default -> 80 + f_19796_.m_188503_(40);
        };
    }

    private void summonBoneWall() {
        // Needs 400 ticks since the last wall. The counter is reset before any block is checked,
        // so a wall that places nothing still uses the gap.
        if (ticksSinceBoneWall < 400) return;
        ticksSinceBoneWall = 0;

        // The offset comes from m_5484_ with m_6350_ and a distance of 2, while the loop below
        // only varies x and y.
        net.minecraft.core.BlockPos center = this.m_20183_().m_5484_(this.m_6350_(), 2);
        int blocksPlaced = 0;

        // The loop covers nine cells, three wide and three high, but stops at six placements. With
        // all cells free, dx = -1 and dx = 0 fill six cells, and the dx = 1 column is reached only
        // if some earlier cells were occupied.
        for (int dx = -1; dx <= 1 && blocksPlaced < 6; dx++) {
            for (int dy = 0; dy <= 2 && blocksPlaced < 6; dy++) {
                net.minecraft.core.BlockPos pos = center.m_7918_(dx, dy, 0);
                // Only cells passing m_60795_ are replaced, so existing blocks in the wall area
                // are kept.
                if (this.m_9236_().m_8055_(pos).m_60795_()) {
                    this.m_9236_().m_46597_(pos, net.minecraft.world.level.block.Blocks.f_50453_.m_49966_());
                    blocksPlaced++;

                    if (this.m_9236_() instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(new net.minecraft.core.particles.BlockParticleOption(
                                ParticleTypes.f_123794_, net.minecraft.world.level.block.Blocks.f_50453_.m_49966_()
                        ), pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 3, 0.1, 0.1, 0.1, 0.1);
                    }
                }
            }
        }
    }

    private void castSoulFlameBurst(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Twelve points at PI/6 steps, which is 30 degrees, form a full ring of radius 1.5 at
            // height 1.2. The 6.0 damage then applies once, whatever the target's distance.
            for (int i = 0; i < 12; i++) {
                double angle = i * (Math.PI / 6);
                double radius = 1.5;
                double dx = this.m_20185_() + radius * Math.cos(angle);
                double dz = this.m_20189_() + radius * Math.sin(angle);
                double dy = this.m_20186_() + 1.2;

                serverLevel.m_8767_(ParticleTypes.f_123745_, dx, dy, dz, 1, 0, 0.05, 0, 0);
            }

            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), 6.0F);
        }
    }

    private void applyDebuffs(LivingEntity target) {
        // Three effects with durations of 100, 100 and 80 ticks and amplifiers 1, 0 and 0. This
        // path has no ServerLevel check.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 80, 0));
    }

    private void castSoulFireSpiral(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double cx = target.m_20185_();
            double cy = target.m_20186_() + 1.0;
            double cz = target.m_20189_();

            for (int i = 0; i < 15; i++) {
                // Fifteen points at PI/7.5, which is 24 degrees, complete one turn. The ring is
                // rotated by f_19797_ * 0.1, and its radius swings between 0.7 and 1.3 through the
                // sine term.
                double angle = i * (Math.PI / 7.5) + (f_19797_ * 0.1);
                double radius = 1.0 + 0.3 * Math.sin(f_19797_ * 0.2 + i);
                double dx = cx + radius * Math.cos(angle);
                double dz = cz + radius * Math.sin(angle);

                serverLevel.m_8767_(ParticleTypes.f_123745_, dx, cy, dz, 1, 0, 0, 0, 0);
            }

            // The method runs once per cast, and each cast deals the 3.0 damage once.
            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), 3.0F);
        }
    }

    private void castWitherSkullBurst(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double tx = target.m_20185_();
            // Aimed at half of m_20206_ above the target's y. The six points, 60 degrees apart at
            // radius 1, sit at that height.
            double ty = target.m_20186_() + target.m_20206_() / 2.0;
            double tz = target.m_20189_();

            for (int i = 0; i < 6; i++) {
                double angle = i * (Math.PI / 3);
                double dx = tx + Math.cos(angle);
                double dz = tz + Math.sin(angle);

                serverLevel.m_8767_(ParticleTypes.f_123762_, dx, ty, dz, 1, 0, 0, 0, 0);
                serverLevel.m_8767_(ParticleTypes.f_123771_, dx, ty, dz, 1, 0, 0, 0, 0);
            }

            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), 4.0F);
        }
    }

    private void castBonePrison(LivingEntity target) {
        net.minecraft.core.BlockPos targetPos = target.m_20183_();

        // Covers the eight cells around the target's block at its own y, skipping the centre. Only
        // cells passing m_60795_ get a block.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue;
                net.minecraft.core.BlockPos pos = targetPos.m_7918_(dx, 0, dz);
                if (this.m_9236_().m_8055_(pos).m_60795_()) {
                    this.m_9236_().m_46597_(pos, net.minecraft.world.level.block.Blocks.f_50453_.m_49966_());
                }
            }
        }

        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
    }

    private void summonSkeletonMinions() {
        // Needs 600 ticks since the last summon. The counter resets before the ServerLevel check
        // and before any spawn succeeds.
        if (ticksSinceSummon < 600) return;
        ticksSinceSummon = 0;

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 2; i++) {
                Skeleton skeleton = EntityType.f_20524_.m_20615_(serverLevel);
                if (skeleton != null) {
                    // Angles 0 and PI put the two skeletons on opposite sides, at x + 2 and x - 2,
                    // with z almost unchanged.
                    double angle = i * Math.PI;
                    double dx = m_20185_() + 2 * Math.cos(angle);
                    double dz = m_20189_() + 2 * Math.sin(angle);

                    skeleton.m_7678_(dx, m_20186_(), dz, 0, 0);
                    // Each new skeleton receives this entity's m_5448_ result, which is the same
                    // target that triggered the summon.
                    skeleton.m_6710_(this.m_5448_());
                    serverLevel.m_7967_(skeleton);

                    serverLevel.m_8767_(ParticleTypes.f_123759_, dx, m_20186_() + 1, dz, 5, 0.2, 0.2, 0.2, 0);
                }
            }
        }
    }

    private void castLifeDrain(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 start = this.m_20182_().m_82520_(0, 1, 0);
            Vec3 end = target.m_20182_().m_82520_(0, target.m_20206_() / 2F, 0);
            Vec3 direction = end.m_82546_(start).m_82541_();

            // Ten points at i * 0.5 along direction, from 0 to 4.5 times it, whatever the real
            // distance to the target.
            for (int i = 0; i < 10; i++) {
                Vec3 pos = start.m_82549_(direction.m_82490_(i * 0.5));
                serverLevel.m_8767_(ParticleTypes.f_123784_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        1, 0, 0, 0, 0);
            }

            float damage = 4.0F;
            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), damage);
            // The caster's m_5634_ gets half the damage, 2.0 for the fixed 4.0.
            this.m_5634_(damage * 0.5F);
        }
    }

    private void createSoulVortex(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double tx = target.m_20185_();
            double ty = target.m_20186_();
            double tz = target.m_20189_();

            for (int i = 0; i < 20; i++) {
                double angle = i * (Math.PI / 10) + (f_19797_ * 0.3);
                double radius = 2.0 - (i * 0.1);
                double dx = tx + radius * Math.cos(angle);
                double dz = tz + radius * Math.sin(angle);
                double dy = ty + 0.5 + Math.sin(angle * 2) * 0.5;

                serverLevel.m_8767_(ParticleTypes.f_123746_, dx, dy, dz, 1, 0, 0, 0, 0);
            }

            Vec3 pullDirection = this.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(0.3);
            target.m_20256_(target.m_20184_().m_82549_(pullDirection));
            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), 3.0F);
        }
    }

    private void castCurseOfWeakness(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Every living entity in the box grown by 8 around this one is affected, except this
            // entity and any for which m_7307_ is true. Both effects last 200 ticks at amplifier
            // 1.
            List<LivingEntity> enemies = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(8.0),
                    entity -> entity != this && !this.m_7307_(entity) && entity.m_6084_());

            for (LivingEntity enemy : enemies) {
                enemy.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 1));
                enemy.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 200, 1));

                serverLevel.m_8767_(ParticleTypes.f_123771_, enemy.m_20185_(),
                        enemy.m_20186_() + enemy.m_20206_() / 2.0F, enemy.m_20189_(), 5, 0.3, 0.3, 0.3, 0);
            }
        }
    }

    private void castBoneSpear(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 start = this.m_20182_().m_82520_(0, 1.5, 0);
            Vec3 end = target.m_20182_().m_82520_(0, target.m_20206_() / 2F, 0);
            Vec3 direction = end.m_82546_(start).m_82541_();

            double distance = start.m_82554_(end);
            // The cast to int binds before the multiply. A distance of 6.7 gives 6 * 2 = 12
            // points, the last at 5.5, which is just short of the end point.
            for (int i = 0; i < (int)distance * 2; i++) {
                Vec3 pos = start.m_82549_(direction.m_82490_(i * 0.5));
                serverLevel.m_8767_(ParticleTypes.f_175833_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        1, 0.1, 0.1, 0.1, 0);
            }

            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), 7.0F);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0));
        }
    }

    private void createNecromanticField() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 30; i++) {
                double angle = f_19796_.m_188500_() * Math.PI * 2;
                // Thirty particles placed at random angles, with radius 2 plus up to 3 and height
                // up to 2 above the caster.
                double radius = 2.0 + f_19796_.m_188500_() * 3.0;
                double dx = this.m_20185_() + radius * Math.cos(angle);
                double dz = this.m_20189_() + radius * Math.sin(angle);
                double dy = this.m_20186_() + f_19796_.m_188500_() * 2;

                serverLevel.m_8767_(ParticleTypes.f_123757_, dx, dy, dz, 1, 0, 0, 0, 0);
            }

            // Allies are those within the box grown by 5 for which m_7307_ is true. Each one gets
            // m_5634_(3.0) and a 100-tick effect.
            List<LivingEntity> allies = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(5.0),
                    entity -> this.m_7307_(entity) && entity.m_6084_());

            for (LivingEntity ally : allies) {
                ally.m_5634_(3.0F);
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0));
            }
        }
    }

    private void castShadowBolt(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 start = this.m_20182_().m_82520_(0, 1.5, 0);
            Vec3 end = target.m_20182_().m_82520_(0, target.m_20206_() / 2F, 0);
            Vec3 direction = end.m_82546_(start).m_82541_();

            // Fifteen points spaced 0.4 apart, reaching 5.6 along direction, each emitting two
            // particles with 0.1 spread.
            for (int i = 0; i < 15; i++) {
                Vec3 pos = start.m_82549_(direction.m_82490_(i * 0.4));
                serverLevel.m_8767_(ParticleTypes.f_123765_, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        2, 0.1, 0.1, 0.1, 0);
            }

            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), 5.0F);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 0));
        }
    }

    private void summonBoneBarrier() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            net.minecraft.core.BlockPos center = this.m_20183_();

            // Eight angles, 45 degrees apart. Casting to int truncates toward zero, so 45 degrees
            // gives (1, 1), 90 gives (0, 2) and 180 gives (-2, 0). The result is a ring of eight
            // columns around the caster.
            for (int angle = 0; angle < 360; angle += 45) {
                double radians = Math.toRadians(angle);
                int dx = (int)(2 * Math.cos(radians));
                int dz = (int)(2 * Math.sin(radians));

                // Each column is two blocks high, so up to sixteen cells are filled; occupied ones
                // are left alone.
                for (int dy = 0; dy <= 1; dy++) {
                    net.minecraft.core.BlockPos pos = center.m_7918_(dx, dy, dz);
                    if (this.m_9236_().m_8055_(pos).m_60795_()) {
                        this.m_9236_().m_46597_(pos, net.minecraft.world.level.block.Blocks.f_50453_.m_49966_());
                    }
                }
            }

            // After building the ring, the caster applies a 200-tick, amplifier-1 effect to
            // itself.
            this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 1));
        }
    }

    private void castMassHex(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Uses the widest debuff range, a box grown by 10. It applies three effects, the last
            // lasting twice as long as the others.
            List<LivingEntity> enemies = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(10.0),
                    entity -> entity != this && !this.m_7307_(entity) && entity.m_6084_());

            for (LivingEntity enemy : enemies) {
                enemy.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
                enemy.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                enemy.m_7292_(new MobEffectInstance(MobEffects.f_19590_, 200, 1));

                serverLevel.m_8767_(ParticleTypes.f_123771_, enemy.m_20185_(),
                        enemy.m_20186_() + 1.0, enemy.m_20189_(), 8, 0.5, 0.5, 0.5, 0);
            }
        }
    }

    private void castShadowTeleport(LivingEntity target) {
        // Uses the same counter that chooseAttack checks with > 200, but here exactly 200 is
        // allowed. Random draws of 15 from other branches also reach this gate.
        if (ticksSinceTeleport < 200) return;
        ticksSinceTeleport = 0;

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 targetPos = target.m_20182_();
            Vec3 targetLook = target.m_20154_();
            // The destination is target position minus three times targetLook. For example, a
            // target at (10, 64, 10) with a look of (0, 0, 1) gives (10, 64, 7).
            Vec3 teleportPos = targetPos.m_82546_(targetLook.m_82490_(3.0));

            // The first burst uses the caster's coordinates before m_6021_ and the second uses
            // them after it, so moving either call changes where the bursts appear.
            serverLevel.m_8767_(ParticleTypes.f_123765_, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(),
                    15, 0.5, 0.5, 0.5, 0);

            this.m_6021_(teleportPos.f_82479_, teleportPos.f_82480_, teleportPos.f_82481_);

            serverLevel.m_8767_(ParticleTypes.f_123765_, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(),
                    15, 0.5, 0.5, 0.5, 0);

            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), 8.0F);
        }
    }

    private void castDesperationNova() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            List<LivingEntity> enemies = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(8.0),
                    entity -> entity != this && !this.m_7307_(entity) && entity.m_6084_());

            for (LivingEntity enemy : enemies) {
                double distance = this.m_20270_(enemy);
                // Damage falls by 1.5 per unit of distance. At distance 4 it is 6.0, and at 8 or
                // more it is zero or less and skipped. This also filters out box corners past
                // distance 8.
                float damage = (float)(12.0 - distance * 1.5);

                if (damage > 0) {
                    // Unlike the other abilities, this damage uses m_269036_ with the caster as
                    // both arguments.
                    enemy.m_6469_(this.m_9236_().m_269111_().m_269036_(this, this), damage);

                    // Pushes each damaged enemy away from the caster by 2.0 along the
                    // caster-to-enemy direction, added to its current m_20184_.
                    Vec3 knockback = enemy.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.0);
                    enemy.m_20256_(enemy.m_20184_().m_82549_(knockback));
                }
            }

            for (int i = 0; i < 50; i++) {
                double angle = f_19796_.m_188500_() * Math.PI * 2;
                double radius = 5.0 + f_19796_.m_188500_() * 10.0;
                double dx = this.m_20185_() + radius * Math.cos(angle);
                double dz = this.m_20189_() + radius * Math.sin(angle);
                double dy = this.m_20186_() + f_19796_.m_188500_() * 5;

                serverLevel.m_8767_(ParticleTypes.f_123813_, dx, dy, dz, 1, 0, 0, 0, 0);
            }

            // The nova costs the caster 5.0 through its own m_6469_. That runs the override above,
            // which reacts only if m_7639_ of that source is a LivingEntity.
            this.m_6469_(this.m_9236_().m_269111_().m_269425_(), 5.0F);
        }
    }

    private void createUndeadAura() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 20; i++) {
                double angle = i * (Math.PI / 10) + (f_19797_ * 0.1);
                double radius = 3.0;
                double dx = this.m_20185_() + radius * Math.cos(angle);
                double dz = this.m_20189_() + radius * Math.sin(angle);
                double dy = this.m_20186_() + 0.5;

                serverLevel.m_8767_(ParticleTypes.f_123745_, dx, dy, dz, 1, 0, 0, 0, 0);
            }

            // Allies within the box grown by 6 each get three 60-tick effects, the first at
            // amplifier 1.
            List<LivingEntity> allies = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(6.0),
                    entity -> this.m_7307_(entity) && entity.m_6084_());

            for (LivingEntity ally : allies) {
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 1));
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0));
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0));
            }
        }
    }

    private void castSoulStorm(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // A 60-tick channel blocks new attack choices, but the damage and particles below
            // happen only once, at cast time.
            isChanneling = true;
            channelingTimer = 60;

            double tx = target.m_20185_();
            double ty = target.m_20186_();
            double tz = target.m_20189_();

            for (int i = 0; i < 40; i++) {
                double angle = f_19796_.m_188500_() * Math.PI * 2;
                double radius = 1.0 + f_19796_.m_188500_() * 4.0;
                double dx = tx + radius * Math.cos(angle);
                double dz = tz + radius * Math.sin(angle);
                double dy = ty + f_19796_.m_188500_() * 4.0;

                serverLevel.m_8767_(ParticleTypes.f_123746_, dx, dy, dz, 1, 0.2, 0.2, 0.2, 0.1);
            }

            // As with the spiral, damage happens once per cast. The box spans 8 by 8 around the
            // target, from 2 below it to 4 above.
            List<LivingEntity> enemies = this.m_9236_().m_6443_(LivingEntity.class,
                    new net.minecraft.world.phys.AABB(tx - 4, ty - 2, tz - 4, tx + 4, ty + 4, tz + 4),
                    entity -> entity != this && !this.m_7307_(entity) && entity.m_6084_());

            for (LivingEntity enemy : enemies) {
                enemy.m_6469_(this.m_9236_().m_269111_().m_269425_(), 2.0F);
                enemy.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 0));
            }
        }
    }

    private void castFinalReckoning(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Above a ratio of 0.2 this returns without effect. Higher health can still select
            // case 19, and the caller then applies a cooldown of at least 300.
            if (this.m_21223_() / this.m_21233_() > 0.2F) return;

            isChanneling = true;
            // A 100-tick channel, the longest in this class.
            channelingTimer = 100;

            List<LivingEntity> enemies = this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(15.0),
                    entity -> entity != this && !this.m_7307_(entity) && entity.m_6084_());

            for (LivingEntity enemy : enemies) {
                double distance = this.m_20270_(enemy);
                // Damage is 20 minus distance. An enemy at 5 takes 15, and enemies near the edge
                // of the 15-wide box still take about 5. Particles are spawned at every enemy,
                // damaged or not.
                float damage = (float)(20.0 - distance);

                if (damage > 0) {
                    enemy.m_6469_(this.m_9236_().m_269111_().m_269425_(), damage);
                    enemy.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 2));
                    enemy.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 300, 2));
                }

                serverLevel.m_8767_(ParticleTypes.f_123745_, enemy.m_20185_(),
                        enemy.m_20186_() + 1.0, enemy.m_20189_(), 10, 0.3, 0.3, 0.3, 0.3);
            }

            for (int i = 0; i < 50; i++) {
                double angle = f_19796_.m_188500_() * Math.PI * 2;
                double radius = 5.0 + f_19796_.m_188500_() * 10.0;
                double dx = this.m_20185_() + radius * Math.cos(angle);
                double dz = this.m_20189_() + radius * Math.sin(angle);
                double dy = this.m_20186_() + f_19796_.m_188500_() * 5;

                serverLevel.m_8767_(ParticleTypes.f_123813_, dx, dy, dz, 1, 0, 0, 0, 0);
            }

            // A single sound at the caster's position with SoundSource.NEUTRAL and the values 2.0F
            // and 0.8F; m_6263_ is called with null as its first argument.
            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12049_, SoundSource.NEUTRAL, 2.0F, 0.8F);
        }
    }
}
