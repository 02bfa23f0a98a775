// Stand-in for Minecraft's MobCategory: lets titan_mod compile and run without the game.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(false), CREATURE(true), MISC(true);
    private final boolean friendly;
    MobCategory(boolean friendly) { this.friendly = friendly; }
    public boolean m_21609_() { return friendly; }
}
