/*
 * Draws a PhantomBlast as untextured translucent geometry: two stacked flat squares whose size and
 * opacity pulse with the entity's age plus partial tick, then 22 thin wedge strands radiating from
 * near the centre. Everything goes into one VertexConsumer from a single RenderType. The strands
 * reuse the matrix captured before the inner push, so the pushes and pops must stay paired.
 */
package net.torrario.titan_mod.entity.client.renderers.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.custom.projectiles.PhantomBlast;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;

public class PhantomBlastRenderer extends EntityRenderer<PhantomBlast> {
    public PhantomBlastRenderer(EntityRendererProvider.Context ctx) { super(ctx); }

    @Override
    public void m_7392_(PhantomBlast e, float yaw, float pt, PoseStack ps, MultiBufferSource buf, int packedLight) {
        // t is ticks lived plus the partial tick, so size, ring opacity and strand length all move
        // smoothly between ticks.
        float t = e.f_19797_ + pt;
        float baseR   = 0.45f + 0.20f * Mth.m_14031_(t * 0.6f);   // pulsating size
        float ringA   = 0.35f + 0.25f * Mth.m_14031_(t * 1.2f);   // ring opacity
        float spikesA = 0.5f;                                     // distal strands
        int   spikes  = 22;                                       // count of strands

        ps.m_85836_();
        var m = ps.m_85850_().m_252922_();
        VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());

        // Outer pulsing halo
        drawRing(m, vc, baseR * 0.9f, ringA,     new float[]{0.70f,0.85f,1.00f});
        ps.m_85836_();
        // Inner core ring
        drawRing(ps.m_85850_().m_252922_(), vc, baseR * 0.7f, ringA * 0.6f, new float[]{0.90f,0.95f,1.00f});
        ps.m_85849_();

        // Radiating strands, seeded per entity so they stay stable between frames
        RandomSource rnd = RandomSource.m_216335_(e.m_19879_() * 9187L);
        // Each pass draws exactly two values from rnd in a fixed order, so changing spikes or that
        // order reshuffles every strand direction.
        for (int i=0; i<spikes; i++) {
            float theta = rnd.m_188501_() * (float)Math.PI * 2f;
            float phi   = rnd.m_188501_() * (float)Math.PI * 1.0f;
            float sx = Mth.m_14031_(phi) * Mth.m_14089_(theta);
            float sy = Mth.m_14089_(phi);
            float sz = Mth.m_14031_(phi) * Mth.m_14031_(theta);

            // A phase offset of 0.37 per index keeps the strands stretching out of step; with the
            // pulsing term at zero a strand is 1.6 long.
            float len = 1.6f + 0.5f * Mth.m_14031_(t * 0.7f + i * 0.37f);
            // spikesA of 0.5 becomes alpha 127 after scaling and int truncation, and a1 of 0 fades
            // each strand out at its far end.
            int a0 = (int)(Mth.m_14036_(spikesA, 0f, 1f) * 255);
            int a1 = 0;
            int r = 255, g = 255, b = 255;

            // Each strand is a thin wedge of four vertices, drawn with both windings, so the quad
            // buffer keeps strands apart; px/pz lie across the strand direction.
            float px = -Mth.m_14031_(theta) * 0.05f, pz = Mth.m_14089_(theta) * 0.05f;
            vc.m_252986_(m, sx * 0.1f - px, sy * 0.1f, sz * 0.1f - pz).m_6122_(r,g,b,a0).m_5752_();
            vc.m_252986_(m, sx * 0.1f + px, sy * 0.1f, sz * 0.1f + pz).m_6122_(r,g,b,a0).m_5752_();
            vc.m_252986_(m, sx * len,  sy * len,  sz * len ).m_6122_(r,g,b,a1).m_5752_();
            vc.m_252986_(m, sx * len,  sy * len,  sz * len ).m_6122_(r,g,b,a1).m_5752_();
            vc.m_252986_(m, sx * 0.1f + px, sy * 0.1f, sz * 0.1f + pz).m_6122_(r,g,b,a0).m_5752_();
            vc.m_252986_(m, sx * 0.1f - px, sy * 0.1f, sz * 0.1f - pz).m_6122_(r,g,b,a0).m_5752_();
            vc.m_252986_(m, sx * len,  sy * len,  sz * len ).m_6122_(r,g,b,a1).m_5752_();
            vc.m_252986_(m, sx * len,  sy * len,  sz * len ).m_6122_(r,g,b,a1).m_5752_();
        }
        ps.m_85849_();
    }

    /**
     * Emits one flat square of half-width radius in the local XY plane at z 0, not a circle;
     * channels go through Mth.m_14036_ with bounds 0 and 1 and are truncated to 0..255, so 0.70
     * becomes 178.
     */
    private void drawRing(Matrix4f m, VertexConsumer vc, float radius, float alpha, float[] col) {
        int a = (int)(Mth.m_14036_(alpha, 0f, 1f) * 255);
        int r = (int)(Mth.m_14036_(col[0], 0f, 1f) * 255);
        int g = (int)(Mth.m_14036_(col[1], 0f, 1f) * 255);
        int b = (int)(Mth.m_14036_(col[2], 0f, 1f) * 255);
        float s = radius;
        vc.m_252986_(m, -s, -s, 0).m_6122_(r,g,b,a).m_5752_();
        vc.m_252986_(m,  s, -s, 0).m_6122_(r,g,b,a).m_5752_();
        vc.m_252986_(m,  s,  s, 0).m_6122_(r,g,b,a).m_5752_();
        vc.m_252986_(m, -s,  s, 0).m_6122_(r,g,b,a).m_5752_();
    }

    @Override public ResourceLocation m_5478_(PhantomBlast entity) {
        return TextureAtlas.f_118259_;
    }
}
