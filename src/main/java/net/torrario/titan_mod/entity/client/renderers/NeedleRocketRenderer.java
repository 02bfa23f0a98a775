/*
 * Sets up a pose for the rocket each frame: it saves the pose stack, turns it to match the
 * rotation taken from f_114476_, and shrinks it to 0.4 scale. It then asks the buffer for a cutout
 * layer bound to TEXTURE and restores the pose before handing off to the base renderer.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.projectiles.NeedleRocketEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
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

        buffer.m_6299_(RenderType.m_110458_(TEXTURE));

        // Popping here undoes both the rotation and the scale, so the base-class call below gets
        // the same pose it was handed.
        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(NeedleRocketEntity entity) {
        return TEXTURE;
    }
}
