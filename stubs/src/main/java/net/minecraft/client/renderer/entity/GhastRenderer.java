// Stand-in for Minecraft's GhastRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.GhastModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.resources.ResourceLocation;

/**
 * The texture never changes while a ghast charges, unlike the game's ghast renderer.
 */
public class GhastRenderer extends MobRenderer<Ghast, GhastModel<Ghast>> {
    public GhastRenderer(EntityRendererProvider.Context context) { super(context, new GhastModel<>(context.m_174023_(ModelLayers.f_171150_)), 0.5F); }
    @Override public ResourceLocation m_5478_(Ghast entity) { return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/ghast/ghast.png"); }
}
