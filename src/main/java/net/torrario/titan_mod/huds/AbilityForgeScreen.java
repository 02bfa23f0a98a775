/*
 * Draws a container screen for AbilityForgeMenu with a side panel to its left that lists the
 * abilities the input item can still unlock. Each row has an Add button and a level cost.
 * Rendering, clicking and scrolling each rebuild the same candidate list from AbilityRegistry, so
 * all three agree on row order. That list keeps abilities that pass the category gate, cost at
 * most 1 and canApplyTo, and drops ids already unlocked on the stack. The scroll field is the only
 * state they share: the wheel moves it and rendering clamps it. A left click on an affordable Add
 * button sends UnlockAbilityC2S to the server.
 */
package net.torrario.titan_mod.huds;

import java.util.List;

import net.torrario.titan_mod.ability.Ability;
import net.torrario.titan_mod.ability.AbilityItemGate;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.AbilityRegistry;
import net.torrario.titan_mod.ability.abilitys.AbilityTooltips;
import net.torrario.titan_mod.block.blocks.AbilityForgeMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbilityForgeScreen extends AbstractContainerScreen<AbilityForgeMenu> {

	private static final ResourceLocation BG =
			ResourceLocation.m_214293_("titan_mod",
					"textures/gui/container/forge.png");

	/**
	 * Panel width in pixels; the panel's left edge sits this far plus MARGIN to the left of the
	 * container.
	 */
	private static final int PANEL_W = 120;
	/**
	 * Height of one ability row; the click and scroll handlers divide cursor offsets by it to find
	 * a row.
	 */
	private static final int ROW_H   = 14;
	private static final int ADD_W   = 28;
	private static final int COST_W  = 26;
	private static final int MARGIN  = 8;

	/**
	 * Index of the first visible candidate. It can go stale when the list shrinks after an unlock,
	 * so renderLeftPanel clamps it every frame.
	 */
	private int scroll = 0;

	public AbilityForgeScreen(AbilityForgeMenu menu, Inventory inv, Component title) {
		super(menu, inv, title);
		// The 176 by 166 container size also sets the panel's height, since the panel uses the
		// same height.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
	}

	@Override
	protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
		g.m_280218_(BG, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
	}

	@Override
	protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
		g.m_280614_(this.f_96547_, Component.m_237113_("Ability Forge"), 8, 6, 0x404040, false);
		// The second label is drawn at 166 - 96 + 2 = 72 pixels below the container top.
		g.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97727_ - 96 + 2, 0x404040, false);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
		this.m_280273_(g);
		super.m_88315_(g, mouseX, mouseY, pt);
		renderLeftPanel(g, mouseX, mouseY, pt);
		this.m_280072_(g, mouseX, mouseY);
	}

	/**
	 * A container left edge of 200 gives 200 - 120 - 8 = 72. An edge of 100 would give -28, which
	 * is clamped to 4, so the panel then overlaps the container.
	 */
	private int panelX() { return Math.max(4, this.f_97735_ - PANEL_W - MARGIN); }

	/**
	 * slot_plus_one costs 15 levels and every other ability costs 5; the click handler checks the
	 * same value.
	 */
	private static int xpCostFor(Ability ab) {
		return "slot_plus_one".equals(ab.id().m_135815_()) ? 15 : 5;
	}

	private void renderLeftPanel(GuiGraphics g, int mouseX, int mouseY, float pt) {
		ItemStack in = this.f_97732_.getInput();
		final int x = panelX();
		final int y = this.f_97736_;
		final int h = this.f_97727_;

		g.m_280509_(x, y, x + PANEL_W, y + h, 0xFF111111);

		Font font = Minecraft.m_91087_().f_91062_;
		Player p = Minecraft.m_91087_().f_91074_;

		int textY = y + 6;
		if (in.m_41619_() || p == null) {
			g.m_280056_(font, "Insert an item", x + 6, textY, 0xFFFFFF, false);
			return;
		}

		List<ResourceLocation> unlockedIds = AbilityNbt.getUnlocked(in);
		// The && binds tighter than the ||, so slot_plus_one passes regardless of category, cost
		// or canApplyTo. Every other ability needs a cost of at most 1, a category allowed for the
		// item, and canApplyTo. The second filter then drops ids already unlocked on the stack.
		List<Ability> candidates = AbilityRegistry.all().stream()
				.filter(a -> "slot_plus_one".equals(a.id().m_135815_()) || (a.cost() <= 1 && AbilityItemGate.categoriesFor(in).contains(a.category())) && a.canApplyTo(in, p))
				.filter(a -> !unlockedIds.contains(a.id()))
				.toList();

		g.m_280056_(font, "Unlock Abilities", x + 6, textY, 0xFFFFFF, false);
		g.m_280614_(font, Component.m_237113_("Click Add to unlock"), x + 6, textY + 12, 0xAAAAAA, false);

		// Rows start 26 pixels below the container top (6 + 12 + 8), the same offset the click and
		// scroll handlers write as 18 + 8.
		int rowTop = textY + 12 + 8;
		if (candidates.isEmpty()) {
			g.m_280056_(font, "No results", x + 6, rowTop, 0x888888, false);
			return;
		}

		// With h = 166 this gives (166 - 26 - 4) / 14 = 9 visible rows, so 12 candidates allow a
		// maxScroll of 3.
		int maxRows = Math.max(0, (h - (rowTop - y) - 4) / ROW_H);
		int maxScroll = Math.max(0, candidates.size() - maxRows);
		if (scroll > maxScroll) scroll = maxScroll;
		if (scroll < 0) scroll = 0;

		int hoverIndex = -1;
		// The hover index can point past the last drawn row; it only has an effect when it equals
		// an index i that the loop draws.
		if (mouseX >= x && mouseX <= x + PANEL_W && mouseY >= rowTop && mouseY <= y + h) {
			int localIdx = (mouseY - rowTop) / ROW_H;
			hoverIndex = scroll + localIdx;
		}

		int end = Math.min(candidates.size(), scroll + maxRows);
		for (int i = scroll; i < end; i++) {
			int cy = rowTop + (i - scroll) * ROW_H;
			Ability ab = candidates.get(i);
			int xpCost = xpCostFor(ab);
			boolean canXp = p.f_36078_ >= xpCost;

			g.m_280509_(x + 4, cy, x + PANEL_W - 4, cy + ROW_H - 2, 0x66000000);

			int chipL = x + 6;
			int chipR = chipL + ADD_W;
			g.m_280509_(chipL, cy + 2, chipR, cy + ROW_H - 4, canXp ? 0x883377FF : 0x88444444);
			String add = "Add";
			int addTextX = chipL + (ADD_W - font.m_92895_(add)) / 2;
			g.m_280056_(font, add, addTextX, cy + 3, canXp ? 0xFFFFFFFF : 0xFFAAAAAA, false);

			int textLeft = chipR + 6;
			int costRight = x + PANEL_W - COST_W - 4;
			// With the fixed widths the name gets 44 pixels, since textLeft is x + 40 and
			// costRight is x + 90.
			int maxNameWidth = Math.max(0, costRight - 6 - textLeft);
			String title = ab.title().getString();
			if (font.m_92895_(title) > maxNameWidth) {
				// Cuts the title short to leave room for the ellipsis; if nothing fits, the row
				// shows an empty name with no dots.
				String trimmed = font.m_92834_(title, Math.max(0, maxNameWidth - font.m_92895_("...")));
				title = trimmed + (trimmed.isEmpty() ? "" : "...");
			}
			g.m_280056_(font, title, textLeft, cy + 3, 0xDDDDDD, false);
			g.m_280509_(costRight, cy + 2, costRight + COST_W, cy + ROW_H - 4, 0x88222222);
			String costStr = xpCost + "L";
			int costTextX = costRight + (COST_W - font.m_92895_(costStr)) / 2;
			g.m_280056_(font, costStr, costTextX, cy + 3, canXp ? 0xFFFFFFFF : 0xFFFF6666, false);

			if (i == hoverIndex) {
				List<Component> tip = AbilityTooltips.build(ab, in, p);
				// Inserts the cost as the second tooltip line, so the list from
				// AbilityTooltips.build must be mutable and hold at least one line.
				tip.add(1, Component.m_237113_("Cost: " + xpCost + " levels").m_130940_(canXp ? net.minecraft.ChatFormatting.GRAY : net.minecraft.ChatFormatting.RED));
				g.m_280666_(font, tip, mouseX + 8, mouseY + 8);
			}
		}
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		ItemStack in = this.f_97732_.getInput();
		if (in.m_41619_()) return super.m_6375_(mouseX, mouseY, button);

		final int x = panelX();
		final int y = this.f_97736_;
		final int h = this.f_97727_;
		if (mouseX < x || mouseX > x + PANEL_W || mouseY < y || mouseY > y + h) return super.m_6375_(mouseX, mouseY, button);

		Player p = Minecraft.m_91087_().f_91074_;
		if (p == null) return super.m_6375_(mouseX, mouseY, button);

		List<ResourceLocation> unlockedIds = AbilityNbt.getUnlocked(in);
		List<Ability> candidates = AbilityRegistry.all().stream()
				.filter(a -> "slot_plus_one".equals(a.id().m_135815_()) || (a.cost() <= 1 && AbilityItemGate.categoriesFor(in).contains(a.category())) && a.canApplyTo(in, p))
				.filter(a -> !unlockedIds.contains(a.id()))
				.toList();
		// With no candidates the panel only shows "No results", so the click passes on to the base
		// screen.
		if (candidates.isEmpty()) return super.m_6375_(mouseX, mouseY, button);

		int rowTop = y + 18 + 8;
		int maxRows = Math.max(0, (h - (rowTop - y) - 4) / ROW_H);
		// Adds scroll so the index points into the full candidate list rather than into the
		// visible rows.
		int idx = (int)((mouseY - rowTop) / ROW_H) + scroll;

		if (idx >= 0 && idx < candidates.size() && idx < scroll + maxRows) {
			int cy = rowTop + (idx - scroll) * ROW_H;
			int chipL = x + 6;
			int chipR = chipL + ADD_W;
			// Only a left click on the Add chip, which spans row offsets 2 to ROW_H - 4, unlocks
			// anything; other clicks in the panel fall through to the base screen.
			if (mouseX >= chipL && mouseX <= chipR && mouseY >= cy + 2 && mouseY <= cy + ROW_H - 4 && button == 0) {
				Ability ab = candidates.get(idx);
				int xpCost = xpCostFor(ab);
				// With too few levels, a low-pitched sound plays and the click is consumed without
				// sending anything.
				if (p.f_36078_ < xpCost) {
					p.m_5496_(net.minecraft.sounds.SoundEvents.f_12490_.m_203334_(), 0.6f, 0.6f);
					return true;
				}
				// The client only sends the request and changes neither the stack nor the player's
				// levels here, so the row stays listed until the input's unlocked list changes.
				net.torrario.titan_mod.net.Net.CH.sendToServer(
						new net.torrario.titan_mod.net.Net.UnlockAbilityC2S(this.f_97732_.be.m_58899_(), ab.id())
				);
				p.m_5496_(net.minecraft.sounds.SoundEvents.f_12490_.m_203334_(), 0.6f, 1.1f);
				return true;
			}
		}

		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		final int x = panelX();
		final int y = this.f_97736_;
		final int h = this.f_97727_;
		if (mouseX < x || mouseX > x + PANEL_W || mouseY < y || mouseY > y + h) return super.m_6050_(mouseX, mouseY, delta);
		ItemStack in = this.f_97732_.getInput();
		Player p = Minecraft.m_91087_().f_91074_;
		if (in.m_41619_() || p == null) return super.m_6050_(mouseX, mouseY, delta);

		List<ResourceLocation> unlocked = AbilityNbt.getUnlocked(in);
		List<Ability> candidates = AbilityRegistry.all().stream()
				.filter(a -> "slot_plus_one".equals(a.id().m_135815_()) || (a.cost() <= 1 && AbilityItemGate.categoriesFor(in).contains(a.category())) && a.canApplyTo(in, p))
				.filter(a -> !unlocked.contains(a.id()))
				.toList();

		int rowTop = this.f_97736_ + 18 + 8;
		int maxRows = Math.max(0, (h - (rowTop - this.f_97736_) - 4) / ROW_H);
		int maxScroll = Math.max(0, candidates.size() - maxRows);
		// A negative delta moves one row further down the list, capped at maxScroll; any other
		// delta moves back one row, floored at 0. The event is consumed whenever the cursor is
		// over the panel with an item present, even if scroll did not change.
		if (delta < 0) scroll = Math.min(scroll + 1, maxScroll);
		else scroll = Math.max(scroll - 1, 0);
		return true;
	}
}
