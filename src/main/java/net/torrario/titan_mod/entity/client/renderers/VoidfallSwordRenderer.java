/*
 * Draws the VoidfallSwordEntity with an InveranonSwordModel built once in the constructor and
 * reused every frame. The model is textured with the inveranon_sword_entity image, then the parent
 * renderer runs. The model's own m_103119_ picks the RenderType for TEXTURE, so the buffer matches
 * the model.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.models.InveranonSwordModel;
import net.torrario.titan_mod.entity.custom.projectiles.VoidfallSwordEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class VoidfallSwordRenderer extends EntityRenderer<VoidfallSwordEntity>
{
    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/inveranon_sword_entity.png");

    private final InveranonSwordModel<VoidfallSwordEntity> model;

    public VoidfallSwordRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new InveranonSwordModel<>(context.m_174023_(InveranonSwordModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(VoidfallSwordEntity entity, float entityYaw, float partialTicks,
                      PoseStack poseStack, MultiBufferSource buffer, int packedLight)
    {
        poseStack.m_85836_();
        // Renderiza o modelo com o buffer correto
        this.model.m_7695_(poseStack,
                buffer.m_6299_(this.model.m_103119_(TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // Nothing is applied between the two pose calls, so the model draws exactly at the pose it
        // was handed.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(VoidfallSwordEntity entity)
    {
        // Same constant the model draws with, so any caller of m_5478_ gets the texture that is
        // actually shown.
        return TEXTURE;
    }
}
