/*
 * Keeps the base arrow renderer's drawing unchanged and supplies one fixed texture under the
 * titan_mod namespace for every arrow.
 */
package net.torrario.titan_mod.entity.client.renderers;

import net.torrario.titan_mod.entity.custom.projectiles.CeruliteArrowEntity;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class CeruliteArrowRenderer extends ArrowRenderer<CeruliteArrowEntity> {
    public CeruliteArrowRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public ResourceLocation m_5478_(CeruliteArrowEntity entity) {
        // A new location is built on each call instead of being held in a field.
        return ResourceLocation.m_214293_("titan_mod", "textures/entity/cerulite_arrow.png");
    }
}
