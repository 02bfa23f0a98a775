/*
 * Defines a hostile mob that combines melee and arrow attacks with a set of timed area abilities,
 * all driven from the per-tick override m_8107_. Each tick it counts down ability counters held in
 * instance fields and fires those that reach zero, but only while it has a target. It then runs
 * effects over nearby MONSTER-category entities and players, whether or not it has a target.
 * Shield state and a revive counter live in synced data registered in m_8097_. Goal priorities in
 * m_8099_ decide movement and targeting, and createAttributes supplies the base attribute values.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import java.util.List;

import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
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
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WitherSkeletonLoyalist extends Monster implements RangedAttackMob, IFamily {
    /**
     * Registered against this class, so every instance shares the key. Its default of false is set
     * in m_8097_, activateShield sets it to true, and the shield countdown in m_8107_ sets it back
     * to false.
     */
    private static final EntityDataAccessor<Boolean> SHIELD_ACTIVE = SynchedEntityData.m_135353_(WitherSkeletonLoyalist.class, EntityDataSerializers.f_135035_);
    /**
     * Starts at 0 in m_8097_. handleRevive lowers it by one per tick only while it is positive.
     */
    private static final EntityDataAccessor<Integer> REVIVE_COOLDOWN = SynchedEntityData.m_135353_(WitherSkeletonLoyalist.class, EntityDataSerializers.f_135028_);

    /**
     * Ticks the shield stays up. At 20 ticks per second this is five seconds.
     */
    private static final int SHIELD_DURATION = 100;
    /**
     * Copied into shieldCooldown when a shield ends. A new shield cannot start until that counter
     * is back at zero.
     */
    private static final int SHIELD_COOLDOWN_TIME = 600;
    /**
     * Copied into reviveCooldown after a successful revive.
     */
    private static final int REVIVE_COOLDOWN_TIME = 1200;

    private final AnimationState idleAnimationState = new AnimationState();
    /**
     * Starts at 0, so the very first tick places a trap. Because the check post-decrements, a
     * reset value of N fires again N+1 ticks later.
     */
    private int blackFlameCooldown = 0;

    /**
     * Set once and never cleared in this class, so the effect applied on enrage is given at most
     * once per instance.
     */
    private boolean enraged = false;
    private int shieldTimer = 0;
    private int shieldCooldown = 0;
    private int reviveCooldown = 0;
    private boolean hasRevived = false;
    /**
     * Cached partner for applySoulBond. It is searched for again whenever it is null or m_6084_
     * returns false.
     */
    private LivingEntity soulBondedAlly = null;
    private int witherBeamCooldown = 0;
    private int blackflameWaveCooldown = 0;
    private int soulChainCooldown = 0;
    private int darkLeapCooldown = 0;
    private int flickerTimer = 0;
    private boolean flickerOn = false;

    private MeleeAttackGoal meleeGoal;
    private Skeletonloyalist.SkeletonLoyalistBowStrafeGoal bowStrafeGoal;

    public WitherSkeletonLoyalist(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21553_(true);
        this.m_21530_();
    }

    /**
     * IFamily identity puts this mob in the WITHER_SKELETON family at LOYALIST tier. asMob gives
     * interface callers the Mob itself.
     */
    @Override
    public Family family() {
        return Family.WITHER_SKELETON;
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
    protected void m_8097_() {
        // The superclass registers its own keys first, then the two keys used by this class get
        // their defaults.
        super.m_8097_();
        this.f_19804_.m_135372_(SHIELD_ACTIVE, false);
        this.f_19804_.m_135372_(REVIVE_COOLDOWN, 0);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The shield has three exclusive stages: counting down while up, then cooling down, then
        // ready. A shield can start only when both counters are zero and m_21223_ is under half of
        // m_21233_. Example: a shield started at tick 0 drops at tick 100, and none can start
        // again before tick 700.
        if (shieldTimer > 0) {
            shieldTimer--;
            if (shieldTimer == 0) {
                // The synced flag is cleared and the cooldown starts on the same tick, so there is
                // no gap in which a new shield could start.
                this.f_19804_.m_135381_(SHIELD_ACTIVE, false);
                shieldCooldown = SHIELD_COOLDOWN_TIME;
            }
        } else if (shieldCooldown > 0) {
            shieldCooldown--;
        } else if (this.m_21223_() < this.m_21233_() * 0.5 && !this.f_19804_.m_135370_(SHIELD_ACTIVE)) {
            activateShield();
        }
        if (reviveCooldown > 0) {
            reviveCooldown--;
        }
        if (!this.m_9236_().f_46443_ && blackFlameCooldown-- <= 0) {
            createBlackFlameTrap();
            // The next trap comes after 100 plus m_188503_(100) more ticks, counted with the
            // post-decrement above.
            blackFlameCooldown = 100 + f_19796_.m_188503_(100);
        }
        LivingEntity target = this.m_5448_();
        if (target != null) {
            // Enrage triggers when the target's health ratio drops under 0.25. Example: 4 of 20
            // gives 0.2, which triggers it.
            if (!enraged && target.m_21223_() / target.m_21233_() < 0.25F) {
                enraged = true;
                this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 1));
            }
            // Every ability follows the same pattern: fire at zero or below, then reset, otherwise
            // count down. These counters only change while a target exists, so they pause between
            // fights.
            if (witherBeamCooldown <= 0) {
                performWitherBeamAttack(target);
                witherBeamCooldown = 200;
            } else witherBeamCooldown--;
            if (blackflameWaveCooldown <= 0) {
                performBlackflameWave();
                blackflameWaveCooldown = 300;
            } else blackflameWaveCooldown--;
            if (soulChainCooldown <= 0) {
                performSoulChain(target);
                soulChainCooldown = 400;
            } else soulChainCooldown--;
            // Needs a gap from m_20270_ above 4.0 and a 2% roll, made on each tick that has a
            // target.
            if (darkLeapCooldown > 0) darkLeapCooldown--;
            if (darkLeapCooldown <= 0 && this.m_20270_(target) > 4.0F && f_19796_.m_188501_() < 0.02) {
                performDarkLeap(target);
                darkLeapCooldown = 200;
            }
            // A 0.5% roll on each tick that has a target, with no cooldown, so repeat teleports
            // depend only on chance.
            if (f_19796_.m_188501_() < 0.005) {
                shadowTeleportNearTarget(target);
            }
        }
        // These run every tick even without a target. checkTacticalRetreat and commandAllies each
        // do nothing when m_5448_ is null.
        applyAuraBuffs();
        healAlliesInDefensiveStance();
        checkTacticalRetreat();
        handleRevive();
        applySoulBond();
        commandAllies();
        applyFearAura();

        // Rarely starts a thunderstorm
        if (!this.m_9236_().f_46443_ && f_19796_.m_188501_() < 0.0005) {
            ((ServerLevelAccessor) this.m_9236_()).m_6018_().m_8606_(0, 12000, true, true);
        }
    }

    private void activateShield() {
        // m_8107_ counts down shieldTimer and clears the synced flag when it hits zero.
        shieldTimer = SHIELD_DURATION;
        this.f_19804_.m_135381_(SHIELD_ACTIVE, true);
    }

    private void createBlackFlameTrap() {
        // Looks at the entity's own block position. Placement needs that block to
        // pass m_60795_ and the block under it to pass m_60783_ on its UP face.
        BlockPos pos = this.m_20183_();
        BlockState state = this.m_9236_().m_8055_(pos);
        if (state.m_60795_() && this.m_9236_().m_8055_(pos.m_7495_()).m_60783_(this.m_9236_(), pos.m_7495_(), Direction.UP)) {
            this.m_9236_().m_46597_(pos, Blocks.f_50084_.m_49966_());
        }
    }

    private void applyAuraBuffs() {
        // Takes every other entity within 8.0 of the bounding box that passes m_6084_ and is in
        // the MONSTER category. Each one gets two 60-tick effects, refreshed every tick while it
        // stays in range.
        List<LivingEntity> allies = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(8.0),
                e -> e != this && e.m_6084_() && e.m_6095_().m_20674_() == MobCategory.MONSTER);
        for (LivingEntity ally : allies) {
            ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0, true, false));
            ally.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 0, true, false));
        }
    }

    private void healAlliesInDefensiveStance() {
        // Does nothing unless m_21223_ is at most a quarter of m_21233_.
        if (this.m_21223_() > this.m_21233_() * 0.25) return;
        List<LivingEntity> allies = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(5.0),
                e -> e != this && e.m_6084_() && e.m_6095_().m_20674_() == MobCategory.MONSTER);
        for (LivingEntity ally : allies) {
            if (ally.m_21223_() < ally.m_21233_()) {
                // Each damaged ally within 5 gets 0.5 and this mob gets 0.1, so three damaged
                // allies give this mob 0.3 per tick.
                ally.m_5634_(0.5F);
                m_5634_(0.1F);
            }
        }
    }

    private void checkTacticalRetreat() {
        // Needs under 15% of m_21233_, a 2% roll and a target.
        if (this.m_21223_() < this.m_21233_() * 0.15 && f_19796_.m_188501_() < 0.02 && this.m_5448_() != null) {
            // Takes the vector from the target to this mob, normalizes it and scales it to 8.
            // Example: self at x=10, target at x=4 gives (6,0,0), then (8,0,0), so it heads for
            // x=18 at speed 1.2. The Y coordinate stays at the current height.
            Vec3 fleeVec = this.m_20182_().m_82546_(this.m_5448_().m_20182_()).m_82541_().m_82490_(8.0);
            this.m_21573_().m_26519_(this.m_20185_() + fleeVec.f_82479_, this.m_20186_(), this.m_20189_() + fleeVec.f_82481_, 1.2);
        }
    }

    private void handleRevive() {
        // hasRevived is never reset, so each instance revives at most one ally.
        if (reviveCooldown > 0 || hasRevived) return;
        // Only other instances of this class that m_6084_ reports as not alive, with f_20919_
        // under 20, can be revived. The first one in the query result is chosen.
        List<WitherSkeletonLoyalist> deadAllies = this.m_9236_().m_6443_(WitherSkeletonLoyalist.class, this.m_20191_().m_82400_(10.0),
                ally -> ally != this && !ally.m_6084_() && ally.f_20919_ < 20);
        if (!deadAllies.isEmpty()) {
            WitherSkeletonLoyalist toRevive = deadAllies.get(0);
            toRevive.reviveFromDeath();
            hasRevived = true;
            reviveCooldown = REVIVE_COOLDOWN_TIME;
        }
        int cd = this.f_19804_.m_135370_(REVIVE_COOLDOWN);
        // This synced counter is lowered by one per tick only while it is positive, apart from the
        // local reviveCooldown.
        if (cd > 0) this.f_19804_.m_135381_(REVIVE_COOLDOWN, cd - 1);
    }

    private void reviveFromDeath() {
        // Does nothing on an ally that is still alive.
        if (!this.m_6084_()) {
            // The ally returns with half of m_21233_, f_20919_ reset to 0 and m_21219_ applied. It
            // is then removed with UNLOADED_TO_CHUNK, its removal is undone through m_146912_, and
            // it is added to the level again through m_7967_.
            this.m_21153_(this.m_21233_() * 0.5F);
            this.f_20919_ = 0;
            this.m_21219_();
            this.m_142467_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
            this.m_146912_();
            this.m_9236_().m_7967_(this);
        }
    }

    // Shares health evenly with one nearby ally
    private void applySoulBond() {
        if (soulBondedAlly == null || !soulBondedAlly.m_6084_()) {
            soulBondedAlly = findSoulBondAlly();
        }
        if (soulBondedAlly != null) {
            // Example: 10 and 30 both become 20. Because this runs every tick, damage to either
            // side is shared on the next tick. The partner can be any MONSTER-category entity, not
            // only this class.
            double avgHealth = (this.m_21223_() + soulBondedAlly.m_21223_()) / 2.0F;
            soulBondedAlly.m_21153_((float) avgHealth);
            this.m_21153_((float) (avgHealth * 2.0 - soulBondedAlly.m_21223_()));
            soulBondedAlly.m_21153_((float) (avgHealth * 2.0 - this.m_21223_()));
        }
    }

    private LivingEntity findSoulBondAlly() {
        List<LivingEntity> allies = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(8.0),
                e -> e != this && e.m_6084_() && e.m_6095_().m_20674_() == MobCategory.MONSTER);
        // Returns the first match in query order, or null if none is found.
        return allies.isEmpty() ? null : allies.get(0);
    }

    private void commandAllies() {
        List<LivingEntity> allies = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(15.0),
                e -> e != this && e.m_6084_() && e.m_6095_().m_20674_() == MobCategory.MONSTER);
        LivingEntity target = this.m_5448_();
        if (target == null) return;
        for (LivingEntity ally : allies) {
            // Only Mob instances within 15 can be retargeted, and m_6710_ is called only when
            // their target differs from this mob's.
            if (ally != target && ally instanceof Mob mobAlly && mobAlly.m_5448_() != target) {
                mobAlly.m_6710_(target);
            }
        }
    }

    private void applyFearAura() {
        List<Player> players = this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(8.0));
        for (Player player : players) {
            // Each player in range for whom m_7500_ is false gets a separate 2% chance per tick of
            // a 60-tick effect.
            if (!player.m_7500_() && f_19796_.m_188501_() < 0.02) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0));
            }
        }
    }

    private boolean isValidVictim(LivingEntity e) {
        if (e == this) return false;
        // Players are left out when m_7500_ or m_5833_ is true. Every other entity counts,
        // including the MONSTER-category allies that the auras buff.
        if (e instanceof Player p) return !p.m_7500_() && !p.m_5833_();
        return true;
    }

    private void performWitherBeamAttack(LivingEntity target) {
        // Does nothing when the level's f_46443_ flag is set. The same guard appears in the wave,
        // the chain and m_6504_.
        if (this.m_9236_().f_46443_) return;
        Vec3 from = this.m_20182_().m_82520_(0, this.m_20192_(), 0);
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20192_() * 0.5, 0);
        // Builds the box between this mob's point raised by m_20192_ and the target's point raised
        // by half its m_20192_, then widens it by 1.5. Anything inside that box is hit, not only
        // things on the line between them.
        List<Entity> entities = this.m_9236_().m_45933_(this, new AABB(from, to).m_82400_(1.5));
        for (Entity ent : entities) {
            if (ent instanceof LivingEntity living && isValidVictim(living)) {
                applyAttackDamage(living, 6.0F);
                living.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 1));
            }
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12558_, this.m_5720_(), 1.0F, 1.0F);
    }

    private void performBlackflameWave() {
        if (this.m_9236_().f_46443_) return;
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(4.0));
        for (LivingEntity e : entities) {
            if (isValidVictim(e)) {
                applyAttackDamage(e, 4.0F);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 1));
                // Pushes the victim horizontally away from this mob at unit length plus 0.5 upward.
                // Example: a victim 3 blocks east gets (1, 0.5, 0).
                Vec3 push = new Vec3(e.m_20185_() - this.m_20185_(), 0, e.m_20189_() - this.m_20189_()).m_82541_();
                e.m_5997_(push.f_82479_, 0.5, push.f_82481_);
            }
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11936_, this.m_5720_(), 1.0F, 1.0F);
    }

    private void performSoulChain(LivingEntity target) {
        if (this.m_9236_().f_46443_) return;
        // Picks entities within 6 of this mob that are also within 6 of the target. The target
        // itself is then skipped, so only those gathered near it are hurt.
        List<LivingEntity> chainTargets = this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(6.0),
                e1 -> e1 != this && e1.m_6084_() && e1.m_20270_(target) < 6.0F);
        for (LivingEntity e : chainTargets) {
            if (e != target && isValidVictim(e)) {
                applyAttackDamage(e, 3.0F);
                e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 30, 0));
            }
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12395_, this.m_5720_(), 1.0F, 1.0F);
    }

    private void performDarkLeap(LivingEntity target) {
        // The direction to the target is normalized and scaled to 1.5, and only its X and Z are
        // kept while Y becomes 0.6. Example: a target 3 blocks east at the same height gives (1.5,
        // 0.6, 0).
        Vec3 diff = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.5);
        this.m_20334_(diff.f_82479_, 0.6, diff.f_82481_);
        this.f_19812_ = true;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12381_, this.m_5720_(), 1.0F, 1.0F);
    }

    private void shadowTeleportNearTarget(LivingEntity target) {
        // Makes up to five random tries within 2 blocks horizontally of the target, at 0 or 1
        // block above it. It stops at the first spot that passes the same block checks as the
        // flame trap. If all five fail, it stays where it is.
        for (int i = 0; i < 5; i++) {
            double x = target.m_20185_() + (f_19796_.m_188500_() - 0.5) * 4;
            double y = target.m_20186_() + f_19796_.m_188503_(2);
            double z = target.m_20189_() + (f_19796_.m_188500_() - 0.5) * 4;
            // Math.floor before the int cast makes negative coordinates round down. Example: -0.3
            // maps to -1 rather than 0.
            BlockPos pos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
            if (this.m_9236_().m_8055_(pos).m_60795_() && this.m_9236_().m_8055_(pos.m_7495_()).m_60783_(this.m_9236_(), pos.m_7495_(), Direction.UP)) {
                this.m_6034_(x, y, z);
                this.m_9236_().m_5594_(null, pos, SoundEvents.f_11852_, this.m_5720_(), 1.0F, 1.0F);
                return;
            }
        }
    }

    private void applyAttackDamage(LivingEntity entity, float amount) {
        // The one place where ability damage is dealt. The source comes from m_269333_ with this
        // mob as its argument.
        entity.m_6469_(this.m_269291_().m_269333_(this), amount);
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Returns false for players with m_7500_ set, without calling super.
        if (entity instanceof Player p && p.m_7500_()) return false;

        boolean didHurt = super.m_7327_(entity);
        if (didHurt && entity instanceof LivingEntity living) {
            // The extra 100-tick effect is added only when the superclass reports a hit.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100));
        }
        return didHurt;
    }

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        if (this.m_9236_().f_46443_) return;
        if (target instanceof Player p && p.m_7500_()) return;

        Arrow arrow = new Arrow(this.m_9236_(), this);
        arrow.m_20254_(2);
        double dx = target.m_20185_() - this.m_20185_();
        // Aims at the target's m_20227_(0.333) point, measured from the arrow's own height.
        double dy = target.m_20227_(0.333) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        // Raises the aim by 0.2 of the horizontal distance, so a target 10 blocks away adds 2. The
        // values 2.8F and 12.0F are passed to m_6686_.
        arrow.m_6686_(dx, dy + dist * 0.2, dz, 2.8F, 12.0F);
        this.m_5496_(SoundEvents.f_12558_, 1.0F, 0.8F + this.m_217043_().m_188501_() * 0.4F);
        this.m_9236_().m_7967_(arrow);
    }

    @Override
    protected void m_8099_() {
        // f_21345_ holds the movement goals and f_21346_ the targeting goals. Lower numbers take
        // priority.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        meleeGoal = new MeleeAttackGoal(this, 1.3D, false);
        this.f_21345_.m_25352_(1, meleeGoal);
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // The last target goal skips other instances of this class, but it can still pick other
        // monsters.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, true, target ->
                target.m_6084_() && !(target instanceof WitherSkeletonLoyalist)));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Five base attribute values are chained onto the builder from Monster.m_33035_().
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 30.0D);
    }
}
