/*
 * Holds one process-wide volatile flag per boss, visible across threads.
 */
package net.torrario.titan_mod.events;

public class BossTracker {
    public static volatile boolean DRAGON = false;
    public static volatile boolean WITHER = false;
    public static volatile boolean WARDEN = false;
}
