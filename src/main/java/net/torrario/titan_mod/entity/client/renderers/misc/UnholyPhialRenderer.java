/*
 * Draws the projectile from colored quads instead of a model. Each frame it builds a time value
 * from the entity's tick count plus partialTicks and derives spin, pulse and fade values from it.
 * It applies those to the pose stack, then emits two six-spike stars, two square rings and three
 * orbiting squares into one vertex consumer. drawStar and drawRing draw through a Matrix4f the
 * caller captures once. drawOrbiter reads the pose stack itself, so only the orbiters see
 * rotations applied after that capture.
 */
package net.torrario.titan_mod.entity.client.renderers.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.UnholyPhial;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

public class UnholyPhialRenderer extends EntityRenderer<UnholyPhial> {

    public UnholyPhialRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(UnholyPhial entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        // Adding partialTicks to the tick count keeps the motion smooth between ticks; spin turns
        // 18 degrees per tick, so it reaches 360 after 20 ticks.
        float time = entity.f_19797_ + partialTicks;
        float spin = time * 18f;
        // The phase is offset by entity.m_19879_() * 0.21; with Mth.m_14031_ as sine, pulse stays
        // between 0.92 and 1.08.
        float pulse = 1f + 0.08f * Mth.m_14031_(time * 0.9f + entity.m_19879_() * 0.21f);
        // aOuter swings between 0.2 and 0.5, which drawStar turns into alpha bytes from 51 to 127.
        float aOuter = 0.35f + 0.15f * Mth.m_14031_(time * 0.7f);
        float aInner = 0.55f;
        float[] colOuter = new float[]{0.8f, 1.0f, 0.85f};
        float[] colInner = new float[]{0.4f, 1.0f, 0.6f};
        float[] orbitCol = new float[]{0.6f, 0.9f, 1.0f};

        poseStack.m_85836_();
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252403_.m_252977_(spin));

        // The overall size follows pulse, e.g. 0.75 * 1.08 = 0.81 at its peak.
        float scale = 0.75f * pulse;
        poseStack.m_85841_(scale, scale, scale);

        // The matrix is captured once here, so the later rotations on poseStack never reach
        // drawStar or drawRing, which draw with it.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110502_());

        // The inner star has radius 0.45 and alpha 0.55 (byte 140) and turns forward at 0.8 per
        // tick; the outer star is larger and fainter and turns the other way at 0.6.
        drawStar(matrix, consumer, 0.45f, aInner, colInner, time * 0.8f);
        drawStar(matrix, consumer, 0.85f, aOuter, colOuter, -time * 0.6f);

        // ringRadius is half the side length, so at pulse 1 each ring is a 0.64 square before the
        // pose scale.
        float ringRadius = 0.32f * pulse;
        drawRing(matrix, consumer, ringRadius, 0.45f, new float[]{1.0f, 1.0f, 1.0f});
        poseStack.m_252781_(Axis.f_252403_.m_252977_(45f));
        drawRing(matrix, consumer, ringRadius * 0.9f, 0.35f, new float[]{0.75f, 0.95f, 1.0f});
        // These two rotations stay on the stack, and drawOrbiter adds its own angle on top of
        // them.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-spin * 0.35f));
        // Angles of 0, 120 and 240 space the three squares evenly, 0.55 out from the center.
        drawOrbiter(poseStack, consumer, 0.55f, 0f, orbitCol, 0.45f);
        drawOrbiter(poseStack, consumer, 0.55f, 120f, orbitCol, 0.45f);
        drawOrbiter(poseStack, consumer, 0.55f, 240f, orbitCol, 0.45f);

