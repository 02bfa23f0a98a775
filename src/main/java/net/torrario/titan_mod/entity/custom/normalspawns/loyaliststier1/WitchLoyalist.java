/*
 * Defines a hostile mob of the witch family at loyalist tier. Its private WitchAttackGoal, while
 * it has a living target, may summon bats, throw a potion or call lightning. Each action is gated
 * by a counter that the goal resets to its maximum after use and that m_8119_ counts down by one
 * per call. The inner goal reads and writes these counters on the outer instance directly. Below
 * 30% of m_21233_, m_8119_ switches on a one-time enraged state and, every 40 calls, applies
 * effects to nearby non-Monster entities.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import java.util.List;

import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class WitchLoyalist extends Monster implements IFamily {
    /**
     * Zero or less means a potion may be thrown; throwPotion sets it to POTION_COOLDOWN_MAX, so 40
     * m_8119_ calls pass before the next throw.
     */
    private int potionCooldown = 0;
    private int summonCooldown = 0;
    private static final int POTION_COOLDOWN_MAX = 40;
    /**
     * At the 20-per-second rate noted on the next line, 400 calls is 20 seconds between summons.
     */
    private static final int SUMMON_COOLDOWN_MAX = 400;
    private static final int LIGHTNING_COOLDOWN_MAX = 900; // 45 segundos (20 tics por segundo)
    private int lightningCooldown = 0;
    /**
     * Set once and never cleared, so becomeEnraged runs at most once per entity even if m_21223_
     * rises above the threshold again.
     */
    private boolean isEnraged = false;
    /**
     * Counts only the calls spent below the threshold and is never reset, so area attacks resume
     * their 40-call rhythm where they left off.
     */
    private int enrageTimer = 0;
    public final AnimationState idleAnimationState = new AnimationState();

    /**
     * Countdown in m_8119_ calls until the idle animation may be restarted.
     */
    private int idleAnimationTimeout = 0;

    public WitchLoyalist(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public UnitTier tier() {
        return UnitTier.LOYALIST;
    }

    @Override
    public Family family() {
        return Family.WITCH;
    }

    @Override
    public Mob asMob() {
        return this;
    }




    @Override
    public void m_8119_() {
        super.m_8119_();

        // Animation state is touched only when the level's m_5776_ check passes; cooldowns and
        // enrage run either way.
        if (this.m_9236_().m_5776_()) {
            setupAnimationStates();
        }

        // Counters stop at zero rather than going negative, and the goal treats anything at or
        // below zero as ready.
        if (potionCooldown > 0) {
            potionCooldown--;
        }

        if (summonCooldown > 0) {
            summonCooldown--;
        }

        if (lightningCooldown > 0) {
            lightningCooldown--;
        }

        // With an m_21233_ of 50, this branch runs on every call while m_21223_ is below 15.
        if (this.m_21223_() < this.m_21233_() * 0.3) {
            if (!isEnraged) {
                becomeEnraged();
            }
            // Incremented before the modulo test, so the first area attack comes on the 40th call
            // below the threshold, then on every 40th after it.
            enrageTimer++;
            if (enrageTimer % 40 == 0) {
                createAreaOfEffectAttack();
            }
        }
    }

    private void setupAnimationStates() {

        if (this.idleAnimationTimeout <= 0) {
            // Restarts the animation and waits 80 plus m_188503_(40) calls before it may restart
            // again; in between, the timeout only counts down.
            this.idleAnimationTimeout = this.f_19796_.m_188503_(40) + 80;
            this.idleAnimationState.m_216977_(this.f_19797_);

        } else {
            --this.idleAnimationTimeout;
        }
    }


    @Override
    protected void m_8099_() {
        // f_21345_ gets movement and attack goals at priorities 0 to 5, with WitchAttackGoal at 1,
        // ahead of the AvoidEntityGoal for players at 2.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new WitchAttackGoal(this));
        this.f_21345_.m_25352_(2, new AvoidEntityGoal<>(this, Player.class, 8.0F, 0.6D, 1.0D));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Any LivingEntity may be picked here only if it passes isValidEnemy as the predicate.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, true,
                this::isValidEnemy));
    }



    /**
     * Static, so it can be built before any instance exists; each m_22268_ call adds one attribute
     * value to the builder from Monster.m_33035_.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 30.0D);
    }

    /**
     * Not a static class, so besides the witch field it reaches the enclosing instance's cooldown
     * fields; m_8099_ passes this, so both refer to the same mob.
     */
    private class WitchAttackGoal extends Goal {
        private final WitchLoyalist witch;
        private int attackTime;

        public WitchAttackGoal(WitchLoyalist witch) {
            this.witch = witch;
        }


        @Override
        public boolean m_8036_() {
            LivingEntity target = witch.m_5448_();
            // The goal is usable only while m_5448_ is non-null and m_6084_ holds for it.
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = witch.m_5448_();
            // The target is read again, since it can change between m_8036_ and this call.
            if (target == null) return;

            double distanceSq = witch.m_20280_(target);

            // A summon ends this call early, so no potion or lightning follows on the same call;
            // it happens when m_188501_() is below 0.1 and the summon counter is ready.
            if (summonCooldown <= 0 && witch.f_19796_.m_188501_() < 0.1) {
                summonMinions();
                return;
            }

            // Potion and lightning are checked independently, so both may fire on one call.
            if (potionCooldown <= 0 && distanceSq < 100) {
                throwPotion(target);
            }

            if (lightningCooldown <= 0 && witch.f_19796_.m_188501_() < 0.15) {
                attemptLightningStrike();
            }
        }


        private void throwPotion(LivingEntity target) {
            ThrownPotion potion = new ThrownPotion(witch.m_9236_(), witch);

            // Below half of m_21233_, the f_43581_ potion is placed at the witch's own coordinates
            // and no m_6686_ launch is made for it.
            if (witch.m_21223_() < witch.m_21233_() * 0.5) {
                potion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43581_));
                potion.m_6034_(witch.m_20185_(), witch.m_20188_(), witch.m_20189_());
            } else {
                // Values below 0.3 pick f_43583_, 0.3 up to 0.6 pick f_43586_, and the rest pick
                // f_43615_; a roll of 0.45 gives f_43586_.
                float random = witch.f_19796_.m_188501_();
                if (random < 0.3) {
                    potion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43583_));
                } else if (random < 0.6) {
                    potion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43586_));
                } else {
                    potion.m_37446_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), Potions.f_43615_));
                }

                // Aim adds the target's m_20184_ x and z to its position to lead a moving target;
                // dy is the height difference from the witch to 1.1 below the target's m_20186_
                // plus m_20192_.
                double aimY = target.m_20186_() + target.m_20192_() - (double) 1.1F;
                double dx = target.m_20185_() + target.m_20184_().f_82479_ - witch.m_20185_();
                double dy = aimY - witch.m_20186_();
                double dz = target.m_20189_() + target.m_20184_().f_82481_ - witch.m_20189_();
                // Horizontal distance, used to raise the aim; with dx of 6 and dz of 8,
                // horizontalDist is 10 and the y component gains 2.
                float horizontalDist = (float) Math.sqrt((float) (dx * dx + dz * dz));

                potion.m_146926_(-20.0F);
                potion.m_6686_(dx, dy + horizontalDist * 0.2F, dz, 0.75F, 8.0F);
            }

            // Both branches spawn the potion, play the sound at a pitch of 0.8 plus up to 0.4 of
            // m_188501_, and reset potionCooldown.
            witch.m_9236_().m_7967_(potion);
            witch.m_5496_(SoundEvents.f_12553_, 1.0F, 0.8F + witch.f_19796_.m_188501_() * 0.4F);
            potionCooldown = POTION_COOLDOWN_MAX;
        }

        private void summonMinions() {
            // One or two bats, each offset by m_188503_(3) - 1 on x and z at the witch's own y.
            int minionsToSpawn = witch.f_19796_.m_188503_(2) + 1;
            for (int i = 0; i < minionsToSpawn; i++) {
                BlockPos spawnPos = witch.m_20183_().m_7918_(
                        witch.f_19796_.m_188503_(3) - 1,
                        0,
                        witch.f_19796_.m_188503_(3) - 1
                );

                Bat bat = EntityType.f_20549_.m_20615_(witch.m_9236_());
                // If m_20615_ returns null that bat is skipped, but the sound and summonCooldown
                // below still apply.
                if (bat != null) {
                    bat.m_20035_(spawnPos, 0.0F, 0.0F);
                    witch.m_9236_().m_7967_(bat);
                }
            }
            witch.m_5496_(SoundEvents.f_12549_, 1.0F, 1.0F);
            summonCooldown = SUMMON_COOLDOWN_MAX;
        }

        private void attemptLightningStrike() {
            LivingEntity target = witch.m_5448_();
            if (target != null) {
                // When m_20615_ returns null, lightningCooldown is left as it was, so another
                // attempt can come on the next call.
                LightningBolt lightning = EntityType.f_20465_.m_20615_(witch.m_9236_());
                if (lightning != null) {
                    lightning.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                    witch.m_9236_().m_7967_(lightning);
                    witch.m_5496_(SoundEvents.f_12090_, 1.0F, 1.0F);
                    lightningCooldown = LIGHTNING_COOLDOWN_MAX;
                }
            }
        }
    }

    private void becomeEnraged() {
        this.isEnraged = true;
        // Both effects last 600 with amplifier 1; isEnraged keeps them from being applied again.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 600, 1));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600, 1));
        this.m_9236_().m_5594_(null, this.m_20183_(),
                SoundEvents.f_12549_, SoundSource.HOSTILE, 1.5F, 0.5F);
    }

    private void createAreaOfEffectAttack() {
        // Searches the bounding box grown by 5.0 on each side, skipping the witch itself and every
        // Monster, so only non-Monster entities are hit.
        List<LivingEntity> nearbyEntities = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(5.0D),
                entity -> entity != this && !(entity instanceof Monster));

        for (LivingEntity entity : nearbyEntities) {
            // Effects last 100 each, with amplifiers 1 and 0; since the area attack repeats every
            // 40 calls, targets that stay close keep getting them reapplied.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        }
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12548_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12552_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12550_;
    }

    @Override
    protected void m_7472_(DamageSource damageSource, int looting, boolean recentlyHit) {
        // Base drops come first; the three rolls below are independent, so any mix of them can
        // drop.
        super.m_7472_(damageSource, looting, recentlyHit);

        // Chance is 0.1 plus 0.05 per looting level, so looting 3 gives 0.25; m_188499_ chooses
        // between f_43581_ and f_43583_.
        if (this.f_19796_.m_188501_() < 0.1F + looting * 0.05F) {
            ItemStack potion = PotionUtils.m_43549_(
                    new ItemStack(Items.f_42589_),
                    this.f_19796_.m_188499_() ? Potions.f_43581_ : Potions.f_43583_
            );
            this.m_19983_(potion);
        }

        // Chance is 0.2 plus 0.05 per looting level; the enchanted book stores Enchantments.f_44985_
        // at level 1 through m_41161_.
        if (this.f_19796_.m_188501_() < 0.2F + looting * 0.05F) {
            ItemStack book = EnchantedBookItem.m_41161_(new EnchantmentInstance(Enchantments.f_44985_, 1));
            this.m_19983_(book);
        }

        // Chance is 0.1 plus 0.03 per looting level, so looting 2 gives 0.16, and the drop is a
        // stack of two.
        if (this.f_19796_.m_188501_() < 0.1F + looting * 0.03F) {
            this.m_19983_(new ItemStack(Items.f_42612_, 2));
        }
    }
}
