/*
 * Holds a per-family dodge factor, filled once at class load and read through a single lookup.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import java.util.EnumMap;
import java.util.Map;

/** Seeding for the creature family traits */
public final class FamilyTraits {
    /**
     * Seeded factors run from 0.80 (CREEPER) to 1.25 (ENDERMAN). ILLAGER is stored explicitly as
     * 1.00, the same value an unset family gets.
     */
    private static final Map<Family, Double> DODGE_MOD = new EnumMap<>(Family.class);
    static {
        DODGE_MOD.put(Family.SPIDER,          1.15);
        DODGE_MOD.put(Family.ENDERMAN,        1.25);
        DODGE_MOD.put(Family.SKELETON,        1.05);
        DODGE_MOD.put(Family.ZOMBIE,          0.85);
        DODGE_MOD.put(Family.WITHER_SKELETON, 0.90);
        DODGE_MOD.put(Family.CREEPER,         0.80);
        DODGE_MOD.put(Family.BLAZE,           0.95);
        DODGE_MOD.put(Family.GHAST,           0.90);
        DODGE_MOD.put(Family.ILLAGER,         1.00);
        DODGE_MOD.put(Family.WITCH,           1.05);
        DODGE_MOD.put(Family.PIGLIN,          0.95);
        DODGE_MOD.put(Family.VILLAGER,        0.90);
    }
    /** Get the family dodge modifier - higher means a better chance of dodging; 1.0 if unset */
    public static double getFamilyDodgeMod(Family f) {
        // A null family also yields 1.0, since EnumMap finds no mapping for null and getOrDefault
        // then returns the default instead of throwing.
        return DODGE_MOD.getOrDefault(f, 1.0);
    }

    private FamilyTraits() {}

}
