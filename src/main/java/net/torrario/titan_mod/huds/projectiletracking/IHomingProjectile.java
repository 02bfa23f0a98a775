/*
 * Lets an entity report the entity it is steering toward, or null if it has none.
 */
package net.torrario.titan_mod.huds.projectiletracking;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public interface IHomingProjectile {
    @Nullable
    Entity getHomingTarget();
}
