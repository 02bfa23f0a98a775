// Stand-in for Minecraft's AttributeMap: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

/**
 * Instances are made up front from the supplier here, while the game's map makes each one on its
 * first lookup.
 */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    public AttributeMap(AttributeSupplier supplier) { if (supplier != null) supplier.values().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v))); }
    public AttributeInstance getInstance(Attribute attribute) { return instances.get(attribute); }
    public AttributeInstance getOrCreate(Attribute attribute) { return instances.computeIfAbsent(attribute, a -> new AttributeInstance(a, a.getDefaultValue())); }
}
