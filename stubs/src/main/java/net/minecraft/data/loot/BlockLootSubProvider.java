// Stand-in for Minecraft's BlockLootSubProvider: lets titan_mod compile and run without the game.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraftforge.fml.StandInLoader;

/**
 * The constructor's arguments are ignored, and m_246108_ returns the builder unchanged, where
 * Minecraft adds explosion decay; a known block with no table is skipped, where Minecraft throws.
 */
public class BlockLootSubProvider implements LootTableSubProvider {
    private final Map<Block, LootTable.Builder> tables = new LinkedHashMap<>();
    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) {}
    protected void m_245660_() {}
    protected Iterable<Block> getKnownBlocks() { return Set.of(); }
    protected void m_245724_(Block block) { m_246481_(block, this::m_246180_); }
    protected void m_246481_(Block block, Function<Block, LootTable.Builder> factory) { tables.put(block, factory.apply(block)); }
    protected LootTable.Builder m_246180_(Block block) { return new LootTable.Builder(LootItem.m_79579_(block)); }
    protected LootTable.Builder m_247502_(Block block, LootPoolEntryContainer.Builder entry) { return new LootTable.Builder(entry); }
    protected <T> T m_246108_(ItemLike item, T builder) { return builder; }
    // The table of each known block that got one, as <namespace>:blocks/<block>.
    public void generate(BiConsumer<ResourceLocation, LootTable.Builder> output) {
        tables.clear();
        m_245660_();
        for (Block block : getKnownBlocks()) {
            ResourceLocation id = StandInLoader.keyOf(block);
            if (tables.containsKey(block)) output.accept(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()), tables.get(block));
        }
    }
}
