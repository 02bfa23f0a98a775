// Stand-in for Minecraft's BlockLootSubProvider: lets titan_mod compile and run without the game.
package net.minecraft.data.loot;

import java.util.Set;
import java.util.function.Function;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class BlockLootSubProvider implements LootTableSubProvider {
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) {}
    protected void m_245660_() {}
    protected Iterable<Block> getKnownBlocks() { return Set.of(); }
    protected void m_245724_(Block block) {}
    protected void m_246481_(Block block, Function<Block, LootTable.Builder> factory) {}
    protected LootTable.Builder m_246180_(Block block) { return new LootTable.Builder(); }
    protected LootTable.Builder m_247502_(Block block, LootPoolEntryContainer.Builder entry) { return new LootTable.Builder(); }
    protected <T> T m_246108_(ItemLike item, T builder) { return builder; }
}
