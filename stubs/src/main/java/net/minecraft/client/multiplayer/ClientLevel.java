// Stand-in for Minecraft's ClientLevel: lets titan_mod compile and run without the game.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }
    public Object m_7465_() { return null; }
    public Iterable<Entity> m_104735_() { return entities.stream().filter(e -> !e.isRemoved()).toList(); }
}
