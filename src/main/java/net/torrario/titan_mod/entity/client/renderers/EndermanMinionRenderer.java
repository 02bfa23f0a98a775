/*
 * Draws the enderman minion as a vanilla enderman at half size. The overridden scaling hook routes
 * through scale(), which shrinks the pose by 0.5 on every axis and then lets the parent apply its
 * own scaling on top.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EndermanRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.monster.EnderMan;

public class EndermanMinionRenderer extends EndermanRenderer {
    public EndermanMinionRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
    public void scale(EnderMan entity, PoseStack poseStack, float partialTicks) {
        // Because this runs before the parent's scaling, any scale the parent applies compounds
        // with it, so the final size is always half of the vanilla one.
        poseStack.m_85841_(0.5f, 0.5f, 0.5f);
        super.m_7546_(entity, poseStack, partialTicks);
    }

    @Override
    public void m_7546_(EnderMan entity, PoseStack stack, float partialTicks) {
        this.scale(entity, stack, partialTicks);
    }
}
