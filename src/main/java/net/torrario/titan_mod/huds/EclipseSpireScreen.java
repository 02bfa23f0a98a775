/*
 * Draws the Eclipse Spire turret window on the vanilla dispenser background and writes the
 * turret's phase, spool, cooldown and ammo count over it from the menu's synced data.
 */
package net.torrario.titan_mod.huds;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class EclipseSpireScreen extends AbstractContainerScreen<EclipseSpireMenu> {
    private static final ResourceLocation BG = ResourceLocation.m_214293_("minecraft", "textures/gui/container/dispenser.png");

    public EclipseSpireScreen(EclipseSpireMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176; this.f_97727_ = 166;
        // The inventory label sits 94 pixels above the bottom edge, at y 72.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1,1,1,1);
        int x = this.f_97735_, y = this.f_97736_;
        gfx.m_280218_(BG, x, y, 0,0, this.f_97726_, this.f_97727_);

        // Phase is stored zero-based and shown plus one, so 0 reads as Phase: 1.
        int phase = this.f_97732_.getPhase();
        int spool = this.f_97732_.getSpoolTicks();
        int cd = this.f_97732_.getCooldown();

        // HUD text
        gfx.m_280056_(this.f_96547_, "Phase: " + (phase+1), x+8, y+6, 0xAAAAAA, false);
        gfx.m_280056_(this.f_96547_, "Spool: " + spool, x+80, y+6, 0x666666, false);
        // Cooldown text shows only while positive, converted from ticks at 20 per second, so 30
        // ticks reads 1.5s.
        if (cd > 0) {
            float secs = cd / 20f;
            gfx.m_280056_(this.f_96547_, "Cooldown: " + secs + "s", x+8, y+16, 0xCC5555, false);
        }
        gfx.m_280056_(this.f_96547_, "Ammo: " + this.f_97732_.getAmmoTotal(), x+120, y+6, 0xAAAAAA, false);
    }

    /**
     * The text is drawn in the background pass, so slots and items render over it, with tooltips
     * last.
     */
    @Override public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gfx); super.m_88315_(gfx, mouseX, mouseY, partialTick);
        this.m_280072_(gfx, mouseX, mouseY);
    }
}
