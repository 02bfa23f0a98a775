// Stand-in for Minecraft's Connection: lets titan_mod compile and run without the game.
package net.minecraft.network;

public class Connection {
}
