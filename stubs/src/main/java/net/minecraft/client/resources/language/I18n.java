// Stand-in for Minecraft's I18n: lets titan_mod compile and run without the game.
package net.minecraft.client.resources.language;

public class I18n {
    public static String m_118938_(String key, Object... args) { return key; }
}
