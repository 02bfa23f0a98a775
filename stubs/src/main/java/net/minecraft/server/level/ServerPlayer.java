// Stand-in for Minecraft's ServerPlayer: lets titan_mod compile and run without the game.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public Player client;
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, null, 0, profile); }
    public PlayerAdvancements m_8960_() { return advancements; }
}
