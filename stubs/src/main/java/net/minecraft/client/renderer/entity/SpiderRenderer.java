// Stand-in for Minecraft's SpiderRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.monster.Spider;

public class SpiderRenderer<T extends Spider> extends MobRenderer<T, EntityModel<T>> {
    public SpiderRenderer(EntityRendererProvider.Context context) { super(context, null, 0.5F); }
}
