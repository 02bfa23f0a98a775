// Stand-in for Minecraft's BlazeRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.resources.ResourceLocation;

public class BlazeRenderer extends MobRenderer<Blaze, EntityModel<Blaze>> {
    public BlazeRenderer(EntityRendererProvider.Context context) { super(context, new EntityModel<>() { }, 0.5F); }
    @Override public ResourceLocation m_5478_(Blaze entity) { return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/blaze.png"); }
}
