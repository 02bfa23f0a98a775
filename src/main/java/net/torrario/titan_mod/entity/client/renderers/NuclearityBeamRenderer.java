/*
 * Draws the nuclearity beam like the lucent beam: a short two-vertex streak trailing behind the
 * entity along its motion, here in one fixed green instead of a cycling hue. The head vertex is
 * opaque and the tail vertex fully transparent, so the streak fades toward its end. Both vertices
 * are written with a fixed light value, independent of packedLight.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.projectiles.NuclearityBeamEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class NuclearityBeamRenderer extends EntityRenderer<NuclearityBeamEntity> {
    public NuclearityBeamRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(NuclearityBeamEntity beam, float yaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        float r = 0.4f, g = 1.0f, b = 0.2f;

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110504_());
        Vec3 dir = beam.m_20184_().m_82541_().m_82490_(1.5);
        Vec3 start = Vec3.f_82478_;
        Vec3 end = start.m_82546_(dir);
        // The line render type reads each vertex's normal as the line's direction.
        Vec3 n = end.m_82541_();

        vc.m_252986_(poseStack.m_85850_().m_252922_(), (float) start.f_82479_, (float) start.f_82480_, (float) start.f_82481_)
                .m_85950_(r, g, b, 1.0f)
                .m_7421_(0.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(240)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float) n.f_82479_, (float) n.f_82480_, (float) n.f_82481_)
                .m_5752_();
        vc.m_252986_(poseStack.m_85850_().m_252922_(), (float) end.f_82479_, (float) end.f_82480_, (float) end.f_82481_)
                .m_85950_(r, g, b, 0.0f)
                .m_7421_(1.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(240)
                .m_252939_(poseStack.m_85850_().m_252943_(), (float) n.f_82479_, (float) n.f_82480_, (float) n.f_82481_)
                .m_5752_();

        poseStack.m_85849_();
        super.m_7392_(beam, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(NuclearityBeamEntity entity) {
        return null;
    }
}
