/*
 * Client-to-server message of the dash key. It carries no data: encode writes nothing and decode
 * returns a fresh message. On the server the handler queues VolcarionArmorItem.tryStartDash for
 * the sending player, which itself checks the full set, an active dash and the energy pool.
 */
package net.torrario.titan_mod.net;

import java.util.function.Supplier;

import net.torrario.titan_mod.item.custom.customarmoritem.VolcarionArmorItem;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class DashInputC2SPacket {

    public DashInputC2SPacket() {}

    public static void encode(DashInputC2SPacket msg, FriendlyByteBuf buf) {}

    public static DashInputC2SPacket decode(FriendlyByteBuf buf) { return new DashInputC2SPacket(); }

    public static void handle(DashInputC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer sp = c.getSender();
            if (sp != null) VolcarionArmorItem.tryStartDash(sp);
        });
        c.setPacketHandled(true);
    }
}
