/*
 * Creates the mod's "main" network channel and registers the dash-input packet on it; CHANNEL
 * stays null until register runs, so nothing may send before that.
 */
package net.torrario.titan_mod.net;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetworking {
    public static final String PROTOCOL_VERSION = "1";

    public static SimpleChannel CHANNEL;

    public static void register() {
        // Both sides advertise PROTOCOL_VERSION and accept only an equal string, so a peer with a
        // different version is refused.
        CHANNEL = NetworkRegistry.newSimpleChannel(
                ResourceLocation.m_214293_("titan_mod", "main"),
                () -> PROTOCOL_VERSION,
                version -> PROTOCOL_VERSION.equals(version),  // client-side acceptance
                version -> PROTOCOL_VERSION.equals(version)   // server-side acceptance
        );

        // Discriminators count up from 0 in registration order, so the dash packet is 0 and any
        // new message must be added in the same order on both sides.
        int id = 0;
        CHANNEL.registerMessage(
                id++,
                DashInputC2SPacket.class,
                DashInputC2SPacket::encode,
                DashInputC2SPacket::decode,
                DashInputC2SPacket::handle
        );
    }
}
