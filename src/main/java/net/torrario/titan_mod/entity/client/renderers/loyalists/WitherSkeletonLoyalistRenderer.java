/*
 * Renders WitherSkeletonLoyalist with the vanilla SkeletonModel baked from ModelLayers.f_171216_
 * and a 0.5 shadow radius. The geometry is stock, while m_5478_ always supplies a skin from the
 * titan_mod namespace.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.WitherSkeletonLoyalist;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WitherSkeletonLoyalistRenderer extends MobRenderer<WitherSkeletonLoyalist, SkeletonModel<WitherSkeletonLoyalist>> {

    /**
     * Unlike the witch and evoker textures, this lives under titan_mod, so the file must exist in
     * this mod's assets.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/wither_skeleton_loyalist.png");

    public WitherSkeletonLoyalistRenderer(EntityRendererProvider.Context context) {
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171216_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(WitherSkeletonLoyalist entity) {
        return TEXTURE;
    }

}
