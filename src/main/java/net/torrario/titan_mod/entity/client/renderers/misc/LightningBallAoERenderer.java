/*
 * Draws a ball effect, scaled by 2 with constant light: a translucent textured square, a wireframe
 * cube, and 20 jagged white spike lines. Spike directions are stored on the renderer and redrawn
 * only when the entity's tick count reaches a multiple of 40, so frames between refreshes reuse
 * them. Each segment's jitter is rolled again on every frame. Because the list and lastUpdateTick
 * live on the renderer instance, all entities drawn by that instance share one set of directions.
 * The list stays empty, and no spikes appear, until the first qualifying tick is rendered.
 */
package net.torrario.titan_mod.entity.client.renderers.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all.LightningBallAoEEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

public class LightningBallAoERenderer extends EntityRenderer<LightningBallAoEEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/lightning_ball.png");
    private static final int NUM_SPIKES = 20;
    private static final int LIGHTNING_UPDATE_TICKS = 40;
    /**
     * Used as the light value for every vertex in place of the packedLight argument.
     */
    private static final int GLOW_LIGHT = 0x00F000F0;

    private final List<Vec3> lightningSpikes = new ArrayList<>();
    /**
     * -1 matches no tick count, so tick 0 can trigger the first refresh.
     */
    private int lastUpdateTick = -1;

    public LightningBallAoERenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(LightningBallAoEEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        float scale = 2.0F;
        poseStack.m_85841_(scale, scale, scale);

        // The lastUpdateTick check stops several frames within one tick from each refreshing.
        // Example: at tick 40 the first frame refreshes and later frames in tick 40 skip.
        if (entity.f_19797_ != lastUpdateTick && entity.f_19797_ % LIGHTNING_UPDATE_TICKS == 0) {
            updateLightningSpikes(entity.m_9236_().m_213780_());
            lastUpdateTick = entity.f_19797_;
        }

        VertexConsumer glow = buffer.m_6299_(RenderType.m_110473_(TEXTURE));
        renderQuad(poseStack, glow, GLOW_LIGHT);
        // The cube opens its own consumer. The square's consumer is not reused after this call.
        renderGlowingCube(poseStack, buffer, GLOW_LIGHT);

        VertexConsumer lightning = buffer.m_6299_(RenderType.m_110504_());
        PoseStack.Pose pose = poseStack.m_85850_();
        Vec3 center = new Vec3(0, 0, 0);

        for (Vec3 dir : lightningSpikes) {
            // The spike end comes from the unit direction and 20.5, then the pose's scale of 2
            // applies.
            renderLightningSpike(pose, lightning, center, dir.m_82490_(20.5));
        }


        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(LightningBallAoEEntity entity) {
        return TEXTURE;
    }

    // Picks NUM_SPIKES random unit directions on a sphere
    private void updateLightningSpikes(RandomSource random) {
        lightningSpikes.clear();
        for (int i = 0; i < NUM_SPIKES; i++) {
            // Because phi is drawn uniformly, directions cluster near the ±y poles more than near
            // the equator.
            double theta = random.m_188500_() * Math.PI * 2;
            double phi = random.m_188500_() * Math.PI;
            // Unit length follows from sin²φ(cos²θ + sin²θ) + cos²φ = 1.
            double x = Math.sin(phi) * Math.cos(theta);
            double y = Math.cos(phi);
            double z = Math.sin(phi) * Math.sin(theta);
            lightningSpikes.add(new Vec3(x, y, z));
        }
    }

    private void renderLightningSpike(PoseStack.Pose pose, VertexConsumer consumer, Vec3 start, Vec3 end) {
        end.m_82546_(start).m_82541_();
        Vec3 current = start;
        int segments = 5;

        for (int i = 1; i <= segments; i++) {
            // t takes the values 0.2, 0.4, 0.6, 0.8 and 1.0. Each point adds jitter in [-0.1, 0.1)
            // per axis, so the tip is jittered too.
            double t = (double) i / segments;
            Vec3 next = start.m_165921_(end, t).m_82520_(
                    (Math.random() - 0.5) * 0.2,
                    (Math.random() - 0.5) * 0.2,
                    (Math.random() - 0.5) * 0.2);

            // Vertices go out in (current, next) pairs, which gives 10 per spike. The first pair
            // starts exactly at the unjittered start point. The line render type reads each
            // vertex's normal as the segment's direction.
            Vec3 n = next.m_82546_(current).m_82541_();
            consumer.m_252986_(pose.m_252922_(), (float) current.f_82479_, (float) current.f_82480_, (float) current.f_82481_)
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(0, 0)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(GLOW_LIGHT)
                    .m_252939_(pose.m_252943_(), (float) n.f_82479_, (float) n.f_82480_, (float) n.f_82481_)
                    .m_5752_();
            consumer.m_252986_(pose.m_252922_(), (float) next.f_82479_, (float) next.f_82480_, (float) next.f_82481_)
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(0, 0)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(GLOW_LIGHT)
                    .m_252939_(pose.m_252943_(), (float) n.f_82479_, (float) n.f_82480_, (float) n.f_82481_)
                    .m_5752_();

            // Carrying next forward keeps the segments joined end to end.
            current = next;
        }
    }

    /**
     * A 1 x 1 square in the pose's xy plane with alpha 150 of 255. No rotation is applied, so it
     * keeps the pose's orientation.
     */
    private void renderQuad(PoseStack poseStack, VertexConsumer consumer, int light) {
        PoseStack.Pose pose = poseStack.m_85850_();
        float size = 0.5F;

        consumer.m_252986_(pose.m_252922_(), -size, -size, 0).m_6122_(255, 255, 255, 150).m_7421_(0, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        consumer.m_252986_(pose.m_252922_(), size, -size, 0).m_6122_(255, 255, 255, 150).m_7421_(1, 1).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        consumer.m_252986_(pose.m_252922_(), size, size, 0).m_6122_(255, 255, 255, 150).m_7421_(1, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        consumer.m_252986_(pose.m_252922_(), -size, size, 0).m_6122_(255, 255, 255, 150).m_7421_(0, 0).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
    }

    /**
     * A cube 0.6 wide drawn as 12 edges of two vertices each, 24 vertices in all.
     */
    private void renderGlowingCube(PoseStack poseStack, MultiBufferSource buffer, int light) {
        PoseStack.Pose pose = poseStack.m_85850_();
        VertexConsumer builder = buffer.m_6299_(RenderType.m_110504_());
        float size = 0.3F;

        float[][] vertices = {
                {-size, -size, -size}, // 0: bottom-left-back
                {size, -size, -size},  // 1: bottom-right-back
                {size, size, -size},   // 2: top-right-back
                {-size, size, -size},  // 3: top-left-back
                {-size, -size, size},  // 4: bottom-left-front
                {size, -size, size},   // 5: bottom-right-front
                {size, size, size},    // 6: top-right-front
                {-size, size, size}    // 7: top-left-front
        };

        // Each pair indexes into vertices. Every edge is drawn once, and each corner is shared by
        // three edges.
        int[][] edges = {
                {0, 1}, {1, 2}, {2, 3}, {3, 0}, // back face
                {4, 5}, {5, 6}, {6, 7}, {7, 4}, // front face
                {0, 4}, {1, 5}, {2, 6}, {3, 7}  // connecting edges
        };

        for (int[] edge : edges) {
            float[] v1 = vertices[edge[0]];
            float[] v2 = vertices[edge[1]];
            // Every edge is 2 × size long, so this gives its unit direction, the normal the line
            // render type reads.
            float nx = (v2[0] - v1[0]) / (2 * size), ny = (v2[1] - v1[1]) / (2 * size), nz = (v2[2] - v1[2]) / (2 * size);

            // Draw first point
            builder.m_252986_(pose.m_252922_(), v1[0], v1[1], v1[2])
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(0, 0)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(pose.m_252943_(), nx, ny, nz)
                    .m_5752_();

            // Draw second point
            builder.m_252986_(pose.m_252922_(), v2[0], v2[1], v2[2])
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(0, 0)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(pose.m_252943_(), nx, ny, nz)
                    .m_5752_();
        }
    }
}
