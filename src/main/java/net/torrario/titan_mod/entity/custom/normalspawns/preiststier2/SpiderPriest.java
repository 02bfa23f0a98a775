/*
 * Defines a hostile spider-family priest mob that pairs a per-tick update with three
 * cooldown-gated abilities. Each tick m_8119_ advances floatingTick. When the level's m_5776_ is
 * true, it only drives the idle animation and emits decorative particles. Otherwise it counts down
 * the cooldown fields and, while m_5448_ returns a target, randomly fires the web pulse, venom
 * beam or minion summon, resetting that ability's cooldown. Goal registration in m_8099_ keeps it
 * from targeting spider kin, and createAttributes supplies its base stats.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Spiderloyalist;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Reports the PRIEST tier and SPIDER family through IFamily, and asMob returns the instance itself
 * so family code can treat it as a Mob.
 */
public class SpiderPriest extends Monster implements IFamily {

    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Ticks left before the idle animation restarts; zero means it restarts on the next
     * setupAnimationStates call.
     */
    private int idleAnimationTimeout = 0;

    // Magic cooldowns
    private int webPulseCooldown = 0;
    /**
     * Ticks before another venom beam may fire; set to 120 after each beam.
     */
    private int venomBeamCooldown = 0;
    private int summonCooldown = 0;
    /**
     * Only decremented inside the ground-particle condition, and only when the three checks before
     * it pass, because && short-circuits.
     */
    private int webGroundCooldown = 0;
    /**
     * Grows by one every tick on both sides and is never reset; the particle code uses it as an
     * angle in degrees.
     */
    private int floatingTick = 0;

