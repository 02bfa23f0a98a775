/*
 * Draws a soul energy bar on the client HUD after the hotbar overlay renders, but only while the
 * main-hand item implements ISoulEnergyItem. It reads the current and maximum energy for that
 * stack, turns them into a fraction, and paints a translucent background rectangle with a filled
 * rectangle on top whose width follows that fraction.
 */
package net.torrario.titan_mod.huds;

import net.torrario.titan_mod.item.ISoulEnergyItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT)
public class Soulbaroverlay {

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player == null) return;

        ItemStack held = player.m_21205_();
        if (held.m_41619_() || !(held.m_41720_() instanceof ISoulEnergyItem soulItem)) return;

        int energy = soulItem.getSoulEnergy(held);
        int max = soulItem.getMaxSoulEnergy(held);

        // A zero or negative maximum would make the division below meaningless, so no bar is drawn
        // for it.
        if (max <= 0) return;

        // For example, 30 energy out of 120 gives 0.25, so the fill is (int)(80 * 0.25) = 20
        // pixels wide.
        float percent = (float) energy / (float) max;

        GuiGraphics gui = event.getGuiGraphics();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        int barWidth = 80;
        int barHeight = 6;
        // The bar's left edge sits 100 pixels right of the screen centre and 15 pixels above the
        // bottom edge.
        int x = screenWidth / 2 + 100;
        int y = screenHeight - 15;

        // Background
        gui.m_280509_(x, y, x + barWidth, y + barHeight, 0x770000AA);
        // Filled
        gui.m_280509_(x, y, x + (int)(barWidth * percent), y + barHeight, 0xFF00AEEF);
    }
}
