// Stand-in for Minecraft's Enchantments: lets titan_mod compile and run without the game.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    private static Enchantment e() { return new Enchantment(Enchantment.Rarity.COMMON, null); }
    public static final Enchantment f_44952_ = e(), f_44965_ = e(), f_44985_ = e(), f_44986_ = e(), f_44987_ = e();
}
