/*
 * Reuses vanilla ArrowRenderer for the plague arrow's geometry and supplies only its texture,
 * which is a fixed location returned for every arrow instance.
 */
package net.torrario.titan_mod.entity.client.renderers;

import net.torrario.titan_mod.entity.custom.projectiles.PlagueArrowEntity;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class PlagueArrowRenderer extends ArrowRenderer<PlagueArrowEntity> {

    public PlagueArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(PlagueArrowEntity entity) {
        // Aqui defines la textura da tua flecha
        return ResourceLocation.m_214293_("titan_mod", "textures/entity/projectile/plague_arrow.png");
    }
}
