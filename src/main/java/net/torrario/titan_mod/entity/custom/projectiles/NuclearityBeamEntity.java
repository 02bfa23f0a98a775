/*
 * A projectile that deals a flat amount to the first entity it hits and then calls m_146870_, so
 * each beam damages at most one entity. HighHealthEntity targets take 1.0E14 and all others take
 * less.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class NuclearityBeamEntity extends Projectile {
    public NuclearityBeamEntity(EntityType<? extends NuclearityBeamEntity> type, Level world) {
        super(type, world);
    }

    public NuclearityBeamEntity(EntityType<? extends NuclearityBeamEntity> type, Level world, double x, double y, double z) {
        super(type, world);
        this.m_6034_(x, y, z);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        double damage = 1.0E14;
        if (!(target instanceof HighHealthEntity)) {
            // 750 * 7.5 is 5625.0, computed as a double and cast to float only when passed to
            // m_6469_.
            damage = 750 * 7.5;
        }
        target.m_6469_(this.m_269291_().m_269425_(), (float) damage);
        this.m_146870_();
    }

    @Override
    protected void m_8097_() {
    }
}
