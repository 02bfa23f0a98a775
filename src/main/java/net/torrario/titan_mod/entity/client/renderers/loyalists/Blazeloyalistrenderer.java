/*
 * Renders this entity with the vanilla blaze renderer unchanged; the constructor only forwards the
 * context, so model and texture come from BlazeRenderer.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import net.minecraft.client.renderer.entity.BlazeRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class Blazeloyalistrenderer extends BlazeRenderer {

    public Blazeloyalistrenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
