/*
 * Declares a client-only Forge-bus subscriber class that holds no handlers.
 */
package net.torrario.titan_mod.events;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeEventHandlers {
}
