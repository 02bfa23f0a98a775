/*
 * Answers a family's reputation with a player by reading a per-family table seeded to 0 for every
 * family, and treats 50 or more as allied.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

/** Checks the current creature reputation towards the player */
public final class ReputationAPI {
    private static final Map<Family, Integer> DEFAULT_REP = new EnumMap<>(Family.class);
    static {
        for (Family f : Family.values()) DEFAULT_REP.put(f, 0);
    }

    /** Whether the family treats the player as an ally (reputation of at least 50) */
    public static boolean isPlayerAllied(Family family, Player player) {
        int rep = ReputationAPI.getReputation(family, player);
        return rep >= 50;
    }

    /**Get the reputation score towards the player
     * @param family the family being checked for their reputation
     * @param player the player being checked
     */
    public static int getReputation(Family family, Player player) {
        // The score comes only from the family's entry, falling back to 0 for a family not in the
        // table.
        return DEFAULT_REP.getOrDefault(family, 0);
    }

    private ReputationAPI() {}

}
