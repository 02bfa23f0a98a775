// Stand-in for Minecraft's MinecraftServer: lets titan_mod compile and run without the game.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private int tickCount;
    public MinecraftServer() { new ServerLevel(this); }
    public ServerLevel m_129783_() { return levels.get(0); }
    public Iterable<ServerLevel> m_129785_() { return levels; }
    public int m_129921_() { return tickCount; }
    public PlayerList m_6846_() { return playerList; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public void execute(Runnable task) { task.run(); }
    public void tick() { tickCount++; for (ServerLevel l : new ArrayList<>(levels)) l.tick(); }
}
