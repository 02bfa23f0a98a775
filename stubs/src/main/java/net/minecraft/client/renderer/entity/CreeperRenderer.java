// Stand-in for Minecraft's CreeperRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.resources.ResourceLocation;

public class CreeperRenderer extends MobRenderer<Creeper, CreeperModel<Creeper>> {
    /**
     * No charged-creeper power layer is added here, unlike Minecraft's renderer.
     */
    public CreeperRenderer(EntityRendererProvider.Context context) { super(context, new CreeperModel<>(context.m_174023_(ModelLayers.f_171285_)), 0.5F); }
    @Override public ResourceLocation m_5478_(Creeper entity) { return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/creeper/creeper.png"); }
}
