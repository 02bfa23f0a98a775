/*
 * Runs in one of two modes chosen in the constructor: at or below 1024 max health it behaves as a
 * plain monster, and above it the real value lives in trueHealth while the inherited health store
 * holds only a percentage scaled to 1024. Every write goes through setTrueHealth, which clamps the
 * true value and mirrors it with super.m_21153_, and reads through m_21223_ return the true value.
 * Damage, healing, death and saving all route through these accessors.
 */
package net.torrario.titan_mod.customapi;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * A monster whose health may exceed the vanilla cap.
 * When configured max health > 1024 it spoofs vanilla hp to the 1024 cap
 * and tracks effective health in a separate trueHealth field.
 */
public abstract class MidHealthEntity extends Monster {

    private double trueHealth;
    private double baseTrueMaxHealth;
    private boolean customHealthActive = false;

    protected MidHealthEntity(EntityType<? extends Monster> type, Level level, double baseMaxHealth) {
        super(type, level);
        // Exactly 1024 stays in vanilla mode; in custom mode trueHealth starts at the full
        // maximum, after the config multiplier that getTrueMaxHealth applies.
        if (baseMaxHealth > 1024.0) {
            this.baseTrueMaxHealth = baseMaxHealth;
            this.trueHealth = baseMaxHealth;
            this.customHealthActive = true;
            this.setTrueHealth(getTrueMaxHealth());
        } else {
            this.m_21153_((float) baseMaxHealth);
        }
    }

    /**
     * Abstract method for subclasses to provide their base name (e.g., "Zombie").
     */
    protected abstract String getBaseName();

    /**
     * Optional method for subclasses to control health display in name. Default false.
     */
    protected boolean shouldShowHealthInName() {
        return false;
    }

    // ---- Health accessors -----------------------------------------------

    public double getTrueHealth() {
        return customHealthActive ? trueHealth : super.m_21223_();
    }

    public double getTrueMaxHealth() {
        // Vanilla mode uses m_21233_; otherwise the multiplier is read from config on every call,
        // so base 2000 at 1.5 gives 3000 and a config change takes effect at once.
        if (!customHealthActive) return this.m_21233_();
        // Stored base max health scaled by the configured multiplier
        double multiplier = ModConfigHolder.get().midHealthMultiplier;
        return baseTrueMaxHealth * multiplier;
    }

    public void setTrueHealth(double health) {
        if (!customHealthActive) {
            this.m_21153_((float) health);
            return;
        }
        double effectiveMax = getTrueMaxHealth();
        // Clamps to [0, max] and mirrors the ratio onto 1024 with a floor of 1, e.g. max 5000 and
        // health 1250 give 256, while health 0 still leaves 1 in the inherited store; calling
        // super avoids re-entering the m_21153_ override below.
        this.trueHealth = Math.min(effectiveMax, Math.max(0.0, health));
        float percent = (float) (this.trueHealth / effectiveMax);
        super.m_21153_(Math.max(1.0F, percent * 1024.0F));
    }

    // ---- Overrides ------------------------------------------------------

    @Override
    public void m_5634_(float amount) {
        setTrueHealth(getTrueHealth() + amount);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) return false;
        if (!customHealthActive) return super.m_6469_(source, amount);
        // As on the inherited path, the client copy takes no damage, and inside the hurt cooldown a
        // hit lands only the part above the last one and gives no further knockback.
        boolean cooling = this.f_19802_ > 10;
        if (this.m_9236_().f_46443_ || (cooling && amount <= this.f_20898_)) return false;

        double damage = modifyIncomingDamage(source, cooling ? amount - this.f_20898_ : amount);
        this.f_20898_ = amount;
        if (!cooling) {
            this.f_19802_ = 20;
            Entity attacker = source.m_7639_();
            if (attacker != null) this.m_147240_(0.4, attacker.m_20185_() - this.m_20185_(), attacker.m_20189_() - this.m_20189_());
        }
        setTrueHealth(getTrueHealth() - damage);

        // Lethal hits go straight to the death handling, since the inherited damage path refuses
        // an entity whose health is already gone; non-lethal hits never reach super.m_6469_,
        // only the hurt sound and onTrueDamage.
        if (getTrueHealth() <= 0) {
            this.m_6667_(source);
            return true;
        }

        this.m_6677_(source); // play hurt sound
        onTrueDamage(source, damage);
        return true;
    }

    protected double modifyIncomingDamage(DamageSource source, float original) {
        return original;
    }

    protected void onTrueDamage(DamageSource source, double dealt) {}

    // Dying: defer to true health so only the real HP bar controls death.
    @Override
    public void m_6667_(DamageSource source) {
        // In custom mode death is ignored while true health is above zero, so the floored
        // inherited value alone never ends the mob.
        if (!customHealthActive || getTrueHealth() <= 0) {
            super.m_6667_(source);
        }
    }

    @Override
    public void m_21153_(float amount) {
        if (!customHealthActive) {
            super.m_21153_(amount);
        } else {
            // Treat as a value on the spoofed 1024 scale and map it onto true max health.
            float percent = amount / 1024.0F;
            // E.g. 256 sets 25% of the true maximum, and 1024 sets it full.
            setTrueHealth(percent * getTrueMaxHealth());
        }
    }

    @Override
    public float m_21223_() {
        // Returns the true value, which can exceed 1024, rather than the spoofed inherited store.
        return (float) getTrueHealth();
    }

    // ---- NBT persistence ------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (customHealthActive) {
            tag.m_128347_("TrueHealth", trueHealth);
            tag.m_128347_("BaseTrueMaxHealth", baseTrueMaxHealth);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("TrueHealth")) {
            trueHealth = tag.m_128459_("TrueHealth");
            baseTrueMaxHealth = tag.m_128459_("BaseTrueMaxHealth");
            customHealthActive = true;
            double effectiveMax = getTrueMaxHealth();
            // Rebuilds the spoofed inherited value from the loaded ratio with the same floor of 1
            // as setTrueHealth, using the current config multiplier.
            super.m_21153_(Math.max(1.0F, (float) (trueHealth / effectiveMax) * 1024.0F));
        }
    }

    // ---- Global attribute builder helper ---------------------------------

    /**
     * Adds default mid-health attributes. Pass the config-derived max health.
     */
    public static AttributeSupplier.Builder createMidHealthAttributes(
            double maxHealth, double attackDamage, double movementSpeed) {
        // The first attribute is capped at 1024, the same ceiling the spoofed store uses; larger
        // values are handled by the constructor's custom mode instead.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, Math.min(maxHealth, 1024.0))
                .m_22268_(Attributes.f_22281_, attackDamage)
                .m_22268_(Attributes.f_22279_, movementSpeed)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    /**
     * Abstract: subclass must return their max health from config.
     */
    protected abstract double getConfiguredMaxHealth();
}
