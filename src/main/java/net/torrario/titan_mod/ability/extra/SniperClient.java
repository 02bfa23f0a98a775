/*
 * Client-side listeners ask usingBowWithSniper whether the local player is using a bow or crossbow
 * with SniperFocus selected. When it is, onComputeFov narrows the field of view and onOverlay
 * draws a square reticle at screen center. No state is kept: every event rechecks, so zoom and
 * reticle end as soon as the check fails.
 */
package net.torrario.titan_mod.ability.extra;

import javax.annotation.Nullable;

import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.abilitys.tier1.Abilities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only zoom and crosshair while using a bow or crossbow that has SniperFocus selected.
 * This does not modify sensitivity; it only changes the FOV.
 */
@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT)
public final class SniperClient {

    private SniperClient() {}

    // ===== ADS feel =====
    private static final double ZOOM_MULT = 0.20; // FOV multiplier while aiming. Lower = more zoom.

    private static boolean selectedOn(ItemStack stack) {
        if (stack.m_41619_()) return false;
        return AbilityNbt.getSelected(stack).contains(Abilities.SniperFocus.ID);
    }

    private static boolean usingBowWithSniper(@Nullable Player p) {
        // This requires m_6117_() to be true and then inspects only the stack returned by
        // m_21211_.
        if (p == null || !p.m_6117_()) return false;

        ItemStack used = p.m_21211_();
        if (used.m_41619_()) return false;

        // Only bows and crossbows count
        if (!(used.m_41720_() instanceof BowItem) && !(used.m_41720_() instanceof CrossbowItem)) return false;

        // SniperFocus must be selected on the item in use
        return selectedOn(used);
    }

    /* ===== Zoom via FOV ===== */
    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov e) {
        // Only a camera entity that is a Player is considered; any other leaves the FOV unchanged.
        if (!(e.getCamera().m_90592_() instanceof Player p)) return;
        if (usingBowWithSniper(p)) {
            double fov = e.getFOV();
            e.setFOV(fov * ZOOM_MULT);
        }
    }

    /* ===== Crosshair (thin, non-intrusive box reticle) ===== */
    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post e) {
        if (e.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !usingBowWithSniper(mc.f_91074_)) return;

        GuiGraphics g = e.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        // These are integer halves, so on a 427-wide screen cx is 213.
        int cx = w / 2, cy = h / 2;

        // Thin white-ish box, 8px from center, 1px thick
        int color = 0xA0FFFFFF;
        int size  = 8; // half-size
        int t     = 1; // thickness

        // top
        g.m_280509_(cx - size, cy - size, cx + size + 1, cy - size + t, color);
        // bottom
        g.m_280509_(cx - size, cy + size,   cx + size + 1, cy + size + t, color);
        // left
        g.m_280509_(cx - size, cy - size, cx - size + t, cy + size + 1, color);
        // right
        g.m_280509_(cx + size, cy - size, cx + size + t, cy + size + 1, color);
    }
}
