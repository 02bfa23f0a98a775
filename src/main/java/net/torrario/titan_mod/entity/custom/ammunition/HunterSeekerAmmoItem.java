/*
 * Ammunition whose projectile is a HunterSeekerCarrierEntity that later splits into homing darts.
 * The spec is the same for every gun and shooter: velocity 4, damage 150, inaccuracy 0.02, and no
 * pierce, explosion or fire.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class HunterSeekerAmmoItem extends Item implements IAmmunition {
    public HunterSeekerAmmoItem(Properties p) { super(p); }

    /**
     * The 150 damage reaches the darts only if this spec is passed to the carrier through setSpec.
     * Each dart then gets 150 × 0.35 = 52.5.
     */
    @Override
    public ProjectileSpec getSpec(Item gun, ItemStack ammo, @Nullable LivingEntity shooter) {
        // carrier travels like an arrow; darts take ~35% each when released
        return new ProjectileSpec(4.0f, 150f, 0.02f, 0f, 0f, 0, null, false, 0);
    }

    @Override
    public Entity createProjectile(Level level, LivingEntity shooter, ItemStack ammo, Item gun) {
        return new HunterSeekerCarrierEntity(level, shooter);
    }
}
