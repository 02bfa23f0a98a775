// Stand-in for Minecraft's ApplyBonusCount: lets titan_mod compile and run without the game.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.enchantment.Enchantment;

public class ApplyBonusCount implements LootItemFunction.Builder {
    private final Enchantment enchantment;
    private ApplyBonusCount(Enchantment enchantment) { this.enchantment = enchantment; }
    public static LootItemFunction.Builder m_79915_(Enchantment enchantment) { return new ApplyBonusCount(enchantment); }
}
