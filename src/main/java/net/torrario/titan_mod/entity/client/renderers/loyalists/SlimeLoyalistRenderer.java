/*
 * Renders this entity with the vanilla slime renderer unchanged; the constructor only hands the
 * context to SlimeRenderer, which does all drawing.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SlimeRenderer;

public class SlimeLoyalistRenderer extends SlimeRenderer {
    public SlimeLoyalistRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
