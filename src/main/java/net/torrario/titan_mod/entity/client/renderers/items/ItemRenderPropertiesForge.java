/*
 * Declares a single client-only hook that takes a Consumer of BlockEntityWithoutLevelRenderer,
 * through which a renderer of that type can be handed over.
 */
package net.torrario.titan_mod.entity.client.renderers.items;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public interface ItemRenderPropertiesForge {
    @OnlyIn(Dist.CLIENT)
    void initializeClient(Consumer<BlockEntityWithoutLevelRenderer> consumer);
}
