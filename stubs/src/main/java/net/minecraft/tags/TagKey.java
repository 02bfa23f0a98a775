// Stand-in for Minecraft's TagKey: lets titan_mod compile and run without the game.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { this.registry = registry; this.location = location; }
    /**
     * A new key each call, compared by value; the game interns keys.
     */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return m_203882_(registry, location); }
    public ResourceLocation location() { return location; }
    /**
     * Tag contents are kept as raw strings in one static map here, where the game binds tags to
     * registry entries.
     */
    private static final Map<TagKey<?>, List<String>> LOADED = new HashMap<>();
    public static void load(TagKey<?> tag, List<String> values) { LOADED.put(tag, values); }
    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        if (id == null) return false;
        for (String v : LOADED.getOrDefault(tag, List.of()))
            if (v.startsWith("#") ? contains(new TagKey<>(tag.registry, ResourceLocation.m_135820_(v.substring(1))), id) : id.equals(ResourceLocation.m_135820_(v))) return true;
        return false;
    }
    public boolean equals(Object o) { return o instanceof TagKey<?> k && k.registry.equals(registry) && k.location.equals(location); }
    public int hashCode() { return 31 * registry.hashCode() + location.hashCode(); }
    public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
