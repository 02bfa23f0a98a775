/*
 * On the FORGE bus, passes the running server to HardmodeUnlockHandler.migrateToOverworld each
 * time ServerStartedEvent is posted.
 */
package net.torrario.titan_mod.events;

import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerLifecycleEvents {

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        HardmodeUnlockHandler.migrateToOverworld(event.getServer());
    }
}
