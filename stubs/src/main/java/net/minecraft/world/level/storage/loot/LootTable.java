// Stand-in for Minecraft's LootTable: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot;

public class LootTable {
    public static class Builder {}
}
