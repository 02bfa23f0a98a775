/*
 * Renders the skeleton titan arrow with the standard arrow renderer and the vanilla arrow texture
 * at nine times size. On the client side it also spawns a short particle trail behind the arrow
 * every time it is drawn. The trail uses the arrow's current velocity to place eight points back
 * along one tick of travel, each emitting two particle types with no velocity.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.titans.Average.mature.skeleton_titan_all.SkeletonTitanArrowEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class SkeletonTitanArrowRenderer extends ArrowRenderer<SkeletonTitanArrowEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("minecraft", "textures/entity/projectiles/arrow.png");
    private static final ResourceLocation GLOW_TEXTURE = ResourceLocation.m_214293_("minecraft", "textures/entity/enderdragon/dragon_eyes.png");

    public SkeletonTitanArrowRenderer(EntityRendererProvider.Context context) {
            super(context);
    }

    @Override
    public void m_7392_(SkeletonTitanArrowEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Scale the arrow up
        poseStack.m_85841_(9.0F, 9.0F, 9.0F);

        // The base arrow renderer runs inside the scaled pose, so its whole model comes out nine
        // times larger; the pop must follow it to undo the scale.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();

        // Particle trail
        if (entity.m_9236_().f_46443_) {
            Vec3 motion = entity.m_20184_();
            for (int i = 0; i < 8; i++) {  // 8 particles
                // t takes the values 0, 0.125 up to 0.875, so the points run from the arrow's
                // position back to seven eighths of one velocity step. For example, with velocity
                // (0, 0, 2) the last point is 1.75 blocks behind.
                double t = i / 8.0;  // Interpolation factor (0 to 1)
                double px = entity.m_20185_() - motion.f_82479_ * t;  // Trail behind the arrow
                double py = entity.m_20186_() - motion.f_82480_ * t;
                double pz = entity.m_20189_() - motion.f_82481_ * t;
                entity.m_9236_().m_7106_(ParticleTypes.f_123745_, px, py, pz, 0, 0, 0);  // No velocity for static trail
                entity.m_9236_().m_7106_(ParticleTypes.f_123789_, px, py, pz, 0, 0, 0);
            }
        }
    }

    @Override
    public ResourceLocation m_5478_(SkeletonTitanArrowEntity entity) {
        return TEXTURE;
    }
}
