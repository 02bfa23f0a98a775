// Stand-in for Forge's NetworkHooks: lets titan_mod compile and run without the game.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    private static int containerCounter;
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new ClientboundAddEntityPacket(entity); }
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        // Window ids come from one static counter that all players share and that never wraps,
        // whereas Forge uses each player's own counter.
        AbstractContainerMenu menu = containerSupplier.m_7208_(++containerCounter, player.getInventory(), player);
        if (menu == null) return;
        player.containerMenu = menu;
        if (player.client == null) return;
        MenuScreens.create(menu.getType(), Minecraft.m_91087_(), menu.containerId, containerSupplier.m_5446_(), new FriendlyByteBuf(Unpooled.buffer()).m_130064_(pos));
        if (player.client.containerMenu != null && player.client.containerMenu.containerId == menu.containerId) menu.syncTo(player.client.containerMenu);
    }
}
