/*
 * Draws the SkeletonZealot mob on the client. The constructor builds a SkeletonZealotModel from
 * the part of the context matching ModModelLayer.SKELETONZEALOT_LAYER and passes 0.3 to
 * MobRenderer as the shadow size. It also adds an ItemInHandLayer, so held items are drawn along
 * with the body. The render override only forwards to MobRenderer, and every instance gets the
 * same fixed texture.
 */
package net.torrario.titan_mod.entity.client.renderers.zealots;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.SkeletonZealotModel;
import net.torrario.titan_mod.entity.custom.normalspawns.zealotstier3.SkeletonZealot;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class Skeletonzealotrenderer extends MobRenderer<SkeletonZealot, SkeletonZealotModel<SkeletonZealot>>
        implements RenderLayerParent<SkeletonZealot, SkeletonZealotModel<SkeletonZealot>> {

    /**
     * One texture is shared by all instances. It is resolved under the titan_mod namespace, so the
     * image must sit at that path in the mod's assets.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/skeleton_zealot.png");

    public Skeletonzealotrenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new SkeletonZealotModel<SkeletonZealot>(
                pContext.m_174023_(ModModelLayer.SKELETONZEALOT_LAYER)), 0.3f);
        // The layer takes this renderer as its parent, which is why the class also declares
        // RenderLayerParent. Layers added here are drawn by the inherited render call each frame.
        this.m_115326_(new ItemInHandLayer<>(this, pContext.m_234598_()));
    }

    @Override
    public void m_7392_(SkeletonZealot pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(SkeletonZealot pEntity) {
        return TEXTURE;
    }
}
