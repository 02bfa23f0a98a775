// Stand-in for Minecraft's ItemSupplier: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    ItemStack m_7846_();
}
