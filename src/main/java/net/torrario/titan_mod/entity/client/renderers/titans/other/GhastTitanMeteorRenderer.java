/*
 * Draws the meteor entity as one item stack of Items.f_42258_ in the GROUND display context. The
 * stack is drawn straight at the pose it is given, with no translation, rotation or scale of its
 * own, and then the base renderer's draw runs.
 */
package net.torrario.titan_mod.entity.client.renderers.titans.other;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitanMeteorEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Items;

public class GhastTitanMeteorRenderer extends EntityRenderer<GhastTitanMeteorEntity> {
   private final ItemRenderer itemRenderer;

   public GhastTitanMeteorRenderer(EntityRendererProvider.Context context) {
      super(context);
      // The item renderer is taken from the context once at construction and reused every frame.
      this.itemRenderer = context.m_174025_();
   }

   public void m_7392_(GhastTitanMeteorEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      // A fresh stack is made each frame with m_7968_. The fourth argument is the no-overlay
      // constant and the last is a fixed zero, so they never vary per entity.
      this.itemRenderer
         .m_269128_(
            Items.f_42258_.m_7968_(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), 0
         );
      super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
   }

   public ResourceLocation m_5478_(GhastTitanMeteorEntity entity) {
      // Returns null. The draw method above never reads this value.
      return null;
   }
}
