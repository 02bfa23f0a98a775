/*
 * Sets up the main rocket's pose inside a saved block: it rotates to the orientation taken from
 * the inherited f_114476_ and scales to 0.7. It then restores the pose and hands the entity to the
 * base renderer. The texture lookup reports the same TEXTURE constant used to pick the render
 * type.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.projectiles.MainRocketEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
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

        bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));

        // Restoring here means the parent call sees the original pose, without the rotation or the
        // 0.7 scale.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(MainRocketEntity entity) {
        return TEXTURE;
    }
}
