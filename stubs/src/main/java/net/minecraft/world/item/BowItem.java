// Stand-in for Minecraft's BowItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties p) { super(p); }
    public static float m_40661_(int ticks) { return Math.min(1f, ticks / 20f); }
}
