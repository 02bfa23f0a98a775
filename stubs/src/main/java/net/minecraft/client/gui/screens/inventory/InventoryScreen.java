// Stand-in for Minecraft's InventoryScreen: lets titan_mod compile and run without the game.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public InventoryScreen(Player player) { super(new InventoryMenu(), player.m_150109_(), Component.m_237115_("container.crafting")); }
}
