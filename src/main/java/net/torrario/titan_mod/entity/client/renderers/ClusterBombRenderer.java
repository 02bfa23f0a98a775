/*
 * Animates the cluster bomb with a vertical bob and a steady spin, both driven by its tick count
 * plus partialTicks, and scales the pose to 0.7. On ticks with an even count, while the level's
 * f_46443_ flag is set, it also adds a particle at the entity. The pose is restored before the
 * base class render, which gets the texture from one fixed location; the shadow radius is set once
 * at construction.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.ClusterBombEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ClusterBombRenderer extends EntityRenderer<ClusterBombEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/cluster_bomb.png");
    public ClusterBombRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.2f; // shadow radius
    }

    @Override
    public void m_7392_(ClusterBombEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Adding partialTicks keeps the motion smooth between ticks; at age 10 the spin is 120
        // degrees, so one full turn takes 30 ticks.
        float age = entity.f_19797_ + partialTicks;
        // Bomb floating/spinning animation
        poseStack.m_252880_(0, Mth.m_14031_(age * 0.2f) * 0.05f, 0); // float up/down
        poseStack.m_252781_(Axis.f_252436_.m_252977_(age * 12.0f)); // spin

        poseStack.m_85841_(0.7f, 0.7f, 0.7f);
        // Particle trail on the client every other tick
        if (entity.m_9236_().f_46443_ && entity.f_19797_ % 2 == 0) {
            entity.m_9236_().m_7106_(ParticleTypes.f_175834_,
                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    0, 0.01, 0
            );
        }

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ClusterBombEntity entity) {
        return TEXTURE;
    }
}
