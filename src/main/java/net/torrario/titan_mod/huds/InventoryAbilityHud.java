/*
 * Draws a scrollable ability list beside the player and creative inventory screens for whichever
 * held item has unlocked abilities, and turns left clicks on it into selection requests sent to
 * the server. The render, click and scroll handlers each recompute the same panel and header
 * geometry from the container screen, so layout numbers must change in all three together. The
 * open/closed flag is read once from a properties file in the config directory and written back on
 * every header toggle. The scroll offset and the per-ability pulse deadlines are static state
 * shared by all handlers and kept across screens.
 */
package net.torrario.titan_mod.huds;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import net.torrario.titan_mod.ability.Ability;
import net.torrario.titan_mod.ability.AbilityCategory;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.AbilityRegistry;
import net.torrario.titan_mod.ability.abilitys.AbilityTooltips;
import net.torrario.titan_mod.net.Net;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT)
public final class InventoryAbilityHud {
    private InventoryAbilityHud() {
    }

    public static void bootstrap() {
    }

    /**
     * The panel sits PANEL_W plus MARGIN pixels to the left of the container's left edge.
     */
    private static final int PANEL_W = 140;
    private static final int MARGIN = 6;
    private static final int ROW_H = 13;
    private static final int TEXT_PAD = 4;

    private static final int HEADER_W = 48;
    private static final int HEADER_H = 12;

    /**
     * A clicked row pulses for PULSE_MS milliseconds, growing to at most PULSE_SCALE times its
     * size midway.
     */
    private static final long PULSE_MS = 180L;
    private static final float PULSE_SCALE = 1.08f;
    /**
     * Maps ability id to the clock time its pulse ends; entries are overwritten, never removed,
     * and an expired one simply stops affecting the scale.
     */
    private static final Map<ResourceLocation, Long> pulseUntil = new HashMap<>();

    private static boolean panelOpen = true;
    private static boolean stateLoaded = false;
    private static final Path STATE_FILE = FMLPaths.CONFIGDIR.get().resolve("titan_mod-client.properties");

    /**
     * Index of the first visible row in the filtered ability list; drawPanel clamps it to
     * 0..maxScroll every frame, so a value left over from a longer list corrects itself on the
     * next render.
     */
    private static int scroll = 0;

