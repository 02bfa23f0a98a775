// Stand-in for Minecraft's Language: lets titan_mod compile and run without the game.
package net.minecraft.locale;

public class Language {
    private static final Language INSTANCE = new Language();
    public static Language m_128107_() { return INSTANCE; }
    public boolean m_6722_(String key) { return false; }
}