    public SpiderPriest(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public UnitTier tier() {
        return UnitTier.PRIEST;
    }

    @Override
    public Family family() {
        return Family.SPIDER;
    }

    @Override
    public net.minecraft.world.entity.Mob asMob() {
        return this;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        floatingTick++;

        if (this.m_9236_().m_5776_()) {
            this.setupAnimationStates();

            // Priest magic auras
            if (this.f_19796_.m_188501_() < 0.15f) {
                // One degree per tick, so the aura circles once every 360 ticks; at floatingTick
                // 90 the angle is pi/2, putting the particle 0.5 along z and 0 along x.
                double angle = (floatingTick % 360) * Math.PI / 180;
                double radius = 0.5;
                double x = this.m_20185_() + Math.cos(angle) * radius;
                // The height bobs by up to 0.1 around one block up, at twice the orbit frequency.
                double y = this.m_20186_() + 1.0 + Math.sin(angle * 2) * 0.1;
                double z = this.m_20189_() + Math.sin(angle) * radius;
                this.m_9236_().m_7106_(ParticleTypes.f_123769_, x, y, z, 0, 0.005, 0);
            }

            // Venom particles when active
            if (this.f_19796_.m_188501_() < 0.3f) {
                // Subtracting 0.5 from each random value centres the offsets on the mob, and
                // scaling by m_20205_ sets their spread.
                this.m_9236_().m_7106_(ParticleTypes.f_123771_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        this.m_20186_(),
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        0, 0.02, 0);
            }

            // Magic glow particles
            if (this.f_19796_.m_188501_() < 0.1f) {
                // Three degrees per tick, so this ring completes every 120 ticks, with a faster
                // height wobble of sin(4 * angle).
                double angle = (floatingTick * 3 % 360) * Math.PI / 180;
                double radius = 0.6;
                double x = this.m_20185_() + Math.cos(angle) * radius;
                double y = this.m_20186_() + 1.2 + Math.sin(angle * 4) * 0.1;
                double z = this.m_20189_() + Math.sin(angle) * radius;
                this.m_9236_().m_7106_(ParticleTypes.f_123809_, x, y, z, 0, 0, 0);
            }

            // Web cage spawn particles (runs every few ticks while moving on ground)
            if (this.m_20096_() && this.m_6084_()
                    && this.m_20184_().m_82556_() > 0.005
                    && webGroundCooldown-- <= 0) {
                // Because the check uses a post-decrement, a reset to 3 yields one particle every
                // fourth qualifying tick: 3, 2, 1 and 0 pass through, and the next check sees 0
                // and fires.
                webGroundCooldown = 3;
                this.m_9236_().m_7106_(ParticleTypes.f_123753_,
                        this.m_20185_(),
                        this.m_20186_() + 0.1,
                        this.m_20189_(),
                        (this.f_19796_.m_188500_() - 0.5) * 0.1,
                        0,
                        (this.f_19796_.m_188500_() - 0.5) * 0.1);
            }
        } else {
            // Cooldowns stop at zero rather than going negative.
            if (webPulseCooldown > 0) webPulseCooldown--;
            if (venomBeamCooldown > 0) venomBeamCooldown--;
            if (summonCooldown > 0) summonCooldown--;

            // Web Pulse (AoE around 5 blocks)
            if (webPulseCooldown <= 0 && this.m_5448_() != null && this.f_19796_.m_188503_(100) == 0) {
                triggerWebPulse();
                webPulseCooldown = 100;
            }

            // Venom Beam (ranged damage + heal)
            if (venomBeamCooldown <= 0 && this.m_5448_() != null && this.f_19796_.m_188503_(80) == 0) {
                triggerVenomBeam();
                venomBeamCooldown = 120;
            }

            // Summon Minions (spawn 2 loyalists)
            if (summonCooldown <= 0 && this.m_5448_() != null && this.f_19796_.m_188503_(120) == 0) {
                summonMinions();
                summonCooldown = 200;
            }
        }
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            // The next restart waits 80 ticks plus a random part from m_188503_(40), and the
            // animation is started at the current f_19797_.
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    protected void m_267689_(float partialTick) {
        // While STANDING, partialTick is scaled by 6 and capped at 1, so 0.1 gives 0.6 and 0.2
        // gives 1. Any other pose gives 0.
        float f = this.m_20089_() == Pose.STANDING ? Math.min(partialTick * 6f, 1f) : 0f;
        this.f_267362_.m_267566_(f, 0.2f);
    }

    private void triggerWebPulse() {
        // Everything, including the sound, is skipped unless the level is a ServerLevel.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Web visual pulse
            serverLevel.m_8767_(ParticleTypes.f_123753_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 1.0, 0.2, 1.0, 0);
            serverLevel.m_8767_(ParticleTypes.f_123769_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 40, 1.0, 1.0, 1.0, 0.1);
            this.m_5496_(SoundEvents.f_12435_, 1.0F, 0.8F);

            // AoE damage to nearby enemies (not spiders)
            List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(5), e -> e != this && !(e instanceof Spider)
                    && !(e instanceof SpiderPriest));
            for (LivingEntity entity : entities) {
                // Each hit entity takes 4.0 damage from a source built with this mob as the
                // attacker, then gets two 60-tick effects with amplifiers 1 and 0.
                entity.m_6469_(entity.m_269291_().m_269333_(this), 4.0f);
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
            }
        }
    }

