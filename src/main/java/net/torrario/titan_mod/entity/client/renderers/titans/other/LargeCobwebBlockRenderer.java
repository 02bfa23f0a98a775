/*
 * Draws any entity type as the default state of block Blocks.f_50033_. The block is lifted half a
 * unit and scaled uniformly by a factor chosen when the renderer is built. The transform is pushed
 * and popped around the block draw, so the base renderer runs on the untouched pose.
 */
package net.torrario.titan_mod.entity.client.renderers.titans.other;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;

public class LargeCobwebBlockRenderer<T extends Entity> extends EntityRenderer<T> {
   /**
    * Uniform size factor, fixed per renderer instance, so entity types that need different sizes
    * need separate instances.
    */
   private final float scale;

   public LargeCobwebBlockRenderer(EntityRendererProvider.Context context, float scale) {
      super(context);
      this.scale = scale;
   }

   public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      poseStack.m_85836_();
      // The lift comes before the scale, so it stays 0.5 whatever the factor is. The scale then
      // grows the block outward from the lifted point.
      poseStack.m_85837_(0.0, 0.5, 0.0);
      poseStack.m_85841_(this.scale, this.scale, this.scale);
      BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
      // The trailing 0 is a fixed value, so the block looks the same for every entity.
      dispatcher.m_110912_(Blocks.f_50033_.m_49966_(), poseStack, buffer, packedLight, 0);
      poseStack.m_85849_();
      super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
   }

   public ResourceLocation m_5478_(T entity) {
      // Returns null. The draw method in this class never reads it.
      return null;
   }
}
