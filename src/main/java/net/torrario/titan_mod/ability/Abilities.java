/*
 * Fills AbilityRegistry in a fixed order: Mining3x3Ability first, then whatever the tier1
 * Abilities.register call adds.
 */
package net.torrario.titan_mod.ability;

import net.torrario.titan_mod.ability.abilitys.tier1.Mining3x3Ability;

public final class Abilities {

    public static void registerAll() {
        // Register the 3x3 mining ability first
        AbilityRegistry.register(new Mining3x3Ability());
        // Ensure any remaining static abilities also get registered
        net.torrario.titan_mod.ability.abilitys.tier1.Abilities.register();
    }

    private Abilities() {}
}
