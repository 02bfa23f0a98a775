/*
 * Renders the TitanbossWither with the vanilla wither model and base texture, scaled up, and adds
 * two translucent scrolling overlays that appear as the ratio of m_21223_ to m_21233_ falls. Both
 * layers call the shared phase helper each frame, which maps that ratio to a phase from 1 to 4.
 * The first overlay starts at phase 2 and the second at phase 3, and each grows more opaque in
 * later phases. Offsets come from entity.f_19797_ plus partialTicks, so the scroll moves between
 * ticks too.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.overridenbosses.TitanbossWither;
import net.minecraft.client.model.WitherBossModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class TitanbossWitherRenderer extends MobRenderer<TitanbossWither, WitherBossModel<TitanbossWither>> {

    private static final ResourceLocation WITHER_BASE =
            ResourceLocation.m_214293_("minecraft", "textures/entity/wither/wither.png");
    private static final ResourceLocation WITHER_ARMOR =
            ResourceLocation.m_214293_("minecraft", "textures/entity/wither/wither_armor.png");
    private static final ResourceLocation CREEPER_ARMOR =
            ResourceLocation.m_214293_("minecraft", "textures/entity/creeper/creeper_armor.png");

    public TitanbossWitherRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new WitherBossModel<>(ctx.m_174023_(ModelLayers.f_171214_)), 1.0F);

        // Adiciona camadas
        this.m_115326_(new WitherArmorPhaseLayer(this));
        // Layers are added in this order, so the wither armor overlay is submitted before the
        // creeper armor overlay when both are active.
        this.m_115326_(new CreeperArmorPhaseLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(TitanbossWither entity) {
        return WITHER_BASE;
    }

    @Override
    protected void m_7546_(TitanbossWither entity, PoseStack poseStack, float partialTicks) {
        poseStack.m_85841_(2.1F, 2.1F, 2.1F); // Aumenta o tamanho relativo ao Wither normal
    }

    // -------------------------------------------------------------
    // Camada 1: Armor leve (fase 2)
    // -------------------------------------------------------------
    private static class WitherArmorPhaseLayer extends RenderLayer<TitanbossWither, WitherBossModel<TitanbossWither>> {

        public WitherArmorPhaseLayer(MobRenderer<TitanbossWither, WitherBossModel<TitanbossWither>> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                            TitanbossWither entity, float limbSwing, float limbSwingAmount,
                            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            int phase = phase(entity);
            if (phase < 2) return; // sÃ³ a partir da fase 2

            // Scroll suave
            float time = entity.f_19797_ + partialTicks;
            // Wraps once every 100 ticks: at time 150 the offset is 1.5 % 1 = 0.5; u and v stay
            // equal, so the scroll runs diagonally.
            float u = (time * 0.01F) % 1.0F;
            float v = (time * 0.01F) % 1.0F;

            // Phase 2 gives 0.35, phase 3 gives 0.50, and phase 4, the only other value reaching
            // here, gives 0.75.
            float alpha = (phase == 2) ? 0.35F : (phase == 3) ? 0.50F : 0.75F;

            VertexConsumer vc = buffer.m_6299_(RenderType.m_110436_(WITHER_ARMOR, u, v));
            this.m_117386_().m_7695_(poseStack, vc, 0xF000F0, OverlayTexture.f_118083_,
                    1.0F, 1.0F, 1.0F, alpha);
        }
    }

    // -------------------------------------------------------------
    // Camada 2: Creeper armor (fase 3)
    // -------------------------------------------------------------
    private static class CreeperArmorPhaseLayer extends RenderLayer<TitanbossWither, WitherBossModel<TitanbossWither>> {

        public CreeperArmorPhaseLayer(MobRenderer<TitanbossWither, WitherBossModel<TitanbossWither>> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                            TitanbossWither entity, float limbSwing, float limbSwingAmount,
                            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            int phase = phase(entity);
            if (phase < 3) return; // sÃ³ a partir da fase 3

            float time = entity.f_19797_ + partialTicks;
            // Twice the speed of the first layer, one wrap every 50 ticks; time 30 gives 0.6.
            float u = (time * 0.02F) % 1.0F;
            float v = (time * 0.02F) % 1.0F;

            // Only phases 3 and 4 reach here, giving 0.25 and 0.45.
            float alpha = (phase == 3) ? 0.25F : 0.45F;

            VertexConsumer vc = buffer.m_6299_(RenderType.m_110436_(CREEPER_ARMOR, u, v));
            this.m_117386_().m_7695_(poseStack, vc, 0xF000F0, OverlayTexture.f_118083_,
                    1.0F, 1.0F, 1.0F, alpha);
        }
    }

    // -------------------------------------------------------------
    // Utilidades
    // -------------------------------------------------------------
    private static int phase(TitanbossWither e) {
        // With m_21233_ at 300 and m_21223_ at 200 the ratio is about 0.667, not above 0.75 but
        // above 0.50, so phase 2. Exactly 0.75 also gives phase 2, because each check is strictly
        // greater than.
        float ratio = e.m_21223_() / e.m_21233_();
        if (ratio > 0.75F) return 1;
        if (ratio > 0.50F) return 2;
        if (ratio > 0.25F) return 3;
        return 4;
    }
}
