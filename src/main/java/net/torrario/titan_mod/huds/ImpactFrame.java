/*
 * Plays a short full-screen impact effect for DURATION_TICKS ticks after trigger() is called: a
 * white flash, an edge vignette, an expanding square ring, shrinking corner markers and a brief
 * additive pop. trigger() only sets the timer on the single INSTANCE. The client tick counts the
 * timer down at END, and the overlay Post handler turns the remaining time plus the partial tick
 * into a progress value t from 0 to 1 that drives every layer. A static flag cleared at the START
 * of each tick and of each render frame lets at most one overlay event draw per frame.
 */
package net.torrario.titan_mod.huds;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ImpactFrame {
    private static final ImpactFrame INSTANCE = new ImpactFrame();

    // --- Tunables (kept conservative to avoid strobing) ---
    private static final int DURATION_TICKS = 12;        // quick hit
    private static final int MAX_BASE_ALPHA = 45;        // center flash (0..255)
    private static final int MAX_EDGE_ALPHA  = 120;      // vignette edge alpha
    private static final float ADDITIVE_POP_WINDOW = 0.08F; // first 8% of effect uses additive pop
    private static final int ADDITIVE_POP_MAX = 60;      // max additive brightness
    private static final float CORNER_PHASE = 0.35F;     // corners show only in first 35% of effect

    private static boolean drawnThisTick = false;
    /**
     * Remaining ticks, where 0 means idle; calling trigger() while running restarts the effect
     * from the beginning.
     */
    private int timer = 0;

    public static void trigger() {
        INSTANCE.timer = DURATION_TICKS;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            drawnThisTick = false;
        }
        if (event.phase == TickEvent.Phase.END) {
            if (INSTANCE.timer > 0) INSTANCE.timer--;
        }
    }

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            drawnThisTick = false;
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (INSTANCE.timer <= 0 || drawnThisTick) return;
        drawnThisTick = true;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91268_() == null) return;

        GuiGraphics g = event.getGuiGraphics();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        // Smooth keyframe time (0 -> 1)
        float pt = event.getPartialTick();
        // The partial tick smooths t between ticks. Example: right after a trigger, timer 12 with
        // partial 0 gives t 0, and timer 6 with partial 0.5 gives (12 - 5.5) / 12, about 0.54.
        float t = Mth.m_14036_((DURATION_TICKS - (INSTANCE.timer - pt)) / (float) DURATION_TICKS, 0f, 1f);

        // Quick in-and-out profile: ease-out cubic
        float flash = 1f - easeOutCubic(t);

        // Common blend
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // 1) Soft global flash (very short)
        int baseAlpha = (int) (flash * MAX_BASE_ALPHA);
        // flash falls from 1 at t 0 to 0 at t 1, so at t 0.5 (flash 0.125) the tint alpha is 5.
        if (baseAlpha > 0) {
            g.m_280509_(0, 0, w, h, argb(baseAlpha, 255, 255, 255));
        }

        // 2) Vignette (bright edges). Inner area stays transparent, edges read as "hit bowl".
        drawVignette(g, w, h, flash);

        // 3) Centered shockwave ring (expands and fades quickly)
        drawShockwaveRing(g, w, h, t);

        // 4) Corner hit markers (visible for only a small window)
        if (t < CORNER_PHASE) {
            drawCornerHitMarkers(g, w, h, t / CORNER_PHASE);
        }

        // 5) Micro additive pop (very brief "boom" feel) - only first few percent
        if (t < ADDITIVE_POP_WINDOW) {
            // With source SRC_ALPHA and dest ONE the white, scaled by its alpha, is added to what is
            // already on screen; the default function is restored right after.
            RenderSystem.blendFunc(
                    GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE
            );
            // Pop strength falls linearly over the window: 60 at t 0, 30 at t 0.04 and 0 at t
            // 0.08.
            int a = (int) ((ADDITIVE_POP_WINDOW - t) / ADDITIVE_POP_WINDOW * ADDITIVE_POP_MAX);
            g.m_280509_(0, 0, w, h, argb(a, 255, 255, 255));
            RenderSystem.defaultBlendFunc();
        }

        RenderSystem.disableBlend();
    }

    // ---------- Effects ----------

    /** Ease-out cubic for a snappy quick flash */
    private static float easeOutCubic(float x) {
        float u = 1f - x;
        return 1f - u * u * u;
    }

    /** Vignette: transparent center, bright edges. No punch-in scale, no major black. */
    private static void drawVignette(GuiGraphics g, int w, int h, float flash) {
        // Thickness ~ 1/6 of min dimension
        int fadeSize = Math.max(24, Math.min(w, h) / 6);
        // fadeSize is at least 24; a 480 by 270 screen gives 45 rows per side, the outermost at
        // alpha 120 when flash is 1. Corner pixels lie in both a horizontal and a vertical stripe,
        // so they are blended twice.
        for (int i = 0; i < fadeSize; i++) {
            float edgeT = (float) i / fadeSize;       // 0 at edge, 1 at thickness
            float aF = (1f - edgeT) * flash;          // fades as flash decays
            int alpha = (int) (aF * MAX_EDGE_ALPHA);
            if (alpha <= 0) continue;
            int c = argb(alpha, 255, 255, 255);
            // top
            g.m_280509_(0, i, w, i + 1, c);
            // bottom
            g.m_280509_(0, h - 1 - i, w, h - i, c);
            // left
            g.m_280509_(i, 0, i + 1, h, c);
            // right
            g.m_280509_(w - 1 - i, 0, w - i, h, c);
        }
    }

    /** Expanding ring to reinforce "impact" without blocking the view */
    private static void drawShockwaveRing(GuiGraphics g, int w, int h, float t) {
        int cx = w / 2;
        int cy = h / 2;
        int maxR = Math.min(w, h) / 2;
        int dist = (int) (t * maxR);
        // Example: 480 by 270 gives maxR 135 and thickness 1, and at t 0.5 the square sits 67
        // pixels from the center at alpha 90; nothing is drawn once t reaches 1.
        int thickness = Math.max(1, Math.min(w, h) / 180); // thinner than flash

        // Use four line-strokes to imitate a ring (cheap, clean)
        int left   = Mth.m_14045_(cx - dist, 0, w);
        int right  = Mth.m_14045_(cx + dist, 0, w);
        int top    = Mth.m_14045_(cy - dist, 0, h);
        int bottom = Mth.m_14045_(cy + dist, 0, h);
        int alpha = (int) ((1f - t) * 180); // fade out as it expands
        if (alpha <= 0) return;
        int c = argb(alpha, 255, 255, 255);

        // Top/bottom strokes
        g.m_280509_(left, Math.max(0, top - thickness), right, Math.min(h, top + thickness), c);
        g.m_280509_(left, Math.max(0, bottom - thickness), right, Math.min(h, bottom + thickness), c);
        // Left/right strokes
        g.m_280509_(Math.max(0, left - thickness), top, Math.min(w, left + thickness), bottom, c);
        g.m_280509_(Math.max(0, right - thickness), top, Math.min(w, right + thickness), bottom, c);
    }

    /** Corner markers that only appear briefly right at impact */
    private static void drawCornerHitMarkers(GuiGraphics g, int w, int h, float phase) {
        // Shrink with phase from large to zero
        float s = 1f - phase; // 1 -> 0
        // Example: on a 270-pixel-high screen at phase 0 each arm is 32 pixels long and 2 thick at
        // alpha 200, shrinking to nothing as phase nears 1.
        int len = (int) (Math.min(w, h) * 0.12f * s);
        int thick = Math.max(2, (int)(2 + Math.min(w, h) * 0.002f));
        int a = (int)(200 * s);
        if (a <= 0 || len <= 0) return;

        int c = argb(a, 255, 255, 255);

        // TL
        g.m_280509_(0, 0, len, thick, c);
        g.m_280509_(0, 0, thick, len, c);
        // TR
        g.m_280509_(w - len, 0, w, thick, c);
        g.m_280509_(w - thick, 0, w, len, c);
        // BL
        g.m_280509_(0, h - thick, len, h, c);
        g.m_280509_(0, h - len, thick, h, c);
        // BR
        g.m_280509_(w - len, h - thick, w, h, c);
        g.m_280509_(w - thick, h - len, w, h, c);
    }

    private static int argb(int a, int r, int g, int b) {
        // Each channel is masked to 8 bits, so an out-of-range value wraps instead of clamping;
        // alpha 300 becomes 44.
        return ((a & 0xFF) << 24) | ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
    }
}
