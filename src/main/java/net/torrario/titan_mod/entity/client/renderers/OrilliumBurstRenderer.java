/*
 * Renders the orillium burst like the flaming shard: it spins the burst around one axis and shrinks
 * it to 0.3 size inside a saved pose, and on the client spawns a slowly rising particle at its
 * position. The pose is restored before the base renderer runs, and the texture lookup returns
 * the shared TEXTURE constant.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.OrilliumBurstProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;

public class OrilliumBurstRenderer extends EntityRenderer<OrilliumBurstProjectileEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/orillium_burst.png");

    public OrilliumBurstRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.1f; // shadow radius
    }

    @Override
    public void m_7392_(OrilliumBurstProjectileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        float age = entity.f_19797_ + partialTicks;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(age * 24.0f));

        float scale = 0.3f;
        poseStack.m_85841_(scale, scale, scale);

        if (entity.m_9236_().f_46443_) {
            entity.m_9236_().m_7106_(
                    ParticleTypes.f_123760_,
                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    0, 0.01, 0
            );
        }

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(OrilliumBurstProjectileEntity entity) {
        return TEXTURE;
    }
}