    private void triggerVenomBeam() {
        LivingEntity target = this.m_5448_();
        // The caller already checked m_5448_, but the target is fetched again here, so the guard
        // keeps the method usable on its own.
        if (target == null) return;

        // Damage and slight lifesteal effect
        if (target.m_6469_(target.m_269291_().m_269333_(this), 2.5f)) {
            this.m_5634_(2.5f); // Lifesteal
            // Placed at half the target's height via m_20227_(0.5).
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123769_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 0, 0, 0.1, 0, 1.0);
            }
            this.m_5496_(SoundEvents.f_12433_, 1.0F, 1.2F);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 1));
        }
    }

    private void summonMinions() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Spawn 2 spider loyalists near the priest
            for (int i = 0; i < 2; i++) {
                // m_20615_ may return null, in which case that minion is skipped and the loop
                // continues.
                Spiderloyalist minion = ModEntites.SPIDER_LOYALIST.get().m_20615_(serverLevel);
                if (minion != null) {
                    // The first minion goes 2 blocks along +x and the second 2 along -x, both at
                    // the priest's block y and z.
                    BlockPos spawnPos = this.m_20183_().m_7918_(i == 0 ? 2 : -2, 0, 0);
                    // Each minion takes the priest's m_146908_ and m_146909_ rotation.
                    minion.m_7678_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_(), this.m_146908_(), this.m_146909_());
                    // Give the minion a fresh random UUID
                    minion.m_20084_(UUID.randomUUID());
                    serverLevel.m_7967_(minion);
                    minion.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 1));
                    minion.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0));
                    // Mark as this priest's minion
                    if ((Object) minion instanceof IFamily boss) {
                        boss.setBossOwner(this.m_20148_());
                    }
                    // From the tick path this target is non-null, so new minions join the fight at
                    // once.
                    minion.m_6710_(this.m_5448_());
                }
            }

            // The same sound as m_7515_ is played once per summon, even if both minions came back
            // null.
            this.m_5496_(SoundEvents.f_12432_, 1.0F, 0.9F);

            {
                double x = this.m_20185_();
                double y = this.m_20186_() + 1.0;
                double z = this.m_20189_();
                serverLevel.m_8767_(ParticleTypes.f_123769_, x, y, z, 0, 0, 0.2, 0, 1.0);
                for (int i = 0; i < 20; i++) {
                    // Twenty points 18 degrees apart on a 3-block circle; i = 5 gives pi/2,
                    // placing that particle 3 blocks along z.
                    double angle = (i * 2 * Math.PI) / 20;
                    double px = x + Math.cos(angle) * 3.0;
                    double pz = z + Math.sin(angle) * 3.0;
                    serverLevel.m_8767_(ParticleTypes.f_123809_, px, y, pz, 0, 0, 0, 0, 1.0);
                }
            }
        }
    }


    @Override
    protected void m_8099_() {
        // LeapAtTargetGoal and MeleeAttackGoal share priority 1, while FloatGoal at 0 ranks above
        // them despite being added later.
        this.f_21345_.m_25352_(1, new LeapAtTargetGoal(this, 0.6f));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // The third target goal considers only living entities that are not Spider, Spiderloyalist
        // or SpiderPriest and that pass isValidEnemy.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 12, true, true,
                e -> e.m_6084_() && !(e instanceof Spider) && !(e instanceof Spiderloyalist)
                        && !(e instanceof SpiderPriest) && isValidEnemy(e)));
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        // Starts from the base monster attribute set and overrides four values: 70, 0.28, 6 and
        // 20.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 70.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 20.0);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Reuses the sound played when minions are summoned.
        return SoundEvents.f_12432_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        // Returns the same sound whatever the damage source.
        return SoundEvents.f_12434_;
    }

    @Override
    protected SoundEvent m_5592_() {
        // Shares its sound with the venom beam.
        return SoundEvents.f_12433_;
    }

    @Override
    protected void m_7355_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState block) {
        // Uses the web pulse sound at volume 0.15, so steps are much quieter than the pulse.
        this.m_5496_(SoundEvents.f_12435_, 0.15F, 1.0F);
    }

    @Nullable
    @Override
    public net.minecraft.world.entity.SpawnGroupData m_6518_(net.minecraft.world.level.ServerLevelAccessor world,
                                                              net.minecraft.world.DifficultyInstance difficulty,
                                                              net.minecraft.world.entity.MobSpawnType reason,
                                                              @Nullable net.minecraft.world.entity.SpawnGroupData spawnData,
                                                              @Nullable net.minecraft.nbt.CompoundTag dataTag) {
        // The main-hand item is set for every spawn reason, before the superclass finishes spawn
        // setup.
        this.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(net.minecraft.world.item.Items.f_42592_));
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }
}
