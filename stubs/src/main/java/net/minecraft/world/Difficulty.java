// Stand-in for Minecraft's Difficulty: lets titan_mod compile and run without the game.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;
    public int getId() { return m_19028_(); }
    public int m_19028_() { return ordinal(); }
}
