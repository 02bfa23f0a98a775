/*
 * Draws Zombieloyalist with a custom model baked from ModModelLayer.ZOMBIELOYALIST_LAYER, a 0.3
 * shadow radius and a held-item layer. m_5478_ always returns one titan_mod texture, and m_7392_
 * only forwards to MobRenderer. Nothing is scaled, unlike the bishop and guardian.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.zombieloyalistmodel;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Zombieloyalist;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class zombieloyalistrenderer extends MobRenderer<Zombieloyalist, zombieloyalistmodel<Zombieloyalist>>
        implements RenderLayerParent<Zombieloyalist, zombieloyalistmodel<Zombieloyalist>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod",
            "textures/entity/zombieloyalist.png");

    public zombieloyalistrenderer(EntityRendererProvider.Context context) {
        super(context, new zombieloyalistmodel<>(context.m_174023_(ModModelLayer.ZOMBIELOYALIST_LAYER)), 0.3F);
        // Added after super() so the layer, which uses this renderer as its parent, can reach the
        // model already in place.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));

    }

    @Override
    public void m_7392_(Zombieloyalist entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Adds no pose work; MobRenderer's drawing, layers included, runs exactly as inherited.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(Zombieloyalist pEntity) {
        return TEXTURE;
    }
}
