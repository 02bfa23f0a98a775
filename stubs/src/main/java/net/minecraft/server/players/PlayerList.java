// Stand-in for Minecraft's PlayerList: lets titan_mod compile and run without the game.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    public PlayerList(MinecraftServer server) { this.server = server; }
    /**
     * Gathered from the levels on each call; the game keeps its own list of joined players.
     */
    public List<ServerPlayer> m_11314_() { List<ServerPlayer> out = new ArrayList<>(); for (ServerLevel l : server.m_129785_()) out.addAll(l.m_6907_()); return out; }
    public ServerPlayer m_11259_(UUID id) { for (ServerPlayer p : m_11314_()) if (p.getUUID().equals(id)) return p; return null; }
    public void m_240416_(Component message, boolean overlay) { server.m_213846_(message); for (ServerPlayer p : m_11314_()) p.m_240418_(message, overlay); }
}
