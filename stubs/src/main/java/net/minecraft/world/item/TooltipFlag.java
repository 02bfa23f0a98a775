// Stand-in for Minecraft's TooltipFlag: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public interface TooltipFlag {
}