        poseStack.m_85849_();
    }

    private void drawStar(Matrix4f matrix, VertexConsumer consumer, float radius, float alpha, float[] col, float offset) {
        // Inputs are clamped to 0..1 before scaling to bytes, e.g. 0.85 becomes (int) 216.75 =
        // 216.
        int alphaByte = (int) (Mth.m_14036_(alpha, 0f, 1f) * 255f);
        int red = (int) (Mth.m_14036_(col[0], 0f, 1f) * 255f);
        int green = (int) (Mth.m_14036_(col[1], 0f, 1f) * 255f);
        int blue = (int) (Mth.m_14036_(col[2], 0f, 1f) * 255f);
        int spikeCount = 6;
        // Each spike is 60 degrees from the next. Its two inner vertices sit at 0.1 of the radius
        // with full alpha, and the two outer ones sit at plus and minus the full radius with alpha
        // 0, so the color fades toward the ends.
        for (int i = 0; i < spikeCount; i++) {
            float angle = (float) (i * (Math.PI * 2 / spikeCount) + offset);
            float x = Mth.m_14089_(angle) * radius;
            float y = Mth.m_14031_(angle) * radius;
            float dx = -Mth.m_14031_(angle) * radius * 0.5f;
            float dy = Mth.m_14089_(angle) * radius * 0.5f;
            consumer.m_252986_(matrix, -dx * 0.2f, -dy * 0.2f, 0f).m_6122_(red, green, blue, alphaByte).m_5752_();
            consumer.m_252986_(matrix, x, y, 0f).m_6122_(red, green, blue, 0).m_5752_();
            consumer.m_252986_(matrix, dx * 0.2f, dy * 0.2f, 0f).m_6122_(red, green, blue, alphaByte).m_5752_();
            consumer.m_252986_(matrix, -x, -y, 0f).m_6122_(red, green, blue, 0).m_5752_();
        }
    }

    private void drawRing(Matrix4f matrix, VertexConsumer consumer, float radius, float alpha, float[] col) {
        int alphaByte = (int) (Mth.m_14036_(alpha, 0f, 1f) * 255f);
        int red = (int) (Mth.m_14036_(col[0], 0f, 1f) * 255f);
        int green = (int) (Mth.m_14036_(col[1], 0f, 1f) * 255f);
        int blue = (int) (Mth.m_14036_(col[2], 0f, 1f) * 255f);
        float halfSize = radius;
        consumer.m_252986_(matrix, -halfSize, -halfSize, 0f).m_6122_(red, green, blue, alphaByte).m_5752_();
        consumer.m_252986_(matrix, halfSize, -halfSize, 0f).m_6122_(red, green, blue, alphaByte).m_5752_();
        consumer.m_252986_(matrix, halfSize, halfSize, 0f).m_6122_(red, green, blue, alphaByte).m_5752_();
        consumer.m_252986_(matrix, -halfSize, halfSize, 0f).m_6122_(red, green, blue, alphaByte).m_5752_();
    }

    private void drawOrbiter(PoseStack poseStack, VertexConsumer consumer, float radius, float degrees,
                             float[] col, float alpha) {
        // The push/pop keeps this orbiter's rotation and translation from adding to the next
        // orbiter's.
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252403_.m_252977_(degrees));
        // The translation comes after the rotation, so it moves the square out along the rotated x
        // axis and degrees picks its place on the circle.
        poseStack.m_252880_(radius, 0f, 0f);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        int alphaByte = (int) (Mth.m_14036_(alpha, 0f, 1f) * 255f);
        int red = (int) (Mth.m_14036_(col[0], 0f, 1f) * 255f);
        int green = (int) (Mth.m_14036_(col[1], 0f, 1f) * 255f);
        int blue = (int) (Mth.m_14036_(col[2], 0f, 1f) * 255f);
        float halfSize = 0.12f;
        consumer.m_252986_(matrix, -halfSize, -halfSize, 0f).m_6122_(red, green, blue, alphaByte).m_5752_();
        consumer.m_252986_(matrix, halfSize, -halfSize, 0f).m_6122_(red, green, blue, alphaByte).m_5752_();
        consumer.m_252986_(matrix, halfSize, halfSize, 0f).m_6122_(red, green, blue, alphaByte).m_5752_();
        consumer.m_252986_(matrix, -halfSize, halfSize, 0f).m_6122_(red, green, blue, alphaByte).m_5752_();
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(UnholyPhial entity) {
        // None of the emitted vertices carry texture coordinates.
        return TextureAtlas.f_118259_;
    }
}
