// Stand-in for Minecraft's Frustum: lets titan_mod compile and run without the game.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
