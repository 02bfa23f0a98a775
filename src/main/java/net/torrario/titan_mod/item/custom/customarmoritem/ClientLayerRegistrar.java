/*
 * Client-only mod-bus listener that, while renderer layers are being added, attaches a
 * BarrierGlowLayer to the default and slim player skin renderers, skipping either one if it is
 * absent.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientLayerRegistrar {
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers e) {
        PlayerRenderer defaultRenderer = e.getSkin("default");
        PlayerRenderer slimRenderer = e.getSkin("slim");
        if (defaultRenderer != null) BarrierGlowLayer.addTo(defaultRenderer);
        if (slimRenderer != null) BarrierGlowLayer.addTo(slimRenderer);
    }
}
