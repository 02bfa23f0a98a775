/*
 * Defines a CREEPER family, LOYALIST tier creeper that fights in melee and only becomes able to
 * explode at low health. Each m_8119_ call on the non-client side compares the ratio of m_21223_
 * to m_21233_ with 0.25. Above that it keeps the swell direction at -1. At or below it, if a
 * target is 1.5 to 6 units away, it leaps once and sets jumpedForAttack. The m_32283_ and m_32312_
 * overrides pass through to the vanilla behaviour only in that leaped, low-ratio state.
 */
package net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1;

import net.torrario.titan_mod.entity.custom.normalspawns.Family;
import net.torrario.titan_mod.entity.custom.normalspawns.IFamily;
import net.torrario.titan_mod.entity.custom.normalspawns.UnitTier;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Creeperloyalist extends Creeper implements IFamily {

    /**
     * Reset to false whenever there is no target or the ratio is above 0.25, so one leap is
     * allowed per low-ratio engagement.
     */
    private boolean jumpedForAttack = false;
    public Creeperloyalist(EntityType<? extends Creeper> type, Level world) {
        super(type, world);
    }

    @Override public Family family() { return Family.CREEPER; }
    @Override public Mob asMob() { return this; }
    @Override public UnitTier tier() { return UnitTier.LOYALIST; }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Mob targets must pass isValidEnemy and must not be any Creeper, including other
        // loyalists of this class.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, true,
                target -> isValidEnemy(target) && !(target instanceof Creeper)));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            LivingEntity target = this.m_5448_();
            // Example: with the values 6 and 24 the ratio is 0.25, which is not above 0.25, so the
            // code goes on to the leap check. With 7 and 24 the ratio is about 0.29, so the state
            // is reset.
            if (target == null || this.m_21223_() / this.m_21233_() > 0.25) {
                this.jumpedForAttack = false;
                m_32283_(-1);
                return;
            }

            if (target != null && !this.jumpedForAttack) {
                double distance = this.m_20270_(target);
                if (distance > 1.5 && distance < 6.0) {
                    // jumpedForAttack must be true before m_32312_ is called, because the override
                    // below calls super only when the flag is already set.
                    leapAtTarget(target);
                    this.jumpedForAttack = true;
                    m_32312_();
                }
            }
        }
    }

    private void leapAtTarget(LivingEntity target) {
        // The unit direction from this mob to the target is scaled by 0.5 horizontally, with a
        // fixed 0.5 upward component.
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        this.m_20334_(dir.f_82479_ * 0.5, 0.5, dir.f_82481_ * 0.5);
        this.f_19812_ = true;
        this.m_6135_();
        this.m_5496_(SoundEvents.f_11837_, 1.0F, 1.0F);
    }

    @Override
    public void m_32283_(int swellDir) {
        // Above the 0.25 ratio every call is turned into -1. At or below it, calls before the leap
        // are dropped without reaching super.
        if (this.m_21223_() / this.m_21233_() > 0.25) {
            super.m_32283_(-1);
        } else if (this.jumpedForAttack) {
            super.m_32283_(swellDir);
        }
    }

    @Override
    public void m_32312_() {
        if (this.m_21223_() / this.m_21233_() <= 0.25 && this.jumpedForAttack) {
            super.m_32312_();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (target instanceof LivingEntity living) {
            // The amount comes from the f_22281_ attribute, which the builder sets to 4.0, and the
            // source is created from this mob. m_19970_ runs only when the hit landed. Non-living
            // targets return false without any damage.
            float damage = (float) this.m_21133_(Attributes.f_22281_);
            net.minecraft.world.damagesource.DamageSource source = this.m_9236_().m_269111_().m_269333_(this);
            boolean didHurt = living.m_6469_(source, damage);
            if (didHurt) {
                this.m_19970_(this, living);
            }
            return didHurt;
        }
        return false;
    }

    public static AttributeSupplier.Builder m_32318_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22279_, 0.4D)
                .m_22268_(Attributes.f_22285_, 0.3F)
                .m_22268_(Attributes.f_22282_, 1.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22277_, 15.0D);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // The first drop count is 1 plus f_19796_.m_188503_(2 + looting), so looting 0 passes 2 as
        // the bound.
        this.m_20000_(Items.f_42403_, 1 + this.f_19796_.m_188503_(2 + looting));
        // With looting 3, the f_42451_ threshold is 0.25 + 0.15 = 0.40.
        if (this.f_19796_.m_188501_() < 0.25F + 0.05F * looting) {
            this.m_19998_(Items.f_42451_);
        }
        // With looting 3, the CONTROLLED_CHARGE_CORE threshold is 0.01 + 0.015 = 0.025.
        if (this.f_19796_.m_188501_() < 0.01F + looting * 0.005F) {
            this.m_19998_(ModItems.CONTROLLED_CHARGE_CORE.get());
        }
    }

    @Override
    public int m_213860_() {
        return 10;
    }
}
