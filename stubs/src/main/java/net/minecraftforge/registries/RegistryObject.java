// Stand-in for Forge's RegistryObject: lets titan_mod compile and run without the game.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;
    private RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) { this.name = name; this.registry = registry; }
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) { return new RegistryObject<>(name, registry); }
    public T get() { T v = (T) registry.getValue(name); if (v == null) throw new NullPointerException("Registry Object not present: " + name); return v; }
    public boolean isPresent() { return registry.getValue(name) != null; }
    public ResourceLocation getId() { return name; }
    public String toString() { return "RegistryObject[" + name + "]"; }
}
