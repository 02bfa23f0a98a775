// Stand-in for Minecraft's ClientGamePacketListener: lets titan_mod compile and run without the game.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
