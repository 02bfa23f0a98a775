/*
 * A throwable projectile whose entity hits and block hits both end in explode(). Provided the
 * level's f_46443_ flag is false, explode() runs an explosion and a particle burst at the
 * projectile's position, then calls m_146870_. On an entity hit, a LivingEntity target first
 * receives three effect instances.
 */
package net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all;

import net.torrario.titan_mod.effects.ModEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ExplosiveSnowballEntity extends ThrowableItemProjectile {

    public ExplosiveSnowballEntity(EntityType<? extends ExplosiveSnowballEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // The base handling runs before the effects are applied.
        super.m_5790_(result);
        // Only living entities can receive effects
        if (!this.m_9236_().f_46443_ && result.m_82443_() instanceof LivingEntity hit) {
            // Each MobEffectInstance here takes a duration in ticks and then an amplifier, so this
            // one lasts 100 ticks at amplifier 3.
            hit.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
            hit.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 2));
            hit.m_7292_(new MobEffectInstance(ModEffects.SNOWSTORM_FROSTBITE.get(), 60, 3));
        }
        // This runs for every entity hit, including non-living ones.
        explode();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        explode();
    }

    private void explode() {
        // The ServerLevel cast below depends on this check.
        if (!this.m_9236_().f_46443_) {
            // Explosion of strength 30
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 30.0F, Level.ExplosionInteraction.MOB);
            // Spawn particles at impact
            ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_175821_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 40, 2.0, 2.0, 2.0, 0.2);
            this.m_146870_();
        }
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42452_;
    }
}
