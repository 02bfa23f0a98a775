// Stand-in for Minecraft's GameRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera camera = new Camera();
    public static Object m_172811_() { return null; }
    public Camera m_109153_() { return camera; }
}
