// Stand-in for Minecraft's ServerPlayer: lets titan_mod compile and run without the game.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public Player client;
    /**
     * The server argument is ignored.
     */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, null, 0, profile); }
    private final List<Component> messages = new ArrayList<>();
    public PlayerAdvancements m_8960_() { return advancements; }
    public boolean m_143403_(GameType type) { return f_8941_.m_143473_(type); }
    public boolean m_7500_() { return f_8941_.m_9290_() == GameType.CREATIVE; }
    public boolean m_5833_() { return f_8941_.m_9290_() == GameType.SPECTATOR; }
    public void m_5661_(Component message, boolean actionBar) { m_240418_(message, actionBar); }
    public void m_213846_(Component message) { m_240418_(message, false); }
    /**
     * Messages are only recorded, the overlay flag ignored; the game sends them to the client.
     */
    public void m_240418_(Component message, boolean overlay) { messages.add(message); }
    // What reached this player's chat and action bar, oldest first.
    public List<Component> receivedMessages() { return Collections.unmodifiableList(messages); }
}
