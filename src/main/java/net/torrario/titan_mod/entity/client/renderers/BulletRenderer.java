/*
 * Draws a bullet as two layers of line segments along the trail the entity reports: a faint glow
 * with a wider wave and a brighter core with a tighter, faster wave. Each trail point is shifted
 * by a sine and cosine offset driven by its index, the entity's tick count and its id, so the wave
 * moves over time and differs between bullets. Colour and alpha fade from the first trail point
 * towards the last. The base class render runs after both layers.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedList;
import java.util.Random;

import net.torrario.titan_mod.entity.custom.projectiles.BulletEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class BulletRenderer extends EntityRenderer<BulletEntity> {
    private final Random random = new Random();

    public BulletRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(BulletEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Bullet trail: wavy glowy tracer line
        int trailLength = 12;
        // Up to twelve points are requested for this partialTicks; with fewer than two there is no
        // segment, and only the base render runs.
        LinkedList<Vec3> trail = entity.getTrail(trailLength, partialTicks);

        if (trail.size() > 1) {
            // Wavy effect params
            float waveAmplitude = 0.07F;
            float waveFrequency = 2.0F;
            int tick = entity.f_19797_;

            // Soft glow bloom (outer trail)
            VertexConsumer glow = buffer.m_6299_(RenderType.f_110371_);
            for (int i = 0; i < trail.size() - 1; i++) {
                // t runs from 0 at the first segment up to (n-2)/n at the last, so with 12 points
                // the last glow segment gets t = 10/12 and alpha 0.18 * (1 - 0.833), about 0.03.
                float t = (float) i / trail.size();
                float r = 1.0F - t;
                float g = 1.0F - 0.5F * t;
                float b = 1.0F;
                float a = 0.18F * (1.0F - t);

                // Each endpoint is offset by its own index, so point i+1 gets the same
                // displacement as the end of one segment and the start of the next, keeping the
                // line joined.
                Vec3 p1 = wavy(trail.get(i), i, waveAmplitude, waveFrequency, tick, entity.m_19879_());
                Vec3 p2 = wavy(trail.get(i+1), i+1, waveAmplitude, waveFrequency, tick, entity.m_19879_());

                poseStack.m_85836_();
                // The trail points are used as absolute positions, so translating by the negated
                // entity position places them relative to the entity's origin.
                poseStack.m_85837_(-entity.m_20185_(), -entity.m_20186_(), -entity.m_20189_());
                glow.m_252986_(poseStack.m_85850_().m_252922_(), (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_)
                        .m_85950_(r, g, b, a).m_5601_(0, 1, 0).m_5752_();
                glow.m_252986_(poseStack.m_85850_().m_252922_(), (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_)
                        .m_85950_(r, g, b, a).m_5601_(0, 1, 0).m_5752_();
                poseStack.m_85849_();
            }

            // Bright center line
            VertexConsumer core = buffer.m_6299_(RenderType.f_110371_);
            for (int i = 0; i < trail.size() - 1; i++) {
                float t = (float) i / trail.size();
                float r = 1.0F - t * 0.5F;
                float g = 1.0F - t * 0.2F;
                float b = 1.0F;
                float a = 0.7F * (1.0F - t);

                // The core uses half the amplitude and 1.5 times the frequency of the glow, so it
                // wobbles less and faster than the layer around it.
                Vec3 p1 = wavy(trail.get(i), i, waveAmplitude * 0.5F, waveFrequency * 1.5F, tick, entity.m_19879_());
                Vec3 p2 = wavy(trail.get(i+1), i+1, waveAmplitude * 0.5F, waveFrequency * 1.5F, tick, entity.m_19879_());

                poseStack.m_85836_();
                poseStack.m_85837_(-entity.m_20185_(), -entity.m_20186_(), -entity.m_20189_());
                core.m_252986_(poseStack.m_85850_().m_252922_(), (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_)
                        .m_85950_(r, g, b, a).m_5601_(0, 1, 0).m_5752_();
                core.m_252986_(poseStack.m_85850_().m_252922_(), (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_)
                        .m_85950_(r, g, b, a).m_5601_(0, 1, 0).m_5752_();
                poseStack.m_85849_();
            }
        }

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private Vec3 wavy(Vec3 pos, int index, float amplitude, float frequency, int tickCount, int entityId) {
        // Example: with index + tick + id = 10, frequency 2 and amplitude 0.07, X gets sin(3.0) *
        // 0.07, about 0.0099, Y gets cos(2.4) * 0.035, about -0.0258, and Z gets the X offset
        // negated.
        double offset = Math.sin((index + tickCount + entityId) * frequency * 0.15) * amplitude;
        double offsetY = Math.cos((index + tickCount + entityId) * frequency * 0.12) * amplitude * 0.5;
        // X and Z move in opposite directions, so the sideways wobble lies along a diagonal in the
        // horizontal plane.
        return pos.m_82520_(offset, offsetY, -offset);
    }

    @Override
    public ResourceLocation m_5478_(BulletEntity entity) {
        return null;
    }
}
