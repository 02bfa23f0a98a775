/*
 * Replaces the vanilla boss bar with animated bars for every living HighHealthEntity within 5000
 * blocks of the local player. On each client tick, onClientTick syncs the tracked set through
 * updateBossEvent and removeBossEvent. It then advances the shared per-boss maps: eased progress,
 * shake and fade countdowns, last phase, last health and the most recent damage hit. All of these
 * maps are keyed by the entity UUID and must be filled and cleared together. The pre-overlay
 * handler hides the vanilla boss overlay while any bar is tracked, and the post-hotbar handler
 * draws up to seven bars in fixed screen slots with name, phase, percentage, health and damage
 * text.
 */
package net.torrario.titan_mod.huds.titan_things;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.creeper_titan_all.CreeperTitan;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all.SkeletonTitan;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.zombie_titan_all.ZombieTitan;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all.EnderColossus;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.omegafish_all.SilverfishTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all.SlimeTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.SnowGolemTitan;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderTitan;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge bus for the client side only, so these handlers and the static maps
 * exist only on the client.
 */
@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BossBarOverlay {

    /**
     * One BossEvent per tracked boss, keyed by entity UUID. Its key set is the master list that
     * the other maps follow, and its emptiness decides both whether vanilla bars are cancelled and
     * whether anything is drawn.
     */
    public static final Map<UUID, BossEvent> activeBossBars = new HashMap<>();

    // Damage indicator settings from config
    private static final float DAMAGE_THRESHOLD = ModConfigHolder.get().bossDamageThreshold;
    /**
     * Ticks a damage number stays on screen, and the divisor for its fading alpha. Like every
     * config constant here, it is read once when the class loads, so later config edits do not
     * reach it.
     */
    private static final int DAMAGE_FADE_TICKS = ModConfigHolder.get().bossDamageFadeTicks;

    /**
     * Latest entity reference per boss, replaced every tick by updateBossEvent so that health and
     * phase reads stay current.
     */
    private static final Map<UUID, HighHealthEntity> bossEntities = new HashMap<>();
    /**
     * Eased health fraction that is actually drawn, from 0 to 1. It trails the true fraction and
     * drives the bar fill, its colour and the percent text.
     */
    private static final Map<UUID, Float> displayedProgress = new HashMap<>();
    /**
     * Remaining ticks of bar shake, refilled whenever the displayed fraction is more than 0.01
     * away from the true one.
     */
    private static final Map<UUID, Integer> barShakeTicks = new HashMap<>();
    /**
     * Remaining ticks of the brightness boost given to a newly tracked bar or after a phase
     * change.
     */
    private static final Map<UUID, Integer> barFadeTicks = new HashMap<>();
    /**
     * Phase name seen on the previous tick, compared each tick to detect a phase change.
     */
    private static final Map<UUID, String> lastPhase = new HashMap<>();
    /**
     * True health at the end of the previous tick, used as the baseline for per-tick damage.
     */
    private static final Map<UUID, Float> previousHealth = new HashMap<>();
    /**
     * Size of the last per-tick health drop that reached DAMAGE_THRESHOLD. A newer hit replaces
     * this value rather than adding to it.
     */
    private static final Map<UUID, Float> recentDamage = new HashMap<>();
    /**
     * Ticks left before the damage number disappears.
     */
    private static final Map<UUID, Integer> damageFadeTicks = new HashMap<>();

    // Animation/visual settings from config
    private static final int SHAKE_DURATION = ModConfigHolder.get().bossShakeDuration;
    /**
     * Ticks of the phase-change boost, and the divisor that turns the remaining ticks into an
     * alpha boost.
     */
    private static final int FADE_DURATION = ModConfigHolder.get().bossFadeDuration;
    private static final int NORMAL_WIDTH = ModConfigHolder.get().bossNormalWidth;
    private static final int NORMAL_HEIGHT = ModConfigHolder.get().bossNormalHeight;
    private static final int SMALLER_WIDTH = ModConfigHolder.get().bossSmallerWidth;
    private static final int SMALLER_HEIGHT = ModConfigHolder.get().bossSmallerHeight;
    private static final int TOP_Y = ModConfigHolder.get().bossTopY;
    private static final int LOWER_Y_OFFSET = ModConfigHolder.get().bossLowerYOffset;
    private static final int UNDER_OFFSET = ModConfigHolder.get().bossUnderOffset;
    private static final int SIDE_MARGIN = ModConfigHolder.get().bossSideMargin;
    private static final int ICON_SIZE = ModConfigHolder.get().bossIconSize;
    private static final int STATUS_ICON_SIZE = ModConfigHolder.get().bossStatusIconSize;
    /**
     * Caps how many bars are drawn. The slot switch only has positions for indices 0 to 6, so any
     * entry past the seventh is skipped anyway.
     */
    private static final int MAX_BARS = ModConfigHolder.get().bossMaxBars;
    /**
     * Fraction of the remaining gap closed each tick by lerp. With 0.2, a drop from 1.0 to 0.5
     * shows 0.9, then 0.82, and so on.
     */
    private static final float ANIMATION_SPEED = ModConfigHolder.get().bossAnimationSpeed;

    /**
     * Called once per tick for each boss in range. The first call for an id fills every per-boss
     * map; later calls only refresh the stored entity and the bar's name and colour, leaving the
     * animation state alone.
     */
    public static void updateBossEvent(UUID bossId, HighHealthEntity boss) {
        if (!bossEntities.containsKey(bossId)) {
            bossEntities.put(bossId, boss);
            BossEvent.BossBarColor color = boss.getBossBarColor();
            // The empty body makes an anonymous subclass. The bar id comes from boss.m_20148_(),
            // the same call onClientTick uses to produce bossId.
            BossEvent bossEvent = new BossEvent(
                    boss.m_20148_(),
                    boss.m_5446_(),
                    color,
                    BossEvent.BossBarOverlay.PROGRESS
            ) {};
            activeBossBars.put(bossId, bossEvent);
            // Starts at full, so a boss first seen already hurt drains visibly and shakes. At 40%
            // health, the first gap is 0.6.
            displayedProgress.put(bossId, 1.0F);
            // A new bar begins fully brightened and dims over FADE_DURATION ticks.
            barFadeTicks.put(bossId, FADE_DURATION);
            lastPhase.put(bossId, getBossPhase(boss));
            // Seeds the damage baseline so the first tick sees a delta of zero instead of the
            // whole missing health.
            previousHealth.put(bossId, (float) boss.getTrueHealth());
        } else {
            bossEntities.put(bossId, boss);
            BossEvent event = activeBossBars.get(bossId);
            if (event != null) {
                // Name and colour are re-applied every tick, so changes on the entity show up
                // without recreating the bar.
                event.m_6456_(boss.m_5446_());
                event.m_6451_(boss.getBossBarColor());
            }
        }
    }

    /**
     * Drops a boss from every map at once. An entry left behind would carry stale animation state
     * if the same UUID were tracked again.
     */
    public static void removeBossEvent(UUID bossId) {
        activeBossBars.remove(bossId);
        bossEntities.remove(bossId);
        displayedProgress.remove(bossId);
        barShakeTicks.remove(bossId);
        barFadeTicks.remove(bossId);
        lastPhase.remove(bossId);
        previousHealth.remove(bossId);
        recentDamage.remove(bossId);
        damageFadeTicks.remove(bossId);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handles only the END phase, so each update runs once per client tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // With no mc.f_91073_ or player, or while mc.m_91104_() is true, all state is wiped. Bars
        // then restart with full displayed progress and a fresh fade once ticking resumes.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91104_()) {
            // Checks the master map first so empty maps are not cleared again on every tick.
            if (!activeBossBars.isEmpty()) {
                activeBossBars.clear();
                bossEntities.clear();
                displayedProgress.clear();
                barShakeTicks.clear();
                barFadeTicks.clear();
                lastPhase.clear();
                previousHealth.clear();
                recentDamage.clear();
                damageFadeTicks.clear();
            }
            return;
        }
        Set<UUID> nearbyBossIds = new HashSet<>();
        // Compared against squared distance to avoid a square root. 2.5E07 is 5000 squared, giving
        // a 5000-block radius.
        double rangeSq = 2.5E07;
        for (Entity entity : mc.f_91073_.m_104735_()) {
            // Only living bosses count. A dead one is left out of nearbyBossIds and is removed
            // below on the same tick.
            if (entity instanceof HighHealthEntity boss && boss.m_6084_() && boss.m_20280_(mc.f_91074_) <= rangeSq) {
                UUID bossId = boss.m_20148_();
                nearbyBossIds.add(bossId);
                updateBossEvent(bossId, boss);
            }
        }
        // Works on a copy because removeBossEvent edits activeBossBars during the loop.
        Set<UUID> existingIds = new HashSet<>(activeBossBars.keySet());
        for (UUID id : existingIds) {
            if (!nearbyBossIds.contains(id)) {
                removeBossEvent(id);
            }
        }
        // Advances animation for each surviving bar. Removal runs first, so no state is advanced
        // for a boss that has just left range.
        for (UUID id : activeBossBars.keySet()) {
            HighHealthEntity boss = bossEntities.get(id);
            if (boss == null) continue;
            float target = (float) (boss.getTrueHealth() / boss.getTrueMaxHealth());
            float current = displayedProgress.getOrDefault(id, target);
            // Gaps over 1% keep refilling the shake timer. The bar therefore shakes through the
            // whole drain, plus SHAKE_DURATION ticks once the gap falls under 1%.
            if (Math.abs(current - target) > 0.01f) {
                barShakeTicks.put(id, SHAKE_DURATION);
            }
            // Eases while more than 0.1% away and snaps once closer, ending the geometric tail
            // that lerp alone never finishes.
            if (Math.abs(current - target) > 0.001f) {
                float newProgress = lerp(current, target, ANIMATION_SPEED);
                displayedProgress.put(id, newProgress);
            } else {
                displayedProgress.put(id, target);
            }
            int fade = barFadeTicks.getOrDefault(id, 0);
            // Fade counts down to zero and stays there; a phase change just below can refill it in
            // the same tick.
            if (fade > 0) barFadeTicks.put(id, fade - 1);
            String phase = getBossPhase(boss);
            String last = lastPhase.getOrDefault(id, phase);
            // Any change of phase name, including a return to an earlier one, restarts the full
            // fade boost.
            if (!phase.equals(last)) {
                barFadeTicks.put(id, FADE_DURATION);
                lastPhase.put(id, phase);
            }
            int shake = barShakeTicks.getOrDefault(id, 0);
            if (shake > 0) barShakeTicks.put(id, shake - 1);

            // Damage indicator logic
            float prev = previousHealth.getOrDefault(id, (float) boss.getTrueHealth());
            float now = (float) boss.getTrueHealth();
            // A heal makes delta negative and is ignored. With a threshold of 50, health going
            // from 1000 to 900 gives 100, which is stored and restarts the timer; 900 to 880 gives
            // 20 and keeps the older number.
            float delta = prev - now;
            if (delta >= DAMAGE_THRESHOLD) {
                recentDamage.put(id, delta);
                damageFadeTicks.put(id, DAMAGE_FADE_TICKS);
            }
            // The baseline moves every tick, even below threshold, so damage is measured per tick
            // and slow chip damage never adds up to a shown hit.
            previousHealth.put(id, now);
        }
        // Fade out damage indicators
        damageFadeTicks.forEach((uuid, ticks) -> {
            // Counts every damage timer down once per tick and drops the stored damage value when
            // its count reaches zero. Replacing the value of an existing key inside forEach is not
            // a structural change to the HashMap.
            int newTicks = ticks - 1;
            damageFadeTicks.put(uuid, newTicks);
            if (newTicks <= 0) {
                recentDamage.remove(uuid);
            }
        });
        damageFadeTicks.entrySet().removeIf(e -> e.getValue() <= 0);
    }

    @SubscribeEvent
    public static void onRenderGuiOverlayPre(RenderGuiOverlayEvent.Pre event) {
        // While any bar is tracked, every vanilla boss bar is hidden, including those for bosses
        // this class does not track.
        if (event.getOverlay().id().equals(VanillaGuiOverlay.BOSS_EVENT_PROGRESS.id())) {
            if (!activeBossBars.isEmpty()) event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void renderCustomBossBar(RenderGuiOverlayEvent.Post event) {
        // Draws after the hotbar overlay, so the bars are layered on top of it.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || !player.m_6084_() || activeBossBars.isEmpty()) return;

        GuiGraphics gui = event.getGuiGraphics();
        int screenWidth = mc.m_91268_().m_85445_();

        // Slot order follows HashMap iteration, which is neither sorted nor stable as bosses come
        // and go.
        List<Map.Entry<UUID, BossEvent>> entries = new ArrayList<>(activeBossBars.entrySet());
        int n = Math.min(entries.size(), MAX_BARS);

        // Shake and shimmer are driven by wall-clock milliseconds rather than by ticks.
        long time = System.currentTimeMillis();

        for (int i = 0; i < n; i++) {
            Map.Entry<UUID, BossEvent> entry = entries.get(i);
            UUID bossId = entry.getKey();
            BossEvent bossEvent = entry.getValue();
            HighHealthEntity boss = bossEntities.get(bossId);
            // A skipped entry still uses up its index, leaving its slot empty instead of moving
            // later bars up.
            if (boss == null || !boss.m_6084_()) continue;

            double trueHealth = boss.getTrueHealth();
            double trueMaxHealth = boss.getTrueMaxHealth();
            if (trueMaxHealth <= 0) continue;

            // Uses the eased value, so fill, colour and percent lag behind true health. The
            // fallback is the true fraction.
            float progress = displayedProgress.getOrDefault(bossId, (float) (trueHealth / trueMaxHealth));
            // Keeps the BossEvent's own progress value in step with what is drawn.
            bossEvent.m_142711_(progress);

            // Slots 0 to 2 use the normal size; slots 3 and up use the smaller size.
            int currentWidth = (i >= 3) ? SMALLER_WIDTH : NORMAL_WIDTH;
            int currentHeight = (i >= 3) ? SMALLER_HEIGHT : NORMAL_HEIGHT;
            int barX = 0;
            int barY = 0;
            // Slot 0 is top centre, slots 1 and 2 sit lower left and right, 3 and 4 take the top
            // corners, and 5 and 6 sit one small bar height plus UNDER_OFFSET below those. For
            // example, with screenWidth 400 and width 180, slot 0 starts at x 110.
            switch (i) {
                case 0:
                    barX = screenWidth / 2 - currentWidth / 2;
                    barY = TOP_Y;
                    break;
                case 1:
                    barX = SIDE_MARGIN;
                    barY = LOWER_Y_OFFSET;
                    break;
                case 2:
                    barX = screenWidth - currentWidth - SIDE_MARGIN;
                    barY = LOWER_Y_OFFSET;
                    break;
                case 3:
                    barX = SIDE_MARGIN;
                    barY = TOP_Y;
                    break;
                case 4:
                    barX = screenWidth - currentWidth - SIDE_MARGIN;
                    barY = TOP_Y;
                    break;
                case 5:
                    barX = SIDE_MARGIN;
                    barY = TOP_Y + SMALLER_HEIGHT + UNDER_OFFSET;
                    break;
                case 6:
                    barX = screenWidth - currentWidth - SIDE_MARGIN;
                    barY = TOP_Y + SMALLER_HEIGHT + UNDER_OFFSET;
                    break;
                // Indices past 6 have no position and are not drawn, whatever MAX_BARS allows.
                default:
                    continue;
            }

            int shake = barShakeTicks.getOrDefault(bossId, 0);
            if (shake > 0) {
                // Amplitude shrinks as the timer runs down: 10 ticks left gives 2 + 5 = 7 pixels,
                // and 1 tick left gives 2.
                int shakeAmount = 2 + shake / 2;
                // Sine and cosine with different periods trace a wobbling path, and adding i puts
                // each bar out of step with the others.
                barX += (int)(Math.sin(time / 30.0 + i) * shakeAmount);
                barY += (int)(Math.cos(time / 40.0 + i) * shakeAmount);
            }

            int fade = barFadeTicks.getOrDefault(bossId, 0);
            // Later slots are 16 dimmer each, so slot 0 is 255 and slot 6 is 159. The 128 floor is
            // therefore not reached within the seven slots.
            int alpha = 255 - i * 16;

            if (alpha < 128) alpha = 128;
            if (fade > 0) {
                // The boost scales with the share of fade left and is capped at 255. With half the
                // fade left, slot 6 gets 159 + 127, capped to 255.
                alpha = Math.min(255, alpha + (int)(255 * (fade / (float) FADE_DURATION)));
            }

            // colorStart and colorEnd sample the palette at progress and at 0.2 below it, giving
            // the fill a gradient. The glow reuses the colour at progress with a fixed alpha of
            // 96.
            int[] barColors = getBarColors(boss);
            int colorStart = interpolateColor(barColors, progress, alpha);
            int colorEnd = interpolateColor(barColors, Math.max(0.0f, progress - 0.2f), alpha);
            int glowColor = interpolateColor(barColors, progress, 96);

            // Three nested rectangles: a translucent glow 4 pixels out, an opaque dark border 2
            // pixels out, and the dark track drawn with the slot alpha.
            gui.m_280509_(barX - 4, barY - 4, barX + currentWidth + 4, barY + currentHeight + 4, glowColor);
            gui.m_280509_(barX - 2, barY - 2, barX + currentWidth + 2, barY + currentHeight + 2, 0xFF222222);
            gui.m_280509_(barX, barY, barX + currentWidth, barY + currentHeight, (alpha << 24) | 0x222222);

            // Fill width truncates. For example, progress 0.004 on a 200-wide bar gives 0 pixels,
            // and both fill and shimmer are skipped.
            int fillWidth = (int) (currentWidth * progress);
            if (fillWidth > 0) {
                gui.m_280024_(barX, barY, barX + fillWidth, barY + currentHeight, colorStart, colorEnd);
                int shimmerWidth = Math.max(6, currentWidth / 12);
                // The shimmer moves one pixel every 8 ms across a cycle of bar width plus its own
                // width, starting fully left of the bar. The i * 20 term offsets each bar's
                // timing.
                int shimmerX = barX + (int)((time / 8 + i * 20) % (currentWidth + shimmerWidth)) - shimmerWidth;
                // Brightness peaks at 80 when the shimmer centre meets the fill centre and falls
                // to 0 half a bar width away.
                int shimmerAlpha = (int) (80 * Math.max(0, 1.0 - Math.abs((shimmerX + shimmerWidth / 2.0 - barX - fillWidth / 2.0) / (currentWidth / 2.0))));
                // Drawn only where the shimmer overlaps the filled part, clipped to that part's
                // edges.
                if (shimmerX < barX + fillWidth && shimmerX + shimmerWidth > barX) {
                    gui.m_280024_(
                            Math.max(barX, shimmerX), barY,
                            Math.min(barX + fillWidth, shimmerX + shimmerWidth), barY + currentHeight,
                            (shimmerAlpha << 24) | 0xFFFFFF, (shimmerAlpha << 24) | 0xFFFFFF
                    );
                }
            }

            // A null icon means nothing is drawn; when present, the icon sits to the left of the
            // bar.
            ResourceLocation icon = getBossIcon(boss);
            if (icon != null) {
                gui.m_280163_(icon, barX - ICON_SIZE - 4, barY - 2, 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
            }

            List<ResourceLocation> statusIcons = getStatusIcons(boss);
            // At most four status icons, spaced STATUS_ICON_SIZE plus 2 apart, starting 6 pixels
            // right of the bar.
            for (int s = 0; s < Math.min(4, statusIcons.size()); s++) {
                ResourceLocation statusIcon = statusIcons.get(s);
                gui.m_280163_(statusIcon, barX + currentWidth + 6 + s * (STATUS_ICON_SIZE + 2), barY, 0, 0, STATUS_ICON_SIZE, STATUS_ICON_SIZE, STATUS_ICON_SIZE, STATUS_ICON_SIZE);
            }

            String name = bossEvent.m_18861_().getString();
            int nameWidth = mc.f_91062_.m_92895_(name);
            // Centred on the bar; text wider than the bar starts to the left of it.
            int nameX = barX + (currentWidth - nameWidth) / 2;
            int nameY = barY + currentHeight + 2;

            drawStringWithShadow(gui, mc, name, nameX, nameY, 0xFFFFFF);

            String phase = getBossPhase(boss);
            if (phase != null && !phase.isEmpty()) {
                // Width is scaled by the same 0.8 as the drawing, so centring uses the size as it
                // appears on screen.
                int phaseWidth = (int)(mc.f_91062_.m_92895_(phase) * 0.8f);
                int phaseX = barX + (currentWidth - phaseWidth) / 2;
                int phaseY = nameY + 12;
                // The pose calls around this draw place the text at phaseX, phaseY with a 0.8
                // scale and then restore the pose, so the scale does not reach later draws.
                gui.m_280168_().m_85836_();
                gui.m_280168_().m_252880_(phaseX, phaseY, 0.0f);
                gui.m_280168_().m_85841_(0.8f, 0.8f, 1.0f);
                gui.m_280056_(mc.f_91062_, phase, 0, 0, 0xFFD700, false);
                gui.m_280168_().m_85849_();
            }

            // Shows the eased fraction rather than true health, so it can read higher than the
            // health text while the bar drains.
            String percent = String.format("%.1f%%", progress * 100f);
            int percentWidth = mc.f_91062_.m_92895_(percent);
            int percentX = barX + (currentWidth - percentWidth) / 2;
            int percentY = nameY + 22;

            drawStringWithShadow(gui, mc, percent, percentX, percentY, 0xAAAAAA);

            // Uses true values rather than eased ones and is drawn over the vertical middle of the
            // bar.
            String healthText = formatLargeNumber(trueHealth) + " / " + formatLargeNumber(trueMaxHealth);
            int healthWidth = mc.f_91062_.m_92895_(healthText);
            int healthX = barX + (currentWidth - healthWidth) / 2;

            drawStringWithShadow(gui, mc, healthText, healthX, barY + currentHeight / 2 - 4, 0xFFFFFF);

            // --- Damage indicator ---
            int dmgFade = damageFadeTicks.getOrDefault(bossId, 0);
            // The number fades linearly with its timer; halfway through, its alpha is about 127.
            if (dmgFade > 0) {
                float dmg = recentDamage.getOrDefault(bossId, 0f);
                // This check also skips the 0 default used when no damage value is stored.
                if (dmg >= DAMAGE_THRESHOLD) {
                    int dmgAlpha = (int)(255 * (dmgFade / (float)DAMAGE_FADE_TICKS));
                    int dmgColor = (dmgAlpha << 24) | 0xFF0000; // Red
                    String dmgStr = formatLargeNumber(dmg);
                    int dmgWidth = mc.f_91062_.m_92895_(dmgStr);
                    int dmgX = barX + currentWidth + 4;
                    int dmgY = barY + currentHeight / 2 - 4;
                    // Draw drop shadow
                    gui.m_280056_(mc.f_91062_, dmgStr, dmgX + 1, dmgY + 1, 0x000000, false);
                    // Draw text
                    gui.m_280056_(mc.f_91062_, dmgStr, dmgX, dmgY, dmgColor, false);
                }
            }
            // --- End damage indicator ---
        }
    }

    /**
     * Linear step from a toward b by t: a t of 0 keeps a, and a t of 1 gives b.
     */
    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Draws a black copy one pixel down and right, then the coloured text on top.
     */
    private static void drawStringWithShadow(GuiGraphics gui, Minecraft mc, String text, int x, int y, int color) {
        gui.m_280056_(mc.f_91062_, text, x + 1, y + 1, 0x000000, false);
        gui.m_280056_(mc.f_91062_, text, x, y, color, false);
    }

    /**
     * Returns colour stops ordered from empty to full health, and the first matching check wins.
     * Listed bosses get three stops; anything else gets a two-stop fallback.
     */
    private static int[] getBarColors(HighHealthEntity boss) {
        if (boss instanceof CreeperTitan) return new int[] { 0xFFBFFF00, 0xFFFFFF00, 0xFFFFA500 };
        if (boss instanceof EnderColossus) return new int[] { 0xFF8000FF, 0xFFFF00FF, 0xFF000000 };
        if (boss instanceof ZombieTitan) return new int[] { 0xFF808000, 0xFF8B4513, 0xFF013220 };
        if (boss instanceof SnowGolemTitan) return new int[] { 0xFFADD8E6, 0xFFFFFFFF, 0xFF00FFFF };
        if (boss instanceof SpiderTitan) return new int[] { 0xFFB0B0B0, 0xFF222222, 0xFF6E6E6E };
        if (boss instanceof SkeletonTitan) return new int[] { 0xFFFFFFFF, 0xFFAAAAAA, 0xFF555555 };
        if (boss instanceof SilverfishTitan) return new int[] { 0xFF8FB97A, 0xFF5F7E4F, 0xFF334426 };
        if (boss instanceof SlimeTitan) return new int[] { 0xFF72E16D, 0xFF3DB74A, 0xFF1D6E27 };
        // Matched by entity type rather than by class.
        if (boss.m_6095_() == ModEntites.ZOMBIE_TEMPLAR.get()) return new int[] { 0xFFFF4D4D, 0xFFFF0000, 0xFF8B0000 };
        return new int[] { 0xFFFFD700, 0xFFFF0000 };
    }

    /**
     * Picks the segment between two neighbouring stops and mixes each channel linearly, replacing
     * the stops' own alpha with the given one. For example, with three stops and progress 0.75:
     * scaled is 1.5, idx 1, frac 0.5, halfway between stops 1 and 2.
     */
    private static int interpolateColor(int[] colors, float progress, int alpha) {
        if (colors.length == 1) return (alpha << 24) | (colors[0] & 0xFFFFFF);
        progress = Math.max(0.0f, Math.min(1.0f, progress));
        float scaled = progress * (colors.length - 1);
        int idx = (int)scaled;
        // At progress 1, scaled equals the last index. Clamping to the final segment with frac 1
        // returns the last stop instead of reading past the array.
        if (idx >= colors.length - 1) idx = colors.length - 2;
        float frac = scaled - idx;
        int c1 = colors[idx];
        int c2 = colors[idx + 1];
        int r = (int) lerp((c1 >> 16) & 0xFF, (c2 >> 16) & 0xFF, frac);
        int g = (int) lerp((c1 >> 8) & 0xFF, (c2 >> 8) & 0xFF, frac);
        int b = (int) lerp((c1) & 0xFF, (c2) & 0xFF, frac);
        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Divides by 1000 until the value is under 1000 or the suffixes run out. For example,
     * 1,234,567 becomes 1.234567 with index 2 and formats as 1.23M.
     */
    private static String formatLargeNumber(double number) {
        String[] suffixes = {"", "K", "M", "B", "T", "Qa", "Qi", "Sx", "Sp", "Oc", "No", "De", "Ud", "Dd", "Td", "Qad", "Qid", "Sxd", "Spd", "Od", "Nd", "Vg", "Uvg", "Dvg", "Tvg", "Qavg", "Qivg", "Sxvg", "Spvg", "Ocvg", "Novg"};
        int idx = 0;
        while (number >= 1000 && idx < suffixes.length - 1) {
            number /= 1000.0;
            idx++;
        }

        // Allows up to two decimals. Grouping commas appear only if the value is still 1000 or
        // more after the last suffix.
        DecimalFormat df = new DecimalFormat("#,##0.##");
        return df.format(number) + suffixes[idx];
    }

    /**
     * Returns null for any other boss, including SilverfishTitan, so no icon is drawn for it.
     */
    private static ResourceLocation getBossIcon(HighHealthEntity boss) {
        if (boss instanceof CreeperTitan creeperTitan) return creeperTitan.getBossIcon();
        if (boss instanceof EnderColossus enderColossus) return enderColossus.getBossIcon();
        if (boss instanceof ZombieTitan zombieTitan) return zombieTitan.getBossIcon();
        if (boss instanceof SnowGolemTitan snowGolemTitan) return snowGolemTitan.getBossIcon();
        if (boss instanceof SlimeTitan slimeTitan) return slimeTitan.getBossIcon();
        if (boss instanceof SpiderTitan spiderTitan) return spiderTitan.getBossIcon();
        if (boss instanceof SkeletonTitan skeletonTitan) return skeletonTitan.getBossIcon();
        return null;
    }

    /**
     * Returns an empty string for unlisted bosses. That phase never changes, so it never triggers
     * the fade, and the renderer skips the phase line.
     */
    private static String getBossPhase(HighHealthEntity boss) {
        if (boss instanceof CreeperTitan creeperTitan) return creeperTitan.getPhaseName();
        if (boss instanceof EnderColossus enderColossus) return enderColossus.getPhaseName();
        if (boss instanceof ZombieTitan zombieTitan) return zombieTitan.getPhaseName();
        if (boss instanceof SlimeTitan slimeTitan) return slimeTitan.getPhaseName();
        if (boss instanceof SnowGolemTitan snowGolemTitan) return snowGolemTitan.getPhaseName();
        if (boss instanceof SpiderTitan spiderTitan) return spiderTitan.getPhaseName();
        if (boss instanceof SkeletonTitan skeletonTitan) return skeletonTitan.getPhaseName();
        return "";
    }

    /**
     * Never returns null: a null list from the boss becomes an empty list, as does any unlisted
     * type.
     */
    private static List<ResourceLocation> getStatusIcons(HighHealthEntity boss) {
        if (boss instanceof CreeperTitan creeperTitan) {
            return creeperTitan.getStatusIcons() != null
                    ? creeperTitan.getStatusIcons()
                    : Collections.emptyList();
        }
        if (boss instanceof EnderColossus enderColossus) {
            return enderColossus.getStatusIcons() != null ? enderColossus.getStatusIcons() : Collections.emptyList();
        }
        if (boss instanceof ZombieTitan zombieTitan) {
            return zombieTitan.getStatusIcons() != null ? zombieTitan.getStatusIcons() : Collections.emptyList();
        }
        if (boss instanceof SnowGolemTitan snowGolemTitan) {
            return snowGolemTitan.getStatusIcons() != null ? snowGolemTitan.getStatusIcons() : Collections.emptyList();
        }
        if (boss instanceof SpiderTitan spiderTitan) {
            return spiderTitan.getStatusIcons() != null ? spiderTitan.getStatusIcons() : Collections.emptyList();
        }
        if (boss instanceof SkeletonTitan skeletonTitan) {
            return skeletonTitan.getStatusIcons() != null ? skeletonTitan.getStatusIcons() : Collections.emptyList();
        }
        if (boss instanceof SlimeTitan slimeTitan) {
            return slimeTitan.getStatusIcons() != null ? slimeTitan.getStatusIcons() : Collections.emptyList();
        }
        if (boss instanceof SilverfishTitan silverfishTitan) {
            return silverfishTitan.getStatusIcons() != null ? silverfishTitan.getStatusIcons() : Collections.emptyList();
        }
        return Collections.emptyList();
    }
}
