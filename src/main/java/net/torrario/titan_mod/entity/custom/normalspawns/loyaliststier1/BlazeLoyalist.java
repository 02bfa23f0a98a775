/*
 * Defines a hovering fire mob of the BLAZE family and LOYALIST tier, built on the vanilla Blaze.
 * Each m_8107_ call spawns particles on the client side; on the other side it runs a fire-rain
 * cooldown, and it hovers and fires extra fireballs once it has been hurt. The damage override
 * sets the hurt flag that starts the hovering and passes the attacker to alertAlliesToTarget. The
 * nested goal fires fireballs in bursts at range and attacks in melee up close, separately from
 * the hover volley in m_8107_.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class BlazeLoyalist extends Blaze implements IFamily {
    /**
     * Counted down once per non-client m_8107_ call. Fire rain may only start while it is 0.
     */
    private int fireRainCooldown = 0;
    /**
     * Set only in m_6469_ after damage is taken. Nothing in this class clears it, so hovering
     * starts whenever a target exists after the first hit.
     */
    private boolean wasRecentlyHurt = false;
    /**
     * Counts client-side m_8107_ calls only, to space the body particles.
     */
    private int particleTickCounter = 0;
    /**
     * Like wasRecentlyHurt, this is only ever set to true here.
     */
    private boolean hovering = false;

    public BlazeLoyalist(EntityType<? extends Blaze> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    @Override public Family family() { return Family.BLAZE; }
    @Override public Mob asMob() { return this; }
    @Override public UnitTier tier() { return UnitTier.LOYALIST; }

    @Override
    protected void m_8099_() {
        // Goals are added with the priority numbers 1 to 4. The custom fireball goal is added last
        // but shares priority 1 with the float goal, ahead of the look and stroll goals.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.0D, 80));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(1, new BlazeLoyalistFireballGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // The third target goal accepts any LivingEntity that passes isValidEnemy, with a check
        // interval argument of 10.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, true,
                this::isValidEnemy));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        // Client particles
        if (this.m_9236_().f_46443_) {
            this.particleTickCounter++;

            // Body particles every third tick
            if (this.particleTickCounter % 3 == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123756_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                        this.m_20186_() + 0.5 + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.4,
                        0, 0, 0);

                this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                        this.m_20185_(),
                        this.m_20186_() + 1.2,
                        this.m_20189_(),
                        0, 0.01, 0);
            }

        }

        if (!this.m_9236_().f_46443_) {
            // The cooldown blocks the health check entirely. After 600 is set, 600 decrements pass
            // before the next call can trigger again.
            if (this.fireRainCooldown > 0) {
                this.fireRainCooldown--;
            } else if (this.m_5448_() != null && this.m_21223_() < this.m_21233_() / 2) {
                this.triggerFireRain();
                this.fireRainCooldown = 600;
            }

            LivingEntity target = this.m_5448_();
            // A target is required for the hurt flag to start hovering. The flag itself persists,
            // so the mob hovers again as soon as it has any new target.
            if (this.wasRecentlyHurt && target != null) {
                this.hovering = true;
            }

            if (this.hovering && target != null) {
                // It steers toward 1.5 above the target's height by scaling the gap by 0.1 with
                // bounds of -0.3 and 0.3. For example, a gap of 2 gives a value of 0.2, and a gap
                // of 10 gives 1.0, which the bound caps at 0.3. Horizontal velocity is kept
                // unchanged.
                double targetY = target.m_20186_() + 1.5;
                double diffY = targetY - this.m_20186_();
                double moveY = Mth.m_14008_(diffY * 0.1, -0.3, 0.3);
                this.m_20334_(this.m_20184_().f_82479_, moveY, this.m_20184_().f_82481_);

                // Fires on every tenth f_19797_ value when the squared distance is under 256, that
                // is within 16 units. This volley is on top of the shots from
                // BlazeLoyalistFireballGoal.
                if (this.f_19797_ % 10 == 0 && this.m_20280_(target) < 256.0) {
                    double dx = target.m_20185_() - this.m_20185_();
                    double dy = target.m_20227_(0.5D) - this.m_20227_(0.5D);
                    double dz = target.m_20189_() - this.m_20189_();
                    SmallFireball fireball = new SmallFireball(this.m_9236_(), this, dx, dy, dz);
                    fireball.m_6034_(this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_());
                    this.m_9236_().m_7967_(fireball);
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // The hurt flag and the ally alert happen only when super accepted the damage, and only on
        // the non-client side. Sources without a LivingEntity causing them alert no one.
        if (!this.m_9236_().f_46443_ && result) {
            this.wasRecentlyHurt = true;
            Entity e = source.m_7639_();
            if (e instanceof LivingEntity living) {
                this.alertAlliesToTarget(living, 20.0);
            }
        }
        return result;
    }

    private void triggerFireRain() {
        BlockPos pos = this.m_20183_();
        // Eight calls to m_254849_, each centred 6 above the mob's block position and randomly
        // offset with bounds of -5.0 and 5.0 on X and Z. Each uses a power of 1.5F and
        // ExplosionInteraction.MOB.
        for (int i = 0; i < 8; i++) {
            double offsetX = Mth.m_216263_(this.f_19796_, -5.0, 5.0);
            double offsetZ = Mth.m_216263_(this.f_19796_, -5.0, 5.0);
            this.m_9236_().m_254849_(this,
                    pos.m_123341_() + offsetX,
                    pos.m_123342_() + 6.0,
                    pos.m_123343_() + offsetZ,
                    1.5F,
                    Level.ExplosionInteraction.MOB);
        }
    }

    /**
     * This static builder adds four attribute values on top of Monster.m_33035_(). f_22276_ is 40,
     * f_22279_ is 0.3, f_22281_ is 6 and f_22277_ is 48.
     */
    public static AttributeSupplier.Builder m_32238_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11701_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11704_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11703_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // The step sound plays at 0.15 volume, so footsteps stay quiet next to the other sounds.
        this.m_5496_(SoundEvents.f_12068_, 0.15F, 1.0F);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // The drop threshold rises by 0.1 per looting level. Looting 0 gives 0.3 and looting 3
        // gives 0.6.
        if (this.f_19796_.m_188501_() < 0.3F + 0.1F * looting) {
            this.m_19998_(Items.f_42585_);
        }
    }

    @Override
    public int m_213860_() {
        return 15;
    }

    /**
     * Holds MOVE and LOOK while active. Per call it attacks in melee within 2 units, fires in
     * bursts from 2 to 16 units when the target is visible, and otherwise moves toward the target.
     */
    public static class BlazeLoyalistFireballGoal extends Goal {
        private final BlazeLoyalist blaze;
        private int attackStep;
        private int attackTime;
        private int unseenTicks;

        public BlazeLoyalistFireballGoal(BlazeLoyalist blaze) {
            this.blaze = blaze;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * Runs only while a target exists and its m_6084_ returns true.
         */
        @Override
        public boolean m_8036_() {
            net.minecraft.world.entity.LivingEntity target = this.blaze.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            this.attackStep = 0;
        }

        @Override
        public void m_8041_() {
            this.unseenTicks = 0;
        }

        @Override
        public void m_8037_() {
            // attackTime drops on every call, even when there is no target or no attack, so time
            // spent out of range still counts down the cooldown.
            this.attackTime--;
            net.minecraft.world.entity.LivingEntity target = this.blaze.m_5448_();
            if (target == null) return;

            boolean canSee = this.blaze.m_21574_().m_148306_(target);
            if (canSee) {
                this.unseenTicks = 0;
            } else {
                this.unseenTicks++;
            }

            double distSqr = this.blaze.m_20280_(target);
            // A squared distance under 4 means within 2 units. It attacks through m_7327_ every 15
            // calls at most when visible, and keeps moving onto the target either way.
            if (distSqr < 4.0D) {
                if (canSee && this.attackTime <= 0) {
                    this.attackTime = 15;
                    this.blaze.m_7327_(target);
                }
                this.blaze.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.0D);
            } else if (distSqr < 256.0D && canSee) {
                double dx = target.m_20185_() - this.blaze.m_20185_();
                double dy = target.m_20227_(0.5D) - this.blaze.m_20227_(0.5D);
                double dz = target.m_20189_() - this.blaze.m_20189_();

                // Each expiry fires one fireball and sets the next wait by step. Step 1 waits 20,
                // steps 2–4 wait 5, and step 5 waits 60 and resets to 0. That gives the pattern
                // shot, 20, shot, 5, shot, 5, shot, 5, shot, 60, then it repeats.
                if (this.attackTime <= 0) {
                    this.attackStep++;
                    if (this.attackStep == 1) {
                        this.attackTime = 20;
                    } else if (this.attackStep <= 4) {
                        this.attackTime = 5;
                    } else {
                        this.attackTime = 60;
                        this.attackStep = 0;
                    }

                    this.blaze.m_5496_(SoundEvents.f_11705_, 1.0F, 1.0F + (this.blaze.m_217043_().m_188501_() - this.blaze.m_217043_().m_188501_()) * 0.2F);

                    SmallFireball fireball = new SmallFireball(this.blaze.m_9236_(), this.blaze, dx, dy, dz);
                    // The fireball is spawned 0.5 above the mob's half-height point and aimed
                    // along dx, dy, dz measured from that half-height.
                    fireball.m_6034_(this.blaze.m_20185_(), this.blaze.m_20227_(0.5D) + 0.5D, this.blaze.m_20189_());
                    this.blaze.m_9236_().m_7967_(fireball);
                }

                this.blaze.m_21563_().m_24960_(target, 10.0F, 10.0F);
            } else {
                // This covers out of range, or within range but not visible. m_26573_ is called on
                // the navigation before the move toward the target's position.
                this.blaze.m_21573_().m_26573_();
                this.blaze.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.0D);
            }
        }
    }
}
