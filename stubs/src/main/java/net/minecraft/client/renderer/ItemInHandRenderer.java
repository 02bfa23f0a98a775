// Stand-in for Minecraft's ItemInHandRenderer: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
