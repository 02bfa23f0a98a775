/*
 * Immutable record describing an incoming attack. contextMultiplier maps the attack type to a
 * factor; for example, a projectile out of line of sight gives 0.75.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

// 回避成功率計算に使用するコンテキスト
public record DodgeContext(AttackType attackType, boolean projectileInLoS, double distance) {
    public enum AttackType { PROJECTILE, MELEE_HEAVY, MELEE_LIGHT }
    public double contextMultiplier() {
        return switch (attackType) {
            case PROJECTILE -> projectileInLoS ? 1.25 : 0.75;
            case MELEE_HEAVY -> 1.35;
            case MELEE_LIGHT -> 0.9;
        };
    }
}
