// Stand-in for Minecraft's OverlayTexture: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 0;
}
