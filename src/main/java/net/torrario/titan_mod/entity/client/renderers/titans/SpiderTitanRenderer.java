/*
 * Draws the spider titan with the mod's own spidertitanModel, baked from
 * ModModelLayer.SPIDER_TITAN_LAYER, and its texture, all through TitanBaseRenderer. It adds no
 * culling or transform overrides of its own.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.titans.spidertitanModel;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderTitan;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SpiderTitanRenderer extends TitanBaseRenderer<SpiderTitan, spidertitanModel<SpiderTitan>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/spider_titan.png");

    public SpiderTitanRenderer(EntityRendererProvider.Context context) {
        // The 6.0 and 24.0 are the same pair the skeleton and wither skeleton titans pass to
        // TitanBaseRenderer.
        super(context, new spidertitanModel<>(context.m_174023_(ModModelLayer.SPIDER_TITAN_LAYER)), 6.0f, 24.0f);
    }

    @Override
    public ResourceLocation m_5478_(SpiderTitan entity) {
        return TEXTURE;
    }
}
