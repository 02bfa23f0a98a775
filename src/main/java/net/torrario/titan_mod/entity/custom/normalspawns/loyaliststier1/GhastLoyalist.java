/*
 * Runs a Ghast-family loyalist that fires LoyalistFireballEntity shots at targets chosen by two
 * target goals. GhastLoyalistAttackGoal charges for 40 calls, then fires through
 * performRangedAttack, gated by attackCooldown. m_8119_ counts down the cooldowns shared with the
 * goal and drops a five-fireball ring every 400 calls. Below 40% health it rains extra fireballs,
 * and below 25% it sets enraged, which halves the attack cooldown. isSelfCaused lets m_6469_ and
 * m_6673_ ignore harm from this ghast and its own fireballs.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.entity.custom.projectiles.LoyalistFireballEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class GhastLoyalist extends Ghast implements IFamily {

    private int idleAnimationTimeout = 0;
    /**
     * Written by GhastLoyalistAttackGoal after each shot (60, or 30 once enraged) and counted down
     * in m_8119_; the goal only fires at 0.
     */
    private int attackCooldown = 0;
    private int meteorCooldown = 0;
    private int retreatCooldown = 0;
    /**
     * Set once when health drops below 25%; no shown code sets it back to false.
     */
    private boolean enraged = false;

    public GhastLoyalist(EntityType<? extends GhastLoyalist> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_21364_ = 15;
    }

    @Override public UnitTier tier() { return UnitTier.LOYALIST; }
    @Override public Family family() { return Family.GHAST; }
    @Override public Mob asMob() { return this; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The flagless priority-7 shooting goal from super is dropped so only the goal below shoots.
        this.f_21345_.m_148105_().removeIf(w -> w.m_26012_() == 7 && w.m_7684_().isEmpty());
        // Added at priority 7 alongside the remaining goals super registers.
        this.f_21345_.m_25352_(7, new GhastLoyalistAttackGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Second target goal: any LivingEntity passing isValidEnemy, checked with interval 10 and
        // the two true flags.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, true, this::isValidEnemy));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().f_46443_) {
            setupAnimationStates();
        }

        // These counters fall on both sides, since no f_46443_ check guards them.
        if (attackCooldown > 0) attackCooldown--;
        if (meteorCooldown > 0) meteorCooldown--;
        if (retreatCooldown > 0) retreatCooldown--;

        // Rain fires only on every 200th f_19797_ value while health is under 40% (under 22 with
        // the 55.0 attribute below).
        if (!this.m_9236_().f_46443_ && this.m_21223_() < this.m_21233_() * 0.4
                && this.f_19797_ % 200 == 0) {
            // The bound 3 + nextInt(3) is rolled again before each iteration, so the loop runs
            // between 3 and 5 times.
            for (int i = 0; i < 3 + f_19796_.m_188503_(3); i++) {
                double xOffset = Mth.m_216263_(f_19796_, -4.0, 4.0);
                double zOffset = Mth.m_216263_(f_19796_, -4.0, 4.0);
                LoyalistFireballEntity rain = new LoyalistFireballEntity(
                        ModEntites.LOYALIST_FIREBALL.get(), this.m_9236_(), this,
                        0.0, -0.5, 0.0, 1
                );
                // Each rain fireball starts 10 above the ghast within ±4 horizontally, moving
                // straight down at 0.5 with final argument 1.
                rain.m_6034_(this.m_20185_() + xOffset, this.m_20186_() + 10, this.m_20189_() + zOffset);
                this.m_9236_().m_7967_(rain);
            }
            this.m_5496_(SoundEvents.f_11924_, 1.0F, 1.0F);
        }

        // meteorCooldown starts at 0, so the first server pass drops a ring at once.
        if (!this.m_9236_().f_46443_ && meteorCooldown == 0) {
            for (int i = 0; i < 5; i++) {
                // Five fireballs 72 degrees apart on a circle of radius 5, 15 above the ghast. For
                // example, i = 1 gives offsets cos 72° × 5 ≈ 1.55 and sin 72° × 5 ≈ 4.76.
                double angle = Math.toRadians(i * 72);
                double offsetX = Math.cos(angle) * 5.0;
                double offsetZ = Math.sin(angle) * 5.0;
                LoyalistFireballEntity meteor = new LoyalistFireballEntity(
                        ModEntites.LOYALIST_FIREBALL.get(), this.m_9236_(), this,
                        0.0, -0.4, 0.0, 2
                );
                meteor.m_6034_(this.m_20185_() + offsetX, this.m_20186_() + 15, this.m_20189_() + offsetZ);
                this.m_9236_().m_7967_(meteor);
            }
            meteorCooldown = 400;
        }

        if (!enraged && this.m_21223_() < this.m_21233_() * 0.25) {
            enraged = true;
            this.m_5496_(SoundEvents.f_11924_, 2.0F, 0.8F);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Self-caused damage is refused before super runs, so it has no effect at all.
        if (isSelfCaused(source)) return false;
        if (super.m_6469_(source, amount)) {
            Entity attacker = source.m_7639_();
            // Retaliation happens only when the hit landed and m_6779_ accepts the attacker.
            if (attacker instanceof LivingEntity target && this.m_6779_(target)) {
                this.m_6710_(target);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Reports self-caused damage as ignored here as well, in step with the early return in
        // m_6469_.
        if (isSelfCaused(source)) return true;
        return super.m_6673_(source);
    }

    // Damage dealt by this ghast itself or by its own fireballs
    private boolean isSelfCaused(DamageSource source) {
        // Counts as self-caused when this ghast is the causing or direct entity, or when the
        // direct entity is a LoyalistFireballEntity whose m_19749_ is this ghast.
        Entity causer = source.m_7639_();
        Entity direct = source.m_7640_();
        if (causer == this || direct == this) return true;
        if (direct instanceof LoyalistFireballEntity lf && lf.m_19749_() == this) return true;
        if (source.m_269533_(DamageTypeTags.f_268415_)) {
            if (causer == this) return true;
            return direct instanceof LoyalistFireballEntity lf && lf.m_19749_() == this;
        }
        return false;
    }

    private void setupAnimationStates() {
        // Runs only where f_46443_ is true and only cycles a wait of 80 to 119 calls. No animation
        // state is started here.
        if (this.idleAnimationTimeout <= 0) {
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
        } else {
            --this.idleAnimationTimeout;
        }
    }

    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        // Aims at where the target will be after one more step of its m_20184_ motion
        // horizontally. The vertical aim uses the difference of both m_20227_(0.5) heights with no
        // lead.
        Vec3 targetMotion = target.m_20184_();
        double dx = target.m_20185_() + targetMotion.f_82479_ - this.m_20185_();
        double dy = target.m_20227_(0.5) - this.m_20227_(0.5);
        double dz = target.m_20189_() + targetMotion.f_82481_ - this.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // The direction is normalised and scaled to 0.5. For example, dx = 3, dy = 0, dz = 4 gives
        // dist 5, a velocity of (0.3, 0, 0.4), and a start 1.5 and 2.0 blocks ahead on x and z.
        LoyalistFireballEntity fireball = new LoyalistFireballEntity(
                ModEntites.LOYALIST_FIREBALL.get(), this.m_9236_(), this,
                dx / dist * 0.5, dy / dist * 0.5, dz / dist * 0.5, 1
        );
        fireball.m_6034_(this.m_20185_() + (dx / dist) * 2.5, this.m_20227_(0.5) + 0.5, this.m_20189_() + (dz / dist) * 2.5);
        this.m_9236_().m_7967_(fireball);
        // The pitch is 1.0 plus the difference of two random floats times 0.2, so it falls between
        // 0.8 and 1.2.
        this.m_5496_(SoundEvents.f_11923_, 1.0F, 1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // After super, m_5618_ is set from m_146908_ on every call.
        this.m_5618_(this.m_146908_());
    }

    public static AttributeSupplier.Builder m_32752_() {
        // Builds on Ghast.m_32752_ and overrides four attributes. The 55.0 is the base for the 40%
        // and 25% health thresholds in m_8119_.
        return Ghast.m_32752_()
                .m_22268_(Attributes.f_22276_, 55.0D)
                .m_22268_(Attributes.f_22279_, 0.1D)
                .m_22268_(Attributes.f_22280_, 0.4D)
                .m_22268_(Attributes.f_22277_, 48D);
    }

    @Override protected @Nullable SoundEvent m_7515_() { return SoundEvents.f_11919_; }
    @Override protected @Nullable SoundEvent m_7975_(DamageSource damageSource) { return SoundEvents.f_11921_; }
    @Override protected @Nullable SoundEvent m_5592_() { return SoundEvents.f_11920_; }
    /**
     * Left empty, so nothing happens here for any block position or state.
     */
    @Override protected void m_7355_(BlockPos pos, BlockState state) {}

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Drops 1 + nextInt(1 + looting): always 1 at looting 0 and 1 to 3 at looting 2.
        this.m_20000_(Items.f_42586_, 1 + f_19796_.m_188503_(1 + looting));
        if (this.f_19796_.m_188501_() < 0.5F + looting * 0.05F) {
            // Passes the 50% + 5% per looting roll, yet the count nextInt(3 + looting) can still
            // be 0.
            this.m_20000_(Items.f_42403_, f_19796_.m_188503_(3 + looting));
        }
    }

    @Override public int m_213860_() { return 20; }

    @Override
    public @Nullable SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty,
                                            MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                            @Nullable CompoundTag dataTag) {
        // Only passes everything to super, adding no spawn logic of its own.
        return super.m_6518_(world, difficulty, reason, spawnData, dataTag);
    }

    /**
     * Claims only the LOOK flag and stays active while the ghast has a target. m_8041_ clears the
     * m_32758_ state when the goal ends.
     */
    static class GhastLoyalistAttackGoal extends Goal {
        private final GhastLoyalist ghast;
        private int attackTimer;

        public GhastLoyalistAttackGoal(GhastLoyalist ghast) {
            this.ghast = ghast;
            this.m_7021_(EnumSet.of(Flag.LOOK));
        }

        @Override
        public boolean m_8036_() { return this.ghast.m_5448_() != null; }

        @Override
        public void m_8056_() { this.attackTimer = 0; }

        @Override
        public void m_8041_() { this.ghast.m_32758_(false); }

        /**
         * Returning true here makes m_8037_ run on every call rather than every other one.
         */
        @Override
        public boolean m_183429_() { return true; }

        @Override
        public void m_8037_() {
            LivingEntity target = this.ghast.m_5448_();
            if (target == null) return;
            double distanceSq = this.ghast.m_20280_(target);
            // 4096 is 64 squared, so the ghast attacks only within 64 blocks.
            if (distanceSq < 4096.0) {
                this.ghast.m_21563_().m_24960_(target, 10, 10);
                ++this.attackTimer;
                if (this.attackTimer == 20) this.ghast.m_32758_(true);
                // Fires only if the timer hits exactly 40 while attackCooldown is 0. Resetting the
                // timer to −40 means 80 more in-range calls before the next shot.
                if (this.attackTimer == 40 && this.ghast.attackCooldown == 0) {
                    this.ghast.performRangedAttack(target, 1.0F);
                    this.ghast.attackCooldown = this.ghast.enraged ? 30 : 60;
                    this.attackTimer = -40;
                }
            } else if (this.attackTimer > 0) {
                --this.attackTimer;
            }
            // The timer alone sets the final m_32758_ state on each call: true only once it is
            // above 10.
            this.ghast.m_32758_(this.attackTimer > 10);
        }
    }
}
