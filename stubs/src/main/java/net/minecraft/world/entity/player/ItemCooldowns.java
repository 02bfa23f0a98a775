// Stand-in for Minecraft's ItemCooldowns: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.Item;

/**
 * Unlike Minecraft's class, starting or ending a cooldown calls no hook here.
 */
public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;
    public boolean isOnCooldown(Item item) { return m_41519_(item); }
    public boolean m_41519_(Item item) { return ends.getOrDefault(item, 0) > tickCount; }
    public void addCooldown(Item item, int ticks) { m_41524_(item, ticks); }
    public void m_41524_(Item item, int ticks) { ends.put(item, tickCount + ticks); }
    public void tick() { tickCount++; ends.values().removeIf(end -> end <= tickCount); }
}
