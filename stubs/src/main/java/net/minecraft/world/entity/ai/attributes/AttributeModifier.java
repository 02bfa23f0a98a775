// Stand-in for Minecraft's AttributeModifier: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
    private final UUID id;
    private final double amount;
    private final Operation operation;
    public AttributeModifier(String name, double amount, Operation operation) { this(UUID.randomUUID(), name, amount, operation); }
    /**
     * Drops the name, which the game keeps and returns from a getter.
     */
    public AttributeModifier(UUID id, String name, double amount, Operation operation) { this.id = id; this.amount = amount; this.operation = operation; }
    public UUID m_22209_() { return id; }
    public Operation m_22217_() { return operation; }
    public double m_22218_() { return amount; }
}
