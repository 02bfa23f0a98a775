// Stand-in for Minecraft's NBT tag: lets titan_mod compile and run without the game.
package net.minecraft.nbt;

public interface Tag {
    int TAG_INT_ARRAY = 11;
    byte getId();
    Tag m_6426_();
}
