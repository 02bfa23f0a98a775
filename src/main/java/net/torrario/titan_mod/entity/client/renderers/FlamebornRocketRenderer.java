/*
 * Renders the flameborn rocket by tumbling it on two axes according to its age and scaling it up.
 * While running on the client it also emits a flame puff and a rising trail particle on even
 * ticks. The spin and scale live inside a saved pose that is restored before the base renderer
 * runs. The base draw is therefore untouched by them, and the texture lookup returns the shared
 * TEXTURE constant.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.homing.FlamebornRocketEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;

public class FlamebornRocketRenderer extends EntityRenderer<FlamebornRocketEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/flameborn_rocket.png");

    public FlamebornRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Shadow radius, set the same way as in the flaming shard renderer.
        this.f_114477_ = 0.3f;
    }

    @Override
    public void m_7392_(FlamebornRocketEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Adding partialTicks makes the spin smooth between ticks. At tick 10 with partialTicks
        // 0.5, age is 10.5, giving angles of 84 and 42 on the two axes.
        float age = entity.f_19797_ + partialTicks;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(age * 8.0f));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(age * 4.0f));

        poseStack.m_85841_(1.2f, 1.2f, 1.2f);

        buffer.m_6299_(RenderType.m_234338_(TEXTURE));

        float size = 0.5f;
        int glowColor = 0xFFFF8000;
        int brightGlow = 15728880;

        poseStack.m_252880_(0.0f, 0.0f, 0.0f);

        // The test uses the whole tick count, so every frame drawn during an even tick spawns a
        // pair of particles, not one pair per tick.
        if (entity.m_9236_().f_46443_) {
            if (entity.f_19797_ % 2 == 0) {
                // A random value in [0,1) minus 0.5, times 0.2, gives each horizontal speed
                // between -0.1 and 0.1, with a steady 0.05 upward.
                entity.m_9236_().m_7106_(ParticleTypes.f_123744_,
                        entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        (entity.m_9236_().f_46441_.m_188500_() - 0.5) * 0.2, 0.05, (entity.m_9236_().f_46441_.m_188500_() - 0.5) * 0.2);

                // This second particle rises straight up at 0.02 with no sideways drift.
                entity.m_9236_().m_7106_(ParticleTypes.f_123810_,
                        entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        0, 0.02, 0.0);
            }
        }

        // The pose is restored before the parent call, so the spin and scale never reach the
        // parent's drawing.
        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);

    }

    @Override
    public ResourceLocation m_5478_(FlamebornRocketEntity entity) {
        return TEXTURE;
    }
}
