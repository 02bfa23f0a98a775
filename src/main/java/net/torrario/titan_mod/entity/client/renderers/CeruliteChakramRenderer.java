/*
 * Draws the chakram entity by rendering a new stack of the CERULITE_CHAKRAM item in the GROUND
 * display context, passing the entity's light, level and id. TEXTURE is only returned as the
 * entity texture and used for a buffer request, while the item model does the visible drawing. The
 * pose is restored before the base class render runs.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.projectiles.CeruliteChakramEntity;
import net.torrario.titan_mod.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class CeruliteChakramRenderer extends EntityRenderer<CeruliteChakramEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/cerulite_chakram.png");

    public CeruliteChakramRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(CeruliteChakramEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // A scale of 1 on every axis leaves the pose as it was.
        poseStack.m_85841_(1.0f, 1.0f, 1.0f);

        bufferSource.m_6299_(RenderType.m_110452_(this.m_5478_(entity)));
        // A fresh ItemStack is built on every frame, and the entity id is passed as the last
        // argument, so each chakram passes its own value there.
        Minecraft.m_91087_().m_91291_().m_269128_(
                new ItemStack(ModItems.CERULITE_CHAKRAM.get()),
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
    public ResourceLocation m_5478_(CeruliteChakramEntity entity) {
        return TEXTURE;
    }
}
