// Stand-in for Minecraft's Abilities: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_, f_35936_, f_35937_, instabuild;
    public void m_35943_(float speed) {}
}
