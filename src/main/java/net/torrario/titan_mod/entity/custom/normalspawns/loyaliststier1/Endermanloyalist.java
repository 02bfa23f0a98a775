/*
 * Drives an Enderman-family loyalist that leads EndermanMinion allies. Each m_8119_ call on the
 * side where f_46443_ is false counts down cooldowns, summons two minions every 600 calls, heals
 * injured minions on every fifth f_19797_ value and adopts a minion's target. When badly hurt it
 * teleports once until it recovers. Damage taken turns nearby minions on the attacker, and its own
 * melee hits grow stronger with more Endermen nearby. Particles go through spawnParticleEverywhere
 * so both level kinds show them.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.minions.EndermanMinion;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Endermanloyalist extends EnderMan implements IFamily {

    /**
     * These counters only count down toward zero in m_8119_; a positive value blocks the matching
     * action.
     */
    private int teleportCooldown = 0;
    private int allySummonCooldown = 0;
    private int emergencyTeleportCooldown = 0;
    /**
     * Allows one emergency teleport per low-health episode; m_8119_ clears it only once health
     * rises back above 40%.
     */
    private boolean hasUsedEmergencyTeleport = false;
    private int surgeTimer = 0;

    public final AnimationState idleAnimationState = new AnimationState();
    private int idleAnimationTimeout = 0;

    public Endermanloyalist(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    @Override
    public Family family() {
        return Family.ENDERMAN;
    }

    @Override
    public UnitTier tier() {
        return UnitTier.LOYALIST;
    }

    @Override
    public Mob asMob() {
        return this;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().m_5776_()) {
            setupAnimationStates();
        }

        // Everything in this block runs only where f_46443_ is false, so summons, heals and target
        // changes happen once rather than on both sides.
        if (!this.m_9236_().f_46443_) {

            if (teleportCooldown > 0) teleportCooldown--;
            if (allySummonCooldown > 0) allySummonCooldown--;
            if (emergencyTeleportCooldown > 0) emergencyTeleportCooldown--;
            if (surgeTimer > 0) surgeTimer--;

            // The counter starts at 0, so the first pass through this block summons at once and
            // then waits 600 calls.
            if (allySummonCooldown <= 0) {
                summonAllies();
                allySummonCooldown = 600;
            }

            if (this.f_19797_ % 5 == 0) {
                healNearbyMinions();
            }

            // Health ratio at or below 0.15 triggers this. With the 50.0 first attribute value
            // below, that is at or under 7.5.
            if (this.m_21223_() / this.m_21233_() <= 0.15f
                    && !hasUsedEmergencyTeleport
                    && emergencyTeleportCooldown <= 0) {
                emergencyTeleportAndSummon();
                hasUsedEmergencyTeleport = true;
                emergencyTeleportCooldown = 200;
            }

            // The gap between 0.15 and 0.4 keeps the teleport from firing again while health
            // hovers near the threshold.
            if (this.m_21223_() / this.m_21233_() > 0.4f) {
                hasUsedEmergencyTeleport = false;
            }

            // Both effects last 60 and are renewed every 20 calls, so they never lapse while
            // m_46462_ stays true.
            if (this.m_9236_().m_46462_() && this.f_19797_ % 20 == 0) {
                this.m_7292_(new MobEffectInstance(MobEffects.f_19616_, 60));
                this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60));
            }

            syncTargetWithMinions();
        }
    }

    private void setupAnimationStates() {
        if (this.idleAnimationTimeout <= 0) {
            // Picks a new wait of 80 to 119 calls (40 random values plus 80) and restarts
            // idleAnimationState from the current f_19797_.
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);
        } else {
            --this.idleAnimationTimeout;
        }
    }

    /**
     * Takes the first non-null target among minions within 15 of the bounding box and stops.
     * Because m_8119_ calls this on every pass, it can replace whatever target the goals chose.
     */
    private void syncTargetWithMinions() {
        List<EndermanMinion> minions = this.m_9236_().m_45976_(EndermanMinion.class,
                this.m_20191_().m_82400_(15));

        for (EndermanMinion minion : minions) {
            LivingEntity minionTarget = minion.m_5448_();
            if (minionTarget != null) {
                this.m_6710_(minionTarget);
                break;
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Minions are rallied only when super reports that the damage landed, so ignored hits do
        // not redirect them.
        boolean result = super.m_6469_(source, amount);

        if (!this.m_9236_().f_46443_ && result) {

            Entity e = source.m_7639_();
            // Only living causing entities are passed on. Damage with no causing entity leaves the
            // minions' targets unchanged.
            if (e instanceof LivingEntity attacker) {
                List<EndermanMinion> minions = this.m_9236_().m_45976_(EndermanMinion.class,
                        this.m_20191_().m_82400_(15));

                for (EndermanMinion m : minions) {
                    m.m_6710_(attacker);
                }
            }
        }

        return result;
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean didHurt = super.m_7327_(target);

        if (didHurt && target instanceof LivingEntity living) {
            // Counts every EnderMan within 8, so other Endermen add to the bonus and not only
            // minions.
            List<EnderMan> nearbyEndermen = this.m_9236_().m_45976_(EnderMan.class,
                    this.m_20191_().m_82400_(8));

            if (nearbyEndermen.size() > 1) {
                // Each Enderman past the first adds 0.5. For example, a list of 3 gives (3 - 1) *
                // 0.5 = 1.0 extra damage, dealt as a separate hit from this mob.
                float bonus = (nearbyEndermen.size() - 1) * 0.5f;
                living.f_19802_ = 0;
                living.m_6469_(this.m_269291_().m_269333_(this), bonus);
            }
        }

        return didHurt;
    }

    /**
     * Heals each injured minion within 12 by 1.0. If at least one was healed and this mob is
     * itself hurt, it heals 0.25 and shows three particles.
     */
    private void healNearbyMinions() {
        List<EndermanMinion> minions = this.m_9236_().m_45976_(
                EndermanMinion.class,
                this.m_20191_().m_82400_(12)
        );

        boolean healedSomeone = false;

        for (EndermanMinion m : minions) {
            if (m.m_21223_() < m.m_21233_()) {
                healMinionWithBeam(m, 1.0f);
                healedSomeone = true;
            }
        }

        if (healedSomeone && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(0.25f);

            for (int i = 0; i < 3; i++) {
                addHeartParticle(ParticleTypes.f_123750_);
            }
        }
    }

    /**
     * Only the heal waits on f_46443_ being false. The beam of particles is drawn either way.
     */
    private void healMinionWithBeam(EndermanMinion minion, float amount) {

        if (!this.m_9236_().f_46443_) {
            minion.m_5634_(amount);
        }

        Vec3 start = this.m_20182_().m_82520_(0, 1.5, 0);
        Vec3 end = minion.m_20182_().m_82520_(0, 1.2, 0);

        Vec3 diff = end.m_82546_(start);

        int steps = 8;

        // i runs from 0 to 8 inclusive, so nine points are drawn at t = 0, 0.125 … 1.0, covering
        // both ends of the line from 1.5 above this mob to 1.2 above the minion.
        for (int i = 0; i <= steps; i++) {

            double t = (double) i / steps;
            Vec3 p = start.m_82549_(diff.m_82490_(t));

            spawnParticleEverywhere(
                    ParticleTypes.f_123810_,
                    p,
                    0, 0.01, 0
            );
        }
    }

    private void spawnParticleEverywhere(ParticleOptions type,
                                         Vec3 pos,
                                         double dx, double dy, double dz) {

        // Uses m_7106_ when m_5776_ is true. Otherwise a ServerLevel sends one particle with speed
        // 0.0, so dx, dy and dz act as spread. Other level types show nothing.
        if (this.m_9236_().m_5776_()) {

            this.m_9236_().m_7106_(
                    type,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    dx, dy, dz
            );

        } else if (this.m_9236_() instanceof ServerLevel sl) {

            sl.m_8767_(
                    type,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    1,
                    dx, dy, dz,
                    0.0
            );
        }
    }

    private void addHeartParticle(ParticleOptions type) {
        // The particle lands within ±0.25 of this mob horizontally and 1.0 to 2.0 above it.
        Vec3 v = new Vec3(
                this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.5,
                this.m_20186_() + 1.0 + this.f_19796_.m_188500_(),
                this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.5
        );

        spawnParticleEverywhere(type, v, 0, 0.05, 0);
    }

    private void emergencyTeleportAndSummon() {

        // Tries up to 10 random spots within ±16 horizontally and −8 to +7 vertically (nextInt(16)
        // − 8). It stops at the first spot m_20984_ accepts. If all ten fail, the mob stays put
        // and no sound plays.
        for (int i = 0; i < 10; i++) {

            double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 32;
            double y = this.m_20186_() + this.f_19796_.m_188503_(16) - 8;
            double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 32;

            if (this.m_20984_(x, y, z, true)) {
                this.m_5496_(SoundEvents.f_11852_, 1.0f, 0.8f);
                break;
            }
        }

        if (allySummonCooldown <= 0) {
            summonAllies();
            allySummonCooldown = 600;
        }
    }

    /**
     * Creates two minions. Each starts at getSafeSpawnPosition with this mob's current target,
     * which may be null. After being added to the level, each is healed by its full m_21233_
     * amount and surrounded by 20 particles. The sound plays even if both creations returned null.
     */
    private void summonAllies() {
        for (int i = 0; i < 2; i++) {

            EndermanMinion ally = ModEntites.ENDERMAN_MINION.get().m_20615_(this.m_9236_());

            if (ally != null) {

                BlockPos p = getSafeSpawnPosition();
                ally.m_6027_(p.m_123341_(), p.m_123342_(), p.m_123343_());

                ally.m_6710_(this.m_5448_());

                this.m_9236_().m_7967_(ally);

                healMinionWithBeam(ally, ally.m_21233_());

                for (int j = 0; j < 20; j++) {

                    // Particles fill a box ±1 across and 0 to 2 high around the minion.
                    Vec3 v = new Vec3(
                            ally.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2,
                            ally.m_20186_() + this.f_19796_.m_188500_() * 2,
                            ally.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2
                    );

                    spawnParticleEverywhere(
                            ParticleTypes.f_123760_,
                            v,
                            (this.f_19796_.m_188500_() - 0.5) * 0.5,
                            this.f_19796_.m_188500_() * 0.5,
                            (this.f_19796_.m_188500_() - 0.5) * 0.5
                    );
                }
            }
        }

        this.m_5496_(SoundEvents.f_11850_, 1.5f, 0.8f);
    }

    /**
     * Offsets x and z by nextInt(6) − 3, giving −3 to +2, at the same height. If the block state
     * below the chosen spot fails m_60634_, this mob's own position is used instead.
     */
    private BlockPos getSafeSpawnPosition() {
        BlockPos pos = this.m_20183_().m_7918_(
                this.f_19796_.m_188503_(6) - 3,
                0,
                this.f_19796_.m_188503_(6) - 3
        );

        return this.m_9236_().m_8055_(pos.m_7495_()).m_60634_(
                this.m_9236_(),
                pos.m_7495_(),
                this
        ) ? pos : this.m_20183_();
    }

    @Override
    protected void m_8099_() {
        // Melee is priority 0, ahead of wandering and looking. Among the target goals, revenge at
        // 1 is checked before the nearest player at 2.
        this.f_21345_.m_25352_(0, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder m_32541_() {
        // Starts from Monster.m_33035_ and sets seven attributes. The first value, 50.0, is the
        // one the health thresholds in m_8119_ are relative to.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22285_, 2.0D)
                .m_22268_(Attributes.f_22282_, 1.5D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 20.0D)
                .m_22268_(Attributes.f_22278_, 0.3f);
    }

    @Override
    public int m_213860_() { return 15; }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);

        // Items.f_42584_ drops on every death. The rolls below each add 0.05 or 0.01 per looting
        // level to their chance. For example, looting 3 gives WARPED_FRAGMENT 0.5 + 0.15 = 65%.
        this.m_19998_(Items.f_42584_);

        if (this.f_19796_.m_188501_() < 0.5F + looting * 0.05F) {
            this.m_19998_(ModItems.WARPED_FRAGMENT.get());
        }

        if (this.f_19796_.m_188501_() < 0.05F + 0.01F * looting) {
            this.m_19998_(ModItems.ENDER_SIGIL.get());
        }

        if (this.f_19796_.m_188501_() < 0.02F + 0.01F * looting) {
            this.m_19998_(ModItems.TOTEM_OF_RETREAT.get());
        }

        if (this.f_19796_.m_188501_() < 0.02F + 0.01F * looting) {
            this.m_19998_(ModItems.ENDERS_WRATH.get());
        }
    }
}
