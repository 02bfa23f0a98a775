// Stand-in for Minecraft's Shapes: lets titan_mod compile and run without the game.
package net.minecraft.world.phys.shapes;

public class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape();
    public static VoxelShape m_83040_() { return BLOCK; }
}
