/*
 * Defines a skeleton-like monster that holds a random melee weapon in its main hand and a bow in
 * its off hand, and switches between close combat and bow fire by distance. Its tick and the
 * nested bow goal share a switch flag: the goal sets it when the target comes close and then
 * refuses to run, and the entity's tick swaps the goals in the selector and clears the flag. When
 * the target moves back out, the tick removes the melee goal and restores the bow goal. Death adds
 * bones, arrows, held items and occasional heads, with odds that rise with looting.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.Skeletonpriest;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Reports the SKELETON family and LOYALIST tier through IFamily, and supplies performRangedAttack
 * through RangedAttackMob for the bow goal to call.
 */
public class Skeletonloyalist extends Monster implements RangedAttackMob, IFamily {

    @Override
    public Family family() { return Family.SKELETON; }
    @Override
    public Mob asMob() { return this; }

    public Skeletonloyalist(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Only the main hand and the four armor slots get 0.1 here; the off-hand bow keeps the
        // inherited chance, and dropCustomDeathLoot rolls separately for both held items.
        this.setDropChance(EquipmentSlot.MAINHAND, 0.1F);  // 10% chance to drop weapon
        this.setDropChance(EquipmentSlot.HEAD, 0.1F);      // 10% chance to drop helmet
        this.setDropChance(EquipmentSlot.CHEST, 0.1F);     // 10% chance to drop chestplate
        this.setDropChance(EquipmentSlot.LEGS, 0.1F);      // 10% chance to drop leggings
        this.setDropChance(EquipmentSlot.FEET, 0.1F);      // 10% chance to drop boots
    }

