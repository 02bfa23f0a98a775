/*
 * Renders the zombie priest with its own model and texture. It adds an ItemInHandLayer so the held
 * item is drawn along with the body. The per-frame pass adds nothing beyond MobRenderer's own
 * drawing, which runs every registered layer.
 */
package net.torrario.titan_mod.entity.client.renderers.preists;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.zombiepreistmodel;
import net.torrario.titan_mod.entity.custom.normalspawns.preiststier2.ZombiePriest;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class zombiepreistrenderer
        extends MobRenderer<ZombiePriest, zombiepreistmodel<ZombiePriest>>
        implements RenderLayerParent<ZombiePriest, zombiepreistmodel<ZombiePriest>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/zombiepreist.png");

    public zombiepreistrenderer(EntityRendererProvider.Context context) {
        // The model is baked from ModModelLayer.ZOMBIEPREIST_LAYER, and 0.3F is the shadow radius.
        super(context,
                new zombiepreistmodel<>(context.m_174023_(ModModelLayer.ZOMBIEPREIST_LAYER)),
                0.3F);

        // Adiciona o layer que renderiza o item na mão
        this.m_115326_(new ItemInHandLayer<ZombiePriest, zombiepreistmodel<ZombiePriest>>(this, context.m_234598_()));
    }

    @Override
    public void m_7392_(ZombiePriest entity, float entityYaw, float partialTicks,
                        PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // This override only delegates, so any drawing added after super here would land on top of
        // the body and its layers.
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        // Todo código para item na mão já está gerenciado pelo ItemInHandLayer
    }

    @Override
    public ResourceLocation m_5478_(ZombiePriest entity) {
        // Every entity gets the same texture, whatever its state.
        return TEXTURE;
    }
}
