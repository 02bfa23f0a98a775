// Stand-in for Minecraft's Registry: lets titan_mod compile and run without the game.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new HashMap<>();
    /**
     * A duplicate key silently keeps its first value here, whereas the game's registry throws.
     */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) { return entries.computeIfAbsent(key, k -> new Holder.Reference<>(k, value)); }
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        Holder.Reference<T> holder = entries.get(key);
        if (holder == null) throw new IllegalStateException("Missing key in registry (no data file declares it): " + key);
        return holder;
    }
}
