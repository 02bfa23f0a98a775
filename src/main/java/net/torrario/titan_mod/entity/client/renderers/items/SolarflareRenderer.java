/*
 * Draws the Solarflare item through the standard item renderer and, in either first-person hand,
 * tilts it by a recoil angle kept on this renderer. applyRecoil sets the angle, tickRecoil decays
 * it, and m_108829_ reads it each frame. All three share that one field, so the tilt fades only as
 * often as tickRecoil is called.
 */
package net.torrario.titan_mod.entity.client.renderers.items;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class SolarflareRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Shared by every stack this instance draws; it only ever becomes 10 or is multiplied down, so
     * it stays between 0 and 10.
     */
    private float recoilAngle = 0.0f; // Current recoil tilt angle

    /**
     * Built once at class initialization, so Minecraft.m_91087_() must already return the running
     * client by then.
     */
    public static final SolarflareRenderer INSTANCE = new SolarflareRenderer(
            Minecraft.m_91087_().m_167982_(),
            Minecraft.m_91087_().m_167973_()
    );

    public SolarflareRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Apply recoil angle for first-person view
        if (context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND || context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            float clampedAngle = Math.min(this.recoilAngle, 10.0f); // Limit maximum rotation
            // Negated before rotating, and applied only for the two first-person contexts; other
            // views draw the item untilted.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-clampedAngle));
        }

        // Render the item model
        BakedModel model = Minecraft.m_91087_().m_91291_().m_174264_(stack, null, null, 0);
        Minecraft.m_91087_().m_91291_().m_115143_(stack, context, false, poseStack, bufferSource, packedLight, packedOverlay, model);
    }

    public void applyRecoil() {
        this.recoilAngle = 10.0f; // Trigger recoil animation
    }

    public void tickRecoil() {
        // From 10 the angle goes 8, 6.4, 5.12 and so on; on the 21st call it is about 0.092 and
        // snaps to exactly 0.
        this.recoilAngle *= 0.8f; // Gradually reduce the recoil angle
        if (this.recoilAngle < 0.1f) {
            this.recoilAngle = 0.0f;
        }
    }
}
