// Stand-in for Minecraft's ItemLike: lets titan_mod compile and run without the game.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
