// Stand-in for Minecraft's LootContextParamSet: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
