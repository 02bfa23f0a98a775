/*
 * Creates a Forge DeferredRegister for structure piece types in the "titan_mod" namespace. No
 * entries are added to it in this class.
 */
package net.torrario.titan_mod.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.DeferredRegister;

public class ModStructurePieces {
    public static final DeferredRegister<StructurePieceType> PIECES =
            DeferredRegister.create(Registries.f_256786_, "titan_mod");
}
