/*
 * Draws a jagged, column-built bolt for the entity using quads only, seeding every random draw
 * from entity.f_20859_ so that a given seed value always yields the same shape on each call. A
 * first pass records the trunk's sideways drift for eight height steps. Four layers of growing
 * width then retrace the trunk and two shorter branches with an identical random sequence, and
 * each step goes to quad four times to form the sides of a square column. The visibility override
 * keeps the bolt drawn anywhere within 256 blocks of the camera.
 */
package net.torrario.titan_mod.entity.client.renderers.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.misc.ColoredLightningBoltEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class ColoredLightningRenderer extends EntityRenderer<ColoredLightningBoltEntity> {
    public ColoredLightningRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ColoredLightningBoltEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // One slot per height step 0..7; quad places step i between heights i*16 and (i+1)*16, so
        // the trunk spans 128 units.
        float[] xOffsets = new float[8];
        float x = 0.0F;
        float[] zOffsets = new float[8];
        float z = 0.0F;
        RandomSource random = RandomSource.m_216335_(entity.f_20859_);

        // Filled from the top down: index 7 gets zero drift and each lower index gets the sum of
        // the draws above it. After the loop, x and z hold one more draw than index 0 does.
        for(int i = 7; i >= 0; --i) {
            xOffsets[i] = x;
            zOffsets[i] = z;
            x += (float)(random.m_188503_(11) - 5);
            z += (float)(random.m_188503_(11) - 5);
        }

        VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_110470_(TextureAtlas.f_118259_));
        Matrix4f matrix4f = poseStack.m_85850_().m_252922_();

        for(int layer = 0; layer < 4; ++layer) {
            // Reseeding with the same value per layer makes all four layers follow the same path,
            // so they differ only in width and nest around each other.
            RandomSource layerRandom = RandomSource.m_216335_(entity.f_20859_);

            for(int segment = 0; segment < 3; ++segment) {
                // Segment 0 is the trunk (steps 7 down to 0). Segment 1 covers steps 6..4 and
                // segment 2 covers steps 5..3, so both branches are three steps long.
                int end = 7;
                int start = 0;
                if (segment > 0) {
                    end = 7 - segment;
                    start = end - 2;
                }

                // The start point is taken relative to the total drift left in x and z, so the
                // trunk's top sits at minus that drift.
                float dx = xOffsets[end] - x;
                float dz = zOffsets[end] - z;

                for(int currentSegment = end; currentSegment >= start; --currentSegment) {
                    float prevDx = dx;
                    float prevDz = dz;
                    // Subtracting 5 from a draw bounded by 11, or 15 from a draw bounded by 31,
                    // centres each step on zero. Branches get the wider spread.
                    if (segment == 0) {
                        dx += (float)(layerRandom.m_188503_(11) - 5);
                        dz += (float)(layerRandom.m_188503_(11) - 5);
                    } else {
                        dx += (float)(layerRandom.m_188503_(31) - 15);
                        dz += (float)(layerRandom.m_188503_(31) - 15);
                    }

                    // Horizontal length of this step (sideways displacement)
                    float deltaX = dx - prevDx;
                    float deltaZ = dz - prevDz;
                    // Example: deltaX 3 and deltaZ 4 give a length of 5, so sidewaysFactor is
                    // 0.75. A length of 20 or more (for example 12 and 16) gives 0, and that step
                    // gets zero width.
                    float horizontalDistance = (float) Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
                    float maxSidewaysDistance = 20.0F; // Step length at which the segment width reaches zero
                    float sidewaysFactor = 1.0F - Math.min(horizontalDistance / maxSidewaysDistance, 1.0F);

                    // Layer widths are 0.5, 0.7, 0.9 and 1.1.
                    float baseSize = 0.5F + (float)layer * 0.2F;
                    // Steps 3 and 4 get 0.875 and the end steps 0 and 7 get 0.125, so the bolt is
                    // thickest at mid-height.
                    float taper = 1.0F - Math.abs(currentSegment - 3.5F) / 4.0F;
                    // Colour and alpha are fixed and do not depend on the entity.
                    float red = 0.1F;
                    float green = 0.1F;
                    float blue = 0.1F;
                    float alpha = 0.8F;
                    float size1 = baseSize * taper * sidewaysFactor; // Apply sideways factor
                    float size2 = size1;

                    // The four flag sets walk the corners (-,-) to (+,-) to (+,+) to (-,+) and
                    // back to (-,-), giving the four faces of a column.
                    quad(matrix4f, vertexconsumer, dx, dz, currentSegment, prevDx, prevDz, red, green, blue, size1, size2, alpha, packedLight, false, false, true, false);
                    quad(matrix4f, vertexconsumer, dx, dz, currentSegment, prevDx, prevDz, red, green, blue, size1, size2, alpha, packedLight, true, false, true, true);
                    quad(matrix4f, vertexconsumer, dx, dz, currentSegment, prevDx, prevDz, red, green, blue, size1, size2, alpha, packedLight, true, true, false, true);
                    quad(matrix4f, vertexconsumer, dx, dz, currentSegment, prevDx, prevDz, red, green, blue, size1, size2, alpha, packedLight, false, true, false, false);
                }
            }
        }

    }

    /**
     * The (x1, z1) centre sits at the lower height and (x2, z2) at the upper one. The callers pass
     * the new dx/dz as x1 and the previous values as x2, which matches the loop moving downward.
     * size2 sets the half-width at the bottom and size1 at the top. Example: heightIndex 3 spans y
     * 48 to 64.
     */
    private static void quad(Matrix4f matrix, VertexConsumer consumer, float x1, float z1, int heightIndex, float x2, float z2, float red, float green, float blue, float size1, float size2, float alpha, int packedLight, boolean positiveX1, boolean positiveZ1, boolean positiveX2, boolean positiveZ2){
        float y1 = heightIndex * 16;
        float y2 = (heightIndex + 1) * 16;
        consumer.m_252986_(matrix, x1 + (positiveX1 ? size2 : -size2), y1, z1 + (positiveZ1 ? size2 : -size2)).m_85950_(red, green, blue, alpha).m_7421_(0.0F, 0.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        consumer.m_252986_(matrix, x2 + (positiveX1 ? size1 : -size1), y2, z2 + (positiveZ1 ? size1 : -size1)).m_85950_(red, green, blue, alpha).m_7421_(0.0F, 1.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        consumer.m_252986_(matrix, x2 + (positiveX2 ? size1 : -size1), y2, z2 + (positiveZ2 ? size1 : -size1)).m_85950_(red, green, blue, alpha).m_7421_(1.0F, 1.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
        consumer.m_252986_(matrix, x1 + (positiveX2 ? size2 : -size2), y1, z1 + (positiveZ2 ? size2 : -size2)).m_85950_(red, green, blue, alpha).m_7421_(1.0F, 0.0F).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_5601_(0.0F, 1.0F, 0.0F).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(ColoredLightningBoltEntity entity) {
        return TextureAtlas.f_118259_;
    }

    @Override
    public boolean m_5523_(ColoredLightningBoltEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // 256 * 256 = 65536 is compared with the squared distance, so no square root is needed.
        double maxRenderDistanceSq = 256 * 256; // Squared maximum render distance
        double dx = entity.m_20185_() - camX;
        double dy = entity.m_20186_() - camY;
        double dz = entity.m_20189_() - camZ;
        // Any entity within 256 blocks returns true even when it is outside the frustum.
        double distanceSqToEntity = dx * dx + dy * dy + dz * dz;

        // Check if the entity is within the render distance or if it is visible in the frustum
        return distanceSqToEntity < maxRenderDistanceSq || super.m_5523_(entity, frustum, camX, camY, camZ);
    }
}
