/*
 * Draws the seeking TNT as a vanilla block rather than an entity model. The block renderer is
 * fetched from the context once and reused. Each frame the pose is pushed and shifted, and the
 * default state of Blocks.f_50077_ is rendered through it. The pose is then popped so the base
 * renderer sees the original pose.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.projectiles.SeekingTNTEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public class SeekingTNTRenderer extends EntityRenderer<SeekingTNTEntity> {

    private final BlockRenderDispatcher blockRenderer;

    public SeekingTNTRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The renderer is captured once in the constructor and reused for every entity drawn.
        this.blockRenderer = context.m_234597_();
    }

    @Override
    public void m_7392_(SeekingTNTEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        poseStack.m_85836_();

        // Centrar el modelo
        poseStack.m_85837_(-0.5, 0, -0.5);

        // Renderizar el bloque TNT
        BlockState tntState = Blocks.f_50077_.m_49966_();
        // The block is drawn only when its render shape is MODEL; any other shape skips drawing
        // but still reaches the pop and super below.
        if (tntState.m_60799_() == RenderShape.MODEL) {
            this.blockRenderer.m_110912_(
                    tntState,
                    poseStack,
                    buffer,
                    packedLight,
                    OverlayTexture.f_118083_
            );
        }

        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SeekingTNTEntity entity) {
        // No se usa porque estamos renderizando un bloque
        return null;
    }
}
