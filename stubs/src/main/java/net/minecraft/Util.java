// Stand-in for Minecraft's Util: lets titan_mod compile and run without the game.
package net.minecraft;

public class Util {
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }
}
