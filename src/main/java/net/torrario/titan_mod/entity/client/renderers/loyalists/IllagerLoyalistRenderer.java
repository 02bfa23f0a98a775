/*
 * Renders IllagerLoyalist with the vanilla illager model baked from ModelLayers.f_171146_, a 0.5
 * shadow radius and the base game's evoker skin. It adds no layers of its own, and its m_7392_
 * adds nothing to MobRenderer's drawing.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.IllagerLoyalist;
import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class IllagerLoyalistRenderer extends MobRenderer<IllagerLoyalist, IllagerModel<IllagerLoyalist>> {

    /**
     * Resolved in the minecraft namespace, so the image comes from the base game's assets rather
     * than titan_mod's.
     */
    private static final ResourceLocation EVOKER_TEXTURE = ResourceLocation.m_214293_("minecraft", "textures/entity/illager/evoker.png");

    public IllagerLoyalistRenderer(EntityRendererProvider.Context context) {
        super(context, new IllagerModel<>(context.m_174023_(ModelLayers.f_171146_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(IllagerLoyalist entity) {
        return EVOKER_TEXTURE;
    }

    @Override
    public void m_7392_(IllagerLoyalist entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Forwards every argument unchanged; no scaling or pose change happens here.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }
}
