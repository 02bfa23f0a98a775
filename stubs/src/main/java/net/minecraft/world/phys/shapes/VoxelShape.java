// Stand-in for Minecraft (VoxelShape): lets titan_mod compile and run without the game.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
