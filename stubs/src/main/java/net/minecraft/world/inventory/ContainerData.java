// Stand-in for Minecraft's ContainerData: lets titan_mod compile and run without the game.
package net.minecraft.world.inventory;

public interface ContainerData {
    int m_6413_(int index);
    void m_8050_(int index, int value);
    int getCount();
}
