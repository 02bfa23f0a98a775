/*
 * Defines a thrown projectile that keeps hitting every living entity near it while in flight, then
 * hits a smaller area once on impact. In flight, each m_8119_ call with m_9236_().f_46443_ false
 * finds living non-owner entities within 10.5 of its bounding box and applies two effects plus
 * damage. m_5790_ and m_8060_ both lead into explode, which does the same with a 5.0 reach and
 * longer, stronger effects, adds particles and a sound, then calls m_146870_. A HighHealthEntity
 * takes a fixed 1.59375E14 only when the owner is a Player; every other target takes a flat
 * amount.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import java.util.List;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.effects.ModEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class SnowstormProjectileEntity extends ThrowableItemProjectile {

    public SnowstormProjectileEntity(EntityType<? extends SnowstormProjectileEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The superclass receives its arguments in the order type, owner, level, which differs from
     * this constructor's own parameter order.
     */
    public SnowstormProjectileEntity(EntityType<? extends SnowstormProjectileEntity> type, Level level, Player owner) {
        super(type, owner, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42452_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The superclass step runs whatever the flag is. All targeting, effects and damage below
        // run only while f_46443_ is false.
        if (!m_9236_().f_46443_) {

            // AOE
            double aoeRadius = 10.5;
            // m_82400_ grows the box by 10.5 on every side. Because it is a box, its corners reach
            // farther than 10.5 in straight-line distance.
            AABB area = m_20191_().m_82400_(aoeRadius);

            // The filter drops the owner and anything failing m_6084_. If m_19749_() gives null,
            // the comparison excludes nobody.
            List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class, area,
                    e -> e != m_19749_() && e.m_6084_());

            for (LivingEntity target : targets) {
                // These effects last 20 ticks at amplifier 2 and are reapplied on every pass, so a
                // target that stays inside keeps them while the projectile is near.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 2));
                target.m_7292_(new MobEffectInstance(ModEffects.SNOWSTORM_FROSTBITE.get(), 20, 2));

                // Apply damage
                if (target instanceof HighHealthEntity && m_19749_() instanceof Player player) {
                    target.m_6469_(target.m_9236_().m_269111_().m_269075_(player), 1.59375E14F);
                } else {
                    target.m_6469_(target.m_269291_().m_269390_(this, m_19749_()), 1200f);
                }
            }

            // Visual effects
            if (m_9236_() instanceof ServerLevel serverLevel) {
                // Each pass sends 8 particles with a 0.5 spread and 0.05 speed. The instanceof
                // test also supplies the ServerLevel type that m_8767_ is called on.
                serverLevel.m_8767_(
                        ParticleTypes.f_175821_,
                        m_20185_(), m_20186_(), m_20189_(),
                        8, 0.5, 0.5, 0.5, 0.05);
            }

        }

    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        explode();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        explode();
    }

    /**
     * Both hit handlers share this method. When f_46443_ is true it does nothing, so on that side
     * the projectile is not removed here.
     */
    private void explode() {
        if (!m_9236_().f_46443_) {

            double explosionRadius = 5.0;
            // The 5.0 growth gives a smaller box than the in-flight 10.5, but effects last 100
            // ticks at amplifier 5, and non-HighHealthEntity targets take 900 instead of 1200.
            AABB area = m_20191_().m_82400_(explosionRadius);

            List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class, area,
                    e -> e != m_19749_() && e.m_6084_());

            for (LivingEntity target : targets) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 5));
                target.m_7292_(new MobEffectInstance(ModEffects.SNOWSTORM_FROSTBITE.get(), 100, 5));

                if (target instanceof HighHealthEntity && m_19749_() instanceof Player player) {
                    target.m_6469_(target.m_9236_().m_269111_().m_269075_(player), 1.59375E14F);
                } else {
                    target.m_6469_(target.m_269291_().m_269390_(this, m_19749_()), 900.0f);
                }
            }

            // Visual and sound effects on explosion
            if (m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_175821_,
                        m_20185_(), m_20186_(), m_20189_(),
                        80, 2.0, 1.0, 2.0, 0.2);
                serverLevel.m_8767_(
                        ParticleTypes.f_123796_,
                        m_20185_(), m_20186_(), m_20189_(),
                        40, 1.0, 0.5, 1.0, 0.1);
            }
            // The sound plays at the block position from m_20183_ with volume 2.0 and pitch 0.7,
            // passing null as the player.
            m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 2.0f, 0.7f);
            // Removal comes last, after every target and effect is handled, so each impact
            // produces a single burst.
            this.m_146870_();
        }
    }
}
