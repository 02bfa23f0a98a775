/*
 * Ammunition item for the soul piercer. getSpec returns a fixed spec equal to
 * SoulPiercerBulletEntity's default, whatever the gun, stack or shooter. createProjectile builds a
 * new SoulPiercerBulletEntity for the shooter.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SoulPiercerAmmoItem extends Item implements IAmmunition {
    public SoulPiercerAmmoItem(Properties props) { super(props); }
    @Override
    public ProjectileSpec getSpec(Item gunItem, ItemStack ammoStack, @Nullable LivingEntity shooter) {
        return new ProjectileSpec(3.8f, 16.0f, 0.01f, 0.0f, 0.0f, 2, null, false, 0);
    }

    @Override
    public Entity createProjectile(Level level, LivingEntity shooter, ItemStack ammoStack, Item gunItem) {
        return new SoulPiercerBulletEntity(level, shooter);
    }
}
