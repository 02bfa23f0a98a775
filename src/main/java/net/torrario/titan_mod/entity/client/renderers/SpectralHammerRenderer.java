/*
 * Draws the spectral hammer by rendering the entity's own item through the item renderer. It is
 * scaled to about 15 times size with a slow pulse and, while moving, turned to point along its
 * velocity. The parent thrown-item renderer's render is never called, so the item's size and
 * brightness come only from the values set here.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.custom.projectiles.SpectralHammerEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class SpectralHammerRenderer extends ThrownItemRenderer<SpectralHammerEntity> {
    private final ItemRenderer itemRenderer;

    public SpectralHammerRenderer(EntityRendererProvider.Context context) {
        // 8.0F scale, fullBright enabled for glowing effect
        super(context, 8.0F, true);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(SpectralHammerEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Animate with subtle pulsing of size over time
        float time = (entity.f_19797_ + partialTicks) * 0.2f;
        // Time advances 0.2 per tick, so the sine has a period of about 31.4 ticks and the scale
        // swings between 12.75 and 17.25.
        float pulse = 1.0f + 0.15f * Mth.m_14031_(time);
        poseStack.m_85841_(15.0f * pulse, 15.0f * pulse, 15.0f *pulse);

        // Orient rotation to motion direction
        Vec3 motion = entity.m_20184_();
        // Below a squared speed of 1.0E-7 the item keeps its default orientation instead of taking
        // angles from near-zero components.
        if (motion.m_82556_() > 1.0E-7) {
            double dx = motion.f_82479_;
            double dy = motion.f_82480_;
            double dz = motion.f_82481_;
            // Yaw is atan2(dx, dz) in degrees plus 180, and pitch is the vertical component
            // against horizontal speed. For example, motion straight along +Z gives yaw 180 and
            // pitch 0.
            float yaw = (float) (Mth.m_14136_(dx, dz) * (180.0 / Math.PI)) + 180.0f;
            float pitch = (float) (Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * (180.0 / Math.PI));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitch));
            // Quarter turn around the Y axis
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0f));
        }

        // Use full brightness for a self-lit glow appearance
        int glowLight = 0xF000F0;

        // Render the entity's item
        itemRenderer.m_269128_(
                new ItemStack(entity.m_7846_().m_41720_()),
                ItemDisplayContext.GROUND,
                glowLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                0
        );
        poseStack.m_85849_();
    }
}
