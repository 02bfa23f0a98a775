/*
 * Draws a red wireframe box above every entity that some homing projectile in the client world is
 * currently tracking, once per frame after particles are rendered. The stage handler walks all
 * entities, keeps those that implement IHomingProjectile, and skips SeekingTNTEntity projectiles
 * not owned by the local player. For each tracked target, renderTargetOverlay pushes a pose,
 * translates it to the target's position relative to the camera, emits the box edges into the
 * Tesselator's buffer in one batch, and pops the pose so later rendering is not affected.
 */
package net.torrario.titan_mod.huds.projectiletracking;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.torrario.titan_mod.entity.custom.projectiles.SeekingTNTEntity;
import net.torrario.titan_mod.entity.custom.projectiles.homing.IHomingProjectile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HomingHudRenderer {

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once for each render stage, so filtering to one stage keeps the boxes
        // from being drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Both the player and the world must exist, because the world is iterated below and the
        // player is compared against TNT owners.
        if (player == null || mc.f_91073_ == null) return;

        PoseStack poseStack = event.getPoseStack();

        // Render target boxes around projectile targets
        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (entity instanceof IHomingProjectile homing) {
                // For SeekingTNT: only show overlay if it's from the player
                if (entity instanceof SeekingTNTEntity tnt && tnt.owner != player) {
                    continue; // Skip rendering for other players' TNT
                }
                
                Entity target = homing.getHomingTarget();
                // The interface allows a null target, for example when a projectile is not homing
                // on anything, so the null check must come before m_6084_.
                if (target != null && target.m_6084_()) {
                    renderTargetOverlay(poseStack, target, event.getPartialTick());
                }
            }
        }
    }

    /**
     * Called once per projectile, so a target that two projectiles track gets two identical boxes
     * drawn in the same frame.
     */
    private static void renderTargetOverlay(PoseStack poseStack, Entity target, float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        EntityRenderDispatcher dispatcher = mc.m_91290_();
        
        // Calculate target position relative to camera
        double x = target.m_20185_() - dispatcher.f_114358_.m_90583_().f_82479_;
        // The anchor is half a block above the target's top, minus the camera height: a target at
        // y 64 with height 1.8 gives 66.3 before the camera is subtracted.
        double y = target.m_20186_() + target.m_20206_() + 0.5 - dispatcher.f_114358_.m_90583_().f_82480_;
        double z = target.m_20189_() - dispatcher.f_114358_.m_90583_().f_82481_;
        
        // Every push here is matched by the pop at the end; without that pop, the translation and
        // scale would build up across targets and carry into the rest of the frame.
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_85841_(0.5F, 0.5F, 0.5F); // Make it smaller

        // Set up rendering
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.lineWidth(3.0F);
        var matrix = poseStack.m_85850_().m_252922_();
        
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // DEBUG_LINES mode joins each pair of vertices into one segment, so each pair of vertex calls
        // below is a single edge.
        buffer.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        
        // Draw a small box around the target
        float size = target.m_20205_();
        float height = target.m_20206_() / 2;
        // Every vertex uses the same opaque red colour.
        float r = 1.0F;
        float g = 0.0F;
        float b = 0.0F;
        float a = 1.0F;
        
        // Vertical edges
        buffer.m_252986_(matrix, -size, 0.0F, -size).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, -size, height, -size).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(matrix, size, 0.0F, -size).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, size, height, -size).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(matrix, -size, 0.0F, size).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, -size, height, size).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(matrix, size, 0.0F, size).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, size, height, size).m_85950_(r, g, b, a).m_5752_();
        
        // Top face
        buffer.m_252986_(matrix, -size, height, -size).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, size, height, -size).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(matrix, size, height, -size).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, size, height, size).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(matrix, size, height, size).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, -size, height, size).m_85950_(r, g, b, a).m_5752_();
        
        buffer.m_252986_(matrix, -size, height, size).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, -size, height, -size).m_85950_(r, g, b, a).m_5752_();
        
        // This ends the batch begun on the buffer above, and it has to run before the pose pop
        // that follows.
        tesselator.m_85914_();
        RenderSystem.lineWidth(1.0F);
        poseStack.m_85849_();
    }

}
