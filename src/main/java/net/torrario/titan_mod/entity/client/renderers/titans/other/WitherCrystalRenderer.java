/*
 * Draws the wither crystal by handing its body to the stock end crystal renderer, then adds
 * particles and a tinted, flickering beam toward the nearest living WitherSkeletonTitan. Each
 * crystal keeps a BeamState in a shared weak map, which holds the cached target, the last beam end
 * point and a fade level between render calls. The render method refreshes the target on a tick
 * schedule and advances the fade once per tick. It then builds the beam as two crossed quad strips
 * whose rim widths are trimmed by hashed noise. All beam geometry is computed relative to the
 * crystal, so it is drawn in the pose passed in for that entity.
 */
package net.torrario.titan_mod.entity.client.renderers.titans.other;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all.WitherCrystalEntity;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.wither_skeleton_titan_all.WitherSkeletonTitan;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EndCrystalRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Custom rendering for the Wither Crystal.
 *
 * <p>The crystal itself is drawn by delegating to the vanilla {@link EndCrystalRenderer}.
 *
 * <p>Additionally, if there is a living {@link WitherSkeletonTitan} nearby, it renders a tinted beam
 * towards it using the vanilla End Crystal beam texture.
 *
 * <p>Enchantment particles are spawned only every fourth tick.
 */
public class WitherCrystalRenderer extends EntityRenderer<WitherCrystalEntity> {

    /**
     * Returned by m_5478_; the beam uses BEAM_TEX through its own render type instead.
     */
    private static final ResourceLocation CRYSTAL_TEX = ResourceLocation.m_214293_("minecraft", "textures/entity/end_crystal/end_crystal.png");
    private static final ResourceLocation BEAM_TEX = ResourceLocation.m_214293_("minecraft", "textures/entity/end_crystal/end_crystal_beam.png");

    private static final float CRYSTAL_BEAM_START_Y = 0.60f; // start height above the crystal

    private static final float BEAM_BASE_WIDTH = 0.12f;
    private static final float BEAM_END_WIDTH  = 0.50f;
    private static final float BEAM_ALPHA = 0.95f;
    private static final float BEAM_UV_V_SCALE = 0.25f; // texture repeat along the beam

    // Non-uniform rim jitter (deterministic noise, not random per frame)
    private static final float EDGE_TRIM_RATIO = 0.18f; // how much of a half-width we trim at most
    /**
     * A hashed value at or below this gives no trim, so only values above it cut the rim, and the
     * cut then rises quadratically up to EDGE_TRIM_RATIO of the half-width.
     */
    private static final float EDGE_TRIM_THRESHOLD = 0.68f; // 0-1, higher = more uniform

    // Subtle animation (CPU-only)
    private static final float PULSE_SPEED = 0.20f;     // alpha pulse speed
    private static final float SWIRL_U_SPEED = 0.020f;  // horizontal texture scroll
    private static final float SWIRL_V_SPEED = 0.017f;  // vertical texture scroll

    /**
     * Beam vertex colour, the same for every vertex; alpha comes from the fade and pulse.
     */
    private static final float COL_R = 0.2f;
    private static final float COL_G = 0.06f;
    private static final float COL_B = 0.32f;

    // Titan lookup radius
    private static final double SEARCH_RADIUS = 96.0;
    private static final int LOOKUP_PERIOD_TICKS = 10;

    // Per-crystal runtime state (weak-keyed so it is dropped once the entity is gone)
    private static final Map<WitherCrystalEntity, BeamState> STATE = new WeakHashMap<>();

    /**
     * Stock renderer built from the same context, used only to draw the crystal body.
     */
    private final EndCrystalRenderer vanilla;

