// Stand-in for Forge's ForgeRegistry: lets titan_mod compile and run without the game.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    static final List<ForgeRegistry<?>> ALL = new ArrayList<>();
    private static final Map<Object, ForgeRegistry<?>> BY_KEY = new HashMap<>();
    private final Object key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    private ForgeRegistry(Object key) { this.key = key; }
    public static List<ForgeRegistry<?>> getAll() { return Collections.unmodifiableList(ALL); }
    public Object getRegistryKey() { return key; }
    static synchronized <V> ForgeRegistry<V> of(Object key) {
        return (ForgeRegistry<V>) BY_KEY.computeIfAbsent(key, k -> { ForgeRegistry<V> r = new ForgeRegistry<>(k); ALL.add(r); return r; });
    }
    public synchronized void register(ResourceLocation name, V value) {
        if (value == null) throw new NullPointerException("Can't register null object for " + name + " in " + key);
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + key);
        if (byValue.containsKey(value)) throw new IllegalStateException("Object already registered as " + byValue.get(value) + " in " + key + ": " + name);
        byName.put(name, value); byValue.put(value, name);
    }
    /**
     * An unknown name gives null here, whereas Forge falls back to the registry's default entry,
     * which is air for blocks and items.
     */
    public V getValue(ResourceLocation name) { return byName.get(name); }
    public ResourceLocation getKey(V value) { return byValue.get(value); }
    public Collection<V> getValues() { return Collections.unmodifiableCollection(byName.values()); }
    public String toString() { return "ForgeRegistry[" + key + "]"; }
}
