/*
 * Defines a creeper-family mob that adds combat behaviour on top of Creeper: a two-stage explosion
 * sequence, a charge-up that turns on the powered flag, periodic heal and fear pulses, and four
 * custom goals (dash, jump, lightning, summon). The goals and m_8119_ share the private cooldown
 * counters. Each goal sets its counter when it fires, and the branch of m_8119_ where f_46443_ is
 * false counts it back down to zero, which lets the goal fire again. The powered flag is written
 * through an entity data key found by reflection when the class loads. Charging, one specific
 * damage source and the first explosion all write that flag. Allies are creepers, Creeperloyalist
 * and any IFamily that reports Family.CREEPER.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

import java.lang.reflect.Field;
import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Creeperloyalist;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CreeperPriest extends Creeper implements IFamily {
    /**
     * Counts blasts done by m_32315_. It is 0 before any blast, 1 after the first and 2 after the
     * last; at 2 both fuse methods stop passing requests through to super.
     */
    private int explosionCount = 0;
    /**
     * Set by startCharging and cleared once chargeTicks passes 60, at which point the powered flag
     * is turned on.
     */
    private boolean isCharging = false;

    @Override public UnitTier tier() { return UnitTier.PRIEST; }
    private int chargeTicks = 0;
    /**
     * Goal cooldowns measured in m_8119_ calls. Each goal needs its counter at exactly 0 to start
     * and sets the counter when it fires. m_8119_ lowers each counter by one per call, only where
     * f_46443_ is false.
     */
    private int dashCooldown = 0;
    private int jumpCooldown = 0;
    private int lightningCooldown = 0;
    private int summonCooldown = 0;
    /**
     * Counts up to 20 between heal/fear pulses.
     */
    private int auraTicks = 0;
    /**
     * deathTicks only advances once isDying is set by the second explosion.
     */
    private int deathTicks = 0;
    private boolean isDying = false;
    /**
     * Latched once and never cleared, so the attribute changes and the enrage sound happen at most
     * once per instance.
     */
    private boolean enraged = false;

    /**
     * Stays null if both reflective lookups fail; setPriestPowered then does nothing, and the
     * powered flag is never written by this class.
     */
    private static EntityDataAccessor<Boolean> DATA_IS_POWERED_REF = null;

    // Static accessor - try to get it but don't crash if it can't be found
    static {
        EntityDataAccessor<Boolean> found = null;
        try {
            // Try the official mapped name first
            Field f = Creeper.class.getDeclaredField("DATA_IS_POWERED");
            f.setAccessible(true);
            // The field is static, so get is given a null receiver; the cast is unchecked and
            // assumes the field holds a Boolean key.
            found = (EntityDataAccessor<Boolean>) f.get(null);
        } catch (Exception e) {
            try {
                // Fall back to the SRG name
                Field f = Creeper.class.getDeclaredField("f_32278_");
                f.setAccessible(true);
                found = (EntityDataAccessor<Boolean>) f.get(null);
            } catch (Exception e2) {
                // If both lookups fail, the trace is printed and class loading continues instead
                // of failing.
                e2.printStackTrace();
            }
        }
        DATA_IS_POWERED_REF = found;
    }

    private void setPriestPowered(boolean powered) {
        if (DATA_IS_POWERED_REF != null) {
            // Writes into this entity's f_19804_ store under the reflected key. The callers are
            // charge completion, the hurt handler and the first explosion.
            this.f_19804_.m_135381_(DATA_IS_POWERED_REF, powered);
        }
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new PriestMeleeAttackGoal(this, 1.5D, false));
        // Dash (distance above 4, below 16) and jump (above 2, below 8) overlap between 4 and 8,
        // so both can be eligible at once when their cooldowns are zero.
        this.f_21345_.m_25352_(2, new PriestDashGoal(this));
        this.f_21345_.m_25352_(3, new PriestJumpGoal(this));
        this.f_21345_.m_25352_(4, new PriestLightningGoal(this));
        this.f_21345_.m_25352_(5, new PriestSummonGoal(this));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Mob targets must pass m_6084_(), must not be a Creeper, CreeperPriest or
        // Creeperloyalist, and must pass isValidEnemy, so allies of the heal pulse are never
        // picked.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, true,
                target -> target.m_6084_() && !(target instanceof Creeper) && !(target instanceof CreeperPriest) && !(target instanceof Creeperloyalist) && isValidEnemy(target)));
    }

    @Override
    public Family family() { return Family.CREEPER; }
    @Override
    public Mob asMob() { return this; }

    public CreeperPriest(EntityType<? extends Creeper> type, Level world) {
        super(type, world);
        this.f_21364_ = 50;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Runs before the f_46443_ split, so it runs on both sides. The threshold is a quarter of
        // m_21233_(): if that returns 80, enrage triggers once m_21223_() drops below 20. The new
        // base values replace the builder's 0.5 and 12.
        if (!this.enraged && this.m_21223_() < this.m_21233_() * 0.25) {
            this.enraged = true;
            this.m_21051_(Attributes.f_22279_).m_22100_(0.70D);
            this.m_21051_(Attributes.f_22281_).m_22100_(18.0D);
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_215777_, SoundSource.HOSTILE, 1.5F, 0.7F);
        }

        // Only where f_46443_ is false. auraTicks reaches 20 on every 20th call, both pulses run,
        // and the counter restarts from 0.
        if (!this.m_9236_().f_46443_ && ++this.auraTicks >= 20) {
            this.auraTicks = 0;
            this.healAura();
            this.fearAura();
        }

        // This side only spawns particles: four per call while charging, two while m_7090_() is
        // true and two while enraged. Offsets span ±half the width horizontally and 0 to the full
        // height vertically.
        if (this.m_9236_().f_46443_) {
            if (this.isCharging) {
                for (int i = 0; i < 4; ++i) {
                    double dx = (this.f_19796_.m_188500_() - 0.5) * this.m_20205_();
                    double dy = this.f_19796_.m_188500_() * this.m_20206_();
                    double dz = (this.f_19796_.m_188500_() - 0.5) * this.m_20205_();
                    this.m_9236_().m_7106_(ParticleTypes.f_175830_, this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz, 0.0, 0.1, 0.0);
                }
            }
            if (this.m_7090_()) {
                for (int i = 0; i < 2; ++i) {
                    double dx = (this.f_19796_.m_188500_() - 0.5) * this.m_20205_();
                    double dy = this.f_19796_.m_188500_() * this.m_20206_();
                    double dz = (this.f_19796_.m_188500_() - 0.5) * this.m_20205_();
                    this.m_9236_().m_7106_(ParticleTypes.f_123810_, this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz, 0.0, 0.1, 0.0);
                }
            }
            if (this.enraged) {
                for (int i = 0; i < 2; ++i) {
                    double dx = (this.f_19796_.m_188500_() - 0.5) * this.m_20205_();
                    double dy = this.f_19796_.m_188500_() * this.m_20206_();
                    double dz = (this.f_19796_.m_188500_() - 0.5) * this.m_20205_();
                    this.m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz, 0.0, 0.1, 0.0);
                }
            }
        } else {
            // Starting needs health below half of m_21223_'s limit m_21233_() and m_188503_(200)
            // returning 0. The !isCharging check stops a running charge from being reset.
            if (!this.isCharging && this.m_21223_() < this.m_21233_() * 0.5 && this.f_19796_.m_188503_(200) == 0) {
                this.startCharging();
            }

            if (this.isCharging) {
                ++this.chargeTicks;
                ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(), 4, this.m_20205_() * 0.5, this.m_20206_() * 0.5, this.m_20205_() * 0.5, 0.0);
                // The sound plays on the first counted call only. The flag turns on during the
                // 61st call, after which the charge state resets and may start again later.
                if (this.chargeTicks == 1) {
                    this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12090_, SoundSource.HOSTILE, 1.5F, 1.2F);
                }
                if (this.chargeTicks > 60) {
                    this.setPriestPowered(true);
                    this.isCharging = false;
                    this.chargeTicks = 0;
                }
            }

            // Each decrement stops at 0, which is the value the goals test for.
            if (this.dashCooldown > 0) --this.dashCooldown;
            if (this.jumpCooldown > 0) --this.jumpCooldown;
            if (this.lightningCooldown > 0) --this.lightningCooldown;
            if (this.summonCooldown > 0) --this.summonCooldown;

            // After the second explosion, every 10th call (deathTicks 10, 20, 30 and 40) plays a
            // sound and 20 particles within ±1 block. On call 41 the entity is removed with
            // KILLED.
            if (this.isDying) {
                ++this.deathTicks;
                if (this.deathTicks % 10 == 0) {
                    this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0F, 1.0F);
                    for (int i = 0; i < 20; ++i) {
                        double dx = (this.f_19796_.m_188500_() - 0.5) * 2.0;
                        double dy = this.f_19796_.m_188500_() * 2.0;
                        double dz = (this.f_19796_.m_188500_() - 0.5) * 2.0;
                        ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123813_, this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz, 0, 0.0, 0.1, 0.0, 1.0);
                    }
                }
                if (this.deathTicks > 40) {
                    this.m_142687_(Entity.RemovalReason.KILLED);
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // super runs first, and its result gates the alert. Allies are alerted only when it
        // returns true and f_46443_ is false.
        boolean result = super.m_6469_(source, amount);
        if (result && !this.m_9236_().f_46443_) {
            // The m_7639_() entity is used only if it is a LivingEntity; otherwise no alert is
            // sent.
            Entity e = source.m_7639_();
            if (e instanceof LivingEntity le) {
                this.alertAlliesToTarget(le, 20.0);
            }
        }

        // This is a reference comparison against the m_269548_() source. It sets powered even when
        // super returned false, and on either side.
        if (source == this.m_9236_().m_269111_().m_269548_()) {
            this.setPriestPowered(true);
        }
        return result;
    }

    private void startCharging() {
        // Resetting chargeTicks here makes every charge take the full 61 calls.
        this.isCharging = true;
        this.chargeTicks = 0;
    }

    private void healAura() {
        // The box is this entity's bounds grown by 6.0. The list includes the priest itself, which
        // the e == this check counts as allied, so it heals itself too. Each ally below m_21233_()
        // gets 1.0 per pulse, which is once per 20 calls.
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(6.0));
        for (LivingEntity e : entities) {
            boolean allied = e == this
                    || e instanceof Creeper
                    || (e instanceof IFamily f && f.family() == Family.CREEPER)
                    || e instanceof Creeperloyalist;
            if (allied && e.m_21223_() < e.m_21233_()) {
                e.m_5634_(1.0f);
            }
        }
    }

    private void fearAura() {
        // Runs only while m_7090_() is true. The 60-tick effect is reapplied every 20-call pulse,
        // so it lasts as long as players stay within the bounds grown by 8.0.
        if (this.m_7090_()) {
            List<Player> players = this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(8.0));
            for (Player p : players) {
                p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
            }
        }
    }

    @Override
    public void m_32283_(int swellDir) {
        // Passes the caller's value through only while not dying and with fewer than two blasts
        // done; otherwise it always passes -1.
        if (!this.isDying && this.explosionCount < 2) {
            super.m_32283_(swellDir);
        } else {
            super.m_32283_(-1); // Force shrink
        }
    }

    public void m_32315_() {
        // Creeper runs this when the fuse is out, in place of its own blast, which is private
        // until META-INF/accesstransformer.cfg makes it public.
        // The first call blasts with power 6.0 when m_7090_() is true (4.0 otherwise), then sets
        // health, clears powered, passes -1 to m_32283_ and plays a sound. The second call blasts
        // with 10.0 or 7.0 and starts the death countdown. Any later call does nothing because
        // explosionCount is already 2.
        if (this.explosionCount < 1) {
            ++this.explosionCount;
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    this.m_7090_() ? 6.0F : 4.0F, Level.ExplosionInteraction.MOB);
            // Health is set directly rather than reduced, so the result is half of m_21233_()
            // whatever the current health was, e.g. 40 if that returns 80.
            this.m_21153_(this.m_21233_() * 0.5F);
            this.setPriestPowered(false);
            // Reset the fuse after the first explosion
            this.m_32283_(-1);
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12513_, SoundSource.HOSTILE, 1.0F, 0.7F);
        } else if (this.explosionCount == 1) {
            ++this.explosionCount;
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    this.m_7090_() ? 10.0F : 7.0F, Level.ExplosionInteraction.MOB);
            // The entity stays alive at 0.1 health; removal comes from the deathTicks countdown in
            // m_8119_, not from this call.
            this.m_21153_(0.1f);
            this.isDying = true;
            this.deathTicks = 0;
        }
    }

    @Override
    public void m_32312_() {
        // Once dying or after two blasts, super is skipped entirely.
        if (!this.isDying && this.explosionCount < 2) {
            super.m_32312_();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof LivingEntity living) {
            // Reads the current f_22281_ value, which is 12 from the builder or 18 once enraged.
            // If m_21133_ yields 18 while powered and enraged, the damage is 18 × 1.5 × 1.2 =
            // 32.4.
            float damage = (float) this.m_21133_(Attributes.f_22281_);
            if (this.m_7090_()) damage *= 1.5f;
            if (this.enraged) damage *= 1.2f;
            net.minecraft.world.damagesource.DamageSource source = this.m_9236_().m_269111_().m_269333_(this);
            boolean didHurt = living.m_6469_(source, damage);
            // Only on a successful hit do m_19970_ and the 60-tick, amplifier-1 effect apply.
            // Non-living targets return false without being touched.
            if (didHurt) {
                this.m_19970_(this, living);
                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
            }
            return didHurt;
        }
        return false;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Each count adds a fixed base to m_188503_(base + looting), so looting widens only the
        // random part.
        this.m_20000_(Items.f_42403_, 4 + this.f_19796_.m_188503_(4 + looting));
        this.m_20000_(Items.f_42451_, 2 + this.f_19796_.m_188503_(2 + looting));

        // Chance for a controlled charge core, smaller chance for the rare drop
        if (this.f_19796_.m_188501_() < 0.25f + 0.05f * looting)
            this.m_19998_(ModItems.CONTROLLED_CHARGE_CORE.get());
        if (this.f_19796_.m_188501_() < 0.1f + 0.02f * looting)
            this.m_19998_(Items.f_42686_);
    }

    @Override
    public int m_213860_() {
        // Always 50.
        return 50;
    }

    public static AttributeSupplier.Builder m_32318_() {
        // Builds on Monster.m_33035_() and overrides six base values. f_22281_ at 12 is the figure
        // m_7327_ starts from before its multipliers.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22285_, 1.0D)
                .m_22268_(Attributes.f_22282_, 2.0D)
                .m_22268_(Attributes.f_22281_, 12.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    /**
     * Custom melee goal with extended range.
     */
    static class PriestMeleeAttackGoal extends MeleeAttackGoal {
        public PriestMeleeAttackGoal(CreeperPriest priest, double speed, boolean pauseWhenMobIdle) {
            super(priest, speed, pauseWhenMobIdle);
        }

        @Override
        protected double m_6639_(LivingEntity target) {
            // Only the target's width counts. For a target of width 0.6 this returns 4.6.
            return 4.0F + target.m_20205_(); // Extended reach
        }
    }

    static class PriestDashGoal extends Goal {
        private final CreeperPriest priest;

        public PriestDashGoal(CreeperPriest priest) {
            this.priest = priest;
        }

        @Override
        public boolean m_8036_() {
            // The distance must be strictly between 4 and 16, with the cooldown at exactly 0. Once
            // fired, the goal can fire again only after 80 decrementing calls of m_8119_.
            return this.priest.m_5448_() != null && this.priest.dashCooldown == 0
                    && this.priest.m_20270_(this.priest.m_5448_()) > 4.0
                    && this.priest.m_20270_(this.priest.m_5448_()) < 16.0;
        }

        @Override
        public void m_8056_() {
            LivingEntity target = this.priest.m_5448_();
            if (target != null) {
                // The direction is the full 3D unit vector, but only x and z are used, scaled by
                // 1.5, with a fixed 0.2 upward. A target far above or below gives a weaker
                // horizontal push, and a target directly overhead gives none.
                Vec3 dir = target.m_20182_().m_82546_(this.priest.m_20182_()).m_82541_();
                this.priest.m_20334_(dir.f_82479_ * 1.5, 0.2, dir.f_82481_ * 1.5);
                this.priest.f_19812_ = true;
                this.priest.m_9236_().m_5594_(null, this.priest.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.2F);
                for (int i = 0; i < 16; ++i) {
                    double dx = (this.priest.f_19796_.m_188500_() - 0.5) * this.priest.m_20205_();
                    double dy = this.priest.f_19796_.m_188500_() * this.priest.m_20206_();
                    double dz = (this.priest.f_19796_.m_188500_() - 0.5) * this.priest.m_20205_();
                    ((ServerLevel) this.priest.m_9236_()).m_8767_(ParticleTypes.f_123796_,
                            this.priest.m_20185_() + dx, this.priest.m_20186_() + dy, this.priest.m_20189_() + dz, 0, 0.0, 0.1, 0.0, 1.0);
                }
                this.priest.dashCooldown = 80;
            }
        }
    }

    static class PriestJumpGoal extends Goal {
        private final CreeperPriest priest;

        public PriestJumpGoal(CreeperPriest priest) {
            this.priest = priest;
        }

        @Override
        public boolean m_8036_() {
            // The distance must be strictly between 2 and 8. The jump then waits 60 calls of
            // m_8119_ before it can fire again.
            return this.priest.m_5448_() != null && this.priest.jumpCooldown == 0
                    && this.priest.m_20270_(this.priest.m_5448_()) > 2.0
                    && this.priest.m_20270_(this.priest.m_5448_()) < 8.0;
        }

        @Override
        public void m_8056_() {
            LivingEntity target = this.priest.m_5448_();
            if (target != null) {
                Vec3 dir = target.m_20182_().m_82546_(this.priest.m_20182_()).m_82541_();
                // The horizontal push is 0.7 times the unit direction, with a fixed 0.7 upward
                // component.
                this.priest.m_20334_(dir.f_82479_ * 0.7, 0.7, dir.f_82481_ * 0.7);
                this.priest.f_19812_ = true;
                this.priest.m_6135_();
                this.priest.m_9236_().m_5594_(null, this.priest.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0F, 1.5F);
                for (int i = 0; i < 12; ++i) {
                    double dx = (this.priest.f_19796_.m_188500_() - 0.5) * this.priest.m_20205_();
                    double dy = this.priest.f_19796_.m_188500_() * this.priest.m_20206_();
                    double dz = (this.priest.f_19796_.m_188500_() - 0.5) * this.priest.m_20205_();
                    ((ServerLevel) this.priest.m_9236_()).m_8767_(ParticleTypes.f_123762_,
                            this.priest.m_20185_() + dx, this.priest.m_20186_() + dy, this.priest.m_20189_() + dz, 0, 0.0, 0.1, 0.0, 1.0);
                }
                this.priest.jumpCooldown = 60;
            }
        }
    }

    static class PriestLightningGoal extends Goal {
        private final CreeperPriest priest;

        public PriestLightningGoal(CreeperPriest priest) {
            this.priest = priest;
        }

        @Override
        public boolean m_8036_() {
            // Needs m_7090_() true, a target closer than 16 and a zero cooldown.
            return this.priest.m_5448_() != null && this.priest.lightningCooldown == 0 && this.priest.m_7090_()
                    && this.priest.m_20270_(this.priest.m_5448_()) < 16.0;
        }

        @Override
        public void m_8056_() {
            LivingEntity target = this.priest.m_5448_();
            // Spawning is skipped when the target's level has f_46443_ true. m_20615_ may return
            // null; then neither the sound nor the cooldown happens, and the goal may try again
            // right away.
            if (target != null && !target.m_9236_().f_46443_) {
                LightningBolt lightning = EntityType.f_20465_.m_20615_(target.m_9236_());
                if (lightning != null) {
                    lightning.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                    target.m_9236_().m_7967_(lightning);
                    this.priest.m_9236_().m_5594_(null, this.priest.m_20183_(), SoundEvents.f_12089_, SoundSource.HOSTILE, 1.0F, 1.0F);
                    this.priest.lightningCooldown = 120;
                }
            }
        }
    }

    static class PriestSummonGoal extends Goal {
        private final CreeperPriest priest;

        public PriestSummonGoal(CreeperPriest priest) {
            this.priest = priest;
        }

        @Override
        public boolean m_8036_() {
            // Besides a zero cooldown and a target, each check passes only when m_188503_(100)
            // returns 0, which adds a random delay before summoning.
            return this.priest.summonCooldown == 0 && this.priest.m_5448_() != null && this.priest.f_19796_.m_188503_(100) == 0;
        }

        @Override
        public void m_8056_() {
            if (!this.priest.m_9236_().f_46443_) {
                // Type 0 picks CREEPER_LOYALIST and types 1 or 2 pick EntityType.f_20558_, so the
                // loyalist is the less likely choice.
                int type = this.priest.f_19796_.m_188503_(3);
                net.minecraft.world.entity.Entity toSummon = null;
                if (type == 0) {
                    toSummon = ModEntites.CREEPER_LOYALIST.get().m_20615_(this.priest.m_9236_());
                } else {
                    toSummon = EntityType.f_20558_.m_20615_(this.priest.m_9236_());
                }

                // A result that is not a Mob is neither placed nor spawned, but the cooldown below
                // is still set.
                if (toSummon instanceof Mob mob) {
                    double angle = this.priest.f_19796_.m_188500_() * Math.PI * 2;
                    // The spawn point lies on a ring around the priest at distance 2.5 + 2.0 ×
                    // m_188500_(), at the priest's y and yaw. A draw of 0.5 puts it 3.5 away.
                    double dist = 2.5D + this.priest.f_19796_.m_188500_() * 2.0D;
                    double x = this.priest.m_20185_() + Math.cos(angle) * dist;
                    double z = this.priest.m_20189_() + Math.sin(angle) * dist;
                    double y = this.priest.m_20186_();
                    mob.m_7678_(x, y, z, this.priest.m_146908_(), 0);
                    this.priest.m_9236_().m_7967_(mob);
                    // Transfer boss-group ownership to this priest
                    if (mob instanceof IFamily bossChild) {
                        bossChild.setBossOwner(this.priest.m_20148_());
                    }
                    // Summoned creature targets the same enemy
                    mob.m_6710_(this.priest.m_5448_());
                    // Summon burst particles
                    for (int i = 0; i < 16; ++i) {
                        double dx = (this.priest.f_19796_.m_188500_() - 0.5) * 1.5;
                        double dy = this.priest.f_19796_.m_188500_() * 1.5;
                        double dz = (this.priest.f_19796_.m_188500_() - 0.5) * 1.5;
                        ((ServerLevel) this.priest.m_9236_()).m_8767_(ParticleTypes.f_123746_,
                                x + dx, y + 0.5 + dy, z + dz, 0, 0.0, 0.1, 0.0, 1.0);
                    }
                    this.priest.m_9236_().m_5594_(null, this.priest.m_20183_(), SoundEvents.f_11868_, SoundSource.HOSTILE, 1.0F, 1.0F);
                }
                // Set whether or not a mob spawned, but only where f_46443_ is false; elsewhere
                // the cooldown stays 0. A draw of 150 gives 550 calls.
                this.priest.summonCooldown = 400 + this.priest.f_19796_.m_188503_(200);
            }
        }
    }
}
