/*
 * Renders the GhastTitan with the vanilla ghast model and texture, reshaping and turning it each
 * frame from health, speed, target and visibility. m_7392_ is the entry point: it refreshes a
 * per-UUID ClientFxState in the static FX_STATE map, resizes the shadow and spawns particles.
 * While the death animation runs it also draws spikes and a ring, then the shrinking body. m_7546_
 * and m_7523_ read the same state for the emerge pop and turn banking, and MultiEffectLayer
 * redraws the model in several tinted passes. healthFrac and phaseFromHealth give every part the
 * same three-phase health split.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.WeakHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.torrario.titan_mod.entity.custom.titans.Greater.mature.ghast_titan_all.GhastTitan;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.GhastModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class GhastTitanRenderer extends TitanBaseRenderer<GhastTitan, GhastModel<GhastTitan>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("minecraft", "textures/entity/ghast/ghast.png");

    // Hệ số scale của model
    private static final float MODEL_SCALE = 34.0f;

    /**
     * One generator is shared by all spikes, so spike lengths are redrawn on every frame instead
     * of staying fixed per spike.
     */
    private final Random spikeRandom = new Random();

    public GhastTitanRenderer(EntityRendererProvider.Context context) {
        // The 45.0f given to the superclass is separate from MODEL_SCALE; m_7546_ below applies
        // MODEL_SCALE itself and never calls the superclass version.
        super(
                context,
                new GhastModel<>(context.m_174023_(ModelLayers.f_171150_)),
                6.0f,
                45.0f
        );
        this.m_115326_(new MultiEffectLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(GhastTitan entity) {
        return TEXTURE;
    }

    /** Scale biến thiên theo thở, tốc độ, HP, pha trạng thái. */
    @Override
    protected void m_7546_(GhastTitan entity, PoseStack poseStack, float partialTickTime) {
        // Tick count plus the partial tick keeps breathe smooth between ticks; at 0.15 per tick
        // one breath takes about 42 ticks (2π / 0.15).
        float t = entity.f_19797_ + partialTickTime;

        // HP & phase
        float health = healthFrac(entity);
        int phase = phaseFromHealth(health);

        // Tốc độ & dãn dài theo tốc độ
        float speed = (float) entity.m_20184_().m_165924_();
        float breathe = 1.0f + 0.02f * Mth.m_14031_(t * 0.15f);
        // Squash grows with speed up to 0.2: speed 0.2 gives squ 0.1, so sxz 1.05 and sy 0.9
        // (wider and flatter). From speed 0.4 on it holds at sxz 1.1 and sy 0.8.
        float squ = Mth.m_14036_(speed * 0.5f, 0.0f, 0.2f);
        float sxz = 1.0f + squ * 0.5f;
        float sy  = 1.0f - squ;

        // Phình nhẹ theo f_20916_
        float recoil = (entity.f_20916_ > 0) ? (0.06f * (entity.f_20916_ / 10.0f)) : 0.0f;

        // Khi vừa từ invisible xuất hiện: popGrow tạm
        ClientFxState st = FX_STATE.computeIfAbsent(entity.m_20148_(), k -> new ClientFxState());
        // justEmerged is set by ClientFxState.update in m_7392_, so the 6% pop lasts only for the
        // single update in which invisibility ended.
        float pop = st.justEmerged ? 0.06f : 0.0f;
        // phase tăng kích thước nhẹ
        float phaseScale = (phase == 1) ? 1.0f : (phase == 2 ? 1.02f : 1.04f);
        // low HP: thân hơi “gầy”
        float limp = (health < 0.15f) ? 0.98f : 1.00f;
        // cảnh báo tốc độ: phình nhẹ
        float warn = (speed > 0.35f || pop > 0.0f) ? 1.02f : 1.0f;

        // recoil widens x and z but shortens y, and pop adds half as much height as width. Speed
        // 0.2, phase 1, full health, no recoil or pop: x = z = 1.05 and y = 0.9 × breathe, then
        // each is multiplied by 34.
        float x = sxz * (1.0f + recoil + pop) * phaseScale * limp * warn;
        float y = sy  * (1.0f - recoil + pop * 0.5f) * breathe * phaseScale * limp * warn;
        float z = sxz * (1.0f + recoil + pop) * phaseScale * limp * warn;

        poseStack.m_85841_(MODEL_SCALE * x, MODEL_SCALE * y, MODEL_SCALE * z);
    }

    /** Xoay theo mục tiêu, nghiêng, lắc nhẹ lúc low HP, bob khi di chuyển… */
    @Override
    protected void m_7523_(GhastTitan entity, PoseStack poseStack,
                                  float ageInTicks, float rotationYaw, float partialTicks) {
        // Hướng về target (yaw/pitch)
        LivingEntity target = entity.m_5448_();
        // Facing is applied only while the target exists and is alive; otherwise only the later
        // rotations and the superclass set the orientation.
        if (target != null && target.m_6084_()) {
            double dx = target.m_20185_() - entity.m_20185_();
            // Height difference is taken between the two bounding-box centres (half of each
            // height), so a target level with the titan's middle gives zero pitch.
            double dy = target.m_20186_() + target.m_20206_() * 0.5 - (entity.m_20186_() + entity.m_20206_() * 0.5);
            double dz = target.m_20189_() - entity.m_20189_();
            // atan2 returns radians; after converting to degrees and subtracting 90, a target
            // straight along +z (dx 0, dz > 0) gives 90 − 90 = 0.
            float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0f / Math.PI)) - 90.0f;
            float distXZ = (float) Math.sqrt(dx * dx + dz * dz);
            float pitch = (float) -(Mth.m_14136_(dy, distXZ) * (180.0f / Math.PI));
            // Yaw goes first so the pitch that follows tilts the already turned body.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        }

        ClientFxState st = FX_STATE.computeIfAbsent(entity.m_20148_(), k -> new ClientFxState());

        // “lean” theo tốc độ
        float speed = (float) entity.m_20184_().m_165924_();
        // Lean in degrees: speed 0.5 gives 4, and from speed 1.25 on it stays at 10.
        float lean = Mth.m_14036_(speed * 8.0f, 0.0f, 10.0f);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-lean));

        // Banking khi rẽ, dựa trên delta yaw client-side
        float turn = Mth.m_14036_(st.deltaYaw * 0.5f, -12.0f, 12.0f);
        // deltaYaw is the wrapped yaw change since the previous render call, halved and capped at
        // ±12 degrees; a 30-degree change between frames already banks the full 12.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-turn));

        // Bob nhẹ khi đi
        if (entity.m_20096_() && speed > 0.1f) {
            // Frequency rises with speed and the vertical shift stays within ±0.1; it only runs
            // while m_20096_ is true and speed exceeds 0.1.
            float bob = Mth.m_14031_((entity.f_19797_ + partialTicks) * (0.5f + speed)) * 0.1f;
            poseStack.m_252880_(0.0f, bob, 0.0f);
        }

        // Low HP: lắc “què” nhẹ
        if (healthFrac(entity) < 0.15f) {
            // Health 0.05 gives (0.15 − 0.05) × 12 = 1.2 degrees, rising to 1.8 at zero health.
            float limpTilt = (0.15f - healthFrac(entity)) * 12.0f;
            poseStack.m_252781_(Axis.f_252403_.m_252977_(limpTilt));
        }

        // Idle sway nhẹ khi không di chuyển
        if (speed < 0.05f && !entity.m_20145_()) {
            // A ±2 degree sway with a period of about 31 ticks (2π / 0.2), only while nearly still
            // and m_20145_ is false.
            float idleSway = Mth.m_14031_((entity.f_19797_ + partialTicks) * 0.2f) * 2.0f;
            poseStack.m_252781_(Axis.f_252436_.m_252977_(idleSway));
        }

        // Called last, so the superclass's transforms are composed after every rotation above.
        super.m_7523_(entity, poseStack, ageInTicks, rotationYaw, partialTicks);
    }

    /** Cập nhật shadow theo pha/HP/tốc độ + death spikes animation + particles client-side. */
    @Override
    public void m_7392_(GhastTitan entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {

        // The state is created the first time a UUID is rendered; because FX_STATE is static,
        // every GhastTitanRenderer shares the same entries.
        ClientFxState st = FX_STATE.computeIfAbsent(entity.m_20148_(), k -> new ClientFxState());
        // update runs first, so every read of deltaYaw and justEmerged later in this call sees
        // this frame's values.
        st.update(entity, partialTicks);

        float health = healthFrac(entity);
        int phase = phaseFromHealth(health);
        float speed = (float) entity.m_20184_().m_165924_();

        // Shadow size: phase↑ & damaged↑ & moving↑ => lớn hơn
        float shadowPhase = 1.0f + (phase - 1) * 0.35f;
        float shadowDamage = Mth.m_14036_((1.0f - health) * 0.7f + speed * 0.5f, 0.0f, 2.0f);
        // Phase 3 at health 0.2, standing still: shadowPhase 1.7, shadowDamage 0.56, radius 34 ×
        // (0.1 + 0.136 + 0.0224) ≈ 8.79. A still titan at full health gets 34 × 0.18 = 6.12.
        this.f_114477_ = Math.max(4.0f, MODEL_SCALE * (0.1f + 0.08f * shadowPhase + 0.04f * shadowDamage));

        // Client particles nhẹ
        spawnClientParticles(entity, st);

        // Death spikes render
        float deathProgress = entity.getDeathAnimationProgress(partialTicks);
        // Spikes and ring are drawn first, then the body, while the progress is above zero.
        if (deathProgress > 0.0f) {
            renderDeathSpikes(entity, deathProgress, poseStack, buffer, packedLight);
            float bodyScale = 1.0f - deathProgress;
            // The body scale is pushed and popped around the body so the shrink does not carry
            // over to later users of poseStack; at progress 1 the body scales to zero.
            poseStack.m_85836_();
            poseStack.m_85841_(bodyScale, bodyScale, bodyScale);
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            poseStack.m_85849_();
        } else {
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        }
    }

    /** Death spikes animation cực “đã mắt”. */
    private void renderDeathSpikes(GhastTitan entity, float progress, PoseStack poseStack,
                                   MultiBufferSource buffer, int packedLight) {
        // Spikes are spaced evenly around a full circle, and the whole fan turns as the tick count
        // and progress grow.
        int spikes = 64;
        float alpha = 1.0f - progress;
        // Progress 0.5 gives alpha 0.5 and a base length of 28 × 2.1 = 58.8, plus up to 5 random
        // units, since the random part shrinks as progress grows.
        float scale = 28.0f * (1.0f + progress * 2.2f);

        VertexConsumer builder = buffer.m_6299_(RenderType.m_110502_());
        // Captured before any per-spike rotation, so the ground ring uses the unrotated pose.
        Matrix4f mat = poseStack.m_85850_().m_252922_();

        for (int i = 0; i < spikes; i++) {
            poseStack.m_85836_();
            // Angle in radians: spike i sits at i × 2π / 64, plus 0.05 radians per tick and 5 ×
            // progress.
            float angle = (float) (i * Math.PI * 2.0 / spikes) + (entity.f_19797_ + progress * 100) * 0.05f;
            float spikeLen = scale + spikeRandom.nextFloat() * 10.0f * (1.0f - progress);

            poseStack.m_252781_(Axis.f_252436_.m_252977_(angle * 180.0f / (float) Math.PI));
            // The same angle drives both rotations, but pitch gets half as many degrees as yaw, so
            // the spikes tilt by different amounts.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(angle * 90.0f / (float) Math.PI));

            Matrix4f spikeMat = poseStack.m_85850_().m_252922_();
            // Only the base vertex carries the fading alpha (200 × alpha, 100 at progress 0.5);
            // the far vertices have zero alpha.
            int r = 255, g = 64, b = 64, a = (int) (200.0f * alpha);

            // The far corners trace a 4 × 4 square at spikeLen. Each of the four sides joins the
            // base to two neighbouring corners, written as one quad whose last vertex repeats the
            // base, because the buffer assembles quads.
            float[][] corners = {{-2.0f, -2.0f}, {2.0f, -2.0f}, {2.0f, 2.0f}, {-2.0f, 2.0f}};
            for (int k = 0; k < 4; k++) {
                float[] c0 = corners[k], c1 = corners[(k + 1) % 4];
                builder.m_252986_(spikeMat, 0.0f, 0.0f, 0.0f).m_6122_(r, g, b, a).m_5752_();
                builder.m_252986_(spikeMat, c0[0], spikeLen, c0[1]).m_6122_(r, 0, 0, 0).m_5752_();
                builder.m_252986_(spikeMat, c1[0], spikeLen, c1[1]).m_6122_(r, 0, 0, 0).m_5752_();
                builder.m_252986_(spikeMat, 0.0f, 0.0f, 0.0f).m_6122_(r, g, b, a).m_5752_();
            }

            // Popping restores the pose so each spike's rotations start from the same base.
            poseStack.m_85849_();
        }

        // ring ground animation
        VertexConsumer ring = buffer.m_6299_(RenderType.m_110504_());
        // Radius grows from 12 to 36 as progress goes from 0 to 1.
        float radius = 12.0f + progress * 24.0f;
        // 48 segments, each writing its start and end point at height 0.2 with alpha 160 × alpha,
        // and the segment's direction (the circle's tangent at its middle) as the line normal.
        for (int i = 0; i < 48; i++) {
            float a0 = (float) (i * Math.PI * 2 / 48.0);
            float a1 = (float) ((i + 1) * Math.PI * 2 / 48.0);
            float x0 = (float) Math.cos(a0) * radius;
            float z0 = (float) Math.sin(a0) * radius;
            float x1 = (float) Math.cos(a1) * radius;
            float z1 = (float) Math.sin(a1) * radius;
            float tx = (float) -Math.sin((a0 + a1) / 2), tz = (float) Math.cos((a0 + a1) / 2);
            ring.m_252986_(mat, x0, 0.2f, z0).m_6122_(255, 120, 120, (int)(160 * alpha)).m_252939_(poseStack.m_85850_().m_252943_(), tx, 0.0f, tz).m_5752_();
            ring.m_252986_(mat, x1, 0.2f, z1).m_6122_(255, 120, 120, (int)(160 * alpha)).m_252939_(poseStack.m_85850_().m_252943_(), tx, 0.0f, tz).m_5752_();
        }
    }

    // ---------------- Client-side visual enhancements ----------------

    private void spawnClientParticles(GhastTitan e, ClientFxState st) {
        // Particles are added only on the client side and never while the game is paused.
        if (!e.m_9236_().f_46443_) return;
        if (Minecraft.m_91087_().m_91104_()) return;

        double speed = e.m_20184_().m_165924_();
        BlockPos bp = e.m_20183_();
        // Adding the entity id offsets the tick cadences below, so several titans do not spawn
        // particles on the same ticks.
        long t = e.f_19797_ + e.m_19879_();

        // Vệt particle khi chạy
        if (speed > 0.2 && (t % 6 == 0)) {
            // Trail every sixth tick while speed exceeds 0.2.
            e.m_9236_().m_7106_(ParticleTypes.f_123796_, e.m_20185_(), e.m_20186_() + 0.1, e.m_20189_(), 0, 0.01, 0);
        }

        // Burst khi vừa hiện from invisible
        if (st.justEmerged) {
            // 24 particles on a ring of radius 4 to 6, only in the update where invisibility
            // ended.
            for (int i = 0; i < 24; i++) {
                double ang = i * Math.PI * 2 / 24.0;
                double r = 4.0 + e.m_217043_().m_188500_() * 2.0;
                e.m_9236_().m_7106_(ParticleTypes.f_123796_,
                        e.m_20185_() + Math.cos(ang) * r, e.m_20186_() + 0.2, e.m_20189_() + Math.sin(ang) * r,
                        0, 0.02, 0);
            }
        }

        // Low HP particle
        int phase = phaseFromHealth(healthFrac(e));
        // Phase 3 (health fraction at most 0.33) adds one rising particle every seventh tick.
        if (phase == 3 && (t % 7 == 0)) {
            e.m_9236_().m_7106_(ParticleTypes.f_123762_, e.m_20185_(), e.m_20186_() + 1.2 + e.m_217043_().m_188500_() * 0.6, e.m_20189_(),
                    0, 0.02, 0);
        }

        // Particle theo dimension
        if (e.m_9236_().m_6042_().f_63857_() && (t % 8 == 0)) {
            // Only when the dimension's f_63857_ flag is set: one particle every eighth tick,
            // within ±1.5 horizontally.
            e.m_9236_().m_7106_(ParticleTypes.f_123745_,
                    e.m_20185_() + (e.m_217043_().m_188500_() - 0.5) * 3.0,
                    e.m_20186_() + 1.0,
                    e.m_20189_() + (e.m_217043_().m_188500_() - 0.5) * 3.0,
                    0, 0.01, 0);
        }

        // Vòng particle hiếm (cosmetic)
        if ((t % 120) == 0) {
            // Every 120 ticks, a ring of 20 particles at radius 3.
            for (int i = 0; i < 20; i++) {
                double ang = i * Math.PI * 2 / 20.0;
                e.m_9236_().m_7106_(ParticleTypes.f_123809_, e.m_20185_() + Math.cos(ang) * 3.0, e.m_20186_() + 0.05,
                        e.m_20189_() + Math.sin(ang) * 3.0, 0, 0.01, 0);
            }
        }

        // Particle theo block bên dưới
        BlockState below = e.m_9236_().m_8055_(bp.m_7495_());
        // Checks the block under the entity's block position against two specific blocks, every
        // tenth tick.
        if ((below.m_60713_(Blocks.f_50134_) || below.m_60713_(Blocks.f_50137_)) && (t % 10 == 0)) {
            e.m_9236_().m_7106_(ParticleTypes.f_123783_, e.m_20185_(), e.m_20186_() + 0.3, e.m_20189_(), 0, 0.005, 0);
        }
    }

    // ---------------- Multi-layer effects (client) ----------------

    private static class MultiEffectLayer extends RenderLayer<GhastTitan, GhastModel<GhastTitan>> {
        MultiEffectLayer(GhastTitanRenderer parent) { super(parent); }

        /**
         * Each pass below redraws the whole parent model with its own colour and alpha, so the
         * number of passes per frame depends on phase, hurt state, weather, dimension, biome and
         * time of day.
         */
        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer, int packedLight, GhastTitan e,
                           float limbSwing, float limbSwingAmount, float partialTicks,
                           float ageInTicks, float netHeadYaw, float headPitch) {

            float time = e.f_19797_ + partialTicks;
            float health = healthFrac(e);
            int phase = phaseFromHealth(health);

            boolean wet = e.m_20072_() || e.m_9236_().m_46758_(e.m_20183_());
            boolean nether = e.m_9236_().m_6042_().f_63857_();

            // Emissive pulse
            float emi = 0.75f + 0.25f * Mth.m_14031_(time * 0.2f + 0.7f * e.m_19879_());

            // Damage cracks (đỏ nhạt)
            float cracks = Mth.m_14036_(1.0f - health, 0f, 1f);
            // emi swings between 0.5 and 1.0 and is shifted by entity id. Crack alpha is (1 −
            // health) × 0.22 × emi: health 0.4 gives 0.132 at the peak, and full health gives
            // none.
            drawEmissiveBase(pose, buffer, e, 1.0f, 0.7f, 0.6f, cracks * 0.22f * emi);

            // Phase tint
            if (phase == 3) {
                drawEmissiveBase(pose, buffer, e, 1.0f, 0.95f, 0.8f, 0.12f * emi);
            }

            // Char flash mỗi 180 tick ở low HP
            if (phase == 3 && ((e.f_19797_ + e.m_19879_()) % 180 < 8)) {
                // (tick + id) % 180 < 8 keeps the flash on for 8 ticks out of every 180 while in
                // phase 3.
                drawEmissiveBase(pose, buffer, e, 0.8f, 1.0f, 1.0f, 0.2f);
            }

            // Nether heat
            if (nether) {
                drawEmissiveBase(pose, buffer, e, 1.0f, 0.6f, 0.4f, 0.12f * emi);
            }

            // Overlay đỏ theo f_20916_
            if (e.f_20916_ > 0) {
                // f_20916_ of 10 or more gives the full 0.28 alpha; 5 gives half of that.
                float a = Math.min(1.0f, e.f_20916_ / 10.0f);
                drawTranslucentBase(pose, buffer, e, 1.0f, 0.25f, 0.25f, 0.28f * a);
            }

            // Overlay theo phase
            if (phase == 1) drawTranslucentBase(pose, buffer, e, 0.85f, 0.90f, 1.0f, 0.06f);
            else if (phase == 2) drawTranslucentBase(pose, buffer, e, 0.85f, 1.00f, 0.90f, 0.08f);
            else drawTranslucentBase(pose, buffer, e, 1.0f, 0.75f, 0.60f, 0.10f);

            // Wet sheen
            if (wet) drawTranslucentBase(pose, buffer, e, 0.9f, 0.95f, 1.0f, 0.10f);

            // Spectral veil + spectral sheen
            drawTranslucentBase(pose, buffer, e, 1.0f, 1.0f, 1.0f, 0.05f);
            // These two passes run every frame, whatever the state.
            drawTranslucentBase(pose, buffer, e, 0.88f, 0.88f, 0.88f, 0.04f);

            // Biome & time tint
            float temp = e.m_9236_().m_204166_(e.m_20183_()).m_203334_().m_47554_();
            // Temperature below 0.2 adds a cool tint and above 1.0 a warm one; values in between
            // add neither.
            if (temp < 0.2f) drawTranslucentBase(pose, buffer, e, 0.85f, 0.95f, 1.0f, 0.05f);
            else if (temp > 1.0f) drawTranslucentBase(pose, buffer, e, 1.0f, 0.90f, 0.80f, 0.05f);

            // Day time is reduced to 0–23999; the two windows below do not overlap, so at most one
            // time tint is added.
            long day = e.m_9236_().m_46468_() % 24000L;
            if (day < 2000L || day > 22000L) drawTranslucentBase(pose, buffer, e, 0.85f, 0.90f, 1.0f, 0.05f);
            if (day > 10000L && day < 13000L) drawTranslucentBase(pose, buffer, e, 1.0f, 0.90f, 0.85f, 0.05f);
        }

        /**
         * Both helpers ignore the layer's packedLight and pass the fixed 0xF000F0; they differ
         * only in the render type they request.
         */
        private void drawEmissiveBase(PoseStack pose, MultiBufferSource buf, GhastTitan e,
                                      float r, float g, float b, float a) {
            VertexConsumer vc = buf.m_6299_(RenderType.m_110488_(TEXTURE));
            this.m_117386_().m_7695_(pose, vc, 0xF000F0, OverlayTexture.f_118083_, r, g, b, a);
        }

        private void drawTranslucentBase(PoseStack pose, MultiBufferSource buf, GhastTitan e,
                                         float r, float g, float b, float a) {
            VertexConsumer vc = buf.m_6299_(RenderType.m_110473_(TEXTURE));
            this.m_117386_().m_7695_(pose, vc, 0xF000F0, OverlayTexture.f_118083_, r, g, b, a);
        }
    }

    // ---------------- Utils ----------------

    private static float healthFrac(GhastTitan e) {
        // max is floored at 1, which keeps the division defined, and cur at 0; the ratio is then
        // clamped to 0–1, so 300 of 1200 gives 0.25.
        double max = Math.max(1.0, e.getTrueMaxHealth());
        double cur = Math.max(0.0, e.getTrueHealth());
        return (float) Mth.m_14008_(cur / max, 0.0, 1.0);
    }

    private static int phaseFromHealth(float f) {
        // At a boundary the higher phase wins: exactly 0.66 is phase 2 and exactly 0.33 is phase
        // 3.
        return (f > 0.66f) ? 1 : (f > 0.33f ? 2 : 3);
    }

    /** Trạng thái hiển thị theo từng UUID (client-side). */
    private static final Map<UUID, ClientFxState> FX_STATE = new WeakHashMap<>();

    /**
     * Holds one entity's values from the previous render call so each frame can compare against
     * the last.
     */
    private static class ClientFxState {
        float lastYaw = 0.0f;
        float deltaYaw = 0.0f;
        boolean wasInvisible = false;
        boolean justEmerged = false;

        void update(GhastTitan e, float partial) {
            float yaw = e.m_146908_();
            // Wrapping keeps the change small across the ±180 seam: going from 170 to −170 gives
            // 20, not −340.
            deltaYaw = Mth.m_14177_(yaw - lastYaw);
            lastYaw = yaw;

            boolean inv = e.m_20145_();
            // True only on the first update after invisibility turns off; the next update clears
            // it again.
            justEmerged = !inv && wasInvisible;
            wasInvisible = inv;
        }
    }
}