    /**
     * Runs at most once: the flag is set before reading, so a missing file or an IOException
     * leaves panelOpen at its default and is never retried.
     */
    private static void ensureStateLoaded() {
        if (stateLoaded) return;
        stateLoaded = true;
        Properties p = new Properties();
        if (Files.exists(STATE_FILE)) {
            try (InputStream in = Files.newInputStream(STATE_FILE)) {
                p.load(in);
                // Any value other than a case-insensitive "true" reads as closed, while a missing
                // key falls back to open.
                panelOpen = Boolean.parseBoolean(p.getProperty("abilityHudOpen", "true"));
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Rewrites the whole file with its single key each time; a write failure is dropped and the
     * in-memory flag still holds for this session.
     */
    private static void saveState() {
        Properties p = new Properties();
        p.setProperty("abilityHudOpen", Boolean.toString(panelOpen));
        try (OutputStream out = Files.newOutputStream(STATE_FILE)) {
            p.store(out, "Titan Mod client settings");
        } catch (IOException ignored) {
        }
    }

    private static boolean isPlayerInventoryScreen(Screen s) {
        return s instanceof InventoryScreen || s instanceof CreativeModeInventoryScreen;
    }

    /**
     * The hand travels with the stack so server requests can name which held item to change.
     */
    private record Held(InteractionHand hand, ItemStack stack) {
    }

    /**
     * Main hand wins: the offhand is checked only when the main-hand stack has no unlocked
     * abilities, and empty comes back when there is no local player.
     */
    private static Optional<Held> getHeldWithAbilities() {
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return Optional.empty();
        ItemStack main = mc.f_91074_.m_21205_();
        if (!AbilityNbt.getUnlocked(main).isEmpty()) return Optional.of(new Held(InteractionHand.MAIN_HAND, main));
        ItemStack off = mc.f_91074_.m_21206_();
        if (!AbilityNbt.getUnlocked(off).isEmpty()) return Optional.of(new Held(InteractionHand.OFF_HAND, off));
        return Optional.empty();
    }

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post evt) {
        // Loading before the screen check makes the saved flag known by the first frame that could
        // draw the header.
        ensureStateLoaded();

        if (!isPlayerInventoryScreen(evt.getScreen())) return;
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) evt.getScreen();
        GuiGraphics gg = evt.getGuiGraphics();

        Optional<Held> heldOpt = getHeldWithAbilities();
        if (heldOpt.isEmpty()) return;

        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // Clamped to TEXT_PAD so the panel stays on screen; with guiLeft 100 the raw value 100 -
        // 140 - 6 = -46 becomes 4 and the panel overlaps the inventory.
        int panelX = Math.max(TEXT_PAD, left - PANEL_W - MARGIN);
        int panelY = top;

        int headerX = panelX;
        // Leaves a two-pixel gap above the panel, clamped like panelX when the screen sits near
        // the top.
        int headerY = Math.max(TEXT_PAD, panelY - HEADER_H - 2);
        // The header is drawn whether or not the panel is open, so it stays clickable to reopen
        // it.
        drawHeader(gg, headerX, headerY, panelOpen);

        if (panelOpen) {
            int mouseX = evt.getMouseX();
            int mouseY = evt.getMouseY();
            drawPanel(screen, gg, heldOpt.get(), panelX, panelY, mouseX, mouseY);
        }
    }

    private static void drawHeader(GuiGraphics gg, int x, int y, boolean open) {
        gg.m_280024_(x, y, x + HEADER_W, y + HEADER_H, 0xCC1A1A1A, 0xCC0E0E0E);
        gg.m_280509_(x, y, x + HEADER_W, y + 1, 0x44FFFFFF);
        gg.m_280509_(x, y + HEADER_H - 1, x + HEADER_W, y + HEADER_H, 0x44000000);

        Font font = Minecraft.m_91087_().f_91062_;
        String label = open ? "Hide" : "Show";
        int tx = x + (HEADER_W - font.m_92895_(label)) / 2;
        int ty = y + 2;
        gg.m_280056_(font, label, tx, ty, 0xFFFFFF, false);
    }

    /**
     * Paints the background at the container's height, the used/total cost line, then one row per
     * visible ability with category strip, optional ON badge, cost box and title, and finally a
     * scrollbar when the list overflows.
     */
    private static void drawPanel(AbstractContainerScreen<?> screen, GuiGraphics gg, Held held, int panelX, int panelY, int mouseX, int mouseY) {
        int panelW = PANEL_W;
        int panelH = screen.getYSize();
        gg.m_280024_(panelX, panelY, panelX + panelW, panelY + panelH, 0xCC141414, 0xCC0A0A0A);
        gg.m_280509_(panelX, panelY, panelX + panelW, panelY + 1, 0x33FFFFFF);
        gg.m_280509_(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, 0x33000000);

        var font = Minecraft.m_91087_().f_91062_;
        var stack = held.stack;
        int slots = AbilityNbt.getSlots(stack);

        List<ResourceLocation> unlockedIds = AbilityNbt.getUnlocked(stack);
        List<ResourceLocation> selectedIds = AbilityNbt.getSelected(stack);

        // Unregistered ids and slot_plus_one are dropped, so row indices count only listed
        // abilities; onClick builds its list the same way so clicked indices match drawn rows.
        List<Ability> unlocked = new ArrayList<>();
        for (ResourceLocation id : unlockedIds) {
            Ability ab = AbilityRegistry.get(id);
            if (ab != null && !"slot_plus_one".equals(ab.id().m_135815_())) unlocked.add(ab);
        }

        // The first number sums the effective costs of all selected ids, which can include ones
        // filtered out of the list below.
        gg.m_280056_(font, "Abilities (" + selectedCost(stack, selectedIds) + "/" + slots + ")", panelX + TEXT_PAD, panelY + 6, 0xFFFFFF, false);

        if (unlocked.isEmpty()) {
            gg.m_280614_(font, Component.m_237113_("No abilities unlocked"), panelX + TEXT_PAD, panelY + 20, 0x888888, false);
            return;
        }

        int rowTop = panelY + 18;
        // Rows that fit below the header area; for a 166-pixel-tall screen (166 - 26) / 13 = 10
        // rows, so 14 abilities give maxScroll 4.
        int visible = Math.max(0, (panelH - 26) / ROW_H);
        int maxScroll = Math.max(0, unlocked.size() - visible);
        if (scroll > maxScroll) scroll = maxScroll;
        if (scroll < 0) scroll = 0;

        int hoverIndex = -1;
        if (mouseX >= panelX && mouseX <= panelX + panelW && mouseY >= panelY && mouseY <= panelY + panelH) {
            // Row under the cursor in list terms, offset included; positions outside the drawn
            // rows yield indices that no loop pass matches.
            hoverIndex = Math.floorDiv(mouseY - rowTop, ROW_H) + scroll;
        }

        long now = Util.m_137550_();
        int end = Math.min(unlocked.size(), scroll + visible);
        for (int i = scroll; i < end; i++) {
            int y = rowTop + (i - scroll) * ROW_H;
            var ab = unlocked.get(i);
            boolean active = selectedIds.contains(ab.id());
            boolean hovered = (i == hoverIndex);

            float scale = 1.0f;
            Long until = pulseUntil.get(ab.id());
            if (until != null && until > now) {
                // t falls from 1 to 0 as the pulse runs out and sin(t·π) rises then falls; with 90
                // ms left t = 0.5, e = 1 and the scale peaks at 1.08.
                float t = (float) (until - now) / (float) PULSE_MS;
                float e = (float) Math.sin((t) * Math.PI);
                scale = 1.0f + (PULSE_SCALE - 1.0f) * e;
            }

            PoseStack pose = gg.m_280168_();
            // This push and the pop below wrap all row drawing, so the scaling around the row
            // centre does not leak into later rows or the tooltip.
            pose.m_85836_();
            float cx = panelX + panelW / 2f;
            float cy = y + ROW_H / 2f;
            pose.m_252880_(cx, cy, 0);
            pose.m_85841_(scale, scale, 1f);
            pose.m_252880_(-cx, -cy, 0);

            // Selected rows stay green even under the cursor; hover shading applies only to
            // unselected rows.
            int bg = active ? 0x6622AA22 : (hovered ? 0x66333333 : 0x66000000);
            gg.m_280509_(panelX + 3, y, panelX + panelW - 4, y + ROW_H - 2, bg);

            int catColor = categoryColor(ab.category());
            gg.m_280509_(panelX + 4, y + 1, panelX + 6, y + ROW_H - 3, 0xFF000000 | catColor);

            int costLeft = panelX + panelW - 24;
            gg.m_280509_(costLeft, y + 2, costLeft + 20, y + ROW_H - 4, 0x88222222);

            int textLeft = panelX + TEXT_PAD + 6;
            if (active) {
                int onW = 16;
                int onLeft = panelX + TEXT_PAD + 2;
                gg.m_280509_(onLeft, y + 2, onLeft + onW, y + ROW_H - 4, 0x8822AA22);
                gg.m_280056_(font, "ON", onLeft + 3, y + 3, 0xFFCCFFCC, false);
                // The ON badge pushes the title right: text starts 28 px in instead of 10.
                textLeft = panelX + TEXT_PAD + onW + 6 + 2;
            }

            int eff = ab.effectiveCost(stack, Minecraft.m_91087_().f_91074_);
            gg.m_280056_(font, String.valueOf(eff), costLeft + 6, y + 3, 0xFFFFFFFF, false);

            String title = ab.title().getString();
            // Multishot shows its mode only while selected; a stored mode of 0 or less displays as
            // mode I.
            if (ab.id().equals(ResourceLocation.m_214293_("titan_mod", "multishot")) && active) {
                int mode = AbilityNbt.getMode(stack, ab.id());
                if (mode <= 0) mode = 1;
                title = title + (mode == 2 ? " [II]" : " [I]");
            }

            int textRight = costLeft - 3;
            // Room between title start and cost box: 113 - 10 = 103 px normally, 113 - 28 = 85 px
            // with the ON badge.
            int maxTextW = Math.max(0, textRight - textLeft);
            if (font.m_92895_(title) > maxTextW) {
                // Cuts the title to the width that leaves room for "..."; if nothing fits, the
                // ellipsis is left off too.
                String base = font.m_92834_(title, Math.max(0, maxTextW - font.m_92895_("...")));
                title = base + (base.isEmpty() ? "" : "...");
            }
            int color = active ? 0xA2FFA2 : 0xDDDDDD;
            gg.m_280056_(font, title, textLeft, y + 3, color, false);

            pose.m_85849_();

            // The tooltip comes after the pop so the pulse does not scale it.
            if (hovered) {
                List<Component> tt = AbilityTooltips.build(ab, stack, Minecraft.m_91087_().f_91074_);
                gg.m_280666_(font, tt, mouseX + 8, mouseY + 8);
            }
        }

        if (maxScroll > 0) {
            int trackX = panelX + panelW - 3;
            int trackTop = rowTop;
            int trackBot = rowTop + visible * ROW_H;
            gg.m_280509_(trackX, trackTop, trackX + 2, trackBot, 0x55FFFFFF);
            // Knob height follows the visible share of the list, at least 10 px; 10 of 14 rows on
            // a 130 px track give (10/14)·130 = 92 px.
            int knobH = Math.max(10, (int) ((float) visible / unlocked.size() * (trackBot - trackTop)));
            // The knob travels over the track minus its own height; maxScroll is positive here, so
            // the division cannot be by zero.
            int knobY = trackTop + (int) ((float) scroll / maxScroll * ((trackBot - trackTop) - knobH));
            gg.m_280509_(trackX, knobY, trackX + 2, knobY + knobH, 0xFFFFFFFF);
        }
    }

    /**
     * A left click on the header toggles and saves the panel flag; a left click on a row of the
     * open panel toggles that ability and asks the server to apply it. Clicks this handler
     * consumes are cancelled so the inventory underneath does not react as well.
     */
    @SubscribeEvent
    public static void onClick(ScreenEvent.MouseButtonPressed.Pre evt) {
        ensureStateLoaded();

        if (!isPlayerInventoryScreen(evt.getScreen())) return;
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) evt.getScreen();
        Optional<Held> heldOpt = getHeldWithAbilities();
        if (heldOpt.isEmpty()) return;

        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        int panelH = screen.getYSize();
        int panelX = Math.max(TEXT_PAD, left - PANEL_W - MARGIN);
        int panelY = top;
        int headerX = panelX;
        int headerY = Math.max(TEXT_PAD, panelY - HEADER_H - 2);

        int mouseX = (int) evt.getMouseX();
        int mouseY = (int) evt.getMouseY();

        // Edges are inclusive, so the hit box is one pixel wider and taller than the drawn header.
        boolean inHeader = mouseX >= headerX && mouseX <= headerX + HEADER_W && mouseY >= headerY && mouseY <= headerY + HEADER_H;
        if (inHeader && evt.getButton() == 0) {
            panelOpen = !panelOpen;
            saveState();
            if (Minecraft.m_91087_().f_91074_ != null) {
                Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.6f, 1.0f);
            }
            evt.setCanceled(true);
            return;
        }

