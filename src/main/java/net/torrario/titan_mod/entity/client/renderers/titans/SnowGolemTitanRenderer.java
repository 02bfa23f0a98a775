/*
 * Draws the snow golem titan with the stock snow golem model geometry but with the mod's own
 * texture, through TitanBaseRenderer.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.SnowGolemTitan;
import net.minecraft.client.model.SnowGolemModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SnowGolemTitanRenderer extends TitanBaseRenderer<SnowGolemTitan, SnowGolemModel<SnowGolemTitan>> {

    /**
     * The layer location is built by hand from the minecraft snow_golem name and the main part,
     * rather than taken from ModelLayers.
     */
    private static final ModelLayerLocation SNOW_GOLEM_LAYER =
            new ModelLayerLocation(ResourceLocation.m_214293_("minecraft", "snow_golem"), "main");

    public SnowGolemTitanRenderer(EntityRendererProvider.Context context) {
        super(context, new SnowGolemModel<>(context.m_174023_(SNOW_GOLEM_LAYER)), 2f, 15f);
    }

    @Override
    public ResourceLocation m_5478_(SnowGolemTitan entity) {
        return ResourceLocation.m_214293_("titan_mod", "textures/entity/snow_golem_titan.png");
    }
}
