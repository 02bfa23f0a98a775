/*
 * Draws the lucent beam as a short two-vertex streak trailing behind the entity along its motion.
 * The streak's colour cycles through the hue wheel based on age. The head vertex is opaque and the
 * tail vertex fully transparent, so the streak fades toward its end. Both vertices are written
 * with a fixed light value, independent of packedLight.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.projectiles.LucentBeamEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class LucentBeamRenderer extends EntityRenderer<LucentBeamEntity> {
    public LucentBeamRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(LucentBeamEntity beam, float yaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.m_85836_();
        // The hue advances 15 per tick and wraps at 360. At age 30 it is 450 % 360 = 90, passed on
        // as 0.25.
        float hue = (beam.f_19797_ + partialTicks) * 15f % 360;
        int rgb = Mth.m_14169_(hue / 360f, 1f, 1f);

        // The channels are taken from the packed colour's bits 16–23, 8–15 and 0–7 and scaled into
        // 0–1.
        float r = (rgb >> 16 & 0xFF) / 255f;
        float g = (rgb >> 8 & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110504_());
        // The velocity is normalised and scaled to 1.5, so the streak is always 1.5 long
        // regardless of speed.
        Vec3 dir = beam.m_20184_().m_82541_().m_82490_(1.5);
        Vec3 start = new Vec3(0, 0, 0);
        // Subtracting places the tail behind the entity, opposite its direction of travel.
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
        // This vertex has alpha 0 and U = 1, against alpha 1 and U = 0 at the head.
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
    public ResourceLocation m_5478_(LucentBeamEntity entity) {
        return null;
    }
}
