/*
 * Rations big attacks server-wide through one static point pool: the first tryConsume call seen in
 * a new tick, as counted by m_129921_, refills the pool to 240.
 */
package net.torrario.titan_mod.customapi;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * Global (server-wide) limit on how many "big" attacks can be performed per tick.
 * This prevents sudden massive spikes even when a single boss rolls a high-tier move.
 */
public final class AttackBudget {
    private static int lastTick = -1;
    private static int points = 0;

    // Points refilled at the start of every server tick.
    private static final int MAX_POINTS_PER_TICK = 240;

    private AttackBudget() {}

    public static boolean tryConsume(ServerLevel level, int cost) {
        MinecraftServer server = level.m_7654_();
        int tick = server.m_129921_();

        if (tick != lastTick) {
            lastTick = tick;
            points = MAX_POINTS_PER_TICK;
        }

        // A refused cost deducts nothing, e.g. with 50 left a cost of 60 fails but a later cost of
        // 40 in the same tick still passes.
        if (points >= cost) {
            points -= cost;
            return true;
        }
        return false;
    }
}
