// Stand-in for Minecraft's HolderLookup: lets titan_mod compile and run without the game.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
