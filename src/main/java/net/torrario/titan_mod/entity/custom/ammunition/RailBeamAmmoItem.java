/*
 * Ammunition item for the rail beam. getSpec ignores the gun, stack and shooter and returns a
 * fixed spec that matches RailBeamEntity's default. createProjectile always builds a new
 * RailBeamEntity for the shooter.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RailBeamAmmoItem extends Item implements IAmmunition {
    public RailBeamAmmoItem(Properties props) { super(props); }
    @Override
    public IAmmunition.ProjectileSpec getSpec(Item gunItem, ItemStack ammoStack, @Nullable LivingEntity shooter) {
        return new IAmmunition.ProjectileSpec(0.0f, 22.0f, 0.0f, 0.0f, 0.0f, 0, null, false, 0);
    }
    @Override
    public Entity createProjectile(Level level, LivingEntity shooter, ItemStack ammoStack, Item gunItem) {
        return new RailBeamEntity(level, shooter);
    }
}
