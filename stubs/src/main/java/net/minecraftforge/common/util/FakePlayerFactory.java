// Stand-in for Forge's FakePlayerFactory: lets titan_mod compile and run without the game.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    private static final Map<List<Object>, FakePlayer> fakePlayers = new HashMap<>();
    public static FakePlayer get(ServerLevel level, GameProfile username) { return fakePlayers.computeIfAbsent(Arrays.asList(level, username.getId(), username.getName()), k -> new FakePlayer(level, username)); }
}
