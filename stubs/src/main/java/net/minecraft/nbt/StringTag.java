// Stand-in for Minecraft's NBT string tag: lets titan_mod compile and run without the game.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;
    private StringTag(String value) { this.value = value; }
    public static StringTag m_129297_(String value) { return new StringTag(value); }
    public static StringTag valueOf(String value) { return m_129297_(value); }
    public byte getId() { return 8; }
    public StringTag m_6426_() { return this; }
    public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    public int hashCode() { return value.hashCode(); }
    public String toString() { return value; }
}
