// Stand-in for Minecraft's EnchantmentCategory: lets titan_mod compile and run without the game.
package net.minecraft.world.item.enchantment;

public enum EnchantmentCategory { ARMOR, ARMOR_FEET, WEAPON, DIGGER }
