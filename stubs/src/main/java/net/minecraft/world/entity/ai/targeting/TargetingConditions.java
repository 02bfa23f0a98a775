// Stand-in for Minecraft's TargetingConditions: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = -1;
    private Predicate<LivingEntity> selector;
    public static TargetingConditions m_148352_() { return new TargetingConditions(); }
    public static TargetingConditions m_148353_() { return new TargetingConditions(); }
    public TargetingConditions m_148355_() { return this; }
    public TargetingConditions m_26893_() { return this; }
    public TargetingConditions m_26883_(double range) { this.range = range; return this; }
    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) { this.selector = selector; return this; }
    /**
     * Checks only range and selector; the game also tests sight, visibility and, for combat,
     * whether the target can be attacked.
     */
    public boolean m_26885_(LivingEntity attacker, LivingEntity target) {
        if (target == null || attacker == target || selector != null && !selector.test(target)) return false;
        if (range < 0 || attacker == null) return true;
        double dx = attacker.getX() - target.getX(), dy = attacker.getY() - target.getY(), dz = attacker.getZ() - target.getZ();
        return dx * dx + dy * dy + dz * dz <= range * range;
    }
}
