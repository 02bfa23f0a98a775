/*
 * Renders this entity with the vanilla creeper renderer as is; only the context is forwarded, so
 * all drawing and textures come from CreeperRenderer.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class CreeperLoyalistRenderer extends CreeperRenderer {
    public CreeperLoyalistRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
