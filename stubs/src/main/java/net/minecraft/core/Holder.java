// Stand-in for Minecraft's Holder: lets titan_mod compile and run without the game.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();
    /**
     * In this stub the default tag check is always false, while the game's Holder leaves it
     * abstract.
     */
    default boolean m_203656_(TagKey<T> tag) { return false; }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        public final Set<TagKey<T>> tags = new HashSet<>();
        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
        public ResourceKey<T> m_205785_() { return key; }
        public T m_203334_() { return value; }
    }
}
