// Stand-in for Minecraft's EntityRenderDispatcher: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.joml.Quaternionf;

/**
 * In this stub, players always get the "default" renderer, unlike the game, which picks one by
 * skin model, and m_253208_ returns an identity rotation rather than the camera's.
 */
public class EntityRenderDispatcher {
    public final Camera f_114358_ = new Camera();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public final Map<String, PlayerRenderer> playerRenderers = new HashMap<>();
    public Quaternionf m_253208_() { return new Quaternionf(); }
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return entity instanceof AbstractClientPlayer ? (EntityRenderer<? super T>) playerRenderers.get("default") : (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }
    public <T extends Entity> void render(T entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        getRenderer(entity).m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
