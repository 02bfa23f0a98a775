/*
 * Totem that tethers to the nearest eligible living entity in a box grown by 16. It renews a mob
 * effect on that entity every tick and deals damage every 10 ticks, with the damage growing as the
 * totem's lifetime runs down. It also draws a particle line to the target on even ticks. A tether
 * holds until the target fails the checks or its m_20270_ distance exceeds 16; then a new search
 * runs and the damage timer restarts. The totem lasts 160 ticks, counted by SummonedData.
 */
package net.torrario.titan_mod.entity.custom.summonedmobs;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class NecroticChainTotemEntity extends AbstractSummonedTotemEntity {

    private static final int DURATION_TICKS = 160;
    private static final double TETHER_RANGE = 16.0D;
    private static final int DAMAGE_INTERVAL = 10;
    /**
     * Damage starts at 0.5 and adds 0.5 per second of elapsed lifetime.
     */
    private static final float BASE_DOT = 0.5F, DOT_PER_SECOND = 0.5F;

    /**
     * Held as a live reference, not a UUID, and not saved, so a reloaded totem searches again on
     * its first tick.
     */
    @Nullable private LivingEntity tetherTarget;
    private int lastDamageTick;

    public NecroticChainTotemEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.summoned.setLifespanTicks(DURATION_TICKS);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AbstractSummonedTotemEntity.createAttributes().m_22268_(Attributes.f_22276_, 16.0D);
    }

    @Override
    protected void serverTick() {
        // The distance test uses m_20270_ against 16, which is stricter at the corners than the
        // box used to find the target.
        if (tetherTarget == null || !isValidTarget(tetherTarget) || this.m_20270_(tetherTarget) > TETHER_RANGE) {
            tetherTarget = findTarget();
            // Reset on every search, so a newly acquired target waits a full DAMAGE_INTERVAL
            // before its first hit.
            lastDamageTick = this.f_19797_;
        }
        if (tetherTarget != null) {
            applyTetherEffects(tetherTarget);
            spawnChainParticles(tetherTarget);
        }
    }

    // targeting helpers
    private boolean canTarget(Entity e) {
        if (!(e instanceof LivingEntity living)) return false;
        if (!living.m_6084_()) return false;
        if (living == this) return false;
        if (getOwner() != null && living.m_20148_().equals(getOwner().m_20148_())) return false;
        if (summoned.isAlliedTo(this, living)) return false;
        return true;
    }

    private boolean isValidTarget(LivingEntity living) {
        // Adds a same-level check that canTarget lacks; the m_6084_ call repeats one already
        // inside canTarget.
        return canTarget(living) && living.m_9236_() == this.m_9236_() && living.m_6084_();
    }

    @Nullable
    private LivingEntity findTarget() {
        AABB box = this.m_20191_().m_82400_(TETHER_RANGE);
        List<LivingEntity> list = this.m_9236_().m_6443_(LivingEntity.class, box, this::canTarget);
        if (list.isEmpty()) return null;
        return list.stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
    }

    // effects & damage; damage grows with the time the totem has been active
    private void applyTetherEffects(LivingEntity target) {
        // The 25-tick duration outlasts the one-tick refresh, so the effect does not lapse while
        // tethered; the amplifier is 3.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 25, 3, true, true, true));

        if (this.f_19797_ - lastDamageTick >= DAMAGE_INTERVAL) {
            int lifeLeft = this.summoned.getLifespanTicks();
            // With 60 ticks left, elapsed is 100 ticks = 5 s, so dmg = 0.5 + 5 × 0.5 = 3.0. The
            // clamp keeps dmg at 0.5 while an overridden lifespan is above 160. A lifespan of -1
            // gives elapsed 161.
            int elapsed = Math.max(0, DURATION_TICKS - lifeLeft);
            float seconds = elapsed / 20.0F;
            float dmg = BASE_DOT + seconds * DOT_PER_SECOND;

            DamageSource source = this.m_9236_().m_269111_().m_269425_();
            target.m_6469_(source, dmg);
            lastDamageTick = this.f_19797_;
        }
    }

    // visuals
    private void spawnChainParticles(LivingEntity target) {
        if (!(this.m_9236_() instanceof ServerLevel server)) return;
        // Skips odd values of f_19797_, so particles appear every other tick.
        if ((this.f_19797_ & 1) != 0) return;

        Vec3 from = this.m_146892_();
        Vec3 to = target.m_146892_();
        // 12 steps give 13 points including both ends; t = 0.5 is the midpoint between the two
        // m_146892_ positions.
        int steps = 12;
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            Vec3 p = from.m_165921_(to, t);
            server.m_8767_(ParticleTypes.f_123745_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
    }
}
