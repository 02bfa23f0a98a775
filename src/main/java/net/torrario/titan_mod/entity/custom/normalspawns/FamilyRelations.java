/*
 * Builds, once at class load, a directed table of how each family regards each other family, then
 * overwrites a few ordered pairs. Each override is written in both directions so that those
 * relations read the same from either side.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.EnumMap;
import java.util.Map;

/** Relation of each family towards every other family */
public final class FamilyRelations {
    private static final Map<Family, Map<Family, Relation>> REL = new EnumMap<>(Family.class);
    static {
        // everyone hostile to everyone by default, allied with its own family
        for (Family f : Family.values()) {
            // Each family gets its own inner EnumMap, so set() can change one direction without
            // touching the reverse entry.
            Map<Family, Relation> inner = new EnumMap<>(Family.class);
            for (Family g : Family.values()) inner.put(g, (f == g) ? Relation.ALLIED : Relation.HOSTILE);
            REL.put(f, inner);
        }
        // straightforward allies
        set(Family.ILLAGER, Family.WITCH,     Relation.ALLIED);
        set(Family.WITCH,   Family.ILLAGER,   Relation.ALLIED);

        // neutral pairs
        set(Family.PIGLIN, Family.VILLAGER, Relation.NEUTRAL);
        set(Family.VILLAGER, Family.PIGLIN, Relation.NEUTRAL);
    }

    /**
     * Relies on the seeding loop having created an inner map for every family, which is why that
     * loop runs first in the static block.
     */
    private static void set(Family from, Family to, Relation rel) { REL.get(from).put(to, rel); }

    /** Get the relation of family a towards family b; unknown pairs are hostile. */
    public static Relation relationBetween(Family a, Family b) { return REL.getOrDefault(a, Map.of()).getOrDefault(b, Relation.HOSTILE); }

    public static boolean areAllied(Family a, Family b) { return relationBetween(a,b) == Relation.ALLIED; }

    private FamilyRelations() {}

}
