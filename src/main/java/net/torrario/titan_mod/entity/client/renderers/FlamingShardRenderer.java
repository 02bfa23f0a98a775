/*
 * Renders the flaming shard by spinning it quickly around one axis and shrinking it to 0.4 size
 * inside a saved pose. On the client it spawns a slowly rising particle at the shard's position.
 * The pose is restored before the base renderer runs, and the texture lookup returns the shared
 * TEXTURE constant.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.FlamingShardEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;

public class FlamingShardRenderer extends EntityRenderer<FlamingShardEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/flaming_shard.png");

    public FlamingShardRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.1f; // shadow radius
    }

    @Override
    public void m_7392_(FlamingShardEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // The spin is 24 per tick of age, three times the rocket's faster axis. At age 5.25 it
        // gives 126.
        float age = entity.f_19797_ + partialTicks;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(age * 24.0f));

        float scale = 0.4f;
        poseStack.m_85841_(scale, scale, scale);

        // Any integer modulo 1 is 0, so on the client a particle is spawned on every frame the
        // shard is drawn.
        if (entity.m_9236_().f_46443_ && entity.f_19797_ % 1 == 0) {
            // Spawned at the entity's current position, not the interpolated one, drifting upward
            // at 0.01.
            entity.m_9236_().m_7106_(
                    ParticleTypes.f_123756_,
                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    0, 0.01, 0
            );
        }

        // Restoring first keeps the spin and scale out of whatever the parent draws.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(FlamingShardEntity entity) {
        return TEXTURE;
    }
}
