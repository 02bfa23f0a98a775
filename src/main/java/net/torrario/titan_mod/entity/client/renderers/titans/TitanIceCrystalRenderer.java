/*
 * Handles the titan ice crystal entity. It extends EntityRenderer directly instead of
 * TitanBaseRenderer and holds the mod's crystal texture.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.snow_gollem_titan_all.TitanIceCrystalEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class TitanIceCrystalRenderer extends EntityRenderer<TitanIceCrystalEntity> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/titan_ice_crystal.png");

    public TitanIceCrystalRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(TitanIceCrystalEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        // A uniform scale of 2.0 is applied between m_85836_ and m_85849_. Nothing is submitted to
        // buffer between those calls, and the parent m_7392_ is not called.
        poseStack.m_85836_();
        float scale = 2.0f;
        poseStack.m_85841_(scale, scale, scale);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(TitanIceCrystalEntity entity) {
        return TEXTURE;
    }
}
