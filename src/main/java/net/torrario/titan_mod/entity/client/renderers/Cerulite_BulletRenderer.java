/*
 * Renders the homing bullet in one of two ways, chosen on each frame by isRapidFire. Rapid fire
 * draws a fire-coloured trail, and otherwise the bullet's item is drawn in GROUND context and
 * turned by the entity yaw. The trail is three layers of segments along up to 20 points, from a
 * wide faint outer layer to a narrow opaque core, followed by particles along the trail and around
 * its last point, and on about 8% of frames short random branch segments. wavy, emitLight and the
 * render pass all draw on the one Random field, so results differ from frame to frame. The base
 * class render always runs last.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.LinkedList;
import java.util.Random;

import net.torrario.titan_mod.entity.custom.projectiles.homing.Cerulite_Bullet;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

public class Cerulite_BulletRenderer extends EntityRenderer<Cerulite_Bullet> {
    private final ItemRenderer itemRenderer;
    private final Random random = new Random();

    public Cerulite_BulletRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Taken from the global client instance, not from the context passed in.
        this.itemRenderer = Minecraft.m_91087_().m_91291_();
    }

    @Override
    public void m_7392_(Cerulite_Bullet entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Rapid fire draws a trail, otherwise the item is rendered
        if (entity.isRapidFire()) {
            // Bullet trail: lava/fire fork effect
            int trailLength = 20;
            // With fewer than two points the trail branch draws and spawns nothing, and because
            // this is rapid fire mode no item is drawn either.
            LinkedList<Vec3> trail = entity.getTrail(trailLength, partialTicks);
            if (trail.size() > 1) {
                int tick = entity.f_19797_;
                int entityId = entity.m_19879_();

                // Fire colours: outer orange-red, mid yellow, pale yellow/white core
                float[][] colors = {
                        {1.0f, 0.4f, 0.1f}, // Outer red/orange
                        {1.0f, 0.8f, 0.2f}, // Mid yellow
                        {1.0f, 1.0f, 0.7f}  // Core pale yellow/white
                };
                // Per-layer amplitude passed to wavy: the outer layer wobbles widest at 0.28 and
                // the core least at 0.1, while alpha rises from 0.35 outside to 1.0 at the core.
                float[] amplitudes = {0.28f, 0.18f, 0.1f};
                float[] alphas = {0.35f, 0.6f, 1.0f};

                for (int layer = 0; layer < 3; layer++) {
                    float[] rgb = colors[layer];
                    float amp = amplitudes[layer];
                    float alpha = alphas[layer];
                    VertexConsumer beam = buffer.m_6299_(RenderType.f_110371_);
                    for (int i = 0; i < trail.size() - 1; i++) {
                        float t = (float) i / trail.size();
                        // Alpha never drops below 20% of the layer value: with 20 points the last
                        // segment has t = 18/20 = 0.9, giving the core 1.0 * (1 - 0.72) = 0.28.
                        float a = alpha * (1.0f - t * 0.8f);
                        // Frequency grows with the layer (2.5, 3.5, 4.5), so inner layers wave
                        // faster. wavy adds fresh random jitter on every call, so point i+1 is
                        // shifted slightly differently as the end of one segment and the start of
                        // the next.
                        Vec3 p1 = wavy(trail.get(i), i, amp, 2.5f + layer, tick, entityId);
                        Vec3 p2 = wavy(trail.get(i+1), i+1, amp, 2.5f + layer, tick, entityId);
                        poseStack.m_85836_();
                        poseStack.m_85837_(-entity.m_20185_(), -entity.m_20186_(), -entity.m_20189_());
                        beam.m_252986_(poseStack.m_85850_().m_252922_(), (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_)
                                .m_85950_(rgb[0], rgb[1], rgb[2], a).m_5601_(0,1,0).m_5752_();
                        beam.m_252986_(poseStack.m_85850_().m_252922_(), (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_)
                                .m_85950_(rgb[0], rgb[1], rgb[2], a).m_5601_(0,1,0).m_5752_();
                        poseStack.m_85849_();
                    }
                }

                // Sparks/particles
                for (int i = 0; i < trail.size(); i += 2) {
                    Vec3 p = trail.get(i);
                    if (random.nextFloat() < 0.7f)
                        entity.m_9236_().m_7106_(ParticleTypes.f_123815_, p.f_82479_, p.f_82480_, p.f_82481_, 0, 0, 0);
                    if (random.nextFloat() < 0.3f)
                        entity.m_9236_().m_7106_(ParticleTypes.f_123744_, p.f_82479_, p.f_82480_, p.f_82481_, 0, 0, 0);
                    emitLight(entity, p, 10);

                }
                // Tip glow
                Vec3 head = trail.get(trail.size() - 1);
                // Eight particles are placed at 45 degree steps on a ring of radius 0.18 around
                // the head, all at the head's height.
                for (int k = 0; k < 8; k++) {
                    double angle = 2 * Math.PI * k / 8.0;
                    double dx = Math.cos(angle) * 0.18;
                    double dz = Math.sin(angle) * 0.18;
                    entity.m_9236_().m_7106_(ParticleTypes.f_123747_, head.f_82479_ + dx, head.f_82480_, head.f_82481_ + dz, 0, 0, 0);

                }
                    // Intensity 15 gives 5 particles with spread 0.12 + 0.6 = 0.72, against 3
                    // particles with spread 0.52 for intensity 10 along the trail.
                    emitLight(entity, head, 15);

                // Thunder/lava fork
                if (random.nextFloat() < 0.08f) {
                    for (int i = 0; i < trail.size() - 1; i += 4) {
                        Vec3 p1 = trail.get(i);
                        Vec3 p2 = p1.m_82520_(
                                (random.nextGaussian() * 0.2),
                                (random.nextGaussian() * 0.2),
                                (random.nextGaussian() * 0.2)
                        );
                        // A buffer is requested again for each fork segment, inside the loop.
                        VertexConsumer fork = buffer.m_6299_(RenderType.f_110371_);
                        poseStack.m_85836_();
                        poseStack.m_85837_(-entity.m_20185_(), -entity.m_20186_(), -entity.m_20189_());
                        fork.m_252986_(poseStack.m_85850_().m_252922_(), (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_)
                                .m_85950_(1.0f, 0.7f, 0.2f, 0.7f).m_5601_(0,1,0).m_5752_();
                        fork.m_252986_(poseStack.m_85850_().m_252922_(), (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_)
                                .m_85950_(1.0f, 0.7f, 0.2f, 0.7f).m_5601_(0,1,0).m_5752_();
                        poseStack.m_85849_();

                    }
                }
            }
        } else {
            poseStack.m_85836_();
            // In item mode only the yaw is applied, and the stack from m_7846_ is drawn with no
            // overlay and 0 passed as the last argument.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(entityYaw));
            itemRenderer.m_269128_(entity.m_7846_(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), 0);
            poseStack.m_85849_();

        }
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private Vec3 wavy(Vec3 pos, int index, float amplitude, float frequency, int tickCount, int entityId) {
        double offset = Math.sin((index + tickCount + entityId) * frequency * 0.15) * amplitude;
        double offsetY = Math.cos((index + tickCount + entityId) * frequency * 0.12) * amplitude * 0.5;
        // The jitter is uniform within ±6% of the amplitude and is added to both X and Z, unlike
        // the wave term, which moves them in opposite directions; amplitude 0.28 gives at most
        // ±0.0168.
        double randomJitter = (random.nextDouble() - 0.5) * amplitude * 0.12; // fiery dance!
        return pos.m_82520_(offset + randomJitter, offsetY, -offset + randomJitter);
    }

    private void emitLight(Cerulite_Bullet entity, Vec3 pos, int intensity) {
        // Simulate emissive lighting by particles
        for (int i = 0; i < intensity / 3; i++) {
            // spread depends only on intensity, so it is the same for every particle in one call.
            double spread = 0.12 + 0.04 * intensity;
            entity.m_9236_().m_7106_(ParticleTypes.f_123747_,
                    pos.f_82479_ + (random.nextDouble() - 0.5) * spread,
                    pos.f_82480_ + (random.nextDouble() - 0.5) * spread,
                    pos.f_82481_ + (random.nextDouble() - 0.5) * spread,
                    0, 0, 0
            );
        }
    }

    @Override
    public ResourceLocation m_5478_(Cerulite_Bullet entity) {
        return null;
    }
}
