// Stand-in for Minecraft's Stats: lets titan_mod compile and run without the game.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>();
}
