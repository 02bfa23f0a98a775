// Stand-in for Forge's BiomeModifier: lets titan_mod compile and run without the game.
package net.minecraftforge.common.world;

public interface BiomeModifier {
}
