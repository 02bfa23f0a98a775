/*
 * Sets up a pose for the rocket each frame: it saves the pose stack, turns it to match the
 * rotation taken from f_114476_, and shrinks it to 0.4 scale. It then draws a square with TEXTURE
 * into a cutout layer and restores the pose before handing off to the base renderer.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.projectiles.NeedleRocketEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class NeedleRocketRenderer extends EntityRenderer<NeedleRocketEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/needle_rocket.png");


    public NeedleRocketRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(NeedleRocketEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Orientar hacia la cámara
        poseStack.m_252781_(f_114476_.m_253208_());

        // Uniform 0.4 on all axes, so a unit-sized quad would span 0.4 blocks.
        poseStack.m_85841_(0.4f, 0.4f, 0.4f);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        PoseStack.Pose pose = poseStack.m_85850_();
        vertex(consumer, pose, packedLight, -0.5F, -0.5F, 0, 1);
        vertex(consumer, pose, packedLight, 0.5F, -0.5F, 1, 1);
        vertex(consumer, pose, packedLight, 0.5F, 0.5F, 1, 0);
        vertex(consumer, pose, packedLight, -0.5F, 0.5F, 0, 0);

        // Popping here undoes both the rotation and the scale, so the base-class call below gets
        // the same pose it was handed.
        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, int packedLight, float x, float y, int u, int v) {
        consumer.m_252986_(pose.m_252922_(), x, y, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0.0F, 1.0F, 0.0F).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(NeedleRocketEntity entity) {
        return TEXTURE;
    }
}
