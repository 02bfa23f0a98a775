// Stand-in for Minecraft's LootTableSubProvider: lets titan_mod compile and run without the game.
package net.minecraft.data.loot;

public interface LootTableSubProvider {
}
