// Stand-in for Minecraft's GuiGraphics: lets titan_mod compile and run without the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public PoseStack m_280168_() { return pose; }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { }
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { }
    /**
     * Draws nothing and returns 0, whereas the real method returns the x just past the drawn text.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return 0; }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return 0; }
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { }
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) { }
    public void m_280666_(Font font, List<Component> lines, int x, int y) { }
    public void m_280480_(ItemStack stack, int x, int y) { }
}
