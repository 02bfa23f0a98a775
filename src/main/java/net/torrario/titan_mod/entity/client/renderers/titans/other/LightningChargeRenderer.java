/*
 * Draws any entity as a spinning, bobbing block with a see-through cube around it. The cube uses
 * the texture with its offsets scrolling over time. m_7392_ builds one shared transform for the
 * lift, scale, spin and bob, and both the block and the cube are drawn inside it. The cube also
 * gets its own nested scale. renderCube and addVertex emit the cube as plain triangles with
 * explicit corners, normals and UVs into whatever consumer the caller supplies; this renderer
 * draws it as quads because its buffer assembles quads.
 */
package net.torrario.titan_mod.entity.client.renderers.titans.other;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;

public class LightningChargeRenderer<T extends Entity> extends EntityRenderer<T> {
   /**
    * The same texture scrolls on the cube and is returned by m_5478_.
    */
   private static final ResourceLocation CHARGE_TEXTURE = ResourceLocation.m_214293_("minecraft", "textures/entity/creeper/creeper_armor.png");
   private final float scale;

   public LightningChargeRenderer(EntityRendererProvider.Context context, float scale) {
      super(context);
      this.scale = scale;
   }

   public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
      poseStack.m_85836_();
      // This lift is applied before the scale, so it stays 1.7 units for any scale.
      poseStack.m_85837_(0.0, 1.7, 0.0);
      poseStack.m_85841_(this.scale, this.scale, this.scale);
      // Both texture offsets use this value, so at age 100 they are each 1.0 and the texture has
      // scrolled one full repeat.
      float time = (entity.f_19797_ + partialTicks) * 0.01F;
      // The spin advances 10 per age unit, so at age 9 the angle is 90.
      poseStack.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partialTicks) * 10.0F));
      // The bob comes after the scale and rotation, so its height is 0.1 times scale. sin(age *
      // 0.2) repeats about every 31.4 ticks.
      poseStack.m_85837_(0.0, Math.sin((entity.f_19797_ + partialTicks) * 0.2) * 0.1, 0.0);
      BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
      dispatcher.m_110912_(Blocks.f_50033_.m_49966_(), poseStack, buffer, packedLight, 0);
      // renderCube is called with size 1, so this factor alone sets the cube's edge length: 2.7
      // local units, multiplied again by scale.
      float cubeSize = 2.7F;
      VertexConsumer consumer = buffer.m_6299_(RenderType.m_110436_(CHARGE_TEXTURE, time, time));
      // The inner push keeps the 2.7 factor on the cube only. The two pops that follow match the
      // inner push and then the outer one.
      poseStack.m_85836_();
      poseStack.m_85841_(cubeSize, cubeSize, cubeSize);
      renderCube(poseStack, consumer, 1.0F, packedLight, true);
      poseStack.m_85849_();
      poseStack.m_85849_();
      super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
   }

   public ResourceLocation m_5478_(T entity) {
      return CHARGE_TEXTURE;
   }

   /**
    * Emits a cube of the given edge length centred on the current origin, through the current
    * pose. The caller must supply a consumer already tied to a render type. Each of the six faces
    * produces six vertices, 36 in total.
    */
   public static void renderCube(PoseStack poseStack, VertexConsumer consumer, float size, int packedLight) {
      renderCube(poseStack, consumer, size, packedLight, false);
   }

   private static void renderCube(PoseStack poseStack, VertexConsumer consumer, float size, int packedLight, boolean quads) {
      float half = size / 2.0F;
      // Corners 0 to 3 lie at z = -half and corners 4 to 7 at z = +half, each group going around
      // the face.
      float[][] corners = new float[][]{
         {-half, -half, -half},
         {half, -half, -half},
         {half, half, -half},
         {-half, half, -half},
         {-half, -half, half},
         {half, -half, half},
         {half, half, half},
         {-half, half, half}
      };
      // Each face's four entries index into corners. Its normal sits at the same index in normals,
      // so the two arrays must stay in the same order.
      int[][] faces = new int[][]{{0, 1, 2, 3}, {4, 5, 6, 7}, {0, 4, 7, 3}, {1, 5, 6, 2}, {0, 1, 5, 4}, {3, 2, 6, 7}};
      float[][] normals = new float[][]{{0.0F, 0.0F, -1.0F}, {0.0F, 0.0F, 1.0F}, {-1.0F, 0.0F, 0.0F}, {1.0F, 0.0F, 0.0F}, {0.0F, -1.0F, 0.0F}, {0.0F, 1.0F, 0.0F}};
      // Every face maps the whole texture once, from 0 to 1 in both u and v.
      float u0 = 0.0F;
      float v0 = 0.0F;
      float u1 = 1.0F;
      float v1 = 1.0F;

      // Each face is emitted as two triangles, or as one quad when quads is set.
      for (int f = 0; f < faces.length; f++) {
         int[] face = faces[f];
         float[] normal = normals[f];
         addVertex(poseStack, consumer, corners[face[0]], u0, v0, normal, packedLight);
         addVertex(poseStack, consumer, corners[face[1]], u1, v0, normal, packedLight);
         addVertex(poseStack, consumer, corners[face[2]], u1, v1, normal, packedLight);
         if (!quads) {
         addVertex(poseStack, consumer, corners[face[2]], u1, v1, normal, packedLight);
         }
         addVertex(poseStack, consumer, corners[face[3]], u0, v1, normal, packedLight);
         if (!quads) {
         addVertex(poseStack, consumer, corners[face[0]], u0, v0, normal, packedLight);
         }
      }
   }

   /**
    * Writes one white vertex at fixed alpha 0.7. The normal is transformed by the pose's normal
    * matrix, so lighting follows the cube's spin and scale.
    */
   private static void addVertex(PoseStack poseStack, VertexConsumer consumer, float[] pos, float u, float v, float[] normal, int packedLight) {
      consumer.m_252986_(poseStack.m_85850_().m_252922_(), pos[0], pos[1], pos[2])
         .m_85950_(1.0F, 1.0F, 1.0F, 0.7F)
         .m_7421_(u, v)
         .m_86008_(OverlayTexture.f_118083_)
         .m_85969_(packedLight)
         .m_252939_(poseStack.m_85850_().m_252943_(), normal[0], normal[1], normal[2])
         .m_5752_();
   }
}
