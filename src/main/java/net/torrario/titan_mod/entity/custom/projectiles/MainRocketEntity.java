/*
 * A heavier CataclysmRocketEntity variant. On a hit, and only when f_46443_ is false, it damages a
 * directly struck entity with the inherited damage field, set here to 250. It then deals 62.5 to
 * every living entity within 4 of its box except the owner, triggers a strength-2.5 explosion with
 * ExplosionInteraction.NONE, and calls m_146870_.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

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
        // Replaces whatever the superclass constructor set, since that constructor runs first.
        this.damage = 250.0F;
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (!this.m_9236_().f_46443_) {
            if (result instanceof EntityHitResult entityHit) {
                Entity target = entityHit.m_82443_();
                Entity owner = this.m_19749_();
                // Uses m_269264_ as the source when m_19749_ is null.
                DamageSource source = owner != null
                        ? this.m_9236_().m_269111_().m_269075_((Player) owner)
                        : this.m_9236_().m_269111_().m_269264_();
                target.m_6469_(source, damage);
            }
            // Only the owner is excluded here, so a living entity struck directly and within range
            // takes both 250 and 62.5.
            for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(4.0))) {
                if (entity != this.m_19749_()) {
                    entity.m_6469_(this.m_9236_().m_269111_().m_269425_(), 62.5F);
                }
            }
            this.m_9236_().m_254849_(
                    this,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    2.5F,
                    Level.ExplosionInteraction.NONE
            );
            this.m_146870_();
        }
    }
}
