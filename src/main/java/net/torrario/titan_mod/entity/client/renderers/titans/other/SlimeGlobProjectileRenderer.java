/*
 * Draws the slime glob projectile with the slime model and texture, shrunk to 0.4 and raised
 * slightly. The model is baked once at construction. Each frame, m_7392_ poses the model from the
 * entity's age and rotations and then writes it with a fixed partial transparency. The pose is
 * pushed and popped around this, so the base renderer sees the untouched pose.
 */
package net.torrario.titan_mod.entity.client.renderers.titans.other;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.slime_titan_all.SlimeGlobProjectileEntity;
import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class SlimeGlobProjectileRenderer extends EntityRenderer<SlimeGlobProjectileEntity> {
   private static final ResourceLocation SLIME_TEX = ResourceLocation.m_214293_(
      "minecraft", "textures/entity/slime/slime.png"
   );
   /**
    * The model is built from the ModelLayers.f_171241_ layer once in the constructor and shared by
    * every glob this renderer draws.
    */
   private final SlimeModel<SlimeGlobProjectileEntity> model;

   public SlimeGlobProjectileRenderer(EntityRendererProvider.Context ctx) {
      super(ctx);
      this.model = new SlimeModel(ctx.m_174023_(ModelLayers.f_171241_));
   }

   public void m_7392_(SlimeGlobProjectileEntity entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffer, int packedLight) {
      pose.m_85836_();
      // The lift is applied before the scale, so it is 0.15 units unscaled, while the model itself
      // is drawn at 0.4 size.
      pose.m_85837_(0.0, 0.15, 0.0);
      pose.m_85841_(0.4F, 0.4F, 0.4F);
      VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(SLIME_TEX));
      // The two zeros give no limb motion. The age includes the partial tick for smooth animation,
      // and the last two values are the entity's own rotation getters.
      this.model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTicks, entity.m_146908_(), entity.m_146909_());
      // The color multipliers are 1 and alpha is 0.85, so the glob keeps its texture colors with
      // fixed partial transparency.
      this.model.m_7695_(pose, vc, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.85F);
      pose.m_85849_();
      super.m_7392_(entity, entityYaw, partialTicks, pose, buffer, packedLight);
   }

   public ResourceLocation m_5478_(SlimeGlobProjectileEntity entity) {
      // Returns the same texture that m_7392_ binds for the model.
      return SLIME_TEX;
   }
}
