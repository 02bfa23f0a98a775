/*
 * Draws a glowing shade cloud as spinning, camera-facing textured quads. One stretched flame quad
 * is nudged slightly forward along the entity's velocity. When the cloud moves, a trail of three
 * smoke quads steps backwards behind it; when it is nearly still, one fainter smoke quad sits at
 * its centre. The entity's age fraction drives growth and fading, its range multiplier scales
 * every quad, and its tick count plus partialTicks sets the spin. All quads go through
 * drawDoubleSidedQuad at full brightness, so they show from either side.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.ShadeCloudEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ShadeCloudRenderer extends EntityRenderer<ShadeCloudEntity> {
    private static final ResourceLocation TEX_FLAME =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/shade_flame.png");
    private static final ResourceLocation TEX_SMOKE =
            ResourceLocation.m_214293_("titan_mod", "textures/entity/shade_smoke.png");

    public ShadeCloudRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0.0f;
    }

    @Override
    public ResourceLocation m_5478_(ShadeCloudEntity entity) {
        // The flame texture is reported as the entity texture; the smoke texture is used only
        // through its own buffer inside render.
        return TEX_FLAME;
    }

    @Override
    public void m_7392_(ShadeCloudEntity entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        pose.m_85836_();

        float t = entity.getAgeFrac(partialTicks);
        Vec3 vel = entity.m_20184_();
        double speedSqr = vel.m_82556_();
        double speed = Math.sqrt(speedSqr);
        double nx = 0, ny = 0, nz = 0;
        // Below 1.0e-4 the direction stays at zero instead of dividing by a near-zero speed; the
        // same threshold later chooses between the smoke trail and the single idle smoke quad.
        if (speed > 1.0e-4) {
            nx = vel.f_82479_ / speed;
            ny = vel.f_82480_ / speed;
            nz = vel.f_82481_ / speed;
        }

        float base = 0.55f;
        // Before the range multiplier, the flame grows from 0.495 at t = 0 to 0.6325 at t = 1; for
        // example, t = 0.5 gives about 0.564.
        float flameSize = Mth.m_14179_(t, base * 0.9f, base * 1.15f) * entity.getRangeMultiplier();
        float smokeBase = flameSize * 0.85f;
        // The spin is 6 degrees per tick, with partialTicks added so it turns smoothly between
        // ticks; for example, tick 30 at half a tick gives 183 degrees.
        float spinDeg = (entity.f_19797_ + partialTicks) * 6.0f;

        {
            pose.m_85836_();
            if (speed > 1.0e-4) {
                // The translation comes before the camera rotation, so the 0.1-block nudge follows
                // the travel direction in the world rather than on screen.
                pose.m_85837_(nx * 0.1, ny * 0.1, nz * 0.1);
            }
            // The camera-facing rotation comes first and the spin about Z second, so the quad
            // always faces the viewer and turns within the screen plane.
            pose.m_252781_(this.f_114476_.m_253208_());
            pose.m_252781_(Axis.f_252403_.m_252977_(spinDeg));

            pose.m_85841_(flameSize, flameSize * 1.2f, flameSize);

            // The flame fades from alpha 0.9 at t = 0 to 0.18 at t = 1 and never fully disappears.
            float flameAlpha = 0.9f * (1.0f - t * 0.8f);
            float rf = 0.88f, gf = 0.20f, bf = 0.65f;
            VertexConsumer flameBuf = buffers.m_6299_(RenderType.m_110473_(TEX_FLAME));
            // 0xF000F0 packs full block and sky light, so the flame ignores the packedLight
            // argument and always looks self-lit.
            drawDoubleSidedQuad(pose, flameBuf, rf, gf, bf, flameAlpha, 0xF000F0);
            pose.m_85849_();
        }

        if (speed > 1.0e-4) {
            VertexConsumer smokeBuf = buffers.m_6299_(RenderType.m_110473_(TEX_SMOKE));
            int steps = 3;
            for (int i = 0; i < steps; i++) {
                // With three steps, frac is 0.25, 0.5 and 0.75. That gives offsets of 0.155, 0.19
                // and 0.225 behind the cloud, sizes of 0.9875, 1.075 and 1.1625 times smokeBase,
                // and alpha factors of 0.9625, 0.925 and 0.8875 on 0.45*(1-t).
                float frac = (i + 1f) / (steps + 1f);
                double off = 0.12 + frac * 0.14;
                float size = smokeBase * (0.9f + frac * 0.35f);
                float alpha = 0.45f * (1.0f - t) * (1.0f - frac * 0.15f);

                pose.m_85836_();
                pose.m_85837_(-nx * off, -ny * off, -nz * off);
                pose.m_252781_(this.f_114476_.m_253208_());
                // Farther puffs spin faster, up to 1.15 times at frac 0.75, so the trail does not
                // rotate in lockstep with the flame.
                pose.m_252781_(Axis.f_252403_.m_252977_(spinDeg * (1.0f + frac * 0.2f)));
                pose.m_85841_(size, size, size);

                float rs = 0.22f, gs = 0.18f, bs = 0.24f;
                drawDoubleSidedQuad(pose, smokeBuf, rs, gs, bs, alpha, 0xF000F0);
                pose.m_85849_();
            }
        } else {
            // For a nearly still cloud, one smoke quad is centred on it at smokeBase size, spins
            // at 0.8 times the flame rate, and fades from alpha 0.35 to zero as t reaches 1.
            VertexConsumer smokeBuf = buffers.m_6299_(RenderType.m_110473_(TEX_SMOKE));
            pose.m_85836_();
            pose.m_252781_(this.f_114476_.m_253208_());
            pose.m_252781_(Axis.f_252403_.m_252977_(spinDeg * 0.8f));
            pose.m_85841_(smokeBase, smokeBase, smokeBase);
            drawDoubleSidedQuad(pose, smokeBuf, 0.22f, 0.18f, 0.24f, 0.35f * (1.0f - t), 0xF000F0);
            pose.m_85849_();
        }

        // This pop closes the push at the start of render, so the base renderer receives the stack
        // as it was passed in.
        pose.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, pose, buffers, packedLight);
    }

    /**
     * Writes a unit quad centred on the origin in the current pose's XY plane twice. The first
     * four vertices have normal +Z; the last four reverse the order and have normal -Z, so the
     * quad shows even with back-face culling. Colours are clamped to 0..1 and truncated to 0..255;
     * for example, a = 0.18 gives 45. V = 0 maps to the top edge at y = 0.5.
     */
    private static void drawDoubleSidedQuad(PoseStack pose, VertexConsumer buf,
                                            float r, float g, float b, float a, int light) {
        PoseStack.Pose last = pose.m_85850_();
        Matrix4f mat = last.m_252922_();
        Matrix3f normal = last.m_252943_();

        int ri = (int)(Mth.m_14036_(r, 0f, 1f) * 255);
        int gi = (int)(Mth.m_14036_(g, 0f, 1f) * 255);
        int bi = (int)(Mth.m_14036_(b, 0f, 1f) * 255);
        int ai = (int)(Mth.m_14036_(a, 0f, 1f) * 255);

        float x0 = -0.5f, y0 = -0.5f, x1 = 0.5f, y1 = 0.5f;

        buf.m_252986_(mat, x0, y1, 0.0f).m_6122_(ri, gi, bi, ai).m_7421_(0.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
        buf.m_252986_(mat, x1, y1, 0.0f).m_6122_(ri, gi, bi, ai).m_7421_(1.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
        buf.m_252986_(mat, x1, y0, 0.0f).m_6122_(ri, gi, bi, ai).m_7421_(1.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
        buf.m_252986_(mat, x0, y0, 0.0f).m_6122_(ri, gi, bi, ai).m_7421_(0.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();

        buf.m_252986_(mat, x0, y0, 0.0f).m_6122_(ri, gi, bi, ai).m_7421_(0.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0f, 0.0f, -1.0f).m_5752_();
        buf.m_252986_(mat, x1, y0, 0.0f).m_6122_(ri, gi, bi, ai).m_7421_(1.0f, 1.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0f, 0.0f, -1.0f).m_5752_();
        buf.m_252986_(mat, x1, y1, 0.0f).m_6122_(ri, gi, bi, ai).m_7421_(1.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0f, 0.0f, -1.0f).m_5752_();
        buf.m_252986_(mat, x0, y1, 0.0f).m_6122_(ri, gi, bi, ai).m_7421_(0.0f, 0.0f).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0f, 0.0f, -1.0f).m_5752_();
    }

    @Override
    protected int m_6086_(ShadeCloudEntity entity, BlockPos pos) {
        // Reports block light 12 whatever the block position.
        return 12;
    }
}
