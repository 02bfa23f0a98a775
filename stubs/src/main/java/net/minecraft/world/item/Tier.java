// Stand-in for Minecraft's Tier: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public interface Tier {
    int m_6609_();
    float m_6624_();
    float m_6631_();
}
