/*
 * Renders the SummonedSkeletonLoyalist with a skeletonloyalistmodel baked from
 * ModModelLayer.SKELETONLOYALIST_LAYER and the vanilla skeleton texture. An ItemInHandLayer is
 * added for whatever it holds. m_7392_ only forwards to the parent, so all drawing, the hand-item
 * layer included, happens in MobRenderer's own pass.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.skeletonloyalistmodel;
import net.torrario.titan_mod.entity.custom.summonedmobs.SummonedSkeletonLoyalist;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class skeletonloyalistsummonedrenderer extends MobRenderer<SummonedSkeletonLoyalist, skeletonloyalistmodel<SummonedSkeletonLoyalist>>
        implements RenderLayerParent<SummonedSkeletonLoyalist, skeletonloyalistmodel<SummonedSkeletonLoyalist>> {

    // Textura padrÃ£o do esqueleto vanilla
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("minecraft", "textures/entity/skeleton/skeleton.png");


    public skeletonloyalistsummonedrenderer(EntityRendererProvider.Context context) {
        super(context, new skeletonloyalistmodel<>(context.m_174023_(ModModelLayer.SKELETONLOYALIST_LAYER)), 0.3f);
        // The layer's second argument comes from the context's m_234598_.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        // adiciona layer que mostra o item equipado na mÃ£o
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(SummonedSkeletonLoyalist entity) {
        // ðŸ”¹ sempre usa a textura padrÃ£o â€” nÃ£o muda baseado em tipo nem equipamento
        return TEXTURE;
    }

    @Override
    public void m_7392_(SummonedSkeletonLoyalist entity, float entityYaw, float partialTicks,
                        PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // The override adds nothing before or after this call, so rendering is the same as
        // MobRenderer's.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        // ðŸ”¹ nada mais aqui â€” mantÃ©m o esqueleto com textura base, item na mÃ£o Ã© adicionado automaticamente via ItemInHandLayer
    }
}
