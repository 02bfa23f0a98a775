/*
 * Draws the dripstone bolt projectile with the stock arrow renderer. Only the texture lookup is
 * overridden, so arrow shape, rotation and flight handling all come from the parent.
 */
package net.torrario.titan_mod.entity.client.renderers;

import net.torrario.titan_mod.entity.custom.projectiles.DripstoneBoltEntity;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class DripstoneBoltRenderer extends ArrowRenderer<DripstoneBoltEntity> {
    public DripstoneBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(DripstoneBoltEntity entity) {
        // A new location is built on every call, resolved under the titan_mod namespace.
        return ResourceLocation.m_214293_("titan_mod", "textures/entity/dripstone_bolt.png");
    }
}
