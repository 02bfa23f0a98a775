/*
 * Keeps the base arrow renderer's drawing unchanged and supplies one fixed texture under the
 * titan_mod namespace for every sonic arrow.
 */
package net.torrario.titan_mod.entity.client.renderers;

import net.torrario.titan_mod.entity.custom.projectiles.SonicArrowEntity;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SonicArrowRenderer extends ArrowRenderer<SonicArrowEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/sonic_arrow.png");

    public SonicArrowRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public ResourceLocation m_5478_(SonicArrowEntity entity) {
        return TEXTURE;
    }
}
