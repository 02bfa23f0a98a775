/*
 * Keeps a counter from 0 to 20 ticks that climbs by one per client tick while the local player is
 * marked dead, and turns it into a vertical offset during overlay rendering. The death and respawn
 * handlers change state only when the event's entity is the client's own player (the game posts
 * them for the server's copy, so it is matched by UUID), and both reset the counter to 0 at once.
 * Each overlay, and what other handlers draw after it, sits between the offset pushed before it
 * and the pop after it.
 */
package net.torrario.titan_mod.huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class HudFallEffect {

    /**
     * Shared by all four handlers; a second death restarts the climb from 0.
     */
    private static boolean isDead = false;
    private static int animationTicks = 0;
    private static boolean posePushed = false;
    private static final int ANIMATION_DURATION = 20; // ticks

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null && event.getEntity().m_20148_().equals(player.m_20148_())) {
            isDead = true;
            animationTicks = 0; // reset animation
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null && event.getEntity().m_20148_().equals(player.m_20148_())) {
            isDead = false;
            animationTicks = 0;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // The counter never passes ANIMATION_DURATION, so progress stays within 0 to 1.
            if (isDead && animationTicks < ANIMATION_DURATION) {
                animationTicks++;
            } else if (!isDead && animationTicks > 0) {
                animationTicks--;
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        if (animationTicks > 0) {
            Minecraft mc = Minecraft.m_91087_();
            GuiGraphics graphics = event.getGuiGraphics();
            int width = mc.m_91268_().m_85445_();
            int height = mc.m_91268_().m_85446_();

            // Calculate offset based on animationTicks
            float progress = animationTicks / (float) ANIMATION_DURATION;
            // Example: 10 ticks on a 240-pixel-high screen gives progress 0.5 and an offset of
            // 120.
            int yOffset = (int) (progress * height);

            graphics.m_280168_().m_85836_(); // push pose
            posePushed = true;
            graphics.m_280168_().m_252880_(0, yOffset, 0); // translate
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderOverlayPost(RenderGuiOverlayEvent.Post event) {
        if (posePushed) {
            posePushed = false;
            event.getGuiGraphics().m_280168_().m_85849_(); // pop pose
        }
    }
}
