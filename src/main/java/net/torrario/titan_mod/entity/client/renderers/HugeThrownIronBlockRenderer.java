/*
 * Draws thrown-item projectiles through the stock thrown-item renderer at ten times their normal
 * size. The scale is applied inside a saved pose wrapped around the parent draw, so the
 * enlargement does not carry over to anything rendered afterwards.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;

public class HugeThrownIronBlockRenderer extends ThrownItemRenderer<ThrowableItemProjectile> {
    public HugeThrownIronBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ThrowableItemProjectile entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Ten on every axis, so a flat item sprite grows by a factor of ten in width and height.
        poseStack.m_85841_(10f, 10f, 10f);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
