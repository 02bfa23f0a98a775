/*
 * Draws the glowing echo arrow with the stock arrow renderer, supplying only its texture.
 */
package net.torrario.titan_mod.entity.client.renderers;

import net.torrario.titan_mod.entity.custom.projectiles.homing.GlowingEchoArrowEntity;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class GlowingEchoArrowRenderer extends ArrowRenderer<GlowingEchoArrowEntity> {
    public GlowingEchoArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(GlowingEchoArrowEntity entity) {
        // The texture sits in a projectile subfolder under the titan_mod namespace and is rebuilt
        // on every call.
        return ResourceLocation.fromNamespaceAndPath("titan_mod", "textures/entity/projectile/glowing_echo_arrow.png");
    }
}
