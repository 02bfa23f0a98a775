// Stand-in for Minecraft's AttributeInstance: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    public AttributeInstance(Attribute attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }
    public double m_22115_() { return baseValue; }
    public void m_22100_(double value) { baseValue = value; }
    public Set<AttributeModifier> m_22122_() { return new LinkedHashSet<>(modifiers.values()); }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public boolean m_22109_(AttributeModifier modifier) { return modifiers.get(modifier.m_22209_()) == modifier; }
    /**
     * Silently replaces a modifier with the same id, here and in the next method; the game throws
     * IllegalArgumentException when that id is already applied.
     */
    public void m_22118_(AttributeModifier modifier) { modifiers.put(modifier.m_22209_(), modifier); }
    public void m_22125_(AttributeModifier modifier) { modifiers.put(modifier.m_22209_(), modifier); }
    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier.m_22209_()); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    public double m_22135_() {
        double add = 0, base = 0, total = 1;
        for (AttributeModifier m : modifiers.values()) switch (m.m_22217_()) { case ADDITION -> add += m.m_22218_(); case MULTIPLY_BASE -> base += m.m_22218_(); case MULTIPLY_TOTAL -> total *= 1 + m.m_22218_(); }
        return attribute.sanitizeValue((baseValue + add) * (1 + base) * total);
    }
}
