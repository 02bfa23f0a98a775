/*
 * Defines a hostile caster mob of the ZOMBIE family and PRIEST tier whose per-call logic lives in
 * m_8119_, split by m_5776_ into a cosmetic branch and an ability branch. The cosmetic branch
 * drives floatingTick-based particle orbits, footstep particles and the idle AnimationState. The
 * ability branch counts down three cooldowns and, while m_5448_ is non-null, randomly fires the
 * pulse, beam and summon helpers. The pulse hits every nearby non-Zombie that is neither a
 * Zombieloyalist nor a ZombiePriest, the beam hurts the
 * current target and heals the priest by the same amount, and the summon adds two Zombieloyalist
 * minions that take the priest as boss owner and share its target.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Zombieloyalist;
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
import net.minecraft.world.entity.EntityType;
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
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/**
 * ZOMBIE Priest Unit - caster that surrounds itself with dark particles,
 * releases a dark pulse, drains its target with a soul beam and summons loyalist minions.
 */
public class ZombiePriest extends Monster implements IFamily {

    // Animation states
    public final AnimationState idleAnimationState = new AnimationState();
    /**
     * Calls left before the idle animation restarts; 0 means it restarts on the next
     * cosmetic-branch call.
     */
    private int idleAnimationTimeout = 0;
    
    // Priest tier abilities
    private int pulseCooldown = 0;
    /**
     * Like pulseCooldown, these count ability-branch calls, with 0 meaning ready; they are only
     * decremented while above 0, so they never go negative.
     */
    private int beamCooldown = 0;
    private int summonCooldown = 0;
    /**
     * Only decremented while the footstep condition holds, so the count pauses while the priest
     * stands still, is not on m_20096_, or fails m_6084_.
     */
    private int cursedGroundCooldown = 0;
    /**
     * Increments once per m_8119_ call on both sides and serves only as the angle source for the
     * orbiting particles; after int overflow it turns negative, and % keeps that sign, which sin
     * and cos still accept.
     */
    private int floatingTick = 0;

    public ZombiePriest(EntityType<? extends Monster> pType, Level pLevel) {
        super(pType, pLevel);
    }

    /**
     * IFamily identity: family code sees a PRIEST-tier ZOMBIE and reaches it as a Mob through
     * asMob.
     */
    @Override public UnitTier tier() { return UnitTier.PRIEST; }
    @Override public Family family() { return Family.ZOMBIE; }
    @Override public Mob asMob() { return this; }
    
