/*
 * Client-only overlay hook that, after GUI overlays render, draws an energy bar beside the hotbar
 * when the local player wears a full set of Velkarite, Inveranon or Volcarion armor. It reads
 * current and maximum energy from the matching armor class's static methods and scales an 80-pixel
 * bar by their ratio.
 */
package net.torrario.titan_mod.huds;

import net.torrario.titan_mod.item.custom.customarmoritem.InveranonArmorItem;
import net.torrario.titan_mod.item.custom.customarmoritem.VelkariteArmorItem;
import net.torrario.titan_mod.item.custom.customarmoritem.VolcarionArmorItem;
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
public class EnergyOverlay {
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // Check if player is wearing a full set of Velkarite, Inveranon, or Volcarion armor
        boolean fullVelkarite = true;
        boolean fullInveranon = true;
        boolean fullVolcarion = true;
        // Each flag starts true and is cleared by any armor slot holding another item, an empty
        // slot included, so a flag survives only when every slot matches.
        for (ItemStack stack : player.m_6168_()) { // m_6168_ is getArmorSlots
            if (!(stack.m_41720_() instanceof VelkariteArmorItem)) {
                fullVelkarite = false;
            }
            if (!(stack.m_41720_() instanceof InveranonArmorItem)) {
                fullInveranon = false;
            }
            if (!(stack.m_41720_() instanceof VolcarionArmorItem)) {
                fullVolcarion = false;
            }
        }

        if (!fullVelkarite && !fullInveranon && !fullVolcarion) return;

        int energy;
        int max;
        String label;
        int barColor;
        int barBgColor;

        // If more than one set were detected, Volcarion wins, then Inveranon, then Velkarite.
        if (fullVolcarion) {
            energy = VolcarionArmorItem.getEnergy(player);
            max = VolcarionArmorItem.getMaxEnergy();
            label = "Volcarion Energy (R to Dash)";
            barColor = 0xFFFF7A00;
            barBgColor = 0x77AA5500;
        } else if (fullInveranon) {
            energy = InveranonArmorItem.getEnergy(player);
            max = InveranonArmorItem.getMaxEnergy();
            label = "Inveranon Energy";
            barColor = 0xFF00FFFF;
            barBgColor = 0x7700AAAA;
        } else {
            energy = VelkariteArmorItem.getEnergy(player);
            max = VelkariteArmorItem.getMaxEnergy();
            label = "Velkarite Energy";
            barColor = 0xFF00FF00;
            barBgColor = 0x7700AA00;
        }

        // Guards the division below; a zero or negative maximum draws nothing.
        if (max <= 0) return;
        // Fill width is barWidth times this ratio, truncated: 50 of 200 energy gives 0.25 and a
        // 20-pixel fill.
        float percent = (float) energy / (float) max;

        GuiGraphics gui = event.getGuiGraphics();

        // Draw bar at bottom-right of the hotbar
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        int barWidth = 80;
        int barHeight = 6;
        // The bar starts 100 pixels right of screen centre and 25 above the bottom, with its label
        // 8 pixels above it.
        int x = screenWidth / 2 + 100;
        int y = screenHeight - 25;

        // Background
        gui.m_280509_(x, y, x + barWidth, y + barHeight, barBgColor);
        // Foreground
        gui.m_280509_(x, y, x + (int)(barWidth * percent), y + barHeight, barColor);
        // Text
        gui.m_280056_(mc.f_91062_, label, x, y - 8, 0xFFFFFF, false);
    }
}
