// Stand-in for Minecraft's SimpleContainerData: lets titan_mod compile and run without the game.
package net.minecraft.world.inventory;

public class SimpleContainerData implements ContainerData {
    private final int[] data;
    public SimpleContainerData(int size) { data = new int[size]; }
    public int m_6413_(int index) { return data[index]; }
    public void m_8050_(int index, int value) { data[index] = value; }
    public int getCount() { return data.length; }
}
