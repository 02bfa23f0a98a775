/*
 * Draws the wither skeleton titan through TitanBaseRenderer with the mod's own model, baked from
 * ModModelLayer.WITHERSKELETON_TITAN_LAYER, and its texture.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.titans.WitherSkeletonTitanModel;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all.WitherSkeletonTitan;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class WitherSkeletonTitanRenderer
        extends TitanBaseRenderer<WitherSkeletonTitan, WitherSkeletonTitanModel<WitherSkeletonTitan>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/wither_skeleton_titan.png");

    public WitherSkeletonTitanRenderer(EntityRendererProvider.Context context) {
        // The values 6.0 and 24f match those used by the skeleton and spider titans.
        super(context,
                new WitherSkeletonTitanModel<>(context.m_174023_(ModModelLayer.WITHERSKELETON_TITAN_LAYER)),
                6.0f,
                24f);
    }

    @Override
    public ResourceLocation m_5478_(WitherSkeletonTitan entity) {
        return TEXTURE;
    }

    /**
     * Returning true whatever the frustum or camera coordinates means the entity is never dropped
     * from drawing by this check.
     */
    @Override
    public boolean m_5523_(WitherSkeletonTitan entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }
}
