/*
 * An ammunition item whose spec never varies: velocity 4, damage 400, inaccuracy 1, no knockback
 * or gravity, pierce 2, and no explosion or fire, for every gun, stack and shooter.
 * createProjectile builds a Cerulite_Bullet from the level and the shooter. Applying the spec to
 * that bullet happens outside this class.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import net.torrario.titan_mod.entity.custom.projectiles.homing.Cerulite_Bullet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CeruliteAmmoItem extends Item implements IAmmunition {
    public CeruliteAmmoItem(Properties p) { super(p); }

    @Override
    public ProjectileSpec getSpec(Item gun, ItemStack ammo, @Nullable LivingEntity shooter) {
        return new ProjectileSpec(4f, 400f, 1f, 0f, 0f, 2, null, false, 0);
    }

    @Override
    public Entity createProjectile(Level level, LivingEntity shooter, ItemStack ammo, Item gun) {
        return new Cerulite_Bullet(level, shooter);
    }
}
