/*
 * Order saves these by name(), so renaming a constant makes existing saved tags fail to load.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

/** Kinds of entity orders */
public enum OrderType {
    NONE,
    FOCUS_TARGET,
    HOLD_POSITION,
    FALL_BACK,
    FLANK,
    PROTECT_ENTITY,
    RALLY,
    WAR_CRY

}
