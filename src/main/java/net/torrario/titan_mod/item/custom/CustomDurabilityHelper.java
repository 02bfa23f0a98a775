/*
 * Stores an item stack's durability as a BigInteger, written into the stack's CompoundTag as a
 * decimal string under one key and read back by parsing that string.
 */
package net.torrario.titan_mod.item.custom;

import java.math.BigInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class CustomDurabilityHelper {
    private static final String DURABILITY_TAG = "CustomDurability";

    public static BigInteger getDurability(ItemStack stack, BigInteger maxDurability) {
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_(DURABILITY_TAG)) {
            // Parsing throws NumberFormatException if the stored string is not a valid integer.
            return new BigInteger(tag.m_128461_(DURABILITY_TAG));
        }
        // A stack with no stored value reads as whatever maximum the caller passes.
        return maxDurability; // default to full durability
    }

    public static void setDurability(ItemStack stack, BigInteger durability) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(DURABILITY_TAG, durability.toString());
    }
}
