/*
 * Draws Skeletonloyalist with a custom model from ModModelLayer.SKELETONLOYALIST_LAYER, a 0.3
 * shadow radius and a held-item layer. m_5478_ always hands back one fixed texture, and m_7392_
 * just defers to MobRenderer. The model draws at its baked size.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.skeletonloyalistmodel;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Skeletonloyalist;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class skeletonloyalistrenderer extends MobRenderer<Skeletonloyalist, skeletonloyalistmodel<Skeletonloyalist>>
        implements RenderLayerParent<Skeletonloyalist, skeletonloyalistmodel<Skeletonloyalist>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod",
            "textures/entity/skeletonloyalist.png");

    public skeletonloyalistrenderer(EntityRendererProvider.Context context) {
        super(context, new skeletonloyalistmodel<>(context.m_174023_(ModModelLayer.SKELETONLOYALIST_LAYER)), 0.3F);
        // Registered after super() because the layer pulls the model from this renderer, its
        // parent.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));

    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(Skeletonloyalist pEntity) {
        // The @NotNull above holds because the result is always the static TEXTURE, set once at
        // class load.
        return TEXTURE;
    }

    @Override
    public void m_7392_(Skeletonloyalist entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Pure pass-through with no pose change, so the held-item layer draws at normal scale.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }
}
