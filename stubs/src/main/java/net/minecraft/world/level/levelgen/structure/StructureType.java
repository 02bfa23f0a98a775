// Stand-in for Minecraft's StructureType: lets titan_mod compile and run without the game.
package net.minecraft.world.level.levelgen.structure;

public interface StructureType<S> {}
