/*
 * Draws the lucent bolt as a single textured square centred on the entity's render origin, using
 * the spark texture. The four corners are written in order with matching texture coordinates, a
 * white tint at 0.9 alpha and a fixed light value. The pose is saved and restored around the draw,
 * and the base renderer then runs with the untouched pose.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.projectiles.LucentBoltEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class LucentBoltRenderer extends EntityRenderer<LucentBoltEntity> {
    /**
     * Serves both as the render type's texture and as the value returned by the texture lookup.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/particle/spark.png");

    public LucentBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(LucentBoltEntity bolt, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Converted per vertex to an int: 0.9 × 255 = 229.5, which truncates to 229.
        float alpha = 0.9f;
        // Half the side length, so the square spans 0.3 on each side.
        float width = 0.15f;

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(TEXTURE));
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // With all three at zero the quad is centred on the entity's render origin and lies in its
        // z = 0 plane.
        float x = 0.0f;
        float y = 0.0f;
        float z = 0.0f;

        // Corners run bottom-left, top-left, top-right, bottom-right, each UV matching its corner
        // so the texture maps upright.
        vc.m_252986_(matrix, x - width, y - width, z)
                .m_6122_(255, 255, 255, (int)(alpha * 255.0f))
                .m_7421_(0.0f, 0.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(240)
                .m_5601_(0.0f, 1.0f, 0.0f)
                .m_5752_();

        vc.m_252986_(matrix, x - width, y + width, z)
                .m_6122_(255, 255, 255, (int)(alpha * 255.0f))
                .m_7421_(0.0f, 1.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(240)
                .m_5601_(0.0f, 1.0f, 0.0f)
                .m_5752_();

        vc.m_252986_(matrix, x + width, y + width, z)
                .m_6122_(255, 255, 255, (int)(alpha * 255.0f))
                .m_7421_(1.0f, 1.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(240)
                .m_5601_(0.0f, 1.0f, 0.0f)
                .m_5752_();

        vc.m_252986_(matrix, x + width, y - width, z)
                .m_6122_(255, 255, 255, (int)(alpha * 255.0f))
                .m_7421_(1.0f, 0.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(240)
                .m_5601_(0.0f, 1.0f, 0.0f)
                .m_5752_();

        poseStack.m_85849_();
        // The parent receives the pose exactly as it was passed in.
        super.m_7392_(bolt, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(LucentBoltEntity entity) {
        return TEXTURE;
    }
}
