/*
 * Draws the fireball entity as two flat textured squares that spin in opposite directions one unit
 * above the entity origin. The larger square is tinted and partly transparent, and the smaller one
 * is white and fully opaque. m_7392_ sets the position and spin for each square, and renderQuad
 * then emits the four corners in that pose. Each square is bracketed by its own m_85836_/m_85849_
 * pair, so one square's rotation never carries into the other.
 */
package net.torrario.titan_mod.entity.client.renderers.titans.other;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitanFireballEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class GhastTitanFireballRenderer extends EntityRenderer<GhastTitanFireballEntity> {
   /**
    * This texture is drawn as the inner square and is also the value m_5478_ returns.
    */
   private static final ResourceLocation FIREBALL_TEXTURE = ResourceLocation.m_214293_(
      "minecraft", "textures/entity/ghast/fireball.png"
   );
   private static final ResourceLocation CREEPER_ARMOR_TEXTURE = ResourceLocation.m_214293_(
      "minecraft", "textures/entity/creeper/creeper_armor.png"
   );

   public GhastTitanFireballRenderer(EntityRendererProvider.Context context) {
      super(context);
   }

   public void m_7392_(GhastTitanFireballEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      // Adding the partial tick lets the spin advance smoothly between whole ticks instead of
      // jumping once per tick.
      float age = entity.f_19797_ + partialTicks;
      poseStack.m_85836_();
      poseStack.m_85837_(0.0, 1.0, 0.0);
      // The outer square turns at -2 per age unit and the inner one at +3, so they counter-rotate.
      // At age 10 the angles are -20 and 30.
      poseStack.m_252781_(Minecraft.m_91087_().f_91063_.m_109153_().m_253058_());
      poseStack.m_252781_(Axis.f_252403_.m_252977_(-age * 2.0F));
      // renderQuad splits 10526975 into r=160, g=160, b=255. Alpha 0.7 becomes (int)178.5 = 178,
      // giving a 3 by 3 bluish, see-through layer.
      this.renderQuad(poseStack, buffer, CREEPER_ARMOR_TEXTURE, 3.0F, 3.0F, 0.7F, packedLight, 10526975);
      poseStack.m_85849_();
      poseStack.m_85836_();
      poseStack.m_85837_(0.0, 1.0, 0.0);
      poseStack.m_252781_(Minecraft.m_91087_().f_91063_.m_109153_().m_253058_());
      poseStack.m_252781_(Axis.f_252403_.m_252977_(age * 3.0F));
      // 16777215 splits to 255 in every channel, so the inner square is untinted at full alpha.
      this.renderQuad(poseStack, buffer, FIREBALL_TEXTURE, 2.2F, 2.2F, 1.0F, packedLight, 16777215);
      poseStack.m_85849_();
      // The base call runs only after both pops, so it sees the pose exactly as this method
      // received it.
      super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
   }

   /**
    * Builds one square centred on the current origin in the local XY plane at z 0, using the given
    * texture. A width of 3 gives halfW 1.5, so x spans -1.5 to 1.5. The color is packed as
    * 0xRRGGBB, and alpha is a 0 to 1 fraction.
    */
   private void renderQuad(
      PoseStack poseStack, MultiBufferSource buffer, ResourceLocation texture, float width, float height, float alpha, int packedLight, int color
   ) {
      VertexConsumer builder = buffer.m_6299_(RenderType.m_110473_(texture));
      float halfW = width / 2.0F;
      float halfH = height / 2.0F;
      // Shifting by 16 and masking keeps bits 16 to 23 as red. The next two lines take bits 8 to
      // 15 and 0 to 7.
      int r = color >> 16 & 0xFF;
      int g = color >> 8 & 0xFF;
      int b = color & 0xFF;
      poseStack.m_85836_();
      // Corners go (-,-), (+,-), (+,+), (-,+) with v flipped, so the texture's top row lands at
      // +halfH. All four share one upward normal and the no-overlay constant.
      builder.m_252986_(poseStack.m_85850_().m_252922_(), -halfW, -halfH, 0.0F)
         .m_6122_(r, g, b, (int)(alpha * 255.0F))
         .m_7421_(0.0F, 1.0F)
         .m_86008_(OverlayTexture.f_118083_)
         .m_85969_(packedLight)
         .m_5601_(0.0F, 1.0F, 0.0F)
         .m_5752_();
      builder.m_252986_(poseStack.m_85850_().m_252922_(), halfW, -halfH, 0.0F)
         .m_6122_(r, g, b, (int)(alpha * 255.0F))
         .m_7421_(1.0F, 1.0F)
         .m_86008_(OverlayTexture.f_118083_)
         .m_85969_(packedLight)
         .m_5601_(0.0F, 1.0F, 0.0F)
         .m_5752_();
      builder.m_252986_(poseStack.m_85850_().m_252922_(), halfW, halfH, 0.0F)
         .m_6122_(r, g, b, (int)(alpha * 255.0F))
         .m_7421_(1.0F, 0.0F)
         .m_86008_(OverlayTexture.f_118083_)
         .m_85969_(packedLight)
         .m_5601_(0.0F, 1.0F, 0.0F)
         .m_5752_();
      builder.m_252986_(poseStack.m_85850_().m_252922_(), -halfW, halfH, 0.0F)
         .m_6122_(r, g, b, (int)(alpha * 255.0F))
         .m_7421_(0.0F, 0.0F)
         .m_86008_(OverlayTexture.f_118083_)
         .m_85969_(packedLight)
         .m_5601_(0.0F, 1.0F, 0.0F)
         .m_5752_();
      poseStack.m_85849_();
   }

   public ResourceLocation m_5478_(GhastTitanFireballEntity entity) {
      return FIREBALL_TEXTURE;
   }
}
