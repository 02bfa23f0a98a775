/*
 * Lets code hand a spawned projectile its spec and ammo stack after construction, without knowing
 * the concrete entity class.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import net.minecraft.world.item.ItemStack;

public interface IBulletEntity {
    void setSpec(IAmmunition.ProjectileSpec spec);
    void setAmmo(ItemStack ammo);
}
