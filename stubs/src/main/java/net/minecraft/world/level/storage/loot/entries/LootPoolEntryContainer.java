// Stand-in for Minecraft's LootPoolEntryContainer: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/**
 * Only stores the item and functions; there is no build step.
 */
public class LootPoolEntryContainer {
    public static class Builder {
        private final ItemLike item;
        private final List<LootItemFunction.Builder> functions = new ArrayList<>();
        public Builder(ItemLike item) { this.item = item; }
        public Builder m_79078_(LootItemFunction.Builder function) { functions.add(function); return this; }
    }
}
