/*
 * Defines a ranged Evoker-based illager unit of the ILLAGER family at LOYALIST tier that fights
 * with spectral arrows, calls in Pillagers and periodically buffs its kin. Each server tick drives
 * two timers. One is a reinforcement pulse that spawns a Pillager, buffs nearby loyalists and
 * debuffs other entities. The other is a summoning cast that the inner goal starts and the tick
 * finishes after a delay. Any new target set through setTarget is pushed to Pillagers and other
 * loyalists within 20 blocks, so groups switch targets together, and finalizeSpawn gives each unit
 * spawned that way a reinforced crossbow.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class IllagerLoyalist extends Evoker implements RangedAttackMob, IFamily {

    /**
     * Synced boolean that shows the casting state to clients; it is toggled only by the summoning
     * goal's start and stop and by tick when a cast finishes.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_CASTING =
            SynchedEntityData.defineId(Evoker.class, EntityDataSerializers.BOOLEAN);

    // Cooldown tracking for periodic effects
    private int reinforcementCooldown = 0;
    /**
     * With the countdown in tick, a pulse runs on the first server tick and then every 601 ticks:
     * the counter is reset to 600, counted down to 0, and the pulse fires on the tick after that.
     */
    private static final int REINFORCEMENT_INTERVAL = 600;
    /**
     * Compared with the number of IllagerLoyalist entities within 30 blocks, this one included;
     * only loyalists count, so Pillagers spawned by the pulse do not raise the total.
     */
    private static final int MAX_REINFORCEMENTS = 6;

    /**
     * Counts down once per server tick; the summoning goal may start only at 0 or below.
     */
    private int summonCooldown = 0;
    /**
     * Set only after a completed cast, so finished casts are at least 200 ticks apart; an
     * interrupted cast leaves it unchanged.
     */
    private static final int SUMMON_COOLDOWN_MAX = 200;
    /**
     * Summons appear 40 ticks after the goal starts, with particles and sound on each of those
     * ticks.
     */
    private static final int SUMMON_ANIMATION_TICKS = 40;

    /**
     * Shared by the inner goal and tick: the goal sets both on start, tick counts the timer down
     * and clears the flag when summons spawn, and the goal's stop clears the flag if the cast is
     * cut short.
     */
    private int summonAnimationTimer = 0;
    private boolean isSummoning = false;

    @Override
    public Family family() {
        return Family.ILLAGER;
    }

    @Override
    public Mob asMob() {
        return this;
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        // Starts false, so a newly created unit is not shown as casting.
        this.entityData.define(DATA_IS_CASTING, false);
    }

    public void setCasting(boolean casting) {
        this.entityData.set(DATA_IS_CASTING, casting);
    }

    public boolean isCasting() {
        return this.entityData.get(DATA_IS_CASTING);
    }

    public IllagerLoyalist(EntityType<? extends Evoker> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public UnitTier tier() { return UnitTier.LOYALIST; }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        // Speed 1.0, one shot per 15 in-range ticks, and a 20-block range that the goal squares to
        // 400.
        this.goalSelector.addGoal(1,
                new PillagerLoyalistCrossbowAttackGoal(this, 1.0D, 15, 20.0F));

        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));

        // Summoning goal
        this.goalSelector.addGoal(0, new SummonPillagerLoyalistsGoal(this));

        // super.start already sets the attacker as target through setTarget, which runs the alert,
        // so the explicit alert here finds allies already on that target.
        this.targetSelector.addGoal(1, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this) {
            @Override
            public void start() {
                super.start();
                alertAlliesToTarget(getTarget());
            }
        });

        this.targetSelector.addGoal(2,
                new NearestAttackableTargetGoal<>(this, Player.class, true));

        // Fallback targeting of any living entity that is not an Evoker, with random interval 10,
        // requiring sight and a reachable path.
        this.targetSelector.addGoal(3,
                new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, true, (target) ->
                        target.isAlive() && !(target instanceof IllagerLoyalist || target instanceof Evoker)
                ));
    }

    @Override
    public void tick() {
        super.tick();

        // All timers run on the server only; clients see just the synced casting flag.
        if (!this.level().isClientSide) {
            // Periodic buffs and debuffs
            if (reinforcementCooldown > 0) {
                reinforcementCooldown--;
            } else {
                // Pulse order: spawn a Pillager, buff loyalists within 15 blocks, debuff others
                // within 10, then restart the countdown.
                spawnReinforcements();
                buffNearbyAllies();
                debuffEnemies();
                reinforcementCooldown = REINFORCEMENT_INTERVAL;
            }

            // Summon cooldown
            if (summonCooldown > 0) {
                summonCooldown--;
            }

            // Summoning animation progress
            if (isSummoning) {
                // Starting from 40, the timer reaches 0 on the 40th tick, which spawns the
                // summons, ends the cast and starts the 200-tick cooldown.
                summonAnimationTimer--;

                // Spawn particles during summoning
                spawnSummonParticlesAndSound();

                if (summonAnimationTimer <= 0) {
                    actuallySpawnSummons();
                    setCasting(false);
                    isSummoning = false;
                    summonCooldown = SUMMON_COOLDOWN_MAX;
                }
            }
        }
    }

    private void spawnReinforcements() {
        // Entity creation and finalizeSpawn use a server-side level accessor; on any other level
        // nothing spawns.
        if (!(this.level() instanceof net.minecraft.world.level.ServerLevelAccessor serverLevel)) return;

        // The inflated box also contains this entity, so it counts toward the cap.
        List<IllagerLoyalist> nearbyLoyalists = this.level().getEntitiesOfClass(
                IllagerLoyalist.class,
                this.getBoundingBox().inflate(30.0D)
        );

        if (nearbyLoyalists.size() >= MAX_REINFORCEMENTS) {
            return;
        }

        // Create a regular Pillager instead of Loyalist
        Pillager reinforcement = EntityType.PILLAGER.create(this.level());
        if (reinforcement == null) return;

        LivingEntity target = this.getTarget();
        double x, y, z;

        // With a target, the Pillager lands within 2 blocks of it on X and Z (offsets -2 to 2);
        // without one, within 3 blocks of this unit. Y is copied from the reference entity.
        if (target != null) {
            double offsetX = (this.random.nextDouble() - 0.5D) * 4.0D;
            double offsetZ = (this.random.nextDouble() - 0.5D) * 4.0D;
            x = target.getX() + offsetX;
            y = target.getY();
            z = target.getZ() + offsetZ;
        } else {
            x = this.getX() + (this.random.nextDouble() - 0.5D) * 6.0D;
            y = this.getY();
            z = this.getZ() + (this.random.nextDouble() - 0.5D) * 6.0D;
        }

        reinforcement.moveTo(x, y, z, this.getYRot(), this.getXRot());

        // Finalize the spawn so the pillager gets its default equipment
        reinforcement.finalizeSpawn(
                serverLevel,
                this.level().getCurrentDifficultyAt(new BlockPos((int)x, (int)y, (int)z)),
                MobSpawnType.REINFORCEMENT,
                null,
                null
        );

        // Pillager is a vanilla mob, so this setTarget does not run the loyalist alert.
        if (target != null) {
            reinforcement.setTarget(target);
            reinforcement.getNavigation().moveTo(target, 1.0D);
        }

        this.level().addFreshEntity(reinforcement);
    }

    /**
     * Buffs only other living loyalists within 15 blocks, never this one, with Strength,
     * Resistance and Regeneration.
     */
    private void buffNearbyAllies() {
        List<IllagerLoyalist> allies = this.level().getEntitiesOfClass(
                IllagerLoyalist.class,
                this.getBoundingBox().inflate(15.0D)
        );

        // First pass counts the allies so every ally gets the same amplifier in the second pass.
        int alliesCount = 0;
        for (IllagerLoyalist ally : allies) {
            if (ally != this && ally.isAlive()) {
                alliesCount++;
            }
        }

        for (IllagerLoyalist ally : allies) {
            if (ally != this && ally.isAlive()) {
                // Level grows every 3 allies and caps at 2: 2 allies give 0 (level I), 4 give 1, 7
                // give 2 (level III).
                int amplifier = Math.min(2, alliesCount / 3);

                // Ambient true and visible false hide the effect particles; 220 ticks is much
                // shorter than the pulse gap, so the buff lapses between pulses.
                ally.addEffect(new MobEffectInstance(
                        MobEffects.DAMAGE_BOOST,
                        220,
                        amplifier,
                        true,
                        false
                ));

                ally.addEffect(new MobEffectInstance(
                        MobEffects.DAMAGE_RESISTANCE,
                        220,
                        amplifier,
                        true,
                        false
                ));

                ally.addEffect(new MobEffectInstance(
                        MobEffects.REGENERATION,
                        100,
                        amplifier,
                        true,
                        false
                ));
            }
        }
    }

    private void debuffEnemies() {
        List<LivingEntity> enemies = this.level().getEntitiesOfClass(
                LivingEntity.class,
                this.getBoundingBox().inflate(10.0D),
                (entity) -> entity != this
                        && this.hasLineOfSight(entity)
                        && entity.isAlive()
                        && !(entity instanceof IllagerLoyalist)
        );

        for (LivingEntity enemy : enemies) {
            enemy.addEffect(new MobEffectInstance(
                    MobEffects.WEAKNESS,
                    120,
                    0,
                    true,
                    false
            ));

            enemy.addEffect(new MobEffectInstance(
                    MobEffects.MOVEMENT_SLOWDOWN,
                    120,
                    0,
                    true,
                    false
            ));
        }
    }

    /**
     * Called once per tick for the whole cast, so the prepare-summon sound plays on each of the 40
     * ticks.
     */
    private void spawnSummonParticlesAndSound() {
        if (!(this.level() instanceof net.minecraft.server.level.ServerLevel serverLevel)) return;

        serverLevel.sendParticles(
                ParticleTypes.WITCH,
                this.getX(),
                this.getY() + 1.0D,
                this.getZ(),
                5,
                0.5D, 0.5D, 0.5D,
                0.0D
        );

        // Play summon sound
        this.playSound(SoundEvents.EVOKER_PREPARE_SUMMON, 1.0F, 1.0F);
    }

    private void actuallySpawnSummons() {
        // Store the current target BEFORE spawning minions
        LivingEntity evokerTarget = this.getTarget();

        RandomSource random = this.random;
        // nextInt(2) yields 0 or 1, so each cast brings 2 or 3 loyalists and 1 or 2 Pillagers,
        // each within 2 blocks of this unit on X and Z at its Y.
        int loyalistsToSpawn = 2 + random.nextInt(2);
        int pillagersToSpawn = 1 + random.nextInt(2);

        // Spawn IllagerLoyalists
        for (int i = 0; i < loyalistsToSpawn; i++) {
            IllagerLoyalist loyalist = new IllagerLoyalist(ModEntites.ILLAGER_LOYALIST.get(), this.level());
            loyalist.moveTo(
                    this.getX() + random.nextDouble() * 4 - 2,
                    this.getY(),
                    this.getZ() + random.nextDouble() * 4 - 2,
                    0.0F, 0.0F
            );
            // The loyalist is added before setTarget, whose alert then runs from the new
            // loyalist's position and reaches Pillagers and loyalists around it, this one
            // included.
            this.level().addFreshEntity(loyalist);

            // IMPORTANT: Set target to match evoker's target
            if (evokerTarget != null) {
                loyalist.setTarget(evokerTarget);
                loyalist.getNavigation().moveTo(evokerTarget, 1.0D);
            }
        }

        // Spawn Pillagers
        for (int i = 0; i < pillagersToSpawn; i++) {
            Pillager pillager = EntityType.PILLAGER.create(this.level());
            if (pillager != null) {
                pillager.moveTo(
                        this.getX() + random.nextDouble() * 4 - 2,
                        this.getY(),
                        this.getZ() + random.nextDouble() * 4 - 2,
                        0.0F, 0.0F
                );
                if (this.level() instanceof net.minecraft.world.level.ServerLevelAccessor serverLevel) {
                    pillager.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(pillager.blockPosition()),
                            MobSpawnType.MOB_SUMMONED, null, null);
                }
                this.level().addFreshEntity(pillager);

                // IMPORTANT: Set target to match evoker's target
                if (evokerTarget != null) {
                    pillager.setTarget(evokerTarget);
                    pillager.getNavigation().moveTo(evokerTarget, 1.0D);
                }
            }
        }
    }

    /**
     * Null returns at once, so clearing a target never spreads. Because each loyalist's setTarget
     * calls this again, the inequality checks end the chain: a loyalist already on the target is
     * skipped, so recursion stops once every reachable loyalist has it.
     */
    @Override
    public void alertAlliesToTarget(@Nullable LivingEntity target) {
        if (target == null) return;

        // Alert nearby Pillagers
        List<Pillager> nearbyPillagers = this.level().getEntitiesOfClass(
                Pillager.class,
                this.getBoundingBox().inflate(20.0D),
                (pillager) -> pillager.isAlive()
        );

        for (Pillager pillager : nearbyPillagers) {
            if (pillager.getTarget() != target) {
                pillager.setTarget(target);
            }
        }

        // Alert nearby IllagerLoyalists
        List<IllagerLoyalist> nearbyLoyalists = this.level().getEntitiesOfClass(
                IllagerLoyalist.class,
                this.getBoundingBox().inflate(20.0D),
                (loyalist) -> loyalist.isAlive() && loyalist != this
        );

        // The self-exclusion in the query plus this check keep the recursive setTarget calls from
        // looping.
        for (IllagerLoyalist loyalist : nearbyLoyalists) {
            if (loyalist.getTarget() != target) {
                loyalist.setTarget(target);
            }
        }
    }

    // Ranged attack
    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        // Server only; the arrow is created with this unit as its shooter.
        if (!this.level().isClientSide) {
            SpectralArrow spectralarrow = new SpectralArrow(this.level(), this);

            // aim at a third of the target's height, lifted by distance for an arc
            double dx = target.getX() - this.getX();
            // dy runs from the arrow's own spawn height to a third of the target's height.
            double dy = target.getY(0.333D) - spectralarrow.getY();
            double dz = target.getZ() - this.getZ();
            double dist = Math.sqrt(dx * dx + dz * dz);

            // Aim rises by a fifth of horizontal distance, so a target 10 blocks away gets 2 extra
            // units. Speed is 1.6; spread is 14 minus 4 per difficulty id: 14 peaceful, 10 easy, 6
            // normal, 2 hard.
            spectralarrow.shoot(dx, dy + dist * 0.2D, dz, 1.6F, 14 - this.level().getDifficulty().getId() * 4);

            this.level().addFreshEntity(spectralarrow);
            // Pitch 1 / (0.8 to 1.2) ranges from about 0.83 to 1.25.
            this.playSound(SoundEvents.ENDERMAN_AMBIENT, 1.0F, 1.0F / (this.random.nextFloat() * 0.4F + 0.8F));
        }
    }

    /**
     * Monster defaults plus 40 health, speed 0.32, 7 attack damage and a 20-block follow range.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 40.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.32D)
                .add(Attributes.ATTACK_DAMAGE, 7.0D)
                .add(Attributes.FOLLOW_RANGE, 20.0D);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.EVOKER_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.EVOKER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.EVOKER_DEATH;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // Each step plays the prepare-wololo sound at volume 0.15.
        this.playSound(SoundEvents.EVOKER_PREPARE_WOLOLO, 0.15F, 1.0F);
    }

    @Override
    public SpawnGroupData finalizeSpawn(net.minecraft.world.level.ServerLevelAccessor world,
                                        DifficultyInstance difficulty,
                                        MobSpawnType reason,
                                        SpawnGroupData spawnData,
                                        CompoundTag dataTag) {
        // The crossbow goes into the main hand before super runs, for any spawn that passes
        // through finalizeSpawn.
        this.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(net.torrario.titan_mod.item.ModItems.REINFORCED_CROSSBOW.get()));
        return super.finalizeSpawn(world, difficulty, reason, spawnData, dataTag);
    }

    @Override
    public SoundEvent getCelebrateSound() {
        return SoundEvents.EVOKER_CELEBRATE;
    }

    @Override
    protected void dropCustomDeathLoot(DamageSource source, int looting, boolean recentlyHit) {
        super.dropCustomDeathLoot(source, looting, recentlyHit);

        // Chance is 0.2 plus 0.05 per looting level, so looting III gives 0.35; this adds to the
        // parent's drops.
        if (this.random.nextFloat() < 0.2f + looting * 0.05f) {
            this.spawnAtLocation(new ItemStack(net.torrario.titan_mod.item.ModItems.REINFORCED_CROSSBOW.get()));
        }
    }

    public int getExperienceReward(net.minecraft.world.entity.player.Player player) {
        // Flat 15 experience regardless of player.
        return 15;
    }

    @Override
    public int getExperienceReward() {
        return this.getExperienceReward(null);
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        super.setTarget(target);
        // Every target change, whether from goals or direct calls, is forwarded to allies; null is
        // ignored by the alert.
        this.alertAlliesToTarget(target);
    }

    /**
     * Non-static so it can reach the outer cast fields; evoker is the entity that registered it,
     * so both references name the same mob.
     */
    public class SummonPillagerLoyalistsGoal extends Goal {
        private final IllagerLoyalist evoker;

        public SummonPillagerLoyalistsGoal(IllagerLoyalist evoker) {
            this.evoker = evoker;
            // MOVE and LOOK flags keep goals that share those flags from running while a cast is
            // active.
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Needs a target, no cast in progress and an expired cooldown.
            return evoker.getTarget() != null
                    && !evoker.isCasting()
                    && IllagerLoyalist.this.summonCooldown <= 0
                    && !IllagerLoyalist.this.isSummoning;
        }

        @Override
        public void start() {
            IllagerLoyalist.this.isSummoning = true;
            IllagerLoyalist.this.summonAnimationTimer = SUMMON_ANIMATION_TICKS;
            // Stops pathing so the unit stands still while casting; the entity tick then runs the
            // countdown.
            evoker.getNavigation().stop();
            evoker.setCasting(true);
        }

        @Override
        public void tick() {
            // Just wait here, the entity's tick handles the summoning logic
        }

        @Override
        public boolean canContinueToUse() {
            // Ends once tick clears the flag after spawning.
            return IllagerLoyalist.this.isSummoning;
        }

        @Override
        public void stop() {
            // A set flag means the cast was cut short: casting is cleared with no spawn and no
            // cooldown, so it may start again at once.
            if (IllagerLoyalist.this.isSummoning) {
                // Interrupted summoning - reset without spawning
                evoker.setCasting(false);
                IllagerLoyalist.this.isSummoning = false;
            }
        }
    }

    // Ranged attack goal: approaches the target and fires when in range and visible
    public static class PillagerLoyalistCrossbowAttackGoal extends Goal {
        private final IllagerLoyalist mob;
        private final double speedModifier;
        private final float attackRadiusSq;
        private final int attackInterval;
        private int attackCooldown = 0;

        public PillagerLoyalistCrossbowAttackGoal(IllagerLoyalist mob, double speedModifier, int attackInterval, float attackRadius) {
            this.mob = mob;
            this.speedModifier = speedModifier;
            // Stored squared so tick can compare it with distanceToSqr without a square root: 20
            // becomes 400.
            this.attackRadiusSq = attackRadius * attackRadius;
            this.attackInterval = attackInterval;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = mob.getTarget();
            return target != null && target.isAlive();
        }

        @Override
        public void start() {
            // Zero makes the first in-range tick fire at once, since the pre-decrement takes it to
            // -1.
            attackCooldown = 0;
        }

        @Override
        public void stop() {
            mob.setAggressive(false);
        }

        @Override
        public void tick() {
            LivingEntity target = mob.getTarget();
            if (target == null) return;

            double distanceSq = mob.distanceToSqr(target);
            boolean canSee = mob.hasLineOfSight(target);

            mob.getLookControl().setLookAt(target, 30.0F, 30.0F);

            // The cooldown counts down only while the target is visible and in range; otherwise
            // the unit paths toward it and the count pauses. With interval 15, shots come every 15
            // in-range ticks.
            if (canSee && distanceSq <= attackRadiusSq) {
                if (--attackCooldown <= 0) {
                    mob.performRangedAttack(target, 1.0F);
                    attackCooldown = attackInterval;
                }
            } else {
                mob.getNavigation().moveTo(target, speedModifier);
            }
        }
    }
}
