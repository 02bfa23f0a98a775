// Stand-in for Minecraft's BlockEntityRenderDispatcher: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