        if (!panelOpen) return;

        int panelW = PANEL_W;
        boolean insidePanel = mouseX >= panelX && mouseX <= panelX + panelW && mouseY >= panelY && mouseY <= panelY + panelH;
        if (!insidePanel) return;

        // Other buttons inside the panel are not cancelled and reach the screen.
        if (evt.getButton() != 0) return;

        Held held = heldOpt.get();
        var stack = held.stack;
        int slots = AbilityNbt.getSlots(stack);
        List<ResourceLocation> unlockedIds = AbilityNbt.getUnlocked(stack);
        // Copied so the local add or remove leaves the list read from the stack untouched.
        List<ResourceLocation> selectedIds = new ArrayList<>(AbilityNbt.getSelected(stack));

        List<Ability> unlocked = new ArrayList<>();
        for (ResourceLocation id : unlockedIds) {
            var ab = AbilityRegistry.get(id);
            if (ab != null && !"slot_plus_one".equals(ab.id().m_135815_())) unlocked.add(ab);
        }
        if (unlocked.isEmpty()) {
            // A click on a panel with nothing listed is consumed without sending anything.
            evt.setCanceled(true);
            return;
        }
        int rowTop = panelY + 18;
        // floorDiv keeps clicks above the first row from mapping onto it
        int row = Math.floorDiv(mouseY - rowTop, ROW_H);
        int visible = Math.max(0, (panelH - 26) / ROW_H);
        if (row < 0 || row >= visible) return;
        int index = row + scroll;
        if (index < 0 || index >= unlocked.size()) return;

