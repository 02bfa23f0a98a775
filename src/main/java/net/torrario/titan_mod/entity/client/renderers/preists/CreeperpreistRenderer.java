/*
 * Renders the priest as a creeper with the vanilla texture, drawn at 1.5 times size, with three
 * extra translucent shells stacked over it. The constructor registers three PriestChargeLayer
 * instances whose scale grows while alpha falls, so outer shells are larger and fainter. Each
 * layer copies the parent model's state into its own CreeperModel and builds a render type from
 * the armor texture with time-driven values. It then scales and shifts the pose only inside its
 * own push/pop. Culling is bypassed, because both visibility methods return true whatever the
 * frustum.
 */
package net.torrario.titan_mod.entity.client.renderers.preists;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.Creeper;

public class CreeperpreistRenderer extends CreeperRenderer {
    private static final ResourceLocation PRIEST_TEXTURE = ResourceLocation.m_214293_("minecraft", "textures/entity/creeper/creeper.png");
    private static final ResourceLocation CREEPER_ARMOR = ResourceLocation.m_214293_("minecraft", "textures/entity/creeper/creeper_armor.png");

    public CreeperpreistRenderer(EntityRendererProvider.Context context) {
        super(context);

        // Layer de armadura do Creeper
        EntityModelSet modelSet = context.m_174027_();
        // The three layers use scales 1.05, 1.10 and 1.15 with alphas 0.7, 0.5 and 0.3, and they
        // draw in the order they are added.
        this.m_115326_(new PriestChargeLayer(this, modelSet, 1.05f, 0.7f)); // primeira camada
        this.m_115326_(new PriestChargeLayer(this, modelSet, 1.10f, 0.5f)); // segunda camada
        this.m_115326_(new PriestChargeLayer(this, modelSet, 1.15f, 0.3f)); // terceira camada
    }

    @Override
    public ResourceLocation m_5478_(Creeper entity) {
        return PRIEST_TEXTURE;
    }

    @Override
    protected void m_7546_(Creeper entity, PoseStack poseStack, float partialTickTime) {
        // Scaling before super makes the creeper's own transforms run inside the enlarged pose.
        poseStack.m_85841_(1.5F, 1.5F, 1.5F); // Preist é maior
        super.m_7546_(entity, poseStack, partialTickTime);
    }

    public boolean shouldRender(Creeper pCreeper, Frustum pCamera, double pCamX, double pCamY, double pCamZ)
    {
        return true;
    }

    /**
     * Delegating to shouldRender, which ignores the frustum and camera position, makes the entity
     * draw even when it is outside the view.
     */
    @Override
    public boolean m_5523_(Creeper pCreeper, Frustum pCamera, double pCamX, double pCamY, double pCamZ) {

        return this.shouldRender(pCreeper, pCamera, pCamX, pCamY, pCamZ);
    }

    public static class PriestChargeLayer extends RenderLayer<Creeper, CreeperModel<Creeper>> {
        private final CreeperModel<Creeper> model;
        private final float scaleMultiplier;
        private final float alpha;

        public PriestChargeLayer(RenderLayerParent<Creeper, CreeperModel<Creeper>> renderer,
                                 EntityModelSet modelSet, float scaleMultiplier, float alpha) {
            super(renderer);
            // Each layer owns a separate model, so its setup calls never disturb the parent model.
            this.model = new CreeperModel<>(modelSet.m_171103_(ModelLayers.f_171285_));
            this.scaleMultiplier = scaleMultiplier;
            this.alpha = alpha;
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Creeper entity,
                            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                            float netHeadYaw, float headPitch) {

            // Copia as rotações do modelo principal
            this.model.m_6839_(entity, limbSwing, limbSwingAmount, partialTicks);
            this.m_117386_().m_102624_(this.model);
            this.model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            this.model.f_102610_ = entity.m_6162_();

            float time = entity.f_19797_ + partialTicks;

            // RenderType com efeito brilhante
            RenderType renderType = RenderType.m_110436_(CREEPER_ARMOR, time * 0.01F * scaleMultiplier, time * 0.01F);
            var vertexConsumer = buffer.m_6299_(renderType);

            poseStack.m_85836_();
            // The scale varies by ±0.02 around the multiplier, e.g. the 1.05 layer ranges from
            // 1.03 to 1.07.
            float scale = this.scaleMultiplier + Mth.m_14031_(time * 0.1F) * 0.02F;
            poseStack.m_85841_(scale, scale, scale);

            // Compensa o deslocamento vertical causado pela escala
            float offset = (scale - 1.0f) * -0.5f;
            poseStack.m_252880_(0.0f, offset, 0.0f);

            // 0xF000F0 equals 15728880, and packedLight is not used; the push/pop keeps the scales
            // from compounding across the three layers.
            this.model.m_7695_(poseStack, vertexConsumer, 0xF000F0, OverlayTexture.f_118083_, 1.0F, 0.2F, 0.2F, alpha);

            poseStack.m_85849_();
        }
    }
}
