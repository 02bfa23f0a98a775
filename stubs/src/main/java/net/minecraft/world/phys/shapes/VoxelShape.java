// Stand-in for Minecraft's VoxelShape: lets titan_mod compile and run without the game.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
