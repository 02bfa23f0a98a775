// Stand-in for Minecraft's LootItem: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.level.ItemLike;

public class LootItem {
    public static LootPoolEntryContainer.Builder m_79579_(ItemLike item) { return new LootPoolEntryContainer.Builder(item); }
}
