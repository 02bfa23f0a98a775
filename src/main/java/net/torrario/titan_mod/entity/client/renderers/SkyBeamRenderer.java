/*
 * Draws the sky beam as one white line segment from the entity's position back two blocks against
 * its direction of travel. The line is opaque at the head and transparent at the tail, at a fixed
 * brightness of 240. Both vertices go into one line buffer with the line's direction as normal,
 * and the base renderer runs after the pose is restored.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.projectiles.SkyBeamEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class SkyBeamRenderer extends EntityRenderer<SkyBeamEntity> {

    public SkyBeamRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SkyBeamEntity entity, float yaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110504_());

        Vec3 start = new Vec3(0.0, 0.0, 0.0); // pose stack is already at the entity's position
        // The velocity is normalized before scaling, so the beam is always 2 blocks long whatever
        // the speed; for example, velocity (0, -3, 0) puts end 2 blocks above start.
        Vec3 end = start.m_82549_(entity.m_20184_().m_82541_().m_82490_(-2)); // beam backwards
        // The line render type reads each vertex's normal as the line's direction.
        Vec3 n = end.m_82541_();

        // Beam color (RGBA)
        float r = 1.0f;
        float g = 1.0f;
        float b = 1.0f;

        // Draw line segment for beam
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), (float) start.f_82479_, (float) start.f_82480_, (float) start.f_82481_)
                .m_85950_(r, g, b, 1.0f)
                .m_7421_(0.0f, 0.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(240)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float) n.f_82479_, (float) n.f_82480_, (float) n.f_82481_)
                .m_5752_();

        // Alpha 0 at this end makes the line fade out toward the tail.
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), (float) end.f_82479_, (float) end.f_82480_, (float) end.f_82481_)
                .m_85950_(r, g, b, 0.0f)
                .m_7421_(1.0f, 0.0f)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(240)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float) n.f_82479_, (float) n.f_82480_, (float) n.f_82481_)
                .m_5752_();

        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SkyBeamEntity entity) {
        return null;
    }
}
