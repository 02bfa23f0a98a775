/*
 * Generic renderer for any entity type, holding a texture given at construction and returning it
 * as the entity texture. Its render method rotates the pose to the camera's rotation and scales it
 * by half between m_85836_ and m_85849_, and draws a square with the texture. It then hands over
 * to the base class render, which sees the pose as it was before those steps.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class CataclysmRocketRenderer<T extends Entity> extends EntityRenderer<T> {

    /**
     * Supplied by the caller, so separate instances of this class can carry different textures.
     */
    private final ResourceLocation texture;

    public CataclysmRocketRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context);
        this.texture = texture;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Align with camera rotation
        poseStack.m_252781_(f_114476_.m_253208_());

        poseStack.m_85841_(0.5f, 0.5f, 0.5f);

        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(texture));
        PoseStack.Pose pose = poseStack.m_85850_();
        vertex(consumer, pose, packedLight, -0.5F, -0.5F, 0, 1);
        vertex(consumer, pose, packedLight, 0.5F, -0.5F, 1, 1);
        vertex(consumer, pose, packedLight, 0.5F, 0.5F, 1, 0);
        vertex(consumer, pose, packedLight, -0.5F, 0.5F, 0, 0);

        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, int packedLight, float x, float y, int u, int v) {
        consumer.m_252986_(pose.m_252922_(), x, y, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return texture;
    }
}
