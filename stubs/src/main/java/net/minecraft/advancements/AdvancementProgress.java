// Stand-in for Minecraft's AdvancementProgress: lets titan_mod compile and run without the game.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> remaining = new LinkedHashSet<>();
    public AdvancementProgress(Iterable<String> criteria) { criteria.forEach(remaining::add); }
    public boolean m_8193_() { return remaining.isEmpty(); }
    public Iterable<String> m_8219_() { return new LinkedHashSet<>(remaining); }
    public boolean m_8196_(String criterion) { return remaining.remove(criterion); }
}
