/*
 * Renders the zombie templar with ZombietemplarModel, one fixed texture and a held-item layer, and
 * enlarges everything by 1.5 on every axis. The scale wraps the parent render call, so the body,
 * its layers and anything else the parent draws in that call grow together.
 */
package net.torrario.titan_mod.entity.client.renderers.templars;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.ZombietemplarModel;
import net.torrario.titan_mod.entity.custom.normalspawns.templartier6.ZombieTemplar;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class ZombietemplarRenderer extends MobRenderer<ZombieTemplar, ZombietemplarModel<ZombieTemplar>> implements RenderLayerParent<ZombieTemplar, ZombietemplarModel<ZombieTemplar>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/zombie_templar.png");

    public ZombietemplarRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombietemplarModel<>(context.m_174023_(ModModelLayer.ZOMBIE_TEMPLAR_LAYER)), 0.3F);
        // The held-item layer runs inside the super render call, so it inherits the 1.5 scale set
        // up in m_7392_.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public void m_7392_(ZombieTemplar entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        // The push has to come before the scale and pair with the pop after super returns. Without
        // the pair, the 1.5 factor would stay on the caller's stack and carry into whatever is
        // drawn next.
        matrixStack.m_85836_(); // Neuen Render-Zustand starten
        matrixStack.m_85841_(1.5F, 1.5F, 1.5F);
        super.m_7392_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
        matrixStack.m_85849_(); // Zustand wiederherstellen
    }

    @Override
    public ResourceLocation m_5478_(ZombieTemplar pEntity) {
        return TEXTURE;
    }
}