        var ab = unlocked.get(index);
        boolean wasActive = selectedIds.contains(ab.id());

        ResourceLocation MS = ResourceLocation.m_214293_("titan_mod", "multishot");
        // Repeated clicks cycle multishot: unselected, then selected with its stored mode, then
        // mode 2 through a mode request, then deselected through a selection request.
        if (wasActive && ab.id().equals(MS)) {
            int current = AbilityNbt.getMode(stack, MS);
            if (current < 2) {
                Net.CH.sendToServer(new Net.SetAbilityModeC2S(held.hand, MS, 2));
            } else {
                selectedIds.remove(MS);
                Net.CH.sendToServer(new Net.SetSelectedC2S(held.hand, selectedIds));
            }
        } else {
            if (wasActive) {
                selectedIds.remove(ab.id());
            } else {
                int eff = ab.effectiveCost(stack, Minecraft.m_91087_().f_91074_);
                // The budget uses effective costs: with 5 slots and 3 used, a cost-2 ability is
                // added and a cost-3 one is left out, and the selection request is sent either
                // way.
                if (selectedCost(stack, selectedIds) + eff <= slots) {
                    selectedIds.add(ab.id());
                }
            }
            Net.CH.sendToServer(new Net.SetSelectedC2S(held.hand, selectedIds));
        }

