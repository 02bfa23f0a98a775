package net.torrario.titan_mod.item.custom;

import java.math.BigInteger;

import net.minecraft.world.item.ItemStack;

/**
 * Lets an item declare its maximum durability while the current value is read and written through
 * CustomDurabilityHelper, so a stack with nothing stored reads as full.
 */
public interface ICustomDurability {
    BigInteger getMaxCustomDurability();

    default BigInteger getCustomDurability(ItemStack stack) {
        return CustomDurabilityHelper.getDurability(stack, getMaxCustomDurability());
    }

    default void setCustomDurability(ItemStack stack, BigInteger durability) {
        CustomDurabilityHelper.setDurability(stack, durability);
    }
}
