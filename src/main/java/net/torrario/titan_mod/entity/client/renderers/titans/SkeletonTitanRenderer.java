/*
 * Draws the skeleton titan through TitanBaseRenderer, using the stock skeleton model layer and the
 * vanilla skeleton texture.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all.SkeletonTitan;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SkeletonTitanRenderer extends TitanBaseRenderer<SkeletonTitan, SkeletonModel<SkeletonTitan>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("minecraft", "textures/entity/skeleton/skeleton.png");

    public SkeletonTitanRenderer(EntityRendererProvider.Context context) {
        // The 6.0 and 24.0 are interpreted by TitanBaseRenderer.
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171236_)), 6.0f, 24.0f);
    }

    @Override
    public ResourceLocation m_5478_(SkeletonTitan entity) {
        return TEXTURE;
    }

    /**
     * Returning true whatever the frustum or camera position means this check never excludes the
     * entity from drawing.
     */
    @Override
    public boolean m_5523_(SkeletonTitan entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }
}
