/*
 * Holds three per-player one-shot flags in concurrent maps keyed by UUID: arming puts TRUE, and
 * consuming removes the entry and reports whether one was there. An armed flag stays until the
 * next consume call, and arming twice before that still yields only one successful consume.
 * RangedEvents arms Explosive on bow release and consumes all three flags when an arrow spawns.
 */
package net.torrario.titan_mod.ability.abilitys.tier1;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

/** Per-player one-shot flags, armed by abilities and consumed by the next arrow. */
public final class RangedFlags {
    private RangedFlags() {}

    private static final Map<UUID, Boolean> ARM_MARK      = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> ARM_CHAIN     = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> ARM_EXPLOSIVE = new ConcurrentHashMap<>();

    // Ricochet stays "always on if selected"

    // MARK
    public static void armMark(Player p) { ARM_MARK.put(p.m_20148_(), Boolean.TRUE); }
    public static boolean consumeMark(Player p) { return ARM_MARK.remove(p.m_20148_()) != null; }

    // CHAIN
    public static void armChain(Player p) { ARM_CHAIN.put(p.m_20148_(), Boolean.TRUE); }

    public static boolean consumeChain(Player p) { return ARM_CHAIN.remove(p.m_20148_()) != null; }


    // EXPLOSIVE
    public static void armExplosive(Player p) { ARM_EXPLOSIVE.put(p.m_20148_(), Boolean.TRUE); }
    public static boolean consumeExplosive(Player p) { return ARM_EXPLOSIVE.remove(p.m_20148_()) != null; }
}
