/*
 * Ten ranked tiers, each tied to a level from 1 to 10. Comparisons, lookup and the derived stats
 * all work from that level rather than from enum order.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

/**
 * Ranks for the seeded entities.
 */
public enum UnitTier {
    // Level designated for each tier
    LOYALIST(1), PRIEST(2), ZEALOT(3), BISHOP(4), GUARDIAN(5), TEMPLAR(6),
    ARBITRATOR(7), GRANDMASTER(8), LORD(9), TITANIMATATOR(10);

    private final int level;

    UnitTier(int level){
        this.level = level;
    }
    public int level() { return level; }
    public boolean isAtLeast(UnitTier other) {
        return this.level >= other.level;
    }
    public boolean isAbove(UnitTier other) {
        return this.level > other.level;
    }

    /**
     * Takes a level and matches it to a tier.
     * @param lvl - level to look up
     * @return - the tier with that level
     */
    public static UnitTier fromLevel(int lvl) {
        // Linear scan of the ten constants; levels are unique, so at most one tier matches.
        for (UnitTier t : values()) {
            if (t.level == lvl) return t;
        }
        return LOYALIST; // unknown levels fall back to LOYALIST
    }

    /**
     * Get the base dodge chance for this tier
     * @return - tier's dodge chance
     */
    public double dodgeChance() {
        // MAX is the chance TITANIMATATOR reaches, while LOYALIST gets 0.
        double MAX = 0.55; // 55% cap on dodge chance
        // Linear scaling clipped to 0..1 progression
        int min = LOYALIST.level, max = TITANIMATATOR.level;
        // Maps levels 1..10 onto 0..1. For example, BISHOP gives (4-1)/9 ≈ 0.333, so 0.55 × 0.333
        // ≈ 0.183; the clamps never trigger for the defined levels.
        double progress = (level - min) / (double)(max - min);
        if (progress < 0) progress = 0;
        if (progress > 1) progress = 1;
        return MAX * progress;
    }

    /**
     * Strength of the leadership aura for this tier
     * @return aura strength
     */

    public double leadershipAuraStrength() {
        // Scaled: Lv1: 0.03 -> grows linearly
        return 0.03 + 0.03 * (level - 1);
    }

    /**
     * Returns the base dodge stamina for this tier.
     * @return tier's base dodge stamina
     */
    public double baseDodgeStamina() {
        // The bands are checked in ascending order, so each level takes the first threshold it
        // fits under.
        if (level <= 3) return 1.0; // Loyalist-Zealot
        if (level <= 6) return 2.0; // Bishop-Templar
        if (level <= 8) return 3.0; // Arbitrator-Grandmaster
        return 4.0; // Lord-Titanimatator
    }

    /**
     * Short description of this tier's perks.
     * @return perk summary
     */
    public String perkSummary() {
        // The switch expression has no default, so adding a tier without a case here is a compile
        // error.
        return switch (this) {
            case LOYALIST  -> "Basic; rallies near leaders.";
            case PRIEST    -> "Small heal pulse; cleanses on rally.";
            case ZEALOT    -> "Berserk low HP; faster pursuit on orders.";
            case BISHOP    -> "Leadership Aura I.";
            case GUARDIAN  -> "Bodyguard; can taunt (threat spike).";
            case TEMPLAR   -> "Shield wall; reduced projectile damage near allies.";
            case ARBITRATOR-> "Command burst (wide alert, cooldown).";
            case GRANDMASTER->"Leadership Aura II; longer orders; formations.";
            case LORD      -> "War Cry; large morale spike and radius.";
            case TITANIMATATOR  -> "Unique: revive spectral ally briefly.";
        };
    }

}
