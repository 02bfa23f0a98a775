// Stand-in for Forge's Dist: lets titan_mod compile and run without the game.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
