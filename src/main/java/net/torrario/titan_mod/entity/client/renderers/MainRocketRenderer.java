/*
 * Draws the main rocket as a textured square inside a saved pose block: it rotates to the
 * orientation taken from the inherited f_114476_, scales to 0.7 and emits the square's four
 * corners. It then restores the pose and hands the entity to the base renderer. The texture lookup
 * reports the same TEXTURE constant used to pick the render type.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

import net.torrario.titan_mod.entity.custom.projectiles.MainRocketEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class MainRocketRenderer extends EntityRenderer<MainRocketEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/main_rocket.png");

    public MainRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(MainRocketEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The rotation is read from f_114476_ on every frame rather than from entityYaw, which is
        // only passed through to the parent.
        poseStack.m_252781_(this.f_114476_.m_253208_());
        float scale = 0.7F;
        poseStack.m_85841_(scale, scale, scale);

        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        vertex(vertexConsumer, matrix, normal, packedLight, -0.5F, -0.5F, 0.0F, 1.0F);
        vertex(vertexConsumer, matrix, normal, packedLight, 0.5F, -0.5F, 1.0F, 1.0F);
        vertex(vertexConsumer, matrix, normal, packedLight, 0.5F, 0.5F, 1.0F, 0.0F);
        vertex(vertexConsumer, matrix, normal, packedLight, -0.5F, 0.5F, 0.0F, 0.0F);

        // Restoring here means the parent call sees the original pose, without the rotation or the
        // 0.7 scale.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal, int packedLight, float x, float y, float u, float v) {
        consumer.m_252986_(matrix, x, y, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(MainRocketEntity entity) {
        return TEXTURE;
    }
}
