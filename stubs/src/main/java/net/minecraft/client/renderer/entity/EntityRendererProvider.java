// Stand-in for Minecraft's EntityRendererProvider: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

/**
 * Context holds five components here, while the game's context also supplies others, such as the
 * font and resource manager.
 */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);
    class Context {
        private final EntityRenderDispatcher dispatcher; private final ItemRenderer itemRenderer; private final BlockRenderDispatcher blockRenderer;
        private final ItemInHandRenderer itemInHandRenderer; private final EntityModelSet modelSet;
        public Context(EntityRenderDispatcher dispatcher, ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderer, ItemInHandRenderer itemInHandRenderer, EntityModelSet modelSet) {
            this.dispatcher = dispatcher; this.itemRenderer = itemRenderer; this.blockRenderer = blockRenderer; this.itemInHandRenderer = itemInHandRenderer; this.modelSet = modelSet;
        }
        public EntityRenderDispatcher m_174022_() { return dispatcher; }
        public ItemRenderer m_174025_() { return itemRenderer; }
        public BlockRenderDispatcher m_234597_() { return blockRenderer; }
        public ItemInHandRenderer m_234598_() { return itemInHandRenderer; }
        public EntityModelSet m_174027_() { return modelSet; }
        public ModelPart m_174023_(ModelLayerLocation layer) { return modelSet.m_171103_(layer); }
    }
}
