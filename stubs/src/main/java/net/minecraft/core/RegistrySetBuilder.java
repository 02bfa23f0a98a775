// Stand-in for Minecraft's RegistrySetBuilder: lets titan_mod compile and run without the game.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();
    public <T> RegistrySetBuilder m_254916_(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) { entries.add(new Entry<>(key, bootstrap)); return this; }

    // Runs the bootstraps in the order they were added; each sees the entries of the ones before it. By registry, then key.
    public Map<ResourceKey<? extends Registry<?>>, Map<ResourceKey<?>, Object>> bootstrap() {
        Map<ResourceKey<? extends Registry<?>>, Map<ResourceKey<?>, Object>> registries = new LinkedHashMap<>();
        Map<ResourceKey<?>, Object> all = new LinkedHashMap<>();
        for (Entry<?> entry : entries) entry.run(registries.computeIfAbsent(entry.key(), k -> new LinkedHashMap<>()), all);
        return registries;
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        void run(Map<ResourceKey<?>, Object> registry, Map<ResourceKey<?>, Object> all) {
            bootstrap.m_254882_(new BootstapContext<T>() {
                public Holder.Reference<T> m_255272_(ResourceKey<T> key, T value) { registry.put(key, value); all.put(key, value); return new Holder.Reference<>(key, value); }
                // Lookups search the entries of every registry, not just the named one, an unknown
                // key gives a holder whose value is null, and every tag set is empty, unlike the
                // game, which fails on missing keys.
                public <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> lookup) {
                    return new HolderGetter<S>() {
                        public Holder.Reference<S> m_255043_(ResourceKey<S> key) { return new Holder.Reference<>(key, (S) all.get(key)); }
                        public HolderSet<S> m_254956_(TagKey<S> tag) { return new HolderSet<>(tag, List.of()); }
                    };
                }
            });
        }
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> { void m_254882_(BootstapContext<T> context); }
}
