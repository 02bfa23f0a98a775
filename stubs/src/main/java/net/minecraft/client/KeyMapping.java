// Stand-in for Minecraft's KeyMapping: lets titan_mod compile and run without the game.
package net.minecraft.client;

public class KeyMapping {
    private final String name, category;
    private final int key;
    public int clickCount;
    @Override public String toString() { return name + " (" + category + ", key " + key + ")"; }
    public KeyMapping(String name, int key, String category) { this.name = name; this.key = key; this.category = category; }
    public boolean m_90859_() { if (clickCount == 0) return false; clickCount--; return true; }
}
