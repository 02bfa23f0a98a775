/*
 * Draws a TemplarFireball as layered translucent geometry aimed along its velocity. Speed and
 * age-plus-partial-tick set the tail length, thickness and alpha, then the pose is turned toward
 * the motion direction and the shapes extend along local negative Z from the origin. Outer, inner
 * and wisp cones, tail rings, a nose square and streaks all go into one VertexConsumer, with
 * colours blended between tip and tail arrays by lerpColor. The helpers only emit vertices through
 * a given Matrix4f; only the second wisp pass pushes its own rotation, and the outer push and pop
 * around everything must stay paired.
 */
package net.torrario.titan_mod.entity.client.renderers.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.TemplarFireball;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class TemplarFireballRenderer extends EntityRenderer<TemplarFireball> {

    public TemplarFireballRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public void m_7392_(TemplarFireball e, float yaw, float pt, PoseStack ps, MultiBufferSource buf, int packedLight) {
        final float t = e.f_19797_ + pt;
        Vec3 vel = e.m_20184_();
        // sp drives most dials below; at speed 0.5 the tail length expression gives 1.3 and the
        // head thickness 0.455, both inside the bounds passed to Mth.m_14036_.
        float sp = (float) vel.m_82553_();

        // ---- dials ----
        float env = 1.0f;                                      // envelope multiplier for the alpha
        // Each oscillating dial adds the entity id times its own factor to the phase, so separate
        // fireballs flicker, pulse and wave out of step.
        float flicker   = 0.90f + 0.10f * Mth.m_14031_(t * 0.45f + e.m_19879_()*0.13f);
        float baseLen   = Mth.m_14036_(0.9f + sp * 0.8f, 0.8f, 2.6f);   // tail length grows with speed
        float baseRad   = Mth.m_14036_(0.28f + sp * 0.35f, 0.35f, 1.1f);// head thickness grows with speed
        float pulse     = 1.0f + 0.08f * Mth.m_14031_(t * 1.1f + e.m_19879_()*0.21f);
        float wave      = 0.07f + 0.04f * Mth.m_14031_(t * 0.8f + e.m_19879_()*0.31f);

        // At speed 0.5 with flicker 1, (0.5 + 0.20) / 2.2 gives about 0.318 for outerA, inside
        // 0.10..0.42, and innerA is 0.318 × 1.7 ≈ 0.541, inside 0.18..0.70.
        float outerA  = Mth.m_14036_((sp + 0.20f) / 2.2f * env * flicker, 0.10f, 0.42f);
        float innerA  = Mth.m_14036_(outerA * 1.7f, 0.18f, 0.70f);

        float[] tipCol  = {0.95f, 0.92f, 1.0f};
        float[] baseCol = {0.45f, 0.85f, 1.0f};
        float[] coreTip = {1f, 1f, 1f};
        float[] coreBase= {0.65f, 0.95f, 1.0f};

        ps.m_85836_();
        // Below speed 0.05 a fixed (0,0,1) is used instead of the velocity; Math.asin in
        // rotateToVector returns NaN when the y component is outside -1..1.
        Vec3 dir = sp > 0.05f ? vel.m_82541_() : new Vec3(0,0,1);
        rotateToVector(ps, dir);
        ps.m_85837_(0, 0, -0.03); // head forward

        VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
        // m is taken after the rotation and offset and is reused by every shape except the rotated
        // second wisp pass.
        Matrix4f m = ps.m_85850_().m_252922_();

        // === Outer “slime-goo” plasma (colored + vertical brightness rolloff) ===
        float oLen = baseLen * 1.05f, oRad = baseRad * pulse;
        drawConeQuadsColor(m, vc, -oLen, oRad, 18, 7, outerA, 0f, t*0.75f, tipCol, baseCol,
                1.6f, 0.09f, wave, e.m_19879_() * 0.019f);

        // === Hot inner core (brighter + faster) ===
        float iLen = baseLen * 0.92f, iRad = baseRad * 0.45f * pulse;
        drawConeQuadsColor(m, vc, -iLen, iRad, 14, 5, innerA, 0f, t, coreTip, coreBase,
                0.7f, 0.03f, wave*0.55f, e.m_19879_()*0.041f);

        // === Gooey rings down the tail ===
        float ringStep = 0.22f;
        // Rings start 0.12 behind the origin and step 0.22 until they pass the outer length; with
        // oLen 1.365 that gives six rings at z -0.12, -0.34, -0.56, -0.78, -1.00 and -1.22.
        for (float z = -0.12f; z > -oLen; z -= ringStep) {
            float v = Mth.m_14036_(-z / oLen, 0f, 1f);
            float r = Mth.m_14179_(v, 0.06f, oRad * 0.98f);
            // Ring alpha shrinks by (1 - v) toward the tail and flickers with a phase that shifts
            // by 10 per unit of v.
            float a = outerA * 0.28f * (1f - v) * (0.65f + 0.35f * Mth.m_14031_(t*2.5f + v*10f));
            // Scaling v by 0.85 keeps the ring colour short of the full tail weight.
            float[] rc = lerpColor(tipCol, baseCol, v*0.85f);
            drawRingQuadColor(m, vc, z, r, a, rc);
        }

        // Nose bright disc (keep it visible)
        float tipR = iRad * 0.85f;
        float tipA = Mth.m_14036_(innerA * 0.7f, 0f, 1f);
        // Uses the same square emission as drawRingQuadColor, placed 0.05 behind the origin in
        // white.
        drawDiskQuadColor(m, vc, -0.05f, tipR, tipA, new float[]{1f,1f,1f});

        // === Extra sticky wisp wrap ===
        float ghostA = outerA * 0.24f;
        drawConeQuadsColor(m, vc, -oLen * 1.12f, oRad * 1.06f, 12, 4, ghostA, 0f,
                t*0.62f, tipCol, baseCol, 1.8f, 0.06f, wave*1.4f, e.m_19879_()*0.17f);

        // Second pass rotated for more volume
        ps.m_85836_();
        // The 22-degree turn lives on its own pushed entry, so m, taken before it, stays unrotated
        // for drawStreaks after the pop.
        ps.m_252781_(com.mojang.math.Axis.f_252403_.m_252977_(22f));
        drawConeQuadsColor(ps.m_85850_().m_252922_(), vc, -oLen*1.06f, oRad*1.02f, 10, 3, ghostA*0.8f, 0f,
                t*0.54f, tipCol, baseCol, 2.1f, 0.05f, wave*1.7f, e.m_19879_()*0.27f);
        ps.m_85849_();

        // === “Wet roots” streaks to sell fluid ===
        drawStreaks(m, vc, -iLen*0.85f, iRad*0.95f, 7, 0.014f,
                Mth.m_14036_(innerA*0.6f, 0f, 1f), t*1.2f, e.m_19879_()*0.11f, tipCol);

        // Pops the entry pushed before rotateToVector; without it the rotation and offset would
        // carry into whatever the caller draws next with ps.
        ps.m_85849_();
    }

    // ===== helpers =====

    private void rotateToVector(PoseStack ps, Vec3 dir) {
        // Yaw comes from Mth.m_14136_ on the x and z components and pitch from -asin(y); yaw is
        // applied first and pitch second, and swapping the order would aim the shapes differently.
        float yaw   = (float) Mth.m_14136_(dir.f_82479_, dir.f_82481_);
        float pitch = (float) -Math.asin(dir.f_82480_);
        ps.m_252781_(com.mojang.math.Axis.f_252436_.m_252961_(yaw));
        ps.m_252781_(com.mojang.math.Axis.f_252529_.m_252961_(pitch));
    }

    // Cone drawn as quads + added vertical brightness rolloff (v = 0 tip … 1 tail)
    private void drawConeQuadsColor(Matrix4f m, VertexConsumer vc, float lengthZ, float baseRadius,
                                    int radialSegments, int axialSegments, float alphaTip, float alphaBase,
                                    float t, float[] tipCol, float[] baseCol, float swirl, float edgeNoise,
                                    float wave, float seed) {
        // The 0.01 floor keeps the nose from collapsing to a point: a baseRadius of 0.15 would
        // give 0.0075, raised to 0.01.
        float tipRadius = Math.max(0.01f, baseRadius * 0.05f);
        // Builds axialSegments bands along z, each split into radialSegments quads, so the outer
        // call with 18 and 7 emits 126 quads, or 504 vertices.
        for (int s = 0; s < axialSegments; s++) {
            float v0 = (float)s / axialSegments;
            float v1 = (float)(s+1) / axialSegments;

            float z0 = Mth.m_14179_(v0, 0f,  lengthZ);
            float z1 = Mth.m_14179_(v1, 0f,  lengthZ);

            float w0 = 1f - v0;          // 1 at nose → 0 at tail
            float w1 = 1f - v1;

            // Radius profile (thin at nose → thick toward tail)
            float r0 = Mth.m_14179_(v0, tipRadius, baseRadius) * (1f + wave * Mth.m_14031_(v0 * 10f + t * 6.5f + seed * 12.1f));
            float r1 = Mth.m_14179_(v1, tipRadius, baseRadius) * (1f + wave * Mth.m_14031_(v1 * 10f + t * 6.5f + seed * 12.1f));

            // The swirl offset grows with v and with t, so each band is turned a little further
            // than the one before, twisting the cone along its length and spinning it over time.
            float swirl0 = (swirl * v0) + t * swirl + seed * 3.1f;
            float swirl1 = (swirl * v1) + t * swirl + seed * 3.1f;

            // Alpha blends from alphaTip toward alphaBase and is then multiplied by w × 1.2 passed
            // through Mth.m_14036_ with bounds 0 and 1, so up to v = 1/6 the weight is unreduced
            // and at the tail end, where w is 0, it is zero.
            float a0 = Mth.m_14179_(v0, alphaTip, alphaBase) * Mth.m_14036_(w0 * 1.2f, 0f, 1f);
            float a1 = Mth.m_14179_(v1, alphaTip, alphaBase) * Mth.m_14036_(w1 * 1.2f, 0f, 1f);

            float[] c0 = lerpColor(tipCol, baseCol, v0);
            float[] c1 = lerpColor(tipCol, baseCol, v1);

            // Colours and alpha depend only on v, so they are converted to 0..255 ints once per
            // band rather than once per quad.
            int a0i = (int)(Mth.m_14036_(a0,0f,1f)*255f);
            int a1i = (int)(Mth.m_14036_(a1,0f,1f)*255f);
            int r0c = (int)(Mth.m_14036_(c0[0],0f,1f)*255f);
            int g0c = (int)(Mth.m_14036_(c0[1],0f,1f)*255f);
            int b0c = (int)(Mth.m_14036_(c0[2],0f,1f)*255f);
            int r1c = (int)(Mth.m_14036_(c1[0],0f,1f)*255f);
            int g1c = (int)(Mth.m_14036_(c1[1],0f,1f)*255f);
            int b1c = (int)(Mth.m_14036_(c1[2],0f,1f)*255f);

            for (int i = 0; i < radialSegments; i++) {
                float u0 = (float)i / radialSegments;
                float u1 = (float)(i+1) / radialSegments;
                float a0Ang = (float)(Math.PI*2.0*u0);
                float a1Ang = (float)(Math.PI*2.0*u1);

                // Edge noise is keyed on the corner index i or i+1, so adjacent quads compute the
                // same factor at the corner they share and meet without gaps.
                float n00 = 1f + edgeNoise * Mth.m_14031_(i*2.7f + t*7.2f + v0*9f + seed*11.7f);
                float n01 = 1f + edgeNoise * Mth.m_14031_((i+1)*2.7f + t*7.2f + v0*9f + seed*11.7f);
                float n10 = 1f + edgeNoise * Mth.m_14031_(i*2.7f + t*7.2f + v1*9f + seed*11.7f);
                float n11 = 1f + edgeNoise * Mth.m_14031_((i+1)*2.7f + t*7.2f + v1*9f + seed*11.7f);

                float x00 = Mth.m_14089_(a0Ang + swirl0) * r0 * n00;
                float y00 = Mth.m_14031_(a0Ang + swirl0) * r0 * n00;
                float x01 = Mth.m_14089_(a1Ang + swirl0) * r0 * n01;
                float y01 = Mth.m_14031_(a1Ang + swirl0) * r0 * n01;

                float x10 = Mth.m_14089_(a0Ang + swirl1) * r1 * n10;
                float y10 = Mth.m_14031_(a0Ang + swirl1) * r1 * n10;
                float x11 = Mth.m_14089_(a1Ang + swirl1) * r1 * n11;
                float y11 = Mth.m_14031_(a1Ang + swirl1) * r1 * n11;

                // Corners go x00, x01, x11, x10 so the four vertices walk around the quad's
                // outline; emitting x10 before x11 would cross it into a bow-tie.
                vc.m_252986_(m, x00, y00, z0).m_6122_(r0c,g0c,b0c,a0i).m_5752_();
                vc.m_252986_(m, x01, y01, z0).m_6122_(r0c,g0c,b0c,a0i).m_5752_();
                vc.m_252986_(m, x11, y11, z1).m_6122_(r1c,g1c,b1c,a1i).m_5752_();
                vc.m_252986_(m, x10, y10, z1).m_6122_(r1c,g1c,b1c,a1i).m_5752_();
            }
        }
    }

    /**
     * Emits a square of half-width radius at depth z, not a circle, with channels passed through
     * Mth.m_14036_ with bounds 0 and 1 and truncated to 0..255.
     */
    private void drawRingQuadColor(Matrix4f m, VertexConsumer vc, float z, float radius, float alpha, float[] col) {
        float s = radius;
        int a = (int)(Mth.m_14036_(alpha, 0f, 1f) * 255f);
        int r = (int)(Mth.m_14036_(col[0], 0f, 1f) * 255f);
        int g = (int)(Mth.m_14036_(col[1], 0f, 1f) * 255f);
        int b = (int)(Mth.m_14036_(col[2], 0f, 1f) * 255f);
        vc.m_252986_(m, -s, -s, z).m_6122_(r,g,b,a).m_5752_();
        vc.m_252986_(m,  s, -s, z).m_6122_(r,g,b,a).m_5752_();
        vc.m_252986_(m,  s,  s, z).m_6122_(r,g,b,a).m_5752_();
        vc.m_252986_(m, -s,  s, z).m_6122_(r,g,b,a).m_5752_();
    }

    private void drawDiskQuadColor(Matrix4f m, VertexConsumer vc, float z, float radius, float alpha, float[] col) {
        float s = radius;
        int a = (int)(Mth.m_14036_(alpha, 0f, 1f) * 255f);
        int r = (int)(Mth.m_14036_(col[0], 0f, 1f) * 255f);
        int g = (int)(Mth.m_14036_(col[1], 0f, 1f) * 255f);
        int b = (int)(Mth.m_14036_(col[2], 0f, 1f) * 255f);
        vc.m_252986_(m, -s, -s, z).m_6122_(r,g,b,a).m_5752_();
        vc.m_252986_(m,  s, -s, z).m_6122_(r,g,b,a).m_5752_();
        vc.m_252986_(m,  s,  s, z).m_6122_(r,g,b,a).m_5752_();
        vc.m_252986_(m, -s,  s, z).m_6122_(r,g,b,a).m_5752_();
    }

    /**
     * Emits count thin ribbons spaced evenly around a circle of the given radius, turning with t
     * and seed; with count 7 they sit about 51.4 degrees apart.
     */
    private void drawStreaks(Matrix4f m, VertexConsumer vc, float lengthZ, float radius, int count, float width,
                             float alpha, float t, float seed, float[] col) {
        int a = (int)(Mth.m_14036_(alpha, 0f, 1f) * 255f);
        int r = (int)(Mth.m_14036_(col[0], 0f, 1f) * 255f);
        int g = (int)(Mth.m_14036_(col[1], 0f, 1f) * 255f);
        int b = (int)(Mth.m_14036_(col[2], 0f, 1f) * 255f);
        for (int i = 0; i < count; i++) {
            float f = (float)i / count;
            float ang = (float)(f * Math.PI * 2.0 + t * 2.6 + seed * 8.0);
            float x = Mth.m_14089_(ang) * radius;
            float y = Mth.m_14031_(ang) * radius;
            // (dx, dy) is perpendicular to the radial direction, so each ribbon is 2 × width
            // across and faces along the circle rather than outward.
            float dx = -Mth.m_14031_(ang) * width;
            float dy =  Mth.m_14089_(ang) * width;
            float z0 = 0f, z1 = lengthZ;
            vc.m_252986_(m, x - dx, y - dy, z0).m_6122_(r,g,b,a).m_5752_();
            vc.m_252986_(m, x + dx, y + dy, z0).m_6122_(r,g,b,a).m_5752_();
            // The far-end vertices use alpha 0, so each ribbon fades out toward lengthZ.
            vc.m_252986_(m, x + dx, y + dy, z1).m_6122_(r,g,b,0).m_5752_();
            vc.m_252986_(m, x - dx, y - dy, z1).m_6122_(r,g,b,0).m_5752_();
        }
    }

    /**
     * Each channel comes from Mth.m_14179_ with t and the matching entries of a and b, returned in
     * a fresh array on every call; both inputs need at least three entries.
     */
    private static float[] lerpColor(float[] a, float[] b, float t) {
        return new float[]{ Mth.m_14179_(t, a[0], b[0]), Mth.m_14179_(t, a[1], b[1]), Mth.m_14179_(t, a[2], b[2]) };
    }

    @Override
    public ResourceLocation m_5478_(TemplarFireball entity) {
        return TextureAtlas.f_118259_;
    }
}
