/*
 * Draws a container screen for AbilityForgeT2Menu with a side panel to its left that lists the
 * abilities the input item can still unlock, each row with an Add button and a level cost. Render,
 * click and scroll handling each rebuild one candidate list from AbilityRegistry, so they agree on
 * row order. That list keeps abilities that pass the category gate, cost at most 2 and canApplyTo,
 * and drops ids the stack already has unlocked. The scroll field is the only state shared among
 * them. A left click on an affordable Add button sends UnlockAbilityC2S with the block entity
 * position and ability id.
 */
package net.torrario.titan_mod.huds;

import java.util.List;

import net.torrario.titan_mod.ability.Ability;
import net.torrario.titan_mod.ability.AbilityItemGate;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.AbilityRegistry;
import net.torrario.titan_mod.ability.abilitys.AbilityTooltips;
import net.torrario.titan_mod.block.blocks.AbilityForgeT2Menu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbilityForgeT2Screen extends AbstractContainerScreen<AbilityForgeT2Menu> {

	private static final ResourceLocation BG =
		ResourceLocation.m_214293_("titan_mod",
		"textures/gui/container/forge.png");

	/**
	 * Panel width; the panel is placed this many pixels plus MARGIN to the left of the container.
	 */
	private static final int PANEL_W = 120;
	/**
	 * Row height, shared by drawing and by the hit tests in the click and scroll handlers.
	 */
	private static final int ROW_H   = 14;
	private static final int ADD_W   = 28;
	private static final int COST_W  = 26;
	private static final int MARGIN  = 8;

	/**
	 * First visible candidate index. An unlock can shrink the list below it, which is why
	 * renderLeftPanel clamps it each frame.
	 */
	private int scroll = 0;

	public AbilityForgeT2Screen(AbilityForgeT2Menu menu, Inventory inv, Component title) {
		super(menu, inv, title);
		this.f_97726_ = 176;
		// The 166-pixel height also sets the panel height and the visible row count.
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
		g.m_280614_(this.f_96547_, Component.m_237113_("Ability Forge T2"), 8, 6, 0x404040, false);
		// The second label sits at 166 - 96 + 2 = 72 pixels below the container top.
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
	 * A container left edge of 200 puts the panel at 72. A small edge such as 100 would give -28,
	 * which is clamped to 4, so the panel then overlaps the container.
	 */
	private int panelX() { return Math.max(4, this.f_97735_ - PANEL_W - MARGIN); }

	private static int xpCostFor(Ability ab) {
		// slot_plus_one costs 15 levels, a cost-2 ability 10 and every other ability 5, as the
		// server (Net) charges, both when drawing and when clicking.
		return "slot_plus_one".equals(ab.id().m_135815_()) ? 15 : ab.cost() == 2 ? 10 : 5;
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
		// The && groups tighter than the ||, so slot_plus_one skips the category, cost and
		// canApplyTo checks. Other abilities need a cost of at most 2, a category allowed for the
		// item, and canApplyTo. Ids already unlocked on the stack are then removed.
		List<Ability> candidates = AbilityRegistry.all().stream()
				.filter(a -> "slot_plus_one".equals(a.id().m_135815_()) || (a.cost() <= 2 && AbilityItemGate.categoriesFor(in).contains(a.category())) && a.canApplyTo(in, p))
				.filter(a -> !unlockedIds.contains(a.id()))
				.toList();

		g.m_280056_(font, "Unlock Abilities (T2)", x + 6, textY, 0xFFFFFF, false);
		g.m_280614_(font, Component.m_237113_("Click Add to unlock"), x + 6, textY + 12, 0xAAAAAA, false);

		// The first row sits 26 pixels below the container top (6 + 12 + 8), matching the 18 + 8
		// offset used by the click and scroll handlers.
		int rowTop = textY + 12 + 8;
		if (candidates.isEmpty()) {
			g.m_280056_(font, "No results", x + 6, rowTop, 0x888888, false);
			return;
		}

		// With h = 166: (166 - 26 - 4) / 14 = 9 rows fit, so 12 candidates allow scrolling by up
		// to 3.
		int maxRows = Math.max(0, (h - (rowTop - y) - 4) / ROW_H);
		int maxScroll = Math.max(0, candidates.size() - maxRows);
		if (scroll > maxScroll) scroll = maxScroll;
		if (scroll < 0) scroll = 0;

		int hoverIndex = -1;
		// The hover index may fall past the drawn rows; it is only compared with the indices the
		// loop draws.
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
			// textLeft is x + 40 and costRight is x + 90, so titles get 44 pixels before trimming.
			int maxNameWidth = Math.max(0, costRight - 6 - textLeft);
			String title = ab.title().getString();
			if (font.m_92895_(title) > maxNameWidth) {
				// Leaves room for "..." after the cut; when no character fits, the name is left
				// empty with no dots.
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
				// The cost line goes in at index 1, which needs a mutable tooltip list with at
				// least one line already in it.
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
				.filter(a -> "slot_plus_one".equals(a.id().m_135815_()) || (a.cost() <= 2 && AbilityItemGate.categoriesFor(in).contains(a.category())) && a.canApplyTo(in, p))
				.filter(a -> !unlockedIds.contains(a.id()))
				.toList();
		// An empty list means only "No results" is drawn, so the click goes to the base screen.
		if (candidates.isEmpty()) return super.m_6375_(mouseX, mouseY, button);

		int rowTop = y + 18 + 8;
		int maxRows = Math.max(0, (h - (rowTop - y) - 4) / ROW_H);
		// The row under the cursor, shifted by scroll so it indexes the whole candidate list.
		int idx = (int)((mouseY - rowTop) / ROW_H) + scroll;

		if (idx >= 0 && idx < candidates.size() && idx < scroll + maxRows) {
			int cy = rowTop + (idx - scroll) * ROW_H;
			int chipL = x + 6;
			int chipR = chipL + ADD_W;
			// The hit box is the Add chip only, from row offset 2 to ROW_H - 4, and only for the
			// left button; any other click falls through.
			if (mouseX >= chipL && mouseX <= chipR && mouseY >= cy + 2 && mouseY <= cy + ROW_H - 4 && button == 0) {
				Ability ab = candidates.get(idx);
				int xpCost = xpCostFor(ab);
				// Without enough levels, a low-pitched sound plays and the click is consumed with
				// no request sent.
				if (p.f_36078_ < xpCost) {
					p.m_5496_(net.minecraft.sounds.SoundEvents.f_12490_.m_203334_(), 0.6f, 0.6f);
					return true;
				}
				// Nothing on the client changes the stack or the player's levels here; the row
				// disappears only once the input's unlocked list no longer leaves it as a
				// candidate.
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
				.filter(a -> "slot_plus_one".equals(a.id().m_135815_()) || (a.cost() <= 2 && AbilityItemGate.categoriesFor(in).contains(a.category())) && a.canApplyTo(in, p))
				.filter(a -> !unlocked.contains(a.id()))
				.toList();

		int rowTop = this.f_97736_ + 18 + 8;
		int maxRows = Math.max(0, (h - (rowTop - this.f_97736_) - 4) / ROW_H);
		int maxScroll = Math.max(0, candidates.size() - maxRows);
		// A negative delta scrolls one row down, capped at maxScroll; any other delta scrolls one
		// row up, floored at 0. The event is consumed whenever the cursor is over the panel with
		// an item present, even when scroll stays put.
		if (delta < 0) scroll = Math.min(scroll + 1, maxScroll);
		else scroll = Math.max(scroll - 1, 0);
		return true;
	}
}
