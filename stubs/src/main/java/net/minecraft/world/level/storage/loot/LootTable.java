// Stand-in for Minecraft's LootTable: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class LootTable {
    public static class Builder {
        private final LootPoolEntryContainer.Builder entry;
        public Builder(LootPoolEntryContainer.Builder entry) { this.entry = entry; }
    }
}
