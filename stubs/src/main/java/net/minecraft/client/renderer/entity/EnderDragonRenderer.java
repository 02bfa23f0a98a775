// Stand-in for Minecraft's EnderDragonRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;

public class EnderDragonRenderer {
    public static void m_114187_(float dx, float dy, float dz, float partialTick, int tickCount, PoseStack poseStack, MultiBufferSource buffer, int packedLight) { }
}
