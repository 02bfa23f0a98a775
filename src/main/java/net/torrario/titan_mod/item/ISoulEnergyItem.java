/*
 * Lets an item report its soul energy and maximum for each stack, so every stack can hold its own
 * amounts.
 */
package net.torrario.titan_mod.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface ISoulEnergyItem {
        void onUsingTick(ItemStack stack, LivingEntity player, int count);

        int getSoulEnergy(ItemStack stack);

        int getMaxSoulEnergy(ItemStack stack);
}
