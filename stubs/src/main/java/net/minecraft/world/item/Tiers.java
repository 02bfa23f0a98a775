// Stand-in for Minecraft's Tiers: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    IRON, DIAMOND, NETHERITE;
    public int m_6609_() { return 0; }
    public float m_6624_() { return 0; }
    public float m_6631_() { return 0; }
}