    @Override
    public void m_8119_() {
        // Super runs first, so the inherited per-call behaviour finishes before the particles and
        // abilities below.
        super.m_8119_();
        
        floatingTick++;
        
        // Cooldowns only tick and abilities only fire in the else branch, which is marked
        // server-side; this branch only spawns particles and updates the animation.
        if (this.m_9236_().m_5776_()) {
            setupAnimationStates();
            
            // Levitation particles (dark essence)
            if (this.f_19796_.m_188501_() < 0.15F) {
                // floatingTick % 360 is read as degrees; e.g. 90 gives π/2, which puts the
                // particle at x + 0, z + 0.5 and y + 1.0, since sin(π) = 0. The y offset bobs ±0.1
                // at twice the orbit rate, and a particle appears on about 15% of calls.
                double angle = (floatingTick % 360) * Math.PI / 180.0;
                double orbitRadius = 0.5;
                double particleX = this.m_20185_() + Math.cos(angle) * orbitRadius;
                double particleY = this.m_20186_() + 1.0 + Math.sin(angle * 2.0) * 0.1;
                double particleZ = this.m_20189_() + Math.sin(angle) * orbitRadius;
                
                this.m_9236_().m_7106_(ParticleTypes.f_123762_, particleX, particleY, particleZ, 0, 0.005, 0);
            }
            
            // Dark particles around body
            if (this.f_19796_.m_188501_() < 0.3F) {
                // The offset is (random − 0.5) × m_20205_ on each horizontal axis, e.g. a random
                // value of 0.9 with m_20205_ 0.6 shifts x by +0.24; this fires on about 30% of
                // calls.
                this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                    this.m_20186_(),
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                    0, 0.02, 0);
            }
            
            // Crown of darkness above head
            if (this.f_19796_.m_188501_() < 0.1F) {
                // Tripling before the modulo makes the crown circle three times as fast as the
                // orbit above; (floatingTick × 3) is reduced to 0–359 first and then converted to
                // radians, e.g. 50 gives 150°.
                double angle = (floatingTick * 3) % 360 * Math.PI / 180.0;
                double radius = 0.6;
                double x = this.m_20185_() + Math.cos(angle) * radius;
                double y = this.m_20186_() + 1.2 + Math.sin(angle * 4.0) * 0.1;
                double z = this.m_20189_() + Math.sin(angle) * radius;
                
                this.m_9236_().m_7106_(ParticleTypes.f_123809_, x, y, z, 0, 0, 0);
            }
            
            // Particles beneath feet while walking (cursed ground)
            if (this.m_20096_() && this.m_6084_() && this.m_20184_().m_82556_() > 0.005 && cursedGroundCooldown-- <= 0) {
                // The post-decrement compares the old value, so after this reset the counter reads
                // 3, 2 and 1 on the next three qualifying calls and fires on the fourth: one
                // particle per four moving, grounded calls.
                cursedGroundCooldown = 3;
                this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                    this.m_20185_(),
                    this.m_20186_() + 0.1,
                    this.m_20189_(),
                    (this.f_19796_.m_188500_() - 0.5) * 0.1, 0,
                    (this.f_19796_.m_188500_() - 0.5) * 0.1);
            }
        } else {
            // Priest tier abilities (server-side)
            if (pulseCooldown > 0) pulseCooldown--;
            // Decrementing before the checks means a cooldown of 100 set on one call allows the
            // ability again exactly 100 calls later at the earliest.
            if (beamCooldown > 0) beamCooldown--;
            if (summonCooldown > 0) summonCooldown--;
            
            // Dark pulse (AoE damage + status effect)
            if (pulseCooldown <= 0 && this.m_5448_() != null && f_19796_.m_188503_(100) == 0) {
                // This needs a target, a cooldown of 0 and a 1-in-100 roll, so once the cooldown
                // ends the extra wait averages about 100 calls; the three ability checks are
                // independent and can all fire in the same call.
                triggerDarkPulse();
                pulseCooldown = 100;
            }
            
            // Soul beam (damage to target + lifesteal)
            if (beamCooldown <= 0 && this.m_5448_() != null && f_19796_.m_188503_(80) == 0) {
                // Same pattern with a 1-in-80 roll; the 120-call cooldown is set whether or not
                // the beam's damage was accepted.
                triggerSoulBeam();
                beamCooldown = 120;
            }
            
            // Summon minions (spawn allied zombies)
            if (summonCooldown <= 0 && this.m_5448_() != null && f_19796_.m_188503_(120) == 0) {
                // 1-in-120 roll and 200-call cooldown; the target was just confirmed non-null, and
                // summonMinions hands it on to each minion.
                summonMinions();
                summonCooldown = 200;
            }
        }
    }

    /**
     * Restarts idleAnimationState at the current f_19797_ and picks a new countdown of 80–119,
     * since m_188503_(40) yields 0–39; the restart happens on the call after the counter reaches
     * 0, so restarts are 81–120 calls apart.
     */
    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    @Override
    protected void m_267689_(float pPartialTick) {
        // Gives 0 unless the pose is STANDING, otherwise pPartialTick × 6 capped at 1, e.g. 0.1
        // gives 0.6 and anything from about 0.167 upward gives 1; the result goes to f_267362_
        // with 0.2.
        float f = this.m_20089_() == Pose.STANDING ? Math.min(pPartialTick * 6f, 1f) : 0f;
        this.f_267362_.m_267566_(f, 0.2f);
    }

    private void triggerDarkPulse() {
        // The pattern cast is needed because m_8767_ below is called on ServerLevel; on any other
        // level type the pulse does nothing, yet the caller still sets its cooldown.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Dark pulse animation and damage
            serverLevel.m_8767_(ParticleTypes.f_123813_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                10, 1.0, 0.2, 1.0, 0
            );
            
            serverLevel.m_8767_(ParticleTypes.f_123762_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                40, 1.0, 1.0, 1.0, 0.1
            );
            
            this.m_5496_(SoundEvents.f_12557_, 1.0f, 0.8f);
            
            // AoE damage to enemies
            List<LivingEntity> targets = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(5.0),
                e -> e != this && !(e instanceof Zombie)
                    && !(e instanceof Zombieloyalist) && !(e instanceof ZombiePriest)
            );
            
            // The filter excludes only the priest itself and Zombie, Zombieloyalist and ZombiePriest
            // instances, so players and any
            // other LivingEntity in m_20191_().m_82400_(5.0) each take 4.0 damage from the priest
            // and get a 60-tick effect at amplifier 0; the effect is applied even when m_6469_
            // returns false.
            for (LivingEntity target : targets) {
                target.m_6469_(target.m_269291_().m_269333_(this), 4.0f);
                // Apply status effect
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
            }
        }
    }
    
    private void triggerSoulBeam() {
        LivingEntity target = this.m_5448_();
        // The target is read again here and a null ends the call quietly; healing, particle and
        // sound happen only when m_6469_ returns true, and the 2.5 heal matches the 2.5 damage.
        if (target == null) return;
        
        // Beam damage
        if (target.m_6469_(target.m_269291_().m_269333_(this), 2.5f)) {
            // Life drain - heal self
            this.m_5634_(2.5f);
            
            // Visual effect
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123746_,
                    target.m_20185_(), target.m_20227_(0.5), target.m_20189_(),
                    0, 0, 0.1, 0, 1.0
                );
            }
            
            this.m_5496_(SoundEvents.f_12404_, 1.0f, 1.2f);
        }
    }
    
    private void summonMinions() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Summon 2 Zombie Loyalists as minions
            for (int i = 0; i < 2; i++) {
                // Two passes place one minion at +2 and one at −2 on x from the priest's block
                // position at the same y, each facing the priest's yaw and pitch.
                Zombieloyalist minion = 
                    ModEntites.ZOMBIE_LOYALIST.get().m_20615_(serverLevel);
                
                // A null from m_20615_ skips only that minion, so fewer than two may appear.
                if (minion != null) {
                    BlockPos summonPos = this.m_20183_().m_7918_(i == 0 ? 2 : -2, 0, 0);
                    minion.m_7678_(summonPos.m_123341_(), summonPos.m_123342_(), summonPos.m_123343_(), this.m_146908_(), this.m_146909_());
                    minion.m_20084_(UUID.randomUUID());
                    serverLevel.m_7967_(minion);
                    
                    // Each minion gets two 100-tick effects, at amplifiers 1 and 0.
                    minion.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 1));
                    minion.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 0));
                    
                    // Set boss owner so minions know their master
                    if ((Object) minion instanceof IFamily fam) {
                        // setBossOwner is reached only through the IFamily check and stores the
                        // priest's m_20148_.
                        fam.setBossOwner(this.m_20148_());
                    }
                    
                    // Target same enemy
                    minion.m_6710_(this.m_5448_());
                }
            }
            
            // The summon sound plays once per call, even if both creations returned null.
            this.m_5496_(SoundEvents.f_12609_, 1.0f, 0.9f);
            
            // Visual effect
            if (!this.m_9236_().m_5776_()) {
                double x = this.m_20185_();
                double y = this.m_20186_() + 1.0;
                double z = this.m_20189_();
                
                serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 0, 0, 0.2, 0, 1.0);
                
                for (int i = 0; i < 20; i++) {
                    double angle = (i * Math.PI * 2) / 20.0;
                    double particleX = x + Math.cos(angle) * 3.0;
                    double particleZ = z + Math.sin(angle) * 3.0;
                    serverLevel.m_8767_(ParticleTypes.f_123809_, particleX, y, particleZ, 0, 0, 0, 0, 0);
                }
            }
        }
    }

    @Override 
    protected void m_8099_() {
        // Lower numbers take precedence within each selector, so floating outranks melee and melee
        // outranks strolling.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // The third target source has randomInterval 12 with must-see and must-reach set; it skips
        // entities failing m_6084_, Zombie, Zombieloyalist and other ZombiePriest instances, then
        // defers to isValidEnemy. It ranks after hurt-by retaliation and the player goal.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(
                this, LivingEntity.class, 12, true, true, 
                (LivingEntity target) -> target.m_6084_() && !(target instanceof Zombie) 
                    && !(target instanceof Zombieloyalist)
                    && !(target instanceof ZombiePriest)
                    && isValidEnemy(target)));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster.m_33035_ and overwrites four attribute values; every priest built
        // from this builder shares them.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22281_, 7.0D)
                .m_22268_(Attributes.f_22277_, 20.0D);
    }

    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12598_; }
    @Override protected SoundEvent m_7975_(DamageSource pDamageSource) { return SoundEvents.f_12608_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12603_; }
    @Override protected void m_7355_(BlockPos pPos, BlockState pBlock) { 
        // Plays f_12614_ at volume 0.15 and pitch 1.0 for each step callback.
        m_5496_(SoundEvents.f_12614_, 0.15f, 1.0f); 
    }
    
    /**
     * The main hand is equipped before super runs, so super's own spawn handling sees the item
     * already set; super's result is returned unchanged.
     */
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty,
                                        MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData,
                                        @Nullable CompoundTag pDataTag) {
        // Main-hand equipment
        this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }
}
