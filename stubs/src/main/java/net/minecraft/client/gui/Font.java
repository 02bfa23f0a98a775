// Stand-in for Minecraft's Font: lets titan_mod compile and run without the game.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return 0; }
    public String m_92834_(String text, int width) { return text; }
}
