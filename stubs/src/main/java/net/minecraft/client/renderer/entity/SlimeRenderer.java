// Stand-in for Minecraft's SlimeRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.Mob;
import net.minecraft.resources.ResourceLocation;

/**
 * This stub has no outer layer and no size scaling, unlike the game's slime renderer.
 */
public class SlimeRenderer extends MobRenderer<Mob, SlimeModel<Mob>> {
    public SlimeRenderer(EntityRendererProvider.Context context) { super(context, new SlimeModel<>(context.m_174023_(ModelLayers.f_171241_)), 0.5F); }
    @Override public ResourceLocation m_5478_(Mob entity) { return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/slime/slime.png"); }
}
