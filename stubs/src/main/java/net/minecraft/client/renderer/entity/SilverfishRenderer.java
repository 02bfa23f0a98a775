// Stand-in for Minecraft's SilverfishRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.SilverfishModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.resources.ResourceLocation;

/**
 * The shadow radius is 0.5 here, while the game's silverfish renderer uses 0.3.
 */
public class SilverfishRenderer extends MobRenderer<Silverfish, SilverfishModel<Silverfish>> {
    public SilverfishRenderer(EntityRendererProvider.Context context) { super(context, new SilverfishModel<>(context.m_174023_(ModelLayers.f_171235_)), 0.5F); }
    @Override public ResourceLocation m_5478_(Silverfish entity) { return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/silverfish.png"); }
}
