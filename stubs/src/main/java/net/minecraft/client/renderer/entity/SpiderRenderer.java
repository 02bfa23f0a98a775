// Stand-in for Minecraft's SpiderRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.resources.ResourceLocation;

public class SpiderRenderer<T extends Spider> extends MobRenderer<T, EntityModel<T>> {
    public SpiderRenderer(EntityRendererProvider.Context context) { super(context, new EntityModel<>() { }, 0.5F); }
    @Override public ResourceLocation m_5478_(T entity) { return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/spider/spider.png"); }
}
