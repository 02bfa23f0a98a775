// Stand-in for Minecraft's NBT int array tag: lets titan_mod compile and run without the game.
package net.minecraft.nbt;

public record IntArrayTag(int[] values) implements Tag {
    public byte getId() { return TAG_INT_ARRAY; }
    public IntArrayTag m_6426_() { return new IntArrayTag(values.clone()); }
}
