// Stand-in for Minecraft's BlazeRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.monster.Blaze;

public class BlazeRenderer extends MobRenderer<Blaze, EntityModel<Blaze>> {
    public BlazeRenderer(EntityRendererProvider.Context context) { super(context, null, 0.5F); }
}
