/*
 * Renders the hammer entity as its item at four times size, turned to point along its current
 * velocity. Yaw is derived from the horizontal velocity components and pitch from the vertical
 * component against horizontal speed. Both are applied, together with a fixed 90 degree turn about
 * the same axis as the yaw, before the item is drawn. A hammer whose velocity is almost zero is
 * drawn without any rotation.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.CeruliteHammerEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class CeruliteHammerRenderer extends EntityRenderer<CeruliteHammerEntity> {

    /**
     * Taken from the renderer context once in the constructor and reused on every frame.
     */
    private final ItemRenderer itemRenderer;

    public CeruliteHammerRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(CeruliteHammerEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Scale the item
        poseStack.m_85841_(4.0F, 4.0F, 4.0F);

        // Compute direction from velocity
        Vec3 motion = entity.m_20184_();
        // Below 1e-7 the velocity is treated as zero, so no angle is computed for a resting
        // hammer, whose direction is undefined.
        if (motion.m_82556_() > 1.0E-7) {
            double dx = motion.f_82479_;
            double dy = motion.f_82480_;
            double dz = motion.f_82481_;
            // The angle is converted from radians to degrees and shifted by 180 degrees; the pitch
            // below is applied negated.
            float yaw = (float)(Mth.m_14136_(dx, dz) * (180.0 / Math.PI)) + 180.0F;
            float pitch = (float)(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0 / Math.PI));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitch));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90F));  // rotate a further 90 degrees
        }

        // Only the item type of the entity's m_7846_ stack is used, in a new stack of one, so any
        // other data on that stack does not affect the render.
        itemRenderer.m_269128_(
                new ItemStack(entity.m_7846_().m_41720_()),
                ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                0
        );

        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(CeruliteHammerEntity entity) {
        return null;
    }
}
