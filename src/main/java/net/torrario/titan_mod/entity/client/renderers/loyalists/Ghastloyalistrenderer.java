/*
 * Renders this entity with the vanilla ghast renderer unchanged; the constructor just passes the
 * context to GhastRenderer, which supplies model and texture.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.GhastRenderer;

public class Ghastloyalistrenderer extends GhastRenderer {
        public Ghastloyalistrenderer(EntityRendererProvider.Context context) {
            super(context);
        }
}
