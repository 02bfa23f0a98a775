// Stand-in for Minecraft's Screen: lets titan_mod compile and run without the game.
package net.minecraft.client.gui.screens;

import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class Screen {
    protected Font f_96547_ = Minecraft.m_91087_().f_91062_;
    public int width, height;
    /**
     * The title is dropped here, whereas Minecraft's Screen keeps it for getTitle.
     */
    protected Screen(Component title) { }
    public static boolean m_96638_() { Set<Integer> keys = Minecraft.m_91087_().m_91268_().keysDown; return keys.contains(GLFW.GLFW_KEY_LEFT_SHIFT) || keys.contains(GLFW.GLFW_KEY_RIGHT_SHIFT); }
    public void init(Minecraft minecraft, int width, int height) { this.width = width; this.height = height; m_7856_(); }
    protected void m_7856_() { }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { }
    public void m_280273_(GuiGraphics graphics) { }
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
}
