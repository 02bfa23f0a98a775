// Stand-in for Minecraft's ClientboundAddEntityPacket: lets titan_mod compile and run without the game.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    public ClientboundAddEntityPacket(Entity entity) { this.id = entity.m_19879_(); }
    public int m_131496_() { return id; }
}
