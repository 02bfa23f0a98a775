// Stand-in for Minecraft's ThrownItemRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * The scale and full-bright arguments are ignored and nothing is drawn, unlike the game.
 */
public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) { super(context); }
    public ThrownItemRenderer(EntityRendererProvider.Context context) { this(context, 1.0F, false); }
    @Override public ResourceLocation m_5478_(T entity) { return TextureAtlas.f_118259_; }
}
