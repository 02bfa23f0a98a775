/*
 * Holds one process-wide volatile flag per boss, visible across threads. BossKillData and
 * HardmodeUnlockHandler keep them equal to the recorded kills; the spawn rules read them.
 */
package net.torrario.titan_mod.events;

public class BossTracker {
    public static volatile boolean DRAGON = false;
    public static volatile boolean WITHER = false;
    public static volatile boolean WARDEN = false;
}
