// Stand-in for Minecraft's CreeperRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.monster.Creeper;

public class CreeperRenderer extends MobRenderer<Creeper, CreeperModel<Creeper>> {
    public CreeperRenderer(EntityRendererProvider.Context context) { super(context, new CreeperModel<>(context.m_174023_(ModelLayers.f_171285_)), 0.5F); }
}
