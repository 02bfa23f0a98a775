// Stand-in for Minecraft's Font: lets titan_mod compile and run without the game.
package net.minecraft.client.gui;

public class Font {
    private static final int CHAR_WIDTH = 6;
    public int m_92895_(String text) { return text.replaceAll("§.", "").length() * CHAR_WIDTH; }
    public String m_92834_(String text, int width) { int end = 0; while (end < text.length() && m_92895_(text.substring(0, end + 1)) <= width) end++; return text.substring(0, end); }
}
