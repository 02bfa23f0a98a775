/*
 * Process-wide lookup from ability id to ability, kept in a static LinkedHashMap so iteration
 * follows registration order. Registering an id twice replaces the ability but keeps the id's
 * original position. get returns null for unknown ids, which callers filter out.
 */
package net.torrario.titan_mod.ability;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class AbilityRegistry {
    private static final Map<ResourceLocation, Ability> REGISTRY = new LinkedHashMap<>();

    public static void register(Ability ability) {
        REGISTRY.put(ability.id(), ability);
    }

    public static Ability get(ResourceLocation id) {
        return REGISTRY.get(id);
    }

    /** Unmodifiable view of all registered abilities, in registration order. */
    public static Collection<Ability> all() {
        // This is a read-only view, not a copy, so later registrations show through it.
        return Collections.unmodifiableCollection(REGISTRY.values());
    }

    private AbilityRegistry() {}
}
