/*
 * Keeps one Direction per player UUID in a concurrent map. Each setFace replaces the earlier
 * value, and getFace is empty until something is stored.
 */
package net.torrario.titan_mod.ability.extra;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

/** Remembers which face each player hit last. */
public final class LastHitFaceStore {
    private LastHitFaceStore() {}
    private static final Map<UUID, Direction> FACE = new ConcurrentHashMap<>();

    public static void setFace(Player p, Direction d) {
        // ConcurrentHashMap rejects null keys and values, so null input is dropped instead.
        if (p == null || d == null) return;
        FACE.put(p.m_20148_(), d);
    }
    /**
     * Unlike setFace, this needs a non-null p.
     */
    public static Optional<Direction> getFace(Player p) { return Optional.ofNullable(FACE.get(p.m_20148_())); }
}
