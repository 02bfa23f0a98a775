// Stand-in for Minecraft's SetItemCountFunction: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class SetItemCountFunction {
    public static LootItemFunction.Builder m_165412_(UniformGenerator count) { return new LootItemFunction.Builder() { }; }
}
