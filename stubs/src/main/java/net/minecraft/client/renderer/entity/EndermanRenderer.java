// Stand-in for Minecraft's EndermanRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.EnderMan;

public class EndermanRenderer extends MobRenderer<EnderMan, EntityModel<EnderMan>> {
    /**
     * A blank model with no eyes or carried-block layers, unlike Minecraft's renderer.
     */
    public EndermanRenderer(EntityRendererProvider.Context context) { super(context, new EntityModel<EnderMan>() { }, 0.5F); }
    @Override public ResourceLocation m_5478_(EnderMan entity) { return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/enderman/enderman.png"); }
}
