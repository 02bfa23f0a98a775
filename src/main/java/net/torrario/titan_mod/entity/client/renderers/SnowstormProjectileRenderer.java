/*
 * Renders the snowstorm projectile as one textured quad that faces the camera, spins in the screen
 * plane and is drawn at 1.2 scale. Age in ticks plus partialTicks drives the spin. The four
 * vertices share a white tint at alpha 180 out of 255 and the light value passed in, so the quad
 * is lit like its surroundings. The pose is restored before the base renderer runs.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.SnowstormProjectileEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class SnowstormProjectileRenderer extends EntityRenderer<SnowstormProjectileEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/snowstorm_projectile.png");

    public SnowstormProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SnowstormProjectileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Animate: spin
        float age = entity.f_19797_ + partialTicks;
        // The spin is 2 degrees per tick, wrapped into 0..360; for example, age 200.5 gives 41
        // degrees.
        float spin = (age * 2F) % 360.0F;

        // The camera-facing rotation is applied before the spin, so the spin turns the quad within
        // the screen plane instead of tilting it.
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        poseStack.m_252781_(Axis.f_252403_.m_252977_(spin));

        float scale = 1.2F;
        // The scale comes after the rotations, so the vertices spanning -0.5 to 0.5 become a quad
        // 1.2 blocks wide.
        poseStack.m_85841_(scale, scale, scale);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(TEXTURE));

        // Simple quad drawing (camera facing)
        float halfSize = 0.5F;
        int light = packedLight;
        int overlay = OverlayTexture.f_118083_;

        // The vertices run counter-clockwise from the bottom-left as seen from the front. V = 1 is
        // at the bottom edge, so the texture appears upright.
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), -halfSize, -halfSize, 0)
                .m_6122_(255, 255, 255, 180)
                .m_7421_(0, 1)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_5601_(0, 1, 0)
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), halfSize, -halfSize, 0)
                .m_6122_(255, 255, 255, 180)
                .m_7421_(1, 1)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_5601_(0, 1, 0)
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), halfSize, halfSize, 0)
                .m_6122_(255, 255, 255, 180)
                .m_7421_(1, 0)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_5601_(0, 1, 0)
                .m_5752_();

        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), -halfSize, halfSize, 0)
                .m_6122_(255, 255, 255, 180)
                .m_7421_(0, 0)
                .m_86008_(overlay)
                .m_85969_(light)
                .m_5601_(0, 1, 0)
                .m_5752_();
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SnowstormProjectileEntity entity) {
        return TEXTURE;
    }
}
