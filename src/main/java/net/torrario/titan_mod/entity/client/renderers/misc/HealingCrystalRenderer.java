/*
 * Draws a crystal in the style of the end-crystal model. Two glass shells and a cube are nested,
 * and each inner part adds its own scale, tilt and spin. The outer glass is drawn a second time
 * with a glint texture. Six pulsing green lines radiate from the crystal, a beam runs to the
 * target block when one is set, and the client level occasionally spawns a particle. getY supplies
 * the bob offset that both the model and the beam use. render casts to HealingCrystalEntity, so
 * any other EndCrystal passed in throws ClassCastException.
 */
package net.torrario.titan_mod.entity.client.renderers.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.misc.HealingCrystalEntity;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EnderDragonRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;

import org.joml.Quaternionf;

public class HealingCrystalRenderer extends EntityRenderer<EndCrystal> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("minecraft", "textures/entity/end_crystal/end_crystal.png");
    private static final RenderType RENDER_TYPE = RenderType.m_110458_(TEXTURE);
    private final ModelPart cube;
    private final ModelPart glass;
    /**
     * The axis (SIN_45, 0, SIN_45) has unit length because 2 * sin(π/4)² = 1. It tilts each part
     * about the xz diagonal.
     */
    private static final float SIN_45 = (float) Math.sin(Math.PI / 4.0);
    private static final ResourceLocation GLOW_OVERLAY = ResourceLocation.m_214293_("minecraft", "textures/misc/enchanted_item_glint.png");

    public HealingCrystalRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.5F;
        // The layer must contain children named "glass" and "cube" for these lookups to resolve.
        ModelPart modelpart = context.m_174023_(ModelLayers.f_171145_);
        this.glass = modelpart.m_171324_("glass");
        this.cube = modelpart.m_171324_("cube");
    }

    @Override
    public void m_7392_(EndCrystal crystal, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // This is closed by the m_85849_ just before the superclass call. The inner pairs (around
        // the model draw and around the glint pass) are each balanced inside it.
        poseStack.m_85836_();
        float bob = getY(crystal, partialTicks);
        // Grows by 3 per tick and is interpolated with partialTicks so the spin stays smooth
        // between ticks.
        float rotation = (crystal.f_31032_ + partialTicks) * 3.0F;
        VertexConsumer vertexconsumer = buffer.m_6299_(RENDER_TYPE);
        poseStack.m_85836_();
        poseStack.m_85841_(2.0F, 2.0F, 2.0F);
        poseStack.m_252880_(0.0F, -0.5F, 0.0F);
        int overlay = OverlayTexture.f_118083_;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        // With bob between -1.4 and -0.6, the lift runs from 0.8 to 1.2 before the doubled scale
        // applies.
        poseStack.m_252880_(0.0F, 1.5F + bob / 2.0F, 0.0F);
        poseStack.m_252781_(new Quaternionf().setAngleAxis((float) Math.PI / 3F, SIN_45, 0.0F, SIN_45));
        this.glass.m_104301_(poseStack, vertexconsumer, packedLight, overlay);
        // Each inner part is 0.875 of the previous one, so the cube ends at about 0.766 of the
        // outer glass. Its rotations stack on the earlier ones, so it turns faster than the outer
        // shell.
        poseStack.m_85841_(0.875F, 0.875F, 0.875F);
        poseStack.m_252781_(new Quaternionf().setAngleAxis((float) Math.PI / 3F, SIN_45, 0.0F, SIN_45));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        this.glass.m_104301_(poseStack, vertexconsumer, packedLight, overlay);
        poseStack.m_85841_(0.875F, 0.875F, 0.875F);
        poseStack.m_252781_(new Quaternionf().setAngleAxis((float) Math.PI / 3F, SIN_45, 0.0F, SIN_45));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        this.cube.m_104301_(poseStack, vertexconsumer, packedLight, overlay);
        poseStack.m_85849_();
        // These steps repeat the outer glass transform above so that the glint pass lines
        // up exactly with it. Keep the two sequences identical.
        poseStack.m_85836_();
        poseStack.m_85841_(2.0F, 2.0F, 2.0F);
        poseStack.m_252880_(0.0F, -0.5F, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        poseStack.m_252880_(0.0F, 1.5F + bob / 2.0F, 0.0F);
        poseStack.m_252781_(new Quaternionf().setAngleAxis((float) Math.PI / 3F, SIN_45, 0.0F, SIN_45));
        // Glint overlay on the outer glass
        vertexconsumer = buffer.m_6299_(RenderType.m_110436_(GLOW_OVERLAY, 0.0F, 0.0F));

        this.glass.m_104301_(poseStack, vertexconsumer, packedLight, overlay);
        poseStack.m_85849_();
        // Called after the model pops, so the lines start from the entity's origin pose, not the
        // spun crystal.
        renderSpikes((HealingCrystalEntity) crystal, poseStack, buffer, partialTicks, packedLight);
        BlockPos blockpos = crystal.m_31064_();
        if (blockpos != null) {
            // The beam aims at the block's centre. Example: a crystal at y 64.0 targeting block y
            // 70 gives dy = 6.5, less bob so the beam leaves the bobbing model.
            float targetX = blockpos.m_123341_() + 0.5F;
            float targetY = blockpos.m_123342_() + 0.5F;
            float targetZ = blockpos.m_123343_() + 0.5F;
            float dx = targetX - (float)crystal.m_20185_();
            float dy = targetY - (float)crystal.m_20186_();
            float dz = targetZ - (float)crystal.m_20189_();
            poseStack.m_252880_(dx, dy, dz);
            EnderDragonRenderer.m_114187_(-dx, -dy + bob, -dz, partialTicks, crystal.f_31032_, poseStack, buffer, packedLight);
        }

        if (crystal.m_9236_().f_46443_) { // Ensure particles are spawned on the client
            RandomSource random = crystal.m_9236_().m_213780_();
            // Spawn particles only occasionally (10% chance per rendered frame)
            if (random.m_188501_() < 0.1f) {
                // For draws between 0 and 1, each offset spans -0.75 to 0.75 around the crystal.
                double offsetX = (random.m_188500_() - 0.5f) * 1.5f; // Offset for variety
                double offsetY = (random.m_188500_() - 0.5f) * 1.5f;
                double offsetZ = (random.m_188500_() - 0.5f) * 1.5f;

                crystal.m_9236_().m_7106_(
                        ParticleTypes.f_123750_,
                        crystal.m_20185_() + offsetX, // Random X position
                        crystal.m_20186_() + 1.0 + offsetY, // Random Y position (slightly above the crystal)
                        crystal.m_20189_() + offsetZ, // Random Z position
                        0.0, // X velocity
                        0.05, // Y velocity (slight upward movement)
                        0.0  // Z velocity
                );

            }
        }



        poseStack.m_85849_();
        super.m_7392_(crystal, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private void renderSpikes(HealingCrystalEntity crystal, PoseStack poseStack, MultiBufferSource buffer, float partialTicks, int packedLight) {
        VertexConsumer vertexconsumer = buffer.m_6299_(RenderType.m_110504_());
        int spikeCount = 6; // Number of spikes
        float radius = 2.0f; // Base length of the spikes
        // Uses f_19797_, unlike the model's f_31032_, so the lines pulse on a separate clock.
        float time = crystal.f_19797_ + partialTicks;
        // If m_14031_ stays within -1..1, pulse stays within 0..1, and scale at 249 runs from 2 to
        // 5.
        float pulse = (Mth.m_14031_(time * 0.1f) + 1.0f) * 0.5f; // Fluctuating scale based on time

        poseStack.m_85836_();

        for (int i = 0; i < spikeCount; i++) {
            // The six lines sit 2π/6 apart and all rotate together by 0.02 per tick.
            float angle = (float) (i * (2 * Math.PI / spikeCount) + time * 0.02f); // Rotate over time
            float scale = radius + pulse * 3.0f; // Scale based on pulse
            float x = Mth.m_14089_(angle) * scale;
            float z = Mth.m_14031_(angle) * scale;
            // Adding i shifts each line's vertical bob out of phase with its neighbours.
            float y = Mth.m_14031_(time * 0.05f + i) * 0.5f; // Small vertical movement

            // Neon green color for the lines
            int color = 0xFF00FF00; // Neon green (ARGB format)

            // Draw the line using vertexconsumer
            drawLine(vertexconsumer, poseStack, 0f, 0.5f, 0f, x, y, z, color);
        }

        poseStack.m_85849_();
    }



    /**
     * Emits exactly two vertices per call, so each call adds one separate segment. Both carry the
     * segment's direction as their normal, which the line render type reads.
     */
    private void drawLine(VertexConsumer buffer, PoseStack poseStack, float x1, float y1, float z1, float x2, float y2, float z2, int color) {
        PoseStack.Pose pose = poseStack.m_85850_();

// Extract RGBA from color (ARGB format)
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = (color >> 24) & 0xFF;
        float len = Mth.m_14116_((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) + (z2 - z1) * (z2 - z1));
        float nx = (x2 - x1) / len, ny = (y2 - y1) / len, nz = (z2 - z1) / len;

// Start point
        buffer.m_252986_(pose.m_252922_(), x1, y1, z1)
                .m_6122_(r, g, b, a)
                .m_252939_(pose.m_252943_(), nx, ny, nz)
                .m_5752_();

// End point
        buffer.m_252986_(pose.m_252922_(), x2, y2, z2)
                .m_6122_(r, g, b, a)
                .m_252939_(pose.m_252943_(), nx, ny, nz)
                .m_5752_();
    }


    /**
     * Example: where the sine term is 0, bounce is 0.5, then (0.25 + 0.5) * 0.4 = 0.3, and the
     * result is -1.1. For bounce between 0 and 1, the result runs from -1.4 to -0.6.
     */
    public static float getY(EndCrystal crystal, float partialTicks) {
        float time = crystal.f_31032_ + partialTicks;
        float bounce = Mth.m_14031_(time * 0.2F) / 2.0F + 0.5F;
        bounce = (bounce * bounce + bounce) * 0.4F;
        return bounce - 1.4F;
    }

    @Override
    public ResourceLocation m_5478_(EndCrystal entity) {
        return TEXTURE;
    }

    /**
     * A set target block forces drawing even when the crystal is off screen, so its beam stays
     * visible.
     */
    @Override
    public boolean m_5523_(EndCrystal endCrystal, Frustum frustum, double camX, double camY, double camZ) {
        // Render when visible or when the crystal is beaming
        return super.m_5523_(endCrystal, frustum, camX, camY, camZ) || endCrystal.m_31064_() != null;
    }
}
