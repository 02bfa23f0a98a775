// Stand-in for Minecraft's Packet: lets titan_mod compile and run without the game.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
