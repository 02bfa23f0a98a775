/*
 * Draws a small bar and an absorb readout left of the hotbar for the first shield core in the
 * hotbar, after the hotbar overlay renders. The bar shows one of three states read from the
 * stack's tag: cooldown, a short recharge sweep after cooldown ends, or the remaining absorb
 * amount. The recharge countdown is kept in the stack's tag and advanced by this handler itself,
 * one step per hotbar overlay render.
 */
package net.torrario.titan_mod.huds;

import net.torrario.titan_mod.item.BaseShieldCoreItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT)
public class ShieldOverlay {

    /**
     * Length of the recharge sweep, counted in hotbar overlay renders.
     */
    private static final int MAX_RECHARGE_TICKS = 40;

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        var mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91066_.f_92062_) return;

        ItemStack shieldStack = null;
        BaseShieldCoreItem shieldItem = null;

        // Only hotbar slots 0 to 8 are searched, and the first match wins.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof BaseShieldCoreItem item) {
                shieldStack = stack;
                shieldItem = item;
                break;
            }
        }
        if (shieldStack == null || shieldItem == null) return;

        int maxAbsorb = shieldItem.getMaxAbsorb();
        int absorbed = shieldStack.m_41784_().m_128451_("AbsorbedDamage");
        int absorbLeft = maxAbsorb - absorbed;

        int cooldown = shieldStack.m_41784_().m_128451_("ShieldCooldown");
        int maxCooldown = shieldItem.getCooldownTicks();

        // NBT for RechargeTicks
        CompoundTag tag = shieldStack.m_41784_();
        // Starts the sweep once when cooldown reaches zero; the key's presence marks it as
        // started, and removing it while cooldown runs lets the next zero start a fresh sweep.
        if (cooldown == 0 && !tag.m_128441_("RechargeTicks")) {
            tag.m_128405_("RechargeTicks", MAX_RECHARGE_TICKS);
        }
        if (tag.m_128441_("RechargeTicks") && cooldown > 0) {
            tag.m_128473_("RechargeTicks");
        }

        // A missing key reads as 0, which selects the absorb display.
        int rechargeTicks = tag.m_128451_("RechargeTicks");
        if (rechargeTicks > 0) {
            tag.m_128405_("RechargeTicks", rechargeTicks - 1);
        }

        GuiGraphics gui = event.getGuiGraphics();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        int barWidth = 80, barHeight = 6;
        // 180 px left of screen centre and 15 px above the bottom edge.
        int x = screenWidth / 2 - 100 - barWidth;
        int y = screenHeight - 49 + 34;

        // Background
        gui.m_280509_(x, y, x + barWidth, y + barHeight, 0x77000000);

        // Cooldown or recharging or solid active
        if (cooldown > 0) {
            float cdPercent = (float)cooldown / (float)maxCooldown;
            gui.m_280509_(x, y, x + (int)(barWidth * cdPercent), y + barHeight, 0xFFFF4444);
        } else if (rechargeTicks > 0) {
            // Fills as the count runs down: with 30 of 40 left, percent = 0.25 and width = 20 px.
            float percent = 1.0f - (float)rechargeTicks / (float)MAX_RECHARGE_TICKS;
            int width = (int)(barWidth * percent);
            int color = 0xFF000000 | Math.min(0xFF, 0xAA + (int)(percent * 255.0f));
            gui.m_280509_(x, y, x + width, y + barHeight, color);
        } else {
            // With maxAbsorb 100 and 25 absorbed, 0.75 of the 80 px bar, 60 px, is filled.
            float shieldPercent = (float) absorbLeft / maxAbsorb;
            gui.m_280509_(x, y, x + (int)(barWidth * shieldPercent), y + barHeight, 0xFF00BFFF);
        }

        String absorbText = "Absorb: " + absorbLeft + " / " + maxAbsorb;
        // Right-aligns the text two pixels inside the bar's right end, 10 px above it.
        int textX = x + barWidth - 2 - mc.f_91062_.m_92895_(absorbText);
        int textY = y - 10;
        gui.m_280614_(mc.f_91062_, Component.m_237113_(absorbText), textX, textY, 0xFFFFFF, false);
    }
}