        // The pulse and sound run on every handled row click before any server reply; the lower
        // pitch marks a click on a row that was already selected.
        pulseUntil.put(ab.id(), Util.m_137550_() + PULSE_MS);
        if (Minecraft.m_91087_().f_91074_ != null) {
            float pitch = wasActive ? 0.9f : 1.1f;
            Minecraft.m_91087_().f_91074_.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.6f, pitch);
        }
        evt.setCanceled(true);
    }

    /**
     * Moves the open panel one row per wheel event while the cursor is over it and consumes the
     * event; a negative delta scrolls down toward maxScroll, a positive one up toward 0.
     */
    @SubscribeEvent
    public static void onScroll(ScreenEvent.MouseScrolled.Pre evt) {
        if (!isPlayerInventoryScreen(evt.getScreen())) return;
        if (!panelOpen) return;
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) evt.getScreen();
        Optional<Held> heldOpt = getHeldWithAbilities();
        if (heldOpt.isEmpty()) return;

        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        int panelH = screen.getYSize();
        int panelX = Math.max(TEXT_PAD, left - PANEL_W - MARGIN);
        int panelY = top;
        int panelW = PANEL_W;

        int mouseX = (int) evt.getMouseX();
        int mouseY = (int) evt.getMouseY();
        boolean inside = mouseX >= panelX && mouseX <= panelX + panelW && mouseY >= panelY && mouseY <= panelY + panelH;
        if (!inside) return;

        double delta = evt.getScrollDelta();
        if (delta == 0) return;

        // Counts the raw unlocked list; drawPanel re-clamps the offset against its filtered list
        // on the next frame.
        int count = AbilityNbt.getUnlocked(heldOpt.get().stack).size();
        int visible = Math.max(0, (panelH - 26) / ROW_H);
        int maxScroll = Math.max(0, count - visible);
        if (delta < 0) scroll = Math.min(scroll + 1, maxScroll);
        else scroll = Math.max(scroll - 1, 0);
        evt.setCanceled(true);
    }

    /**
     * Sums effective costs of the given ids for the local player, skipping unregistered ids, and
     * reports 0 when there is no local player.
     */
    private static int selectedCost(ItemStack stack, List<ResourceLocation> selectedIds) {
        int total = 0;
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p == null) return 0;
        for (ResourceLocation id : selectedIds) {
            var ab = AbilityRegistry.get(id);
            if (ab != null) total += ab.effectiveCost(stack, p);
        }
        return total;
    }

    /**
     * Returns RGB without alpha; the caller ORs in a full alpha byte. The switch has no default,
     * so every category needs its own case here to compile.
     */
    private static int categoryColor(AbilityCategory cat) {
        return switch (cat) {
            case MINING -> 0xE8D23A;
            case COMBAT -> 0xE84C3D;
            case UTILITY -> 0x4AA3FF;
            case MOVEMENT -> 0x35D0C2;
            case ARMOR -> 0xB070FF;
            case FLAMETHROWER -> 0xFF8A3A;
            case TIDESCOURGE -> 0x2280C5;
        };
    }
}
