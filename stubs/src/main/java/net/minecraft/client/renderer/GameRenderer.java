// Stand-in for Minecraft's GameRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class GameRenderer {
    private final Camera camera = new Camera();
    public static Object m_172811_() { return null; }
    public Camera m_109153_() { return camera; }
    // A frame, between RenderTickEvent START and END: the open screen renders at the cursor, then
    // ScreenEvent.Render.Post is posted.
    public void render(GuiGraphics graphics, float partialTick) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        Minecraft mc = Minecraft.m_91087_();
        Screen screen = mc.screen;
        if (screen != null) {
            int x = (int) mc.mouseHandler.xpos(), y = (int) mc.mouseHandler.ypos();
            screen.m_88315_(graphics, x, y, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, x, y));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
    }
}
