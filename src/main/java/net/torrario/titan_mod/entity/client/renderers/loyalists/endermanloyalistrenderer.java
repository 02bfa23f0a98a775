/*
 * Draws Endermanloyalist with a custom model baked from ModModelLayer.ENDERMANLOYALIST_LAYER, a
 * 0.3 shadow radius and a layer for held items. m_5478_ always returns the same titan_mod texture.
 * m_7392_ only forwards to MobRenderer, so the model draws at its baked size.
 */
package net.torrario.titan_mod.entity.client.renderers.loyalists;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.endermanloyalistmodel;
import net.torrario.titan_mod.entity.custom.normalspawns.loyaliststier1.Endermanloyalist;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class endermanloyalistrenderer extends MobRenderer<Endermanloyalist, endermanloyalistmodel<Endermanloyalist>>
        implements RenderLayerParent<Endermanloyalist, endermanloyalistmodel<Endermanloyalist>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod",
            "textures/entity/endermanloyalist.png");

    public endermanloyalistrenderer(EntityRendererProvider.Context context) {
        // A 0.3 shadow radius, smaller than the 0.5 the vanilla-model loyalists use.
        super(context, new endermanloyalistmodel<>(context.m_174023_(ModModelLayer.ENDERMANLOYALIST_LAYER)), 0.3F);
        // The layer takes this renderer as parent to read the model, so it can only be added once
        // super() has set that model.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));

    }

    @Override
    public void m_7392_(Endermanloyalist entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // Forwards everything unchanged; unlike the bishop and guardian renderers there is no pose
        // scaling.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(Endermanloyalist pEntity) {
        return TEXTURE;
    }
}
