// Stand-in for Minecraft's Style: lets titan_mod compile and run without the game.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

/**
 * Formats are only appended to a list, not applied.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, List.of());
    private final Integer color;
    private final List<ChatFormatting> formats;
    private Style(Integer color, List<ChatFormatting> formats) { this.color = color; this.formats = formats; }
    public Style m_178520_(int rgb) { return new Style(rgb, formats); }
    Style with(ChatFormatting format) { List<ChatFormatting> l = new ArrayList<>(formats); l.add(format); return new Style(color, List.copyOf(l)); }
}
