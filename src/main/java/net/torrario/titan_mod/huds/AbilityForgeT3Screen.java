/*
 * Client-side container screen for the tier-three ability forge: beside the standard 176x166
 * window it draws a scrollable side panel listing the abilities that can still be unlocked on the
 * item in the menu's input slot, each row with an Add button and a level cost. Rendering, clicking
 * and scrolling each rebuild the same candidate list from AbilityRegistry, filtered by
 * AbilityItemGate categories, Ability.canApplyTo and the ids AbilityNbt already records on the
 * item, so a row index means the same ability in all three. The only state kept between frames is
 * the scroll offset, which is clamped to the current list length. A click on an affordable Add
 * button sends an unlock request to the server with the forge's block position and the ability id.
 */
package net.torrario.titan_mod.huds;

import java.util.List;

import net.torrario.titan_mod.ability.Ability;
import net.torrario.titan_mod.ability.AbilityItemGate;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.AbilityRegistry;
import net.torrario.titan_mod.ability.abilitys.AbilityTooltips;
import net.torrario.titan_mod.block.blocks.AbilityForgeT3Menu;
import net.torrario.titan_mod.net.Net;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbilityForgeT3Screen extends AbstractContainerScreen<AbilityForgeT3Menu> {
    private static final ResourceLocation BG =
            ResourceLocation.m_214293_("titan_mod", "textures/gui/container/forge_t3.png");

    /**
     * Side panel width in pixels; panelX places the panel this far, plus MARGIN, to the left of
     * the main window.
     */
    private static final int PANEL_W = 140;
    /**
     * Height of one list row; drawing, click hit-testing and scrolling all divide by it, so they
     * stay in step only while they share it.
     */
    private static final int ROW_H = 14;
    private static final int ADD_W = 32;
    private static final int COST_W = 30;
    private static final int MARGIN = 8;

    /**
     * Index of the first visible candidate row. It is kept across frames and clamped before use
     * because the list can shrink when an ability is unlocked or the input item changes.
     */
    private int scroll = 0;

    public AbilityForgeT3Screen(AbilityForgeT3Menu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7286_(GuiGraphics gg, float pt, int mx, int my) {
        gg.m_280218_(BG, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics gg, int mx, int my) {
        gg.m_280614_(this.f_96547_, Component.m_237113_("Ability Forge T3"), 8, 6, 0x404040, false);
        // Draws f_169604_ at 166 - 96 + 2 = 72 pixels down the window.
        gg.m_280614_(this.f_96547_, this.f_169604_, 8, f_97727_ - 96 + 2, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // Order matters: the backdrop from m_280273_ first, then the container, then the side
        // panel over it, and m_280072_ last so slot tooltips are not hidden under the panel.
        m_280273_(gg);
        super.m_88315_(gg, mouseX, mouseY, partialTick);
        renderLeftPanel(gg, mouseX, mouseY, partialTick);
        m_280072_(gg, mouseX, mouseY);
    }

    /**
     * A window left edge of 200 gives 200 - 140 - 8 = 52; a left edge of 100 would give -48 and is
     * clamped to 4, so the panel then overlaps the window.
     */
    private int panelX() { return Math.max(4, this.f_97735_ - PANEL_W - MARGIN); }

    /**
     * Returns the cost in levels. slot_plus_one is a flat 15 with no catalyst discount; otherwise
     * cost 1, 2 and 3 map to 5, 10 and 15 (anything else to 5), and an installed catalyst takes 2
     * off, never below 1, so a cost-3 ability with a catalyst costs 13.
     */
    private int xpCostFor(Ability ab) {
        boolean catalyst = this.f_97732_.hasCatalyst();
        if ("slot_plus_one".equals(ab.id().m_135815_())) return 15;
        int base = switch (ab.cost()) {
            case 1 -> 5;
            case 2 -> 10;
            case 3 -> 15;
            default -> 5;
        };
        if (catalyst) base = Math.max(1, base - 2);
        return base;
    }

    private void renderLeftPanel(GuiGraphics gg, int mouseX, int mouseY, float pt) {
        ItemStack in = this.f_97732_.getInput();
        int x = panelX(), y = this.f_97736_, w = PANEL_W, h = this.f_97727_;
        gg.m_280509_(x, y, x + w, y + h, 0xFF111111);

        Font font = Minecraft.m_91087_().f_91062_;
        Player p = Minecraft.m_91087_().f_91074_;

        // Without an input item or a local player there is nothing to list, so only the prompt is
        // drawn.
        if (in.m_41619_() || p == null) {
            gg.m_280056_(font, "Insert an item", x + 6, y + 6, 0xFFFFFF, false);
            return;
        }

        List<ResourceLocation> unlockedIds = AbilityNbt.getUnlocked(in);
        // slot_plus_one is offered whenever it is not yet unlocked; any other ability needs cost
        // at most 3, a category AbilityItemGate allows for this item, and a passing canApplyTo.
        // The same filter is repeated in m_6375_ and m_6050_, and the copies must match or clicks
        // land on the wrong ability.
        List<Ability> candidates = AbilityRegistry.all().stream()
                .filter(a -> "slot_plus_one".equals(a.id().m_135815_()) ||
                        (a.cost() <= 3
                                && AbilityItemGate.categoriesFor(in).contains(a.category())
                                && a.canApplyTo(in, p)))
                .filter(a -> !unlockedIds.contains(a.id()))
                .toList();

        gg.m_280056_(font, "Unlock Abilities (T3)", x + 6, y + 6, 0xFFFFFF, false);
        gg.m_280614_(font, Component.m_237113_(this.f_97732_.hasCatalyst() ? "Catalyst: active (\u22122L cost)" : "Catalyst slot: required for cost 3"),
                x + 6, y + 18, 0xAAAAAA, false);

        // The list starts 26 pixels below the panel top, under the heading and the catalyst line;
        // m_6375_ and m_6050_ use the same offset.
        int listY = y + 18 + 8;
        if (candidates.isEmpty()) {
            gg.m_280056_(font, "No results", x + 6, listY, 0x888888, false);
            return;
        }

        // Whole rows that fit: (166 - 26 - 4) / 14 = 9 rows, so 12 candidates give a maxScroll of
        // 3.
        int rows = Math.max(0, (h - (listY - y) - 4) / ROW_H);
        int maxScroll = Math.max(0, candidates.size() - rows);
        if (scroll > maxScroll) scroll = maxScroll;
        if (scroll < 0) scroll = 0;

        // The hover index includes scroll; it only matches a row drawn in the loop below, so
        // hovering past the last row shows no tooltip.
        int hoverIndex = -1;
        if (mouseX >= x && mouseX <= x + PANEL_W && mouseY >= listY && mouseY <= y + h) {
            hoverIndex = (mouseY - listY) / ROW_H + scroll;
        }

        int end = Math.min(candidates.size(), scroll + rows);
        for (int i = scroll; i < end; i++) {
            int ry = listY + (i - scroll) * ROW_H;
            Ability ab = candidates.get(i);
            int costXP = xpCostFor(ab);
            // A cost-3 ability needs a catalyst whatever the player's level count; enough picks
            // the button and cost colours, and m_6375_ computes it the same way.
            boolean catalystNeeded = ab.cost() == 3 && !this.f_97732_.hasCatalyst();
            boolean enough = p.f_36078_ >= costXP && !catalystNeeded;

            gg.m_280509_(x + 4, ry, x + w - 4, ry + ROW_H - 2, 0x66000000);

            // The Add button covers the first 32 pixels after a 6-pixel inset, with its label
            // centred by measured width.
            int addX0 = x + 6, addX1 = addX0 + ADD_W;
            gg.m_280509_(addX0, ry + 2, addX1, ry + ROW_H - 4, enough ? 0x883377FF : 0x88444444);
            int addCx = addX0 + (ADD_W - font.m_92895_("Add")) / 2;
            gg.m_280056_(font, "Add", addCx, ry + 3, enough ? 0xFFFFFFFF : 0xFFAAAAAA, false);

            // The name fills the gap between the Add button and the cost box, from x + 44 to x +
            // 100, so 56 pixels; a longer title is cut to 56 minus the width of "..." and given
            // the ellipsis, which is dropped if no part of the title fits.
            int nameX0 = addX1 + 6;
            int costX1 = x + w - COST_W - 4;
            int nameMaxW = Math.max(0, (costX1 - 6) - nameX0);
            String title = ab.title().getString();
            if (font.m_92895_(title) > nameMaxW) {
                String trimmed = font.m_92834_(title, Math.max(0, nameMaxW - font.m_92895_("...")));
                title = trimmed + (trimmed.isEmpty() ? "" : "...");
            }
            gg.m_280056_(font, title, nameX0, ry + 3, 0xDDDDDD, false);

            // The cost box is the 30 pixels ending 4 pixels inside the panel's right edge, with
            // the level amount centred in it.
            int costX0 = costX1, costX2 = costX0 + COST_W;
            gg.m_280509_(costX0, ry + 2, costX2, ry + ROW_H - 4, 0x88222222);
            String costStr = costXP + "L";
            int costCx = costX0 + (COST_W - font.m_92895_(costStr)) / 2;
            gg.m_280056_(font, costStr, costCx, ry + 3, enough ? 0xFFFFFFFF : 0xFFFF6666, false);

            if (i == hoverIndex) {
                List<Component> tip = AbilityTooltips.build(ab, in, p);
                // Both lines go in at index 1, so they follow the first tooltip line with the cost
                // line above the catalyst warning; this needs the list from AbilityTooltips.build
                // to accept inserts and hold at least one line.
                if (catalystNeeded) tip.add(1, Component.m_237113_("Requires a catalyst").m_130940_(ChatFormatting.RED));
                tip.add(1, Component.m_237113_("Cost: " + costXP + " levels").m_130940_(enough ? ChatFormatting.GRAY : ChatFormatting.RED));
                gg.m_280666_(font, tip, mouseX + 8, mouseY + 8);
            }
        }
    }

    /**
     * Handles clicks inside the side panel; a click outside it, or with no input, no player, no
     * candidates or a row index outside the list, goes to the normal container handling.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        ItemStack in = this.f_97732_.getInput();
        if (in.m_41619_()) return super.m_6375_(mouseX, mouseY, button);

        int x = panelX(), y = this.f_97736_, w = PANEL_W, h = this.f_97727_;
        if (mouseX < x || mouseX > x + w || mouseY < y || mouseY > y + h)
            return super.m_6375_(mouseX, mouseY, button);

        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p == null) return super.m_6375_(mouseX, mouseY, button);

        List<ResourceLocation> unlockedIds = AbilityNbt.getUnlocked(in);
        List<Ability> candidates = AbilityRegistry.all().stream()
                .filter(a -> "slot_plus_one".equals(a.id().m_135815_()) ||
                        (a.cost() <= 3
                                && AbilityItemGate.categoriesFor(in).contains(a.category())
                                && a.canApplyTo(in, p)))
                .filter(a -> !unlockedIds.contains(a.id()))
                .toList();

        if (candidates.isEmpty()) return super.m_6375_(mouseX, mouseY, button);

        int listY = y + 18 + 8;
        // Row under the cursor, offset by scroll the same way drawing does.
        int idx = (int) ((mouseY - listY) / ROW_H) + scroll;
        int rows = Math.max(0, (h - (listY - y) - 4) / ROW_H);
        if (idx < 0 || idx >= candidates.size() || idx >= scroll + rows) return super.m_6375_(mouseX, mouseY, button);

        int ry = listY + (idx - scroll) * ROW_H;
        int addX0 = x + 6, addX1 = addX0 + ADD_W;
        // Only the Add button's box counts, the same rectangle renderLeftPanel fills for that row.
        boolean clickedAdd = mouseX >= addX0 && mouseX <= addX1 && mouseY >= ry + 2 && mouseY <= ry + ROW_H - 4;

        // Left button only. The affordability check mirrors what is drawn; when it passes,
        // UnlockAbilityC2S carries the forge's block position and the ability id and a
        // higher-pitched sound plays, otherwise a lower-pitched one.
        if (clickedAdd && button == 0) {
            Ability ab = candidates.get(idx);
            int costXP = xpCostFor(ab);
            boolean catalystNeeded = ab.cost() == 3 && !this.f_97732_.hasCatalyst();
            boolean enough = p.f_36078_ >= costXP && !catalystNeeded;
            if (enough) {
                Net.CH.sendToServer(
                        new Net.UnlockAbilityC2S(this.f_97732_.be.m_58899_(), ab.id())
                );
                p.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.6f, 1.1f);
            } else {
                p.m_5496_(SoundEvents.f_12490_.m_203334_(), 0.6f, 0.6f);
            }
            // Returns true either way, so the click is consumed and does not reach the slots.
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Each scroll event over the panel moves the list one row: negative delta moves toward
     * maxScroll, any other value toward 0. The event is consumed inside the panel even when the
     * whole list fits.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int x = panelX(), y = this.f_97736_, w = PANEL_W, h = this.f_97727_;
        if (mouseX < x || mouseX > x + w || mouseY < y || mouseY > y + h)
            return super.m_6050_(mouseX, mouseY, delta);

        ItemStack in = this.f_97732_.getInput();
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (in.m_41619_() || p == null) return super.m_6050_(mouseX, mouseY, delta);

        List<ResourceLocation> unlockedIds = AbilityNbt.getUnlocked(in);
        List<Ability> candidates = AbilityRegistry.all().stream()
                .filter(a -> "slot_plus_one".equals(a.id().m_135815_()) ||
                        (a.cost() <= 3
                                && AbilityItemGate.categoriesFor(in).contains(a.category())
                                && a.canApplyTo(in, p)))
                .filter(a -> !unlockedIds.contains(a.id()))
                .toList();

        int listY = y + 18 + 8;
        int rows = Math.max(0, (h - (listY - y) - 4) / ROW_H);
        int maxScroll = Math.max(0, candidates.size() - rows);
        if (delta < 0) scroll = Math.min(scroll + 1, maxScroll);
        else scroll = Math.max(scroll - 1, 0);

        return true;
    }
}
