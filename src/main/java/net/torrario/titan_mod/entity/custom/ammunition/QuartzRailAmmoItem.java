/*
 * An ammunition item with a fixed spec: velocity 6.5, damage 20, zero inaccuracy, no knockback or
 * gravity, pierce 4, and no explosion or fire. createProjectile builds a QuartzRailBulletEntity
 * from the level and the shooter.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class QuartzRailAmmoItem extends Item implements IAmmunition {
    public QuartzRailAmmoItem(Properties p) { super(p); }

    @Override
    public ProjectileSpec getSpec(Item gun, ItemStack ammo, @Nullable LivingEntity shooter) {
        // fast, pierce 4
        return new ProjectileSpec(6.5f,  20f, 0.000f, 0f, 0f, 4, null, false, 0);
    }

    @Override
    public Entity createProjectile(Level level, LivingEntity shooter, ItemStack ammo, Item gun) {
        return new QuartzRailBulletEntity(level, shooter);
    }
}
