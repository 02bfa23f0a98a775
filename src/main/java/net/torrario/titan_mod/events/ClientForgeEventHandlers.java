/*
 * Declares a client-only Forge-bus subscriber class. Its one handler sends the dash message to the
 * server at the end of each client tick in which the dash key was pressed.
 */
package net.torrario.titan_mod.events;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.torrario.titan_mod.net.DashInputC2SPacket;
import net.torrario.titan_mod.net.ModKeybinds;
import net.torrario.titan_mod.net.ModNetworking;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeEventHandlers {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && ModKeybinds.DASH_KEY.m_90859_()) {
            ModNetworking.CHANNEL.sendToServer(new DashInputC2SPacket());
        }
    }
}
