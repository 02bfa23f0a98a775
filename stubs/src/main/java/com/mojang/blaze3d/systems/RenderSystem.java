// Stand-in for Mojang's RenderSystem: lets titan_mod compile and run without the game.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

/**
 * Every body is empty; the real class sets GL render state.
 */
public class RenderSystem {
    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void defaultBlendFunc() { }
    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) { }
    public static void setShader(Supplier<?> shader) { }
    public static void setShaderColor(float r, float g, float b, float a) { }
    public static void setShaderTexture(int unit, ResourceLocation texture) { }
    public static void lineWidth(float width) { }
}
