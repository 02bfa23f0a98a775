// Stand-in for Minecraft's Screen: lets titan_mod compile and run without the game.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    protected Font f_96547_ = Minecraft.m_91087_().f_91062_;
    protected Screen(Component title) { }
    public static boolean m_96638_() { return false; }
    protected void m_7856_() { }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { }
    public void m_280273_(GuiGraphics graphics) { }
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
}
