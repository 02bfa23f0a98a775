// Stand-in for Minecraft's Advancement: lets titan_mod compile and run without the game.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.List;

public class Advancement {
    private final List<String> criteria;
    public Advancement(Collection<String> criteria) { this.criteria = List.copyOf(criteria); }
    public List<String> criteria() { return criteria; }
}
