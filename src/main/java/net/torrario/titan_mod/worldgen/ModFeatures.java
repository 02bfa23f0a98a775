/*
 * Creates an empty deferred feature register in the "titan_mod" namespace. It acts only once
 * attached to a mod event bus.
 */
package net.torrario.titan_mod.worldgen;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "titan_mod");
}
