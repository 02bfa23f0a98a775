/*
 * Renders this entity with the vanilla spider renderer unchanged; the constructor only forwards
 * the context, and SpiderRenderer supplies model and texture.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SpiderRenderer;

public class spiderLoyalistRenderer extends SpiderRenderer {

    public spiderLoyalistRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

}
