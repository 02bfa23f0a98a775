// Stand-in for Forge's NamedGuiOverlay: lets titan_mod compile and run without the game.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
