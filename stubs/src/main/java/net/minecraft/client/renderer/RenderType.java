// Stand-in for Minecraft's RenderType: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public static final RenderType f_110371_ = new RenderType(null);
    public final ResourceLocation texture;
    private RenderType(ResourceLocation texture) { this.texture = texture; }
    /**
     * Each call builds a new instance holding only the texture, unlike Minecraft, which caches one
     * type per texture.
     */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(texture); }
    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType(texture); }
    public static RenderType m_110452_(ResourceLocation texture) { return new RenderType(texture); }
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType(texture); }
    public static RenderType m_110470_(ResourceLocation texture) { return new RenderType(texture); }
    public static RenderType m_234338_(ResourceLocation texture) { return new RenderType(texture); }
    public static RenderType m_110436_(ResourceLocation texture, float u, float v) { return new RenderType(texture); }
    public static RenderType m_110502_() { return new RenderType(null); }
    public static RenderType m_110504_() { return new RenderType(null); }
}
