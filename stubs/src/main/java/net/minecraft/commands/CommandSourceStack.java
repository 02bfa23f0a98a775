// Stand-in for Minecraft's CommandSourceStack: lets titan_mod compile and run without the game.
package net.minecraft.commands;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * Messages are stored for getSuccesses and getFailures instead of being sent, and allowLogging is
 * ignored, so nothing reaches operators as it would in the game.
 */
public class CommandSourceStack {
    private final ServerLevel level;
    private final int permissionLevel;
    private final List<Component> successes = new ArrayList<>(), failures = new ArrayList<>();
    public CommandSourceStack(ServerLevel level, int permissionLevel) { this.level = level; this.permissionLevel = permissionLevel; }
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public ServerLevel m_81372_() { return level; }
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { successes.add(message.get()); }
    public void m_81352_(Component message) { failures.add(message); }
    public List<Component> getSuccesses() { return Collections.unmodifiableList(successes); }
    public List<Component> getFailures() { return Collections.unmodifiableList(failures); }
}
