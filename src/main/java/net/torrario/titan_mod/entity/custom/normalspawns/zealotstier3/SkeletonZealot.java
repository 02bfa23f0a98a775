/*
 * A skeleton-family zealot monster whose abilities are driven by countdowns in m_8119_ rather than
 * by goals. On the branch where m_5776_() is false, it lowers four cooldowns toward 0. As each one
 * runs out it swaps weapons, fires an arrow rain while below half of m_21233_(), or dashes at its
 * current target. It also summons one priest the first time it reaches half. On the other branch
 * it only advances the idle AnimationState. Weapons are also chosen once in m_6518_, and accepted
 * damage passes the attacker to alertAlliesToTarget.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3;

import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.Skeletonpriest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SkeletonZealot extends Monster implements RangedAttackMob, IFamily {
    private final AnimationState idleAnimationState = new AnimationState();
    /**
     * Number of calls left before the idle animation restarts; see setupAnimationStates.
     */
    private int idleAnimationTimeout = 0;
    /**
     * Each cooldown here starts at 0, so its ability can fire on the first qualifying update and
     * then waits the count set in m_8119_.
     */
    private int dashCooldown = 0;
    private int weaponSwapCooldown = 0;
    private int arrowRainCooldown = 0;
    private int boneShieldCooldown = 0;
    /**
     * Limits the priest summon and its effect to one time per entity; it is set even if no priest
     * could be created.
     */
    private boolean hasSummonedPriest = false;
    /**
     * Holds 0 or 1, matching the two loadouts in swapWeapon.
     */
    private int currentWeapon = 0;
    private boolean boneShieldActive = false;
    private MeleeAttackGoal meleeGoal;
    private final RangedBowAttackGoal<SkeletonZealot> bowGoal = new RangedBowAttackGoal<>(this, 1.0D, 20, 15.0F);

    public SkeletonZealot(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }


    @Override
    public Family family() {
        return Family.SKELETON;
    }



    @Override
    public Mob asMob() {
        return this;
    }

    @Override
    public void m_8119_() { // -> tick()
        super.m_8119_();
        // When m_5776_() is true, only the animation bookkeeping runs; all abilities and cooldowns
        // live in the else branch.
        if (this.m_9236_().m_5776_()) {
            this.setupAnimationStates();
        } else {
            // Decrementar cooldowns
            dashCooldown = Math.max(0, dashCooldown - 1);
            // Math.max keeps every cooldown from going below 0, so the <= 0 checks stay true until
            // each ability resets its own counter.
            weaponSwapCooldown = Math.max(0, weaponSwapCooldown - 1);
            arrowRainCooldown = Math.max(0, arrowRainCooldown - 1);
            boneShieldCooldown = Math.max(0, boneShieldCooldown - 1);

            // Ativa o Bone Shield
            if (!boneShieldActive && boneShieldCooldown <= 0) {
                boneShieldActive = true;
                boneShieldCooldown = 200;
            }

            // The first update swaps at once because the cooldown starts at 0, replacing the
            // loadout m_6518_ picked. After that a new random loadout comes every 200 calls, and
            // it may repeat the current one.
            if (weaponSwapCooldown <= 0) {
                this.swapWeapon();
                weaponSwapCooldown = 200;
            }

            // Uses <= while the arrow rain uses <, so at exactly half (175 of 350) the priest
            // arrives but the rain waits for more damage.
            if (!hasSummonedPriest && this.m_21223_() <= this.m_21233_() * 0.5f) {
                this.summonSkeletonPriest();
                hasSummonedPriest = true;
                // Adds f_19606_ at amplifier 1 for 200 ticks along with the summon.
                this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 1));
            }

            // Arrow rain cooldown
            if (arrowRainCooldown <= 0 && this.m_21223_() < this.m_21233_() * 0.5f) {
                // Fires on the first update below half, then every 300 calls for as long as it
                // stays below half.
                triggerArrowRain();
                arrowRainCooldown = 300; // 15 segundos
            }

            // Bone Lance Dash
            if (dashCooldown <= 0 && this.m_5448_() != null) {
                // Repeats every 140 calls for as long as any target is set, at any distance.
                performBoneLanceDash();
                dashCooldown = 140;
            }
        }
    }

    private void performBoneLanceDash() {
        LivingEntity target = this.m_5448_();
        if (target == null) return;
        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // Passes m_20256_ the unit vector toward the target times 1.8, plus 0.3 upward; a target
        // due east gives (1.8, 0.3, 0).
        this.m_20256_(direction.m_82490_(1.8).m_82520_(0, 0.3, 0));
        this.f_19789_ = 0; // Reseta a distância de queda

        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_175831_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 0.3, 0.3, 0.3, 0.01);
            server.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.3, 0.1, 0.3, 0.01);
            // The hit check uses the zealot's box grown by 3 at the moment of the call, leaving
            // out the zealot itself and anything that fails isValidEnemy.
            List<LivingEntity> hit = server.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(3.0), e -> e != this && isValidEnemy(e));
            for (LivingEntity entity : hit) {
                // Each entity hit takes 10.0 damage from a source built from its own m_269291_(),
                // with the zealot passed to m_269333_.
                entity.m_6469_(entity.m_269291_().m_269333_(this), 10.0f);
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19602_, 1, 0));
            }
        }
        this.m_5496_(SoundEvents.f_12383_, 1.0f, 0.8f);
    }

    private void triggerArrowRain() {
        if (this.m_9236_() instanceof ServerLevel server) {
            for (int i = 0; i < 12; i++) {
                Arrow arrow = new Arrow(this.m_9236_(), this);
                // Twelve arrows owned by the zealot start 8 blocks above it, at random horizontal
                // offsets in [-2.5, 2.5), and each is given (0, -1.8, 0) through m_20334_.
                arrow.m_6034_(m_20185_() + (f_19796_.m_188500_() - 0.5) * 5.0, m_20186_() + 8.0, m_20189_() + (f_19796_.m_188500_() - 0.5) * 5.0);
                arrow.m_20334_(0, -1.8, 0);
                server.m_7967_(arrow);
            }

            // Particle effects
            server.m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 20, 2.0, 2.0, 2.0, 0.1);
            this.m_5496_(SoundEvents.f_12382_, 1.0f, 0.5f);
        }
    }

    private void summonSkeletonPriest() {
        if (this.m_9236_() instanceof ServerLevel server) {
            Skeletonpriest priest = ModEntites.SKELETON_PREIST.get().m_20615_(server);
            // If m_20615_ returns null, the whole summon is skipped, but the caller still sets
            // hasSummonedPriest.
            if (priest != null) {
                // Placed one block along +x at the zealot's height, then linked to the zealot
                // through setBossOwner and given the zealot's current target, which may be null.
                priest.m_6027_(this.m_20185_() + 1.0, this.m_20186_(), this.m_20189_());
                server.m_7967_(priest);
                if (priest instanceof IFamily) {
            priest.setBossOwner(this.m_20148_());
              }
                priest.m_6710_(this.m_5448_());
            }
        }
    }

    @Override
    public UnitTier tier() {
        return UnitTier.ZEALOT;
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            // When the countdown runs out, it restarts the idle animation at the current f_19797_
            // and picks a new wait of 80 to 119. A roll of 0 gives 80, so the next restart comes
            // 81 calls later.
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    private void swapWeapon() {
        // m_188503_(2) yields 0 or 1. Loadout 0 fills both hands; loadout 1 moves f_42411_ to the
        // main hand and empties the off hand.
        currentWeapon = f_19796_.m_188503_(2);
        if (currentWeapon == 0) {
            m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
            m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42411_));
        } else {
            m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42411_));
            m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        }
        // The attack goal follows the loadout: melee for loadout 0, the bow for loadout 1.
        this.f_21345_.m_25363_(this.meleeGoal);
        this.f_21345_.m_25363_(this.bowGoal);
        this.f_21345_.m_25352_(1, currentWeapon == 0 ? this.meleeGoal : this.bowGoal);
    }

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        AbstractArrow arrow = new Arrow(this.m_9236_(), this);
        double dx = target.m_20185_() - this.m_20185_();
        // Aims from the arrow's own height to the target's m_20227_(0.333) point and adds a fifth
        // of the horizontal distance to the vertical part to lift the shot; a target 10 blocks
        // away horizontally adds 2.0.
        double dy = target.m_20227_(0.333) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        arrow.m_6686_(dx, dy + dist * 0.2, dz, 2.6f, 12.0f);
        this.m_9236_().m_7967_(arrow);
        this.m_5496_(SoundEvents.f_12382_, 1.0f, 1.0f);
    }

    @Override
    protected void m_8099_() { // -> registerGoals()
        // Registers its goals without calling super, so only the goals listed here run; the melee
        // goal is also kept in meleeGoal, which swapWeapon trades for bowGoal with the bow.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.meleeGoal = new MeleeAttackGoal(this, 1.2D, false);
        this.f_21345_.m_25352_(1, this.meleeGoal);
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Unlike the creeper zealot, this target filter relies only on isValidEnemy.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 12, true, true, t ->
                this.isValidEnemy(t)
        ));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Overrides four attribute values on the Monster base builder; all other attributes keep
        // that builder's defaults.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 350.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 16.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    protected SoundEvent m_7515_() { // getAmbientSound
        return SoundEvents.f_12423_;
    }

    protected SoundEvent m_7975_(DamageSource source) { // getHurtSound
        return SoundEvents.f_12381_;
    }

    protected SoundEvent m_5592_() { // getDeathSound
        return SoundEvents.f_12424_;
    }

    protected void m_7355_(BlockPos pos, BlockState state) { // playStepSound
        // Reuses the dash sound at 0.15 volume for footsteps.
        this.m_5496_(SoundEvents.f_12383_, 0.15F, 1.0F);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Equips a random loadout before the parent's spawn setup runs. The first update swaps it
        // again, because weaponSwapCooldown is still 0 at that point.
        swapWeapon();
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        boolean res = super.m_6469_(source, amount);
        // Follows the same alert rule as the creeper zealot: only accepted damage, only when
        // f_46443_ is false and only for a living source entity, passed with 20.0; there is no
        // dodge or buff roll here.
        if (res && !this.m_9236_().f_46443_) {
            Entity e = source.m_7639_();
            if (e instanceof LivingEntity le) alertAlliesToTarget(le, 20.0);
        }
        return res;
    }

    @Override
    public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128379_("HasSummonedPriest", this.hasSummonedPriest);
    }

    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        this.hasSummonedPriest = tag.m_128471_("HasSummonedPriest");
    }
}
