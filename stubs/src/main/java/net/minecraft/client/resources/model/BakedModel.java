// Stand-in for Minecraft's BakedModel: lets titan_mod compile and run without the game.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
