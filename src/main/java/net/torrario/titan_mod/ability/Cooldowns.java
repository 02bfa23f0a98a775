/*
 * Keeps per-player ability cooldowns in one static map, keyed first by the player's UUID and then
 * by ability id. set stores the current clock plus a duration, and ready and remaining compare
 * that stored expiry with the clock. An id that was never set reads as expiry 0, so it is ready
 * with 0 remaining.
 */
package net.torrario.titan_mod.ability;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** Per-player cooldowns keyed by ability id, stored as absolute expiry times in milliseconds. */
public final class Cooldowns {
    private Cooldowns() {}
    private static final Map<UUID, Map<ResourceLocation, Long>> MAP = new HashMap<>();

    public static boolean ready(Player p, ResourceLocation id) {
        long now = Util.m_137550_();
        long until = MAP.computeIfAbsent(p.m_20148_(), u -> new HashMap<>()).getOrDefault(id, 0L);
        return now >= until;
    }
    public static void set(Player p, ResourceLocation id, long ms) {
        MAP.computeIfAbsent(p.m_20148_(), u -> new HashMap<>()).put(id, Util.m_137550_() + ms);
    }
    public static long remaining(Player p, ResourceLocation id) {
        long now = Util.m_137550_();
        long until = MAP.computeIfAbsent(p.m_20148_(), u -> new HashMap<>()).getOrDefault(id, 0L);
        // Clamped at 0, so an expired entry reports 0 rather than a negative value; e.g. set with
        // 10000 at clock T leaves 6000 at T+4000 and 0 from T+10000 on.
        return Math.max(0, until - now);
    }
}
