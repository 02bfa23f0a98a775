/*
 * Routes block left-clicks made while holding a SeismicPickItem (from m_21205_) into its
 * activateTunnel, on the server only. The client path returns before cancelling, and so does the
 * server path while the tunnel's cooldown runs, leaving the click to mine as usual; otherwise the
 * server path cancels the event.
 */
package net.torrario.titan_mod.item.custom.itemscustom.tools;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SeismicPickHandler {

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player p = event.getEntity();
        ItemStack stack = p.m_21205_();
        if (!(stack.m_41720_() instanceof SeismicPickItem pick)) return;
        if (p.m_9236_().f_46443_) return;
        if (p.m_36335_().m_41519_(pick)) return;

        pick.activateTunnel((ServerLevel) p.m_9236_(), p, stack);

        event.setCanceled(true);
    }
}
