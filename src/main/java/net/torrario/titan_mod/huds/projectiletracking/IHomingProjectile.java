/*
 * Lets an entity report the entity it is steering toward, or null if it has none. It extends the
 * homing projectiles' IHomingProjectile, so the two names are one contract and the HUD, which
 * tests for that one, also finds what implements this one.
 */
package net.torrario.titan_mod.huds.projectiletracking;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public interface IHomingProjectile extends net.torrario.titan_mod.entity.custom.projectiles.homing.IHomingProjectile {
    @Nullable
    Entity getHomingTarget();
}
