// Stand-in for Minecraft's ServerLevel: lets titan_mod compile and run without the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    public ServerLevel(MinecraftServer server) { super(false); this.server = server; if (server != null) server.levels.add(this); dataStorage = new DimensionDataStorage(server == null ? null : server.levelDataDir(this)); }
    @Override public MinecraftServer m_7654_() { return server; }
    @Override public ServerLevel m_6018_() { return this; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    @Override public List<ServerPlayer> m_6907_() { List<ServerPlayer> out = new ArrayList<>(); for (Entity e : entities) if (e instanceof ServerPlayer p && !e.isRemoved()) out.add(p); return out; }
    public Entity getEntity(UUID id) { return m_8791_(id); }
    public Entity m_8791_(UUID id) { for (Entity e : entities) if (e.getUUID().equals(id) && !e.isRemoved()) return e; return null; }
    /**
     * Only the raining flag is kept; clear time, rain time and thundering are ignored, unlike the
     * game.
     */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) { this.raining = raining; }
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return m_8767_(particle, x, y, z, count, dx, dy, dz, speed); }
    /**
     * Sends nothing and returns 0 here; the game sends the particles to nearby players and returns
     * how many received them.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        boolean set = super.m_7731_(pos, state, flags);
        // The block change is copied straight into each player's client level rather than sent as
        // a packet.
        for (ServerPlayer p : m_6907_()) if (p.client != null) p.client.m_9236_().m_7731_(pos, state, flags);
        return set;
    }
    // What changed on the server reaches the client's copies, as the game sends it each tick.
    private void syncTo(ServerPlayer player) {
        if (player.containerMenu != null && player.client.containerMenu != null && player.containerMenu.containerId == player.client.containerMenu.containerId) player.containerMenu.syncTo(player.client.containerMenu);
        if (player.client.m_9236_() instanceof ClientLevel client)
            for (Entity e : entities) for (Entity copy : client.m_104735_()) if (copy.getUUID().equals(e.getUUID())) e.m_20088_().syncTo(copy.m_20088_());
    }
    @Override public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        super.tick();
        for (ServerPlayer p : m_6907_()) if (p.client != null) syncTo(p);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