    public WitherCrystalRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.vanilla = new EndCrystalRenderer(ctx);
    }

    /**
     * Runs every frame for each crystal, with partialTicks between ticks, so anything that must
     * advance once per tick is gated on f_19797_ rather than on frame count.
     */
    @Override
    public void m_7392_(WitherCrystalEntity entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buf, int packedLight) {
        // 1) Render using Vanilla End Crystal
        vanilla.m_7392_(entity, yaw, partialTicks, pose, buf, packedLight);

        // 2) Particles: spawn an enchant particle at a low rate
        if ((entity.f_19797_ % 4) == 0 && entity.m_9236_().f_46443_
                && STATE.computeIfAbsent(entity, e -> new BeamState()).lastParticleTick != entity.f_19797_) {
            STATE.get(entity).lastParticleTick = entity.f_19797_;
            // Spawned 0.8 above the crystal's position with a small upward speed of 0.02 and no
            // sideways motion.
            entity.m_9236_().m_7106_(
                    ParticleTypes.f_123760_,
                    entity.m_20185_(),
                    entity.m_20186_() + 0.8D,
                    entity.m_20189_(),
                    0.0D, 0.02D, 0.0D
            );
        }

        // 3) Beam to the nearest Wither Skeleton Titan
        BeamState st = STATE.computeIfAbsent(entity, e -> new BeamState());

        // The target search is a box query, so it is throttled: when f_19797_ reaches
        // nextLookupTick, the next search is set 10 ticks later, e.g. at ticks 0, 10 and 20, and
        // the cached titan is reused in between.
        if (st.nextLookupTick <= entity.f_19797_) {
            st.nextLookupTick = entity.f_19797_ + LOOKUP_PERIOD_TICKS;
            st.titan = findNearestTitan(entity);
        }

        // Checked every frame, since the cached titan may die between lookups.
        boolean titanAlive = st.titan != null && st.titan.m_6084_();

        // Apply "fade" only once per entity tick, independent of frame rate
        if (st.lastSeenTick != entity.f_19797_) {
            st.lastSeenTick = entity.f_19797_;
            // A live titan raises fade by 0.25 per tick, reaching full strength after 4 ticks;
            // otherwise it drops 0.12 per tick, going from 1 to 0 in 9 ticks; the result is
            // clamped to 0..1.
            st.fade = Mth.m_14036_(st.fade + (titanAlive ? 0.25f : -0.12f), 0f, 1f);
        }

        // While fading, keep targeting last known position (no abrupt disappearance)
        if (!titanAlive && st.lastTargetWorldPos == null) {
            // With no live titan and no remembered end point, nothing has been targeted yet, so no
            // beam is drawn.
            return;
        }

        // Interpolated crystal position in world space, used only to turn the target into a vector
        // relative to the crystal.
        Vec3 fromW = interpEntity(entity, partialTicks);
        if (fromW == null) {
            return;
        }

        Vec3 toW;
        if (titanAlive) {
            LivingEntity titan = st.titan;
            Vec3 titanPos = interpEntity(titan, partialTicks);
            if (titanPos == null) {
                titanPos = new Vec3(titan.m_20185_(), titan.m_20186_(), titan.m_20189_());
            }
            // Aims at 60% of the titan's m_20206_ value above its position, e.g. 6.0 gives 3.6
            // blocks up; storing the point lets a fading beam stay on it after the titan is gone.
            toW = titanPos.m_82520_(0, titan.m_20206_() * 0.60, 0);
            st.lastTargetWorldPos = toW;
        } else {
            toW = st.lastTargetWorldPos;
        }

        if (toW == null) {
            return;
        }

        // Relative vector for rendering the beam relative to the crystal's local space
        Vec3 rel = toW.m_82546_(fromW);
        // Length of the crystal-to-target vector; below 1e-4 there is no direction to normalise,
        // so drawing stops.
        float len = (float) rel.m_82553_();
        if (len < 1e-4f) {
            return;
        }

        float time = entity.f_19797_ + partialTicks;

        // Smooth alpha pulse
        float pulse = 0.5f + 0.5f * Mth.m_14031_(time * PULSE_SPEED);
        // pulse runs from 0 to 1 along a sine of time times 0.20, so alpha swings between 85% and
        // 100% of BEAM_ALPHA times fade, e.g. 0.8075 to 0.95 at full fade.
        float alpha = BEAM_ALPHA * st.fade * (0.85f + 0.15f * pulse);

        // Pushes so that the beam's start offset does not carry into later rendering; the matching
        // pop follows the beam.
        pose.m_85836_();
        // Anchor beam start point slightly above the crystal
        pose.m_85837_(0.0, CRYSTAL_BEAM_START_Y, 0.0);

        // The entity id seeds the rim noise, so different crystals flicker differently.
        renderBeamCrossWithJitter(
                pose,
                buf,
                new Vector3f((float) rel.f_82479_, (float) rel.f_82480_, (float) rel.f_82481_),
                BEAM_BASE_WIDTH,
                BEAM_END_WIDTH,
                time,
                alpha,
                entity.m_19879_()
        );

        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(WitherCrystalEntity entity) {
        return CRYSTAL_TEX;
    }

    /**
     * Renders the beam as two crossed faces:
     * - Per-segment variable rim width along the beam (mostly uniform, some wavy parts)
     * - Width grows slightly with beam length
     */
    private void renderBeamCrossWithJitter(PoseStack stack, MultiBufferSource buf, Vector3f to,
                                           float baseWidth, float endWidth,
                                           float time, float alpha, int seed) {
        int light = 15_728_880; // LightTexture.FULL_BRIGHT

        // Matrices come from the current pose entry, so vertices are given in the crystal-relative
        // space set up by the caller.
        Matrix4f mat = stack.m_85850_().m_252922_();
        Matrix3f nrm = stack.m_85850_().m_252943_();

        Vector3f dir = new Vector3f(to);
        float len = dir.length();
        if (len < 1e-4f) {
            return;
        }
        dir.div(len);

        // Helper axis for a perpendicular frame: Y normally, and X when the beam is nearly
        // vertical, where crossing with Y would give an almost zero vector.
        Vector3f any = (Math.abs(dir.y()) > 0.99f) ? new Vector3f(1f, 0f, 0f) : new Vector3f(0f, 1f, 0f);
        Vector3f side = dir.cross(any, new Vector3f()).normalize();
        // side2 is perpendicular to both dir and side, so the two faces cross at right angles
        // along the beam.
        Vector3f side2 = dir.cross(side, new Vector3f()).normalize();

        // Widen based on length, capped at twice the width
        float widthScale = Mth.m_14036_(1.0f + (len * 0.01f), 1.0f, 2.0f);
        // e.g. a 50-block beam gives a scale of 1.5, so the widths become 0.18 and 0.75; from 100
        // blocks on, the scale stays at 2.
        baseWidth *= widthScale;
        endWidth *= widthScale;

        // About 1.25 segments per block, kept between 12 and 48: 4 blocks give 12, 20 give 25, and
        // 50 give 48.
        int segments = Mth.m_14045_((int) (len * 1.25f), 12, 48);
        // Texture V runs from 0 to len times 0.25 along the beam, so V advances by 1 every 4
        // blocks.
        float uvVLenScale = (len * BEAM_UV_V_SCALE);

        // Subtle texture scroll
        float swirlU = time * SWIRL_U_SPEED;
        float swirlV = time * SWIRL_V_SPEED;

        // The scroll offsets go into the render type, which shifts the texture over time instead
        // of moving vertices.
        VertexConsumer vc = buf.m_6299_(RenderType.m_110436_(BEAM_TEX, swirlU, swirlV));

        // Both faces share one consumer and one seed; faceIndex makes their rim noise differ.
        emitBeamFaceJittered(vc, mat, nrm, dir, side, len, segments, baseWidth, endWidth, uvVLenScale, alpha, time, seed, light, 0);
        emitBeamFaceJittered(vc, mat, nrm, dir, side2, len, segments, baseWidth, endWidth, uvVLenScale, alpha, time, seed, light, 1);
    }

    private void emitBeamFaceJittered(VertexConsumer vc, Matrix4f mat, Matrix3f nrmMat,
                                     Vector3f dir, Vector3f sideAxis, float len,
                                     int segments, float baseWidth, float endWidth,
                                     float uvVLenScale, float alpha,
                                     float time,
                                     int seed, int light,
                                     int faceIndex) {

        int overlay = OverlayTexture.f_118083_;

        // Normal perpendicular to both the side axis and the beam direction, used for every vertex
        // of this face.
        Vector3f faceNormal = sideAxis.cross(dir, new Vector3f()).normalize();
        if (faceNormal.lengthSquared() < 1e-6f) {
            faceNormal.set(0f, 1f, 0f);
        }

        // Each segment is one quad from fraction t0 to t1 of the length; a shared boundary uses
        // the same index on both sides, so neighbouring quads meet at identical rim points.
        for (int i = 0; i < segments; i++) {
            float t0 = (float) i / segments;
            float t1 = (float) (i + 1) / segments;

            // Half-width grows linearly from baseWidth at the crystal to endWidth at the target.
            float w0 = Mth.m_14179_(t0, baseWidth, endWidth);
            float w1 = Mth.m_14179_(t1, baseWidth, endWidth);

            // Variable rim jitter (both sides independently)
            float cap = EDGE_TRIM_RATIO;
            // Each trim is edgeTrim (0..1) times 18% of the half-width, e.g. a half-width of 0.5
            // with edgeTrim 0.25 cuts 0.0225.
            float trimL0 = edgeTrim(seed, i, faceIndex, 0, time) * (w0 * cap);
            float trimR0 = edgeTrim(seed, i, faceIndex, 1, time) * (w0 * cap);
            float trimL1 = edgeTrim(seed, i + 1, faceIndex, 0, time) * (w1 * cap);
            float trimR1 = edgeTrim(seed, i + 1, faceIndex, 1, time) * (w1 * cap);

            // A floor of 0.001 keeps each side from collapsing onto or crossing the centre line.
            float wl0 = Math.max(1.0e-3f, w0 - trimL0);
            float wr0 = Math.max(1.0e-3f, w0 - trimR0);
            float wl1 = Math.max(1.0e-3f, w1 - trimL1);
            float wr1 = Math.max(1.0e-3f, w1 - trimR1);

            Vector3f p0 = new Vector3f(dir).mul(len * t0);
            Vector3f p1 = new Vector3f(dir).mul(len * t1);

            // Left and right rim points are offset separately, so one side of a segment can be
            // narrower than the other.
            Vector3f v00 = new Vector3f(p0).add(new Vector3f(sideAxis).mul(-wl0));
            Vector3f v01 = new Vector3f(p0).add(new Vector3f(sideAxis).mul(wr0));
            Vector3f v10 = new Vector3f(p1).add(new Vector3f(sideAxis).mul(-wl1));
            Vector3f v11 = new Vector3f(p1).add(new Vector3f(sideAxis).mul(wr1));

            float v0 = uvVLenScale * t0;
            float v1 = uvVLenScale * t1;

            // Four vertices in the order v00, v01, v11, v10 trace one quad around its edge; U is 0
            // on the left rim and 1 on the right, and V follows the length.
            vc.m_252986_(mat, v00.x(), v00.y(), v00.z()).m_85950_(COL_R, COL_G, COL_B, alpha).m_7421_(0f, v0).m_86008_(overlay).m_85969_(light).m_252939_(nrmMat, faceNormal.x(), faceNormal.y(), faceNormal.z()).m_5752_();
            vc.m_252986_(mat, v01.x(), v01.y(), v01.z()).m_85950_(COL_R, COL_G, COL_B, alpha).m_7421_(1f, v0).m_86008_(overlay).m_85969_(light).m_252939_(nrmMat, faceNormal.x(), faceNormal.y(), faceNormal.z()).m_5752_();
            vc.m_252986_(mat, v11.x(), v11.y(), v11.z()).m_85950_(COL_R, COL_G, COL_B, alpha).m_7421_(1f, v1).m_86008_(overlay).m_85969_(light).m_252939_(nrmMat, faceNormal.x(), faceNormal.y(), faceNormal.z()).m_5752_();
            vc.m_252986_(mat, v10.x(), v10.y(), v10.z()).m_85950_(COL_R, COL_G, COL_B, alpha).m_7421_(0f, v1).m_86008_(overlay).m_85969_(light).m_252939_(nrmMat, faceNormal.x(), faceNormal.y(), faceNormal.z()).m_5752_();
        }
    }

    /**
     * Maps noise to a trim weight: values at or below the threshold give 0, and above it the
     * excess is scaled to 0..1 and squared.
     */
    private static float edgeTrim(int seed, int segmentIndex, int faceIndex, int sideIndex, float time) {
        float n = hashNoise(seed, segmentIndex, faceIndex, sideIndex, time);
        if (n <= EDGE_TRIM_THRESHOLD) {
            return 0.0f;
        }
        // e.g. n = 0.84 gives t = 0.16/0.32 = 0.5 and a trim weight of 0.25; n = 1 gives 1.
        float t = (n - EDGE_TRIM_THRESHOLD) / (1.0f - EDGE_TRIM_THRESHOLD);
        return t * t;
    }

    /**
     * Deterministic: the same seed, segment, face, side and time always give the same value in
     * 0..1.
     */
    private static float hashNoise(int seed, int seg, int face, int side, float time) {
        // The time term moves the input slowly, so the rim cuts shift as the beam animates.
        float x = seed * 12.9898f + seg * 78.233f + face * 37.719f + side * 19.137f + time * 0.35f;
        float s = Mth.m_14031_(x) * 43758.5453f;
        // Keeps only the fractional part of the scaled sine, spreading nearby inputs across 0..1;
        // the clamp bounds the result.
        float f = s - Mth.m_14143_(s);
        return Mth.m_14036_(f, 0f, 1f);
    }

    /**
     * Blends each axis from the entity's f_19854_, f_19855_ and f_19856_ values toward its current
     * coordinates at fraction pt; returns null for a null entity.
     */
    private static Vec3 interpEntity(Entity e, float pt) {
        if (e == null) {
            return null;
        }
        return new Vec3(
                Mth.m_14139_(pt, e.f_19854_, e.m_20185_()),
                Mth.m_14139_(pt, e.f_19855_, e.m_20186_()),
                Mth.m_14139_(pt, e.f_19856_, e.m_20189_())
        );
    }

    /**
     * Scans a box grown by 96 on each side of the crystal's bounds for living WitherSkeletonTitan
     * entities and returns the one with the smallest m_20280_ value to the crystal, or null if
     * there are none.
     */
    private static LivingEntity findNearestTitan(WitherCrystalEntity crystal) {
        List<LivingEntity> list = crystal.m_9236_().m_6443_(
                LivingEntity.class,
                crystal.m_20191_().m_82400_(SEARCH_RADIUS),
                e -> e instanceof WitherSkeletonTitan && e.m_6084_()
        );
        if (list.isEmpty()) {
            return null;
        }
        return list.stream().min(Comparator.comparingDouble(e -> e.m_20280_(crystal))).orElse(null);
    }

    /**
     * Mutable per-crystal state that lives across frames; only the render method reads and writes
     * it.
     */
    private static class BeamState {
        LivingEntity titan;
        Vec3 lastTargetWorldPos;
        /**
         * Starts at 0, so a new beam fades in instead of appearing at full strength.
         */
        float fade = 0f;
        /**
         * At 0, the first render runs a lookup for any non-negative f_19797_.
         */
        int nextLookupTick = 0;
        /**
         * Starts at MIN_VALUE, so the first render always counts as a new tick and applies a fade
         * step.
         */
        int lastSeenTick = Integer.MIN_VALUE;
        /**
         * Tick of the last particle spawn, so at most one particle is spawned per tick.
         */
        int lastParticleTick = Integer.MIN_VALUE;
    }
}
