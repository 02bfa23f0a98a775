/*
 * Draws the orillium saw like the cerulite chakram: it renders the stack the saw entity supplies
 * through getItem (the saw launcher's item) in the GROUND display context, spun flat around the
 * vertical axis with the entity's age, passing the entity's light, level and id. TEXTURE is only
 * returned as the entity texture. The pose is restored before the base class render runs.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.OrilliumSawEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public class OrilliumSawRenderer extends EntityRenderer<OrilliumSawEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/orillium_saw.png");

    public OrilliumSawRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(OrilliumSawEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partialTicks) * 30.0f));

        Minecraft.m_91087_().m_91291_().m_269128_(
                entity.getItem(),
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                bufferSource,
                entity.m_9236_(),
                entity.m_19879_()
        );

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(OrilliumSawEntity entity) {
        return TEXTURE;
    }
}
