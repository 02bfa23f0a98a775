// Stand-in for Minecraft's LootItemFunction: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.functions;

public interface LootItemFunction {
    interface Builder { }
}
