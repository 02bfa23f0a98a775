// Stand-in for Minecraft's RegistrySetBuilder: lets titan_mod compile and run without the game.
package net.minecraft.core;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    public <T> RegistrySetBuilder m_254916_(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) { return this; }

    @FunctionalInterface
    public interface RegistryBootstrap<T> { void m_254882_(BootstapContext<T> context); }
}
