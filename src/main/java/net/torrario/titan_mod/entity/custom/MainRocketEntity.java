/*
 * A heavier CataclysmRocketEntity with its inherited damage raised to 250. On any impact on the
 * server, it deals that damage to an entity it hit directly. It then hits every living entity near
 * its box, except the owner, for a flat 62.5. Finally it triggers a power 2.5 explosion that
 * leaves blocks alone and removes itself.
 */
package net.torrario.titan_mod.entity.custom;

import net.torrario.titan_mod.entity.custom.projectiles.CataclysmRocketEntity;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class MainRocketEntity extends CataclysmRocketEntity {

    public MainRocketEntity(EntityType<? extends CataclysmRocketEntity> type, Level level) {
        super(type, level);
        // Set after super, so it overrides whatever the parent constructor assigned.
        this.damage = 250f;
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (!this.m_9236_().f_46443_) {
            if (result instanceof EntityHitResult entityHit) {
                Entity hitEntity = entityHit.m_82443_();
                Entity owner = this.m_19749_();

                // Without an owner, the direct hit uses a generic damage source.
                DamageSource src = owner != null
                        ? this.m_9236_().m_269111_().m_269075_((Player) owner)   // player attack
                        : this.m_9236_().m_269111_().m_269264_();          // generic

                hitEntity.m_6469_(src, this.damage);
            }

            // The search box is the rocket's box grown by 4 on every side, a cube rather than a
            // sphere. The entity hit directly can be inside it and take this splash as well.
            for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(4.0D))) {
                if (living != this.m_19749_()) {
                    // Each living entity in range takes 25 × 2.5 = 62.5 from a separate damage
                    // source, independent of the damage field.
                    living.m_6469_(this.m_9236_().m_269111_().m_269425_(), 25.0f * 2.5f);
                }
            }

            // ExplosionInteraction.NONE means the blast does not break blocks.
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2.5f, Level.ExplosionInteraction.NONE);
            // Removal comes last, so damage, splash and explosion all run for the one impact
            // before the rocket is gone.
            this.m_146870_();
        }
    }

}