    /**
     * Restarted from setupAnimationStates, which runs only on the client; idleAnimationTimeout
     * counts the ticks until the next restart.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;

    /**
     * Both goals are created in registerGoals and stay null until then, which is why tick checks
     * them for null before swapping anything.
     */
    private MeleeAttackGoal meleeGoal;
    private SkeletonLoyalistBowStrafeGoal bowStrafeGoal;

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            setupAnimationStates();
        }

        // Carries out the hand-off the bow goal asked for: that goal already refuses to run once
        // its flag is set, this removes it from the selector, adds the melee goal at priority 1
        // unless it is already running, and clears the flag so the bow goal can be re-added later.
        if (bowStrafeGoal != null && bowStrafeGoal.shouldSwitchToMelee()) {

            this.goalSelector.removeGoal(bowStrafeGoal);

            if (!this.goalSelector.getRunningGoals().anyMatch(g -> g.getGoal() == meleeGoal)) {
                this.goalSelector.addGoal(1, meleeGoal);
            }


            bowStrafeGoal.resetSwitchFlag();
        }

        LivingEntity target = this.getTarget();

        // Swaps back to the bow once the target is beyond the square root of 40, about 6.3 blocks;
        // at 7 blocks distSqr is 49, so the melee goal is removed. Between the bow's switch point
        // (distSqr 8, about 2.8 blocks) and 40 neither branch runs, so whichever mode is active
        // stays active.
        if (target != null && meleeGoal != null && bowStrafeGoal != null) {
            double distSqr = this.distanceToSqr(target);

            if (distSqr > 40.0D) {

                if (this.goalSelector.getRunningGoals()
                        .anyMatch(g -> g.getGoal() == meleeGoal)) {
                    this.goalSelector.removeGoal(meleeGoal);
                }


                if (!this.goalSelector.getRunningGoals()
                        .anyMatch(g -> g.getGoal() == bowStrafeGoal)) {
                    this.goalSelector.addGoal(2, bowStrafeGoal);
                }
            }
        }
    }

    private void setupAnimationStates() {
        // Restarts the idle animation every 80 to 119 client ticks: nextInt(40) gives 0 to 39,
        // plus 80, and the timeout then counts down by one per tick.
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = this.random.nextInt(40) + 80;
            this.idleAnimationState.start(this.tickCount);
        } else {
            this.idleAnimationTimeout--;
        }
    }

    @Override
    protected void updateWalkAnimation(float pPartialTick) {
        float f;
        // Walk speed is six times pPartialTick capped at 1, so 0.1 gives 0.6 and anything from
        // about 0.17 up gives 1; any pose other than STANDING feeds 0 and stops the walk cycle.
        if(this.getPose() == Pose.STANDING) {
            f = Math.min(pPartialTick * 6f, 1f);
        } else {
            f = 0f;
        }

        this.walkAnimation.update(f, 0.2f);
    }

    @Override
    protected void registerGoals() {

        // Lower numbers take precedence when goals share control flags, so floating comes first,
        // then melee at 1 and the bow at 2, then wandering and looking.
        this.goalSelector.addGoal(0, new FloatGoal(this));

        // The fields keep these exact instances because tick compares running goals by identity
        // before adding or removing them; the bow goal uses speed 1.0, a 20-tick cooldown and a
        // 15-block attack distance.
        this.meleeGoal = new MeleeAttackGoal(this, 1.2D, false);
        this.bowStrafeGoal = new SkeletonLoyalistBowStrafeGoal(this, 1.0D, 20, 15.0F);


        this.goalSelector.addGoal(1, this.meleeGoal);
        this.goalSelector.addGoal(2, this.bowStrafeGoal);
        this.goalSelector.addGoal(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(4, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));

        // Targeting goals
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Besides attackers and players, targets any living entity accepted by isValidEnemy except
        // vanilla skeletons, other Skeletonloyalist and Skeletonpriest, using a random interval of
        // 10 with both must-see and must-reach set.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, true,
                (target) -> isValidEnemy(target) &&
                        !(target instanceof Skeleton) &&
                        !(target instanceof Skeletonloyalist) &&
                        !(target instanceof Skeletonpriest)));
    }


    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {

        AbstractArrow arrow = new Arrow(this.level(), this);
        double dx = target.getX() - this.getX();
        // Aims at a third of the target's height, measured from the arrow's own starting height,
        // while dx and dz are measured from the shooter.
        double dy = target.getY(0.333D) - arrow.getY();
        double dz = target.getZ() - this.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);

        // Raises the aim by a fifth of the horizontal distance, so at 10 blocks the aim point is 2
        // higher; speed is fixed at 2.6 and inaccuracy falls with difficulty id: 14 at 0, 10 at 1,
        // 6 at 2 and 2 at 3.
        arrow.shoot(dx, dy + distance * 0.2D, dz, 2.6F, 14 - this.level().getDifficulty().getId() * 4);

        // The random term spans 0.8 to 1.2, so the pitch varies between about 0.83 and 1.25.
        this.playSound(SoundEvents.SKELETON_SHOOT, 1.0F, 1.0F / (this.getRandom().nextFloat() * 0.4F + 0.8F));

        this.level().addFreshEntity(arrow);
    }

    @Override
    public UnitTier tier(){ return UnitTier.LOYALIST; }

    /**
     * Adds 37 health, 8 attack damage, 0.3 armor toughness and a 15-block follow range on top of
     * the monster defaults.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()

                .add(Attributes.MAX_HEALTH, 37.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)               // Normal to fast movement
                .add(Attributes.ARMOR_TOUGHNESS, 0.3F)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0D)
                .add(Attributes.ATTACK_DAMAGE, 8.0D)
                .add(Attributes.FOLLOW_RANGE, 15.0D);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.SKELETON_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.SKELETON_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.SKELETON_DEATH;
    }

    @Override
    protected void playStepSound(BlockPos blockPos, BlockState blockState) {
        this.playSound(SoundEvents.SKELETON_STEP, 0.15F, 1.0F);
    }


    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level,
                                                  DifficultyInstance difficulty,
                                                  MobSpawnType reason,
                                                  @Nullable SpawnGroupData spawnData,
                                                  @Nullable CompoundTag dataTag) {

        ItemStack[] meleeWeapons = new ItemStack[]{
                new ItemStack(Items.STONE_AXE),
                new ItemStack(Items.WOODEN_SHOVEL),
                new ItemStack(Items.WOODEN_SHOVEL),
                new ItemStack(Items.WOODEN_SWORD),
                new ItemStack(Items.STONE_AXE),
                new ItemStack(Items.STONE_SHOVEL)
        };


        // nextInt(6) picks an index from 0 to 5; because of the duplicates the stone axe and
        // wooden shovel each come up with chance 2/6, the wooden sword and stone shovel with 1/6
        // each.
        ItemStack chosenMelee = meleeWeapons[this.random.nextInt(meleeWeapons.length)];
        ItemStack rangedWeapon = new ItemStack(Items.BOW);


        // Hands are filled before delegating to super.finalizeSpawn, whose result is returned
        // unchanged.
        this.setItemInHand(InteractionHand.MAIN_HAND, chosenMelee);
        this.setItemInHand(InteractionHand.OFF_HAND, rangedWeapon);

        return super.finalizeSpawn(level, difficulty, reason, spawnData, dataTag);
    }


    /**
     * Bow goal that adds random strafing and raises a one-way flag when the target gets close; the
     * flag blocks canUse and canContinueToUse until the owning entity's tick calls
     * resetSwitchFlag.
     */
    public static class SkeletonLoyalistBowStrafeGoal extends RangedBowAttackGoal<Skeletonloyalist> {
        private final Skeletonloyalist entity;

        /**
         * Set only by tick and cleared only by resetSwitchFlag.
         */
        private boolean shouldSwitchToMelee = false;


        public SkeletonLoyalistBowStrafeGoal(Skeletonloyalist entity, double moveSpeedAmp,
                                             int attackCooldown, float maxAttackDistance) {
            super(entity, moveSpeedAmp, attackCooldown, maxAttackDistance);
            this.entity = entity;
        }

        @Override
        public void tick() {
            super.tick();


            LivingEntity target = entity.getTarget();
            if (target == null) return;


            // Occasionally strafe sideways while a movement target is set
            if (entity.getRandom().nextFloat() < 0.05F) {
                if (entity.getMoveControl().hasWanted()) {

                    // Direction is a coin flip at strafe speed 1.5; with the 5% roll above, this
                    // averages one sideways nudge every 20 ticks.
                    if (entity.getRandom().nextBoolean()) {
                        entity.getMoveControl().strafe(-1.5F, 0.0F);
                    } else {
                        entity.getMoveControl().strafe(1.5F, 0.0F);
                    }
                }
            }

            // distSqr below 8 means closer than about 2.83 blocks; at 2 blocks it is 4, the flag
            // is set, and canContinueToUse then returns false.
            if (entity.distanceToSqr(target) < 8.0D) {
                shouldSwitchToMelee = true;
            }
        }



        @Override
        public boolean canUse() {

            // The flag is checked before super, so a pending switch to melee keeps the goal from
            // starting at all.
            return !shouldSwitchToMelee && super.canUse();
        }

        @Override
        public boolean canContinueToUse() {
            return !shouldSwitchToMelee && super.canContinueToUse();
        }


        public boolean shouldSwitchToMelee() {
            return shouldSwitchToMelee;
        }


        public void resetSwitchFlag() {
            shouldSwitchToMelee = false;
        }
    }

    @Override
    protected void dropCustomDeathLoot(DamageSource damageSource, int looting, boolean recentlyHit) {
        // Runs after the inherited loot and adds its own independent rolls, most of them scaled by
        // looting.
        super.dropCustomDeathLoot(damageSource, looting, recentlyHit);
        Entity source = damageSource.getEntity();


        // 1 + nextInt(2 + looting) bones: looting = 0 gives 1 or 2, and looting = 2 gives 1 to 4.
        this.spawnAtLocation(new ItemStack(Items.BONE, 1 + this.random.nextInt(2 + looting)));



        if (this.random.nextFloat() < 0.6F) {
            // The count nextInt(2 + looting) ranges from 0 to 1 + looting, so looting = 0 yields 0
            // or 1 arrows.
            this.spawnAtLocation(new ItemStack(Items.ARROW, this.random.nextInt(2 + looting)));
        }


        // Each hand rolls separately at 0.1 + 0.02 times looting, for example 16% at looting = 3,
        // and drops a fresh single stack of only the held item's type.
        if (this.random.nextFloat() < 0.1F + looting * 0.02F) {
            this.spawnAtLocation(new ItemStack(this.getMainHandItem().getItem()));
        }


        if (this.random.nextFloat() < 0.1F + looting * 0.02F) {
            this.spawnAtLocation(new ItemStack(this.getOffhandItem().getItem()));
        }


        // 1% at looting = 0, rising by half a percent per level to 2.5% at looting = 3.
        if (this.random.nextFloat() < 0.01F + looting * 0.005F) {
            this.spawnAtLocation(Items.SKELETON_SKULL);
        }


        // A kill by a powered creeper that may still drop a skull drops a skeleton skull and calls
        // increaseDroppedSkulls on that creeper.
        if (source instanceof Creeper creeper && creeper.canDropMobsSkull()) {
            creeper.increaseDroppedSkulls();
            this.spawnAtLocation(Items.SKELETON_SKULL);
        }
    }

    /**
     * Fixed reward of 10, whatever player is passed.
     */
    public int getExperienceReward(Player player) {
        return 10;
    }

    public int getExperienceReward() {
        return 10;
    }

}
