// Stand-in for Minecraft's LootPoolEntryContainer: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class LootPoolEntryContainer {
    public static class Builder {
        public Builder m_79078_(LootItemFunction.Builder function) { return this; }
    }
}
