/*
 * Lets an ammunition item describe its shots to a weapon. The item supplies a ProjectileSpec of
 * flight and damage numbers through getSpec and builds the entity to spawn through
 * createProjectile. It can optionally veto weapons, react to firing and hits, or change how many
 * items a shot uses. By default any weapon is compatible, every hook does nothing, and each shot
 * costs one item.
 */
package net.torrario.titan_mod.entity.custom.ammunition;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.Nullable;

public interface IAmmunition {
    /** Whether this ammo can be used with the given weapon (default true). */
    default boolean isCompatibleWith(Item weapon, ItemStack ammo) { return true; }

    /** Return how this ammo behaves; used by weapons when firing. */
    ProjectileSpec getSpec(Item weapon, ItemStack ammo, @Nullable LivingEntity shooter);

    /** Create the projectile entity to spawn in-world. */
    Entity createProjectile(Level level, LivingEntity shooter, ItemStack ammo, Item weapon);

    /** Hooks for effects (particles, sounds, aoe, healing, etc.) */
    default void onFired(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, ProjectileSpec spec) {}
    /**
     * Default no-op; implementations override only the hooks they need.
     */
    default void onHitEntity(Entity projectile, EntityHitResult hit, ProjectileSpec spec, ItemStack ammo) {}
    default void onHitBlock(Entity projectile, BlockHitResult hit, ProjectileSpec spec, ItemStack ammo) {}

    /**
     * A value above 1 would make one shot use several items from the stack.
     */
    default int ammoConsumedPerShot(Item weapon) { return 1; }

    /**
     * Every spec in this code is built positionally, so the component order is part of the
     * contract. A null explosionPower means no explosion, and all the shown specs pass null.
     */
    record ProjectileSpec(
            float velocity, float damage, float inaccuracy, float knockback,
            float gravity, int pierce, @Nullable Float explosionPower,
            boolean setOnFire, int fireSeconds
    ) { }
}
