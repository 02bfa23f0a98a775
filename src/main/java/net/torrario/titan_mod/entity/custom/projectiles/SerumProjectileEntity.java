/*
 * Thrown item projectile that, when it strikes an entity, runs the parent hit handling, prints the
 * target to standard output, passes the target and itself to GrowthHandler.onSerumHit, and removes
 * itself; its item is GROWTH_SERUM from ModItems.
 */
package net.torrario.titan_mod.entity.custom.projectiles;

import net.torrario.titan_mod.item.ModItems;
import net.torrario.titangrowththings_doesnt_work.GrowthHandler;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class SerumProjectileEntity extends ThrowableItemProjectile {

    public SerumProjectileEntity(EntityType<? extends ThrowableItemProjectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        System.out.println("Projectile hit entity: " + result.m_82443_());
        GrowthHandler.onSerumHit(result.m_82443_(), this);
        // Removed after the handler so one throw affects one entity.
        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        this.m_146870_();
    }

    @Override
    protected Item m_7881_() {
        return ModItems.GROWTH_SERUM.get();
    }
}
