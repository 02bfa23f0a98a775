// Stand-in for Minecraft's Registry: lets titan_mod compile and run without the game.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) { throw new IllegalStateException("Missing key in registry (the mod ships no data for it): " + key); }
}
