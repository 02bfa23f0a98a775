/*
 * Holds the tunable limits and filters that one HomingController reads on every tick, as public
 * mutable fields. The controller keeps a reference rather than a copy, so edits made after
 * construction apply from the next tick; copy gives an independent instance.
 */
package net.torrario.titan_mod.entity.custom.projectiles.homing;

/**
 * Plain settings object you can tweak per-projectile.
 * Units:
 * - range in blocks
 * - acceleration in blocks/tick^2 (applied toward the target)
 * - maxSpeed in blocks/tick
 */
public class HomingSettings {
    // detection and targeting
    public double range = 24.0;
    /**
     * Compared with the controller's age using >=, so 0 arms on the first tick and 10 arms on the
     * tenth.
     */
    public int armTicks = 10;          // ticks before it starts homing (ignition delay)
    public int retargetInterval = 5;   // reacquire target every N ticks, or at once if missing/dead

    // kinematics
    public int maxLife = 100;          // in ticks; discarded after this (0 or less = no limit)
    public double acceleration = 0.25; // how quickly we adjust velocity to approach target
    /**
     * Applied twice per tick while steering: once after the push toward the target, and again
     * after gravity and drag. A value of 0 halts any moving projectile.
     */
    public double maxSpeed = 1.2;      // clamp projectile max speed
    public double drag = 0.0;          // 0..1; velocity is scaled by (1 - drag) each tick when non-zero
    public double gravity = 0.0;       // subtracted from y velocity each tick when non-zero

    // aiming
    public double verticalAimBias = 0.5; // 0..1: fraction of target height to aim at
    public boolean ignoreOwner = true;     // never target the shooter
    public boolean ignoreSameTeam = true;  // do not target the owner's allies
    /**
     * Checked from the owner's position, not the projectile's, and skipped when the owner is not
     * living.
     */
    public boolean requireLineOfSight = false; // optional LOS check from the owner
    /**
     * Adds the target's velocity times this factor to the aim point: a factor of 5 with target
     * velocity (0.2,0,0) aims 1 block ahead.
     */
    public double leadPredictFactor = 0.0; // 0..N: velocity prediction factor (0 = off)

    // behavior policies
    public int returnToOwnerAfterTicks = -1; // if >=0, attempt to return to owner after this many ticks
    public boolean targetPlayers = false;   // default off
    public boolean targetVillagers = false;
    public boolean targetAnimals = false;

    // physics/collision
    public boolean controllerMovesEntity = false; // if true, controller moves entity position (configure per-projectile)

    /**
     * Every field has to be listed here; a field left out would keep its default in the copy.
     */
    public HomingSettings copy() {
        HomingSettings s = new HomingSettings();
        s.range = this.range;
        s.armTicks = this.armTicks;
        s.retargetInterval = this.retargetInterval;
        s.maxLife = this.maxLife;
        s.acceleration = this.acceleration;
        s.maxSpeed = this.maxSpeed;
        s.drag = this.drag;
        s.gravity = this.gravity;
        s.verticalAimBias = this.verticalAimBias;
        s.ignoreOwner = this.ignoreOwner;
        s.ignoreSameTeam = this.ignoreSameTeam;
        s.requireLineOfSight = this.requireLineOfSight;
        s.leadPredictFactor = this.leadPredictFactor;
        s.returnToOwnerAfterTicks = this.returnToOwnerAfterTicks;
        s.targetPlayers = this.targetPlayers;
        s.targetVillagers = this.targetVillagers;
        s.targetAnimals = this.targetAnimals;
        s.controllerMovesEntity = this.controllerMovesEntity;
        return s;
    }
}
