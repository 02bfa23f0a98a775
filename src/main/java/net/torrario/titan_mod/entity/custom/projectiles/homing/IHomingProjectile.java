/*
 * Lets other code ask any homing projectile for its current target without knowing its concrete
 * class.
 */
package net.torrario.titan_mod.entity.custom.projectiles.homing;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/**
 * Common contract for homing projectiles.
 *
 * - getHomingTarget(): returns the currently assigned Entity target, or null if none.
 */
public interface IHomingProjectile {
    @Nullable
    Entity getHomingTarget();
}
