/*
 * Generic renderer for any entity type, holding a texture given at construction and returning it
 * as the entity texture. Its render method rotates the pose to the camera's rotation and scales it
 * by half between m_85836_ and m_85849_, and requests a buffer for the texture. It then hands over
 * to the base class render, which sees the pose as it was before those steps.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class CataclysmRocketRenderer<T extends Entity> extends EntityRenderer<T> {

    /**
     * Supplied by the caller, so separate instances of this class can carry different textures.
     */
    private final ResourceLocation texture;

    public CataclysmRocketRenderer(EntityRendererProvider.Context context, ResourceLocation texture) {
        super(context);
        this.texture = texture;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Align with camera rotation
        poseStack.m_252781_(f_114476_.m_253208_());

        poseStack.m_85841_(0.5f, 0.5f, 0.5f);

        bufferSource.m_6299_(RenderType.m_110458_(texture));

        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return texture;
    }
}
