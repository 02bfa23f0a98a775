/*
 * Renders the side rocket entity. Inside a pushed pose it rotates toward the camera, scales to 0.6
 * and requests a buffer for the rocket texture. It then restores the pose and hands off to the
 * base entity renderer. The same texture is reported as the entity's texture.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.projectiles.SideRocketEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SideRocketRenderer extends EntityRenderer<SideRocketEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/side_rocket.png");

    public SideRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SideRocketEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_85841_(0.6f, 0.6f, 0.6f);

        bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));

        poseStack.m_85849_();
        // This call comes after the pop, so the base renderer sees the stack without the rotation
        // or the 0.6 scale.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SideRocketEntity entity) {
        return TEXTURE;
    }
}
