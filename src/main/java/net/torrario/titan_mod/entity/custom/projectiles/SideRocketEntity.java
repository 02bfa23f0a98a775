/*
 * Rocket variant that, on a server-side impact, damages any entity it struck directly, fans six
 * needle rockets out around itself, makes a small explosion and removes itself; beyond this it
 * only raises the inherited damage field.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.entity.ModEntites;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SideRocketEntity extends CataclysmRocketEntity {
    public SideRocketEntity(EntityType<? extends CataclysmRocketEntity> type, Level world) {
        super(type, world);
        this.damage = 168.75f;
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (!this.m_9236_().f_46443_) {
            if (result instanceof EntityHitResult entityHitResult) {
                entityHitResult.m_82443_().m_6469_(this.m_9236_().m_269111_().m_269425_(), this.damage);
            }
            // six needles fanned out evenly around the impact point
            for (int i = 0; i < 6; i++) {
                // Steps of π/3 give 0°, 60° … 300°; i = 1 yields direction (0.5, 0.1, 0.866), a
                // slight upward tilt.
                float angle = (float) (i * Math.PI / 3);
                NeedleRocketEntity needle = new NeedleRocketEntity(ModEntites.NEEDLE_ROCKET.get(), this.m_9236_());
                needle.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                needle.m_5602_(this.m_19749_());
                needle.m_6686_(Math.cos(angle), 0.1, Math.sin(angle), 1f, 0);
                this.m_9236_().m_7967_(needle);
            }
            // Power 1.5 with ExplosionInteraction.NONE, set off after all needles are added.
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1.5f, Level.ExplosionInteraction.NONE);
            this.m_146870_();
        }
    }
}
