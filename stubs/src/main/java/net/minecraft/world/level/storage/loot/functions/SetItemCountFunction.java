// Stand-in for Minecraft's SetItemCountFunction: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class SetItemCountFunction implements LootItemFunction.Builder {
    private final UniformGenerator count;
    private SetItemCountFunction(UniformGenerator count) { this.count = count; }
    public static LootItemFunction.Builder m_165412_(UniformGenerator count) { return new SetItemCountFunction(count); }
}
