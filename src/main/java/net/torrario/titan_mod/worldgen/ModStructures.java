/*
 * Creates a Forge DeferredRegister for structure types in the "titan_mod" namespace. No entries
 * are added to it in this class.
 */
package net.torrario.titan_mod.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.registries.DeferredRegister;

public class ModStructures {
    public static final DeferredRegister<StructureType<?>> STRUCTURES =
            DeferredRegister.create(Registries.f_256938_, "titan_mod");
}
