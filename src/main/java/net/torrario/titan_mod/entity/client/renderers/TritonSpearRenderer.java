/*
 * Renders the TritonSpearEntity by orienting and scaling the pose inside an m_85836_/m_85849_
 * block and requesting a RenderType.m_110458_ buffer for TEXTURE. It then defers to the parent
 * renderer. The orientation and the 0.6 scale are closed off before super.m_7392_ runs, so the
 * parent works with the pose it was handed.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.projectiles.TritonSpearEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class TritonSpearRenderer extends EntityRenderer<TritonSpearEntity> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/triton_spear.png");

    public TritonSpearRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(TritonSpearEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Uses the same rotation from this renderer's f_114476_ field that the Tidescourge
        // renderer applies, so both get the same orientation.
        poseStack.m_252781_(this.f_114476_.m_253208_());
        // Faz o modelo olhar para a cÃ¢mera

        // ðŸ”§ Ajusta escala para nÃ£o ficar gigante
        poseStack.m_85841_(0.6f, 0.6f, 0.6f); // <-- escala (ajusta se quiser menor/maior)

        // Aqui seria o render do modelo â€” simplificado como placeholder
        bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(TritonSpearEntity entity) {
        return TEXTURE;
    }
}
