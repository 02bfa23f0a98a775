/*
 * Draws a projectile entity of any type as one flat square, tinted light blue with partial alpha,
 * using a titan_mod texture. m_7392_ opens a pose block, scales and orients it, and builds four
 * vertices through the matrix taken after those changes. It then closes the block and hands off to
 * the parent renderer. m_5478_ supplies the texture that m_7392_ passes to RenderType.m_110473_,
 * so changing one changes what the quad shows.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public class TidescourgeProjectileRenderer<T extends Entity> extends EntityRenderer<T> {

    public TidescourgeProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Faz o billboard olhar para onde a cÃ¢mera estÃ¡
        poseStack.m_85841_(1.5F, 1.5F, 1.5F); // escala 1.5x
        poseStack.m_252781_(this.f_114476_.m_253208_());

        VertexConsumer builder = buffer.m_6299_(RenderType.m_110473_(this.m_5478_(entity)));
        // The quad spans -0.5 to 0.5 on both axes, so after the 1.5 scale above it covers 1.5
        // units per side, centred on the entity's origin.
        float min = -0.5F, max = 0.5F;

        // The matrix is read after the scale and rotation so every vertex below picks up both;
        // corners go (min,min), (max,min), (max,max), (min,max) with texture corners 0,0 to 1,1 in
        // the same order.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Cor azul clara (50,50,255) + alpha 200
        builder.m_252986_(matrix, min, min, 0).m_6122_(50, 50, 255, 200).m_7421_(0, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0, 0, 1).m_5752_();
        builder.m_252986_(matrix, max, min, 0).m_6122_(50, 50, 255, 200).m_7421_(1, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0, 0, 1).m_5752_();
        builder.m_252986_(matrix, max, max, 0).m_6122_(50, 50, 255, 200).m_7421_(1, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0, 0, 1).m_5752_();
        builder.m_252986_(matrix, min, max, 0).m_6122_(50, 50, 255, 200).m_7421_(0, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0, 0, 1).m_5752_();

        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return ResourceLocation.m_214293_("titan_mod", "textures/entity/tidescourge_projectile.png");
    }
}
