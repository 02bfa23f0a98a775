/*
 * Defines a summoned skeleton fighter that switches between a bow goal and a melee goal, while
 * owner, lifespan, follow settings, alliance and saved state are delegated to a SummonedData
 * instance. m_8099_ builds both attack goals and keeps them in fields so the per-update override
 * can later remove and re-register them. The bow goal raises a flag when the target is close, and
 * the entity's update clears that flag after swapping to melee. It swaps back to the bow once the
 * target is far again. m_6504_ builds and launches an arrow aimed with a lift proportional to
 * horizontal distance.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.UUID;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.Skeletonpriest;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SummonedSkeletonLoyalist extends Monster implements RangedAttackMob, OwnedSummon {

    /**
     * Shared summon state; all OwnedSummon methods and the save and load overrides go through it.
     */
    private final SummonedData summoned = new SummonedData();
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Counts down the gap between idle animation restarts; it starts at 0, so the first animation
     * update restarts at once.
     */
    private int idleAnimationTimeout = 0;

    /**
     * Kept as fields so the update can test goal membership by identity; both stay null until
     * m_8099_ has run, which the null checks in m_8119_ rely on.
     */
    private MeleeAttackGoal meleeGoal;
    private SkeletonLoyalistBowStrafeGoal bowStrafeGoal;

    public SummonedSkeletonLoyalist(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21530_();

        this.summoned.setLifespanTicks(1200);

        // Same follow values as SummonedSilverlingEntity; their meaning is set by
        // SummonedData.setFollowParams.
        this.summoned.setFollowParams(1.25, 12.0, 4.0, 40);
    }

    public void setSummonedBy(Player player) {
        this.setOwner(player);
        // Resets the lifespan to 1200 on every call, so calling it again on a living summon
        // restarts its lifetime.
        this.setLifespanTicks(1200);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Summon bookkeeping runs when f_46443_ is false; the idle animation is driven only when
        // it is true.
        if (!this.m_9236_().f_46443_) {
            this.summoned.tickServer(this);
        } else {
            this.setupAnimationStates();
        }

        // This swap runs on both sides of the f_46443_ check. The bow goal is removed, melee is
        // re-added at priority 1 only if not already present, and the flag is cleared last so the
        // bow goal can pass its start checks again once re-added.
        if (bowStrafeGoal != null && bowStrafeGoal.shouldSwitchToMelee()) {
            this.f_21345_.m_25363_(bowStrafeGoal);
            if (!this.f_21345_.m_25386_().anyMatch(goal -> goal.m_26015_() == meleeGoal)) {
                this.f_21345_.m_25352_(1, meleeGoal);
            }
            bowStrafeGoal.resetSwitchFlag();
        }

        LivingEntity target = this.m_5448_();
        if (target != null && meleeGoal != null && bowStrafeGoal != null) {
            // Reverse swap with a gap: the bow goal asks for melee when m_20280_ drops below 8,
            // and this block restores the bow only above 40. A value of 20 leaves whichever goal
            // is active unchanged, which stops the two goals flipping every update.
            double distSqr = this.m_20280_(target);
            if (distSqr > 40.0) {
                if (this.f_21345_.m_25386_().anyMatch(goal -> goal.m_26015_() == meleeGoal)) {
                    this.f_21345_.m_25363_(meleeGoal);
                }
                // Identity checks against the goal list keep each goal registered at most once.
                if (!this.f_21345_.m_25386_().anyMatch(goal -> goal.m_26015_() == bowStrafeGoal)) {
                    this.f_21345_.m_25352_(2, bowStrafeGoal);
                }
            }
        }
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            // Restarts the idle animation, then waits m_188503_(40) plus 80 updates before the
            // next restart; any draw from 0 to 39 gives a wait of 80 to 119.
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    protected void m_267689_(float pPartialTick) {
        // Feeds the walk animation a value of m_20089_ equal to STANDING scaled by six and capped
        // at 1; any other pose feeds 0. A pPartialTick of 0.1 gives 0.6, and any value of 1/6 or
        // more gives 1.
        float f = this.m_20089_() == Pose.STANDING ? Math.min(pPartialTick * 6.0F, 1.0F) : 0.0F;
        this.f_267362_.m_267566_(f, 0.2F);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Both attack goals start registered, and the per-update logic then removes and re-adds
        // them as range changes.
        this.meleeGoal = new MeleeAttackGoal(this, 1.2D, false);
        this.bowStrafeGoal = new SkeletonLoyalistBowStrafeGoal(this, 1.0D, 20, 15.0F);
        this.f_21345_.m_25352_(1, this.meleeGoal);
        this.f_21345_.m_25352_(2, this.bowStrafeGoal);
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Third-priority targeting skips entities failing m_6084_, skeletons, other loyalists,
        // Skeletonpriest and the owner by UUID. With no owner UUID, only the type exclusions
        // apply.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, true,
                (target) -> target.m_6084_() &&
                        !(target instanceof Skeleton) &&
                        !(target instanceof SummonedSkeletonLoyalist) &&
                        !(target instanceof Skeletonpriest) &&
                        (this.getOwnerUUID() == null || !target.m_20148_().equals(this.getOwnerUUID()))
        ));
    }

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        AbstractArrow arrow = new Arrow(this.m_9236_(), this);
        double dx = target.m_20185_() - this.m_20185_();
        // Vertical aim is taken at m_20227_(0.333D) on the target relative to the arrow's own
        // height, not the shooter's.
        double dy = target.m_20227_(0.333D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        // Adds a fifth of the horizontal distance to the vertical aim to lift the shot; at 10
        // blocks out dy gains 2.0. The last argument is 14 minus four times m_19028_(), so a value
        // of 2 gives 6.
        arrow.m_6686_(dx, dy + dist * 0.2D, dz, 2.6F, (14 - this.m_9236_().m_46791_().m_19028_() * 4));
        // The pitch varies per shot, from 1.0 divided by a random 0.8 to 1.2 range.
        this.m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (this.m_217043_().m_188501_() * 0.4F + 0.8F));
        this.m_9236_().m_7967_(arrow);
    }

    /**
     * A RangedBowAttackGoal that occasionally moves sideways and raises a one-way flag when the
     * target comes close. The flag blocks the goal from starting or continuing until the owning
     * entity clears it through resetSwitchFlag.
     */
    public static class SkeletonLoyalistBowStrafeGoal extends RangedBowAttackGoal {
        private final SummonedSkeletonLoyalist entity;
        private boolean shouldSwitchToMelee = false;

        public SkeletonLoyalistBowStrafeGoal(SummonedSkeletonLoyalist entity, double moveSpeedAmp, int attackInterval, float maxAttackDistance) {
            super(entity, moveSpeedAmp, attackInterval, maxAttackDistance);
            this.entity = entity;
        }

        @Override
        public void m_8037_() {
            super.m_8037_();

            LivingEntity target = entity.m_5448_();
            if (target == null) return;

            // On about one update in twenty, and only when m_24995_() is true, sends 1.5 to
            // m_24988_ with a sign chosen by m_188499_.
            if (entity.m_217043_().m_188501_() < 0.05F && entity.m_21566_().m_24995_()) {
                if (entity.m_217043_().m_188499_()) {
                    entity.m_21566_().m_24988_(-1.5F, 0F);
                } else {
                    entity.m_21566_().m_24988_(1.5F, 0F);
                }
            }

            double dist = entity.m_20280_(target);

            // Below 8 the flag is set. The goal then stops through m_8045_, and the entity's next
            // update swaps in melee.
            if (dist < 8.0D) {
                shouldSwitchToMelee = true;
            }
        }

        @Override
        public boolean m_8036_() {
            // Both the start and continue checks are gated by the flag, so a set flag ends the
            // goal even before it is removed.
            return !shouldSwitchToMelee && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            return !shouldSwitchToMelee && super.m_8045_();
        }

        public boolean shouldSwitchToMelee() {
            return shouldSwitchToMelee;
        }

        public void resetSwitchFlag() {
            shouldSwitchToMelee = false;
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Built on the generic Monster attributes rather than a skeleton's, so only the six values
        // listed differ from that base.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 37.0D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22285_, 0.3F)
                .m_22268_(Attributes.f_22282_, 1.0D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 15.0D);
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12423_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_12381_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12424_;
    }

    @Override
    protected void m_7355_(BlockPos pPos, BlockState pState) {
        // Plays the footstep sound at a fixed 0.15 volume, ignoring the pos and state passed in.
        this.m_5496_(SoundEvents.f_12383_, 0.15F, 1.0F);
    }

    @Override
    public void setOwner(Player p) {
        summoned.setOwner(p);
    }

    @Override
    public void setLifespanTicks(int ticks) {
        summoned.setLifespanTicks(ticks);
    }

    @Nullable
    @Override
    public Player getOwner() {
        return summoned.getOwner(this.m_9236_());
    }

    @Nullable
    @Override
    public UUID getOwnerUUID() {
        return summoned.getOwnerUUID();
    }

    public SummonedData getSummonedData() {
        return summoned;
    }

    @Override
    public boolean m_7307_(Entity other) {
        if (summoned.isAlliedTo(this, other)) return true;
        return super.m_7307_(other);
    }

    @Override
    public boolean m_6785_(double distance) {
        // Returns false for every distance.
        return false;
    }

    @Override
    public boolean m_6072_() {
        // True only once the lifespan is below zero, so a value of 0 still counts as not expired.
        return this.summoned.getLifespanTicks() < 0;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Summon data follows the superclass fields in the same tag, and m_7378_ reads back in the
        // same order.
        summoned.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        summoned.load(tag);
    }
}
