// Stand-in for Minecraft's StructurePieceType: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen.structure.pieces;

public interface StructurePieceType {}
