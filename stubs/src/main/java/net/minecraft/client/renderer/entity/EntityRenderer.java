// Stand-in for Minecraft's EntityRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * In this stub, m_7392_ draws nothing and m_5523_ always returns true, while the game's renderer
 * draws name tags and culls against the frustum.
 */
public class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_;
    protected EntityRenderer(EntityRendererProvider.Context context) { this.f_114476_ = context.m_174022_(); }
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) { }
    public ResourceLocation m_5478_(T entity) { return null; }
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) { return true; }
    public Vec3 m_7860_(T entity, float partialTick) { return null; }
    protected int m_6086_(T entity, BlockPos pos) { return 0; }
}
