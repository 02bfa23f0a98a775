// Stand-in for Minecraft's MutableComponent: lets titan_mod compile and run without the game.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

/**
 * m_7220_ joins only the sibling's text into this one, where Minecraft keeps it as a styled
 * sibling.
 */
public class MutableComponent implements Component {
    private String contents;
    private Style style = Style.EMPTY;
    MutableComponent(String contents) { this.contents = contents; }
    public String getString() { return contents; }
    public MutableComponent m_6881_() { MutableComponent c = new MutableComponent(contents); c.style = style; return c; }
    public MutableComponent m_130940_(ChatFormatting format) { style = style.with(format); return this; }
    public MutableComponent m_130938_(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    public MutableComponent withStyle(ChatFormatting format) { return m_130940_(format); }
    public MutableComponent m_130944_(ChatFormatting... formats) { for (ChatFormatting f : formats) m_130940_(f); return this; }
    public MutableComponent m_7220_(Component sibling) { contents += sibling.getString(); return this; }
    public MutableComponent m_130946_(String text) { contents += text; return this; }
    public String toString() { return getString(); }
}
