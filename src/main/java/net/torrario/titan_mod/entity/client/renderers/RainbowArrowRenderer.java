/*
 * Registered as a renderer for any Projectile. The Projectile-typed texture method reports null.
 * The two methods typed on RainbowArrowEntity are separate overloads: a render body that draws
 * nothing and a texture lookup pointing at a plague arrow image under the titan_mod namespace.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.custom.projectiles.homing.RainbowArrowEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Projectile;

public class RainbowArrowRenderer extends EntityRenderer<Projectile> {

    public RainbowArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Projectile entity) {
        // Every Projectile passed to this method gets null back.
        return null;
    }

    public void render(RainbowArrowEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Sin modelo 3D por ahora: no dibuja nada
    }

    public ResourceLocation getTextureLocation(RainbowArrowEntity entity) {
        // Por ahora usa la textura existente de flecha plaga
        return ResourceLocation.m_214293_("titan_mod", "textures/entity/plague_arrow.png");
    }
}
