/*
 * Draws the silverfish titan with the stock silverfish model and texture, layering a burrowing
 * look on top of TitanBaseRenderer. Each frame, the m_7392_ override first checks on the client
 * whether the entity is burrowing or still has burrow animation left. If so, it spawns block
 * debris, rate-limited and distance-limited by allowFx, and then hands off to the base renderer.
 * The m_7523_ override aims the body along yaw and pitch while burrowing or hopping, and then
 * lowers the whole pose in proportion to the burrow animation.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.omegafish_all.SilverfishTitan;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SilverfishModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SilverfishTitanRenderer extends TitanBaseRenderer<SilverfishTitan, SilverfishModel<SilverfishTitan>> {

    private static final ResourceLocation TEX =
            ResourceLocation.m_214293_("minecraft", "textures/entity/silverfish.png");

    public SilverfishTitanRenderer(EntityRendererProvider.Context ctx) {

        // The 2.5 and 17.0 are passed straight to TitanBaseRenderer and are interpreted there.
        super(ctx,
                new SilverfishModel<>(ctx.m_174023_(ModelLayers.f_171235_)),
                2.5f,
                17.0f
        );
    }

    @Override
    public ResourceLocation m_5478_(SilverfishTitan entity) {
        return TEX;
    }


    @Override
    public void m_7392_(SilverfishTitan e, float yaw, float pt,
                       PoseStack pose, MultiBufferSource buf, int light) {

        // The 0.02 threshold keeps debris coming while the burrow animation winds down after
        // isBurrowingClient turns false.
        if (e.m_9236_().f_46443_ && (e.isBurrowingClient() || e.getBurrowAnim() > 0.02F)) {
            double lod = effectLodRange(e);
            // Passing every=2 limits debris to alternate ticks for each entity, and only within
            // lod of the camera.
            if (allowFx(e, 2, lod)) {
                spawnBurrowDebris(e);
            }
        }

        // The base call runs on every frame, whether or not debris was spawned.
        super.m_7392_(e, yaw, pt, pose, buf, light);
    }

    @Override
    protected void m_7523_(SilverfishTitan e,
                                  PoseStack pose,
                                  float age,
                                  float rotYaw,
                                  float pt) {

        // The air-hop animation counts here but not in the debris check, so a hop reorients the
        // body without spawning particles.
        boolean burrowing =
                e.isBurrowingClient()
                        || e.getBurrowAnim() > 0.02F
                        || e.getAirHopAnim() > 0.02F;

        if (burrowing) {
            // Do not apply body yaw; aim using the interpolated yaw + pitch instead.
            super.m_7523_(e, pose, age, 0f, pt);

            float yawAim = Mth.m_14179_(pt, e.f_19859_, e.m_146908_());
            float pitchAim = Mth.m_14179_(pt, e.f_19860_, e.m_146909_());

            // Roll leans into the turn. A 20-degree yaw change since the previous tick gives 24
            // degrees of roll, and any change beyond about 29 degrees is held at the 35-degree
            // limit.
            float turn = Mth.m_14177_(e.m_146908_() - e.f_19859_);
            float roll = Mth.m_14036_(turn * 1.2f, -35f, 35f);

            // The rotations are applied in the order yaw, pitch, roll, so pitch and roll act in
            // the frame that has already been yawed.
            pose.m_252781_(Axis.f_252436_.m_252977_(-yawAim));
            pose.m_252781_(Axis.f_252529_.m_252977_(pitchAim));
            pose.m_252781_(Axis.f_252403_.m_252977_(roll));
        } else {
            super.m_7523_(e, pose, age, rotYaw, pt);
        }

        // Both animation values are clamped to 0..1 so they act as fractions of maxSink.
        float sink = Mth.m_14036_(e.getBurrowAnim(), 0f, 1f);
        float pop  = Mth.m_14036_(e.getEmergeAnim(), 0f, 1f);

        // The sink depth is 0.42 of e.m_20206_(), kept between 3.6 and 5.8. For example, a value
        // of 10 gives 4.2, and 20 is held at 5.8.
        float maxSink = Mth.m_14036_(e.m_20206_() * 0.42f, 3.6f, 5.8f);
        float settle  = pop * 0.15f;

        // With maxSink 4.2, a fully burrowed pose (sink 1, pop 0) drops 4.2. An emerge value of 1
        // lifts it back by 0.63, which is 15 percent of the maximum.
        pose.m_85837_(0.0, (-maxSink * sink) + (maxSink * settle), 0.0);
    }



    /**
     * Chooses a block state to texture the debris, then emits eight block particles in a ring
     * around the entity's position, each moving upward.
     */
    private void spawnBurrowDebris(SilverfishTitan e) {
        BlockPos below = e.m_20183_().m_7495_();
        BlockState st = e.m_9236_().m_8055_(below);

        // If m_60795_ holds for the block below, the state one block lower is used instead. If
        // that also fails, it falls back to the default state of Blocks.f_50069_.
        if (st.m_60795_()) {
            if (e.m_9236_().m_8055_(below.m_7495_()).m_60795_()) {
                st = Blocks.f_50069_.m_49966_();
            } else {
                st = e.m_9236_().m_8055_(below.m_7495_());
            }
        }

        // Any state outside these seven blocks is replaced with the default state of
        // Blocks.f_50069_, so the debris only ever shows one of them.
        if (!(st.m_60713_(Blocks.f_50069_) || st.m_60713_(Blocks.f_152550_) || st.m_60713_(Blocks.f_50652_)
                || st.m_60713_(Blocks.f_49994_) || st.m_60713_(Blocks.f_50493_)
                || st.m_60713_(Blocks.f_49992_) || st.m_60713_(Blocks.f_49993_))) {
            st = Blocks.f_50069_.m_49966_();
        }

        int n = 8;
        for (int i = 0; i < n; i++) {
            // Each particle takes one of eight evenly spaced angle slots of 2π/8. The slot is
            // shifted by 0.4 times the random draw, and the radius is 0.6 plus 0.6 times another
            // draw.
            double ang = (i + e.m_217043_().m_188500_() * 0.4) * (Math.PI * 2.0 / n);
            double r = 0.6 + e.m_217043_().m_188500_() * 0.6;

            double x = e.m_20185_() + Math.cos(ang) * r;
            double z = e.m_20189_() + Math.sin(ang) * r;
            double y = e.m_20186_() + 0.10;

            // The upward speed is 0.15 plus a quarter of the draw. The sideways speeds are centred
            // on zero by subtracting 0.5 before scaling by 0.12.
            double vy = 0.15 + e.m_217043_().m_188500_() * 0.25;
            double vx = (e.m_217043_().m_188500_() - 0.5) * 0.12;
            double vz = (e.m_217043_().m_188500_() - 0.5) * 0.12;

            e.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, st), x, y, z, vx, vy, vz);
        }
    }

    /**
     * Returns false while Minecraft.m_91104_() holds on the client. It also returns false on ticks
     * where the tick counter plus m_19879_() is not a multiple of every; adding m_19879_() spreads
     * different entities across different ticks. Finally, squared distances are compared so that
     * no square root is needed.
     */
    private boolean allowFx(SilverfishTitan e, int every, double lod) {
        if (e.m_9236_().f_46443_ && Minecraft.m_91087_().m_91104_()) return false;
        if (((e.f_19797_ + e.m_19879_()) % every) != 0) return false;

        Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        double dx = e.m_20185_() - cam.f_82479_;
        double dy = e.m_20186_() - cam.f_82480_;
        double dz = e.m_20189_() - cam.f_82481_;

        return (dx * dx + dy * dy + dz * dz) <= (lod * lod);
    }
}
