// Stand-in for Minecraft's LootContextParamSets: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final LootContextParamSet f_81421_ = new LootContextParamSet();
}
