// Stand-in for Minecraft's MouseHandler: lets titan_mod compile and run without the game.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos, ypos;
    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }
    public double xpos() { return xpos; }
    public double ypos() { return ypos; }
    // The cursor's position in the open screen's coordinates (the stand-in's GUI scale is 1).
    public void onMove(double x, double y) { xpos = x; ypos = y; }
    // A press or a wheel turn reaches the open screen unless a listener cancels its Pre event.
    public void onPress(int button) {
        Screen screen = minecraft.screen;
        if (screen != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, xpos, ypos, button))) screen.m_6375_(xpos, ypos, button);
    }
    public void onScroll(double delta) {
        Screen screen = minecraft.screen;
        if (screen != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseScrolled.Pre(screen, xpos, ypos, delta))) screen.m_6050_(xpos, ypos, delta);
    }
}
