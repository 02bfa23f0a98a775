// Stand-in for Minecraft's Tiers: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    IRON(250, 6, 2), DIAMOND(1561, 8, 3), NETHERITE(2031, 9, 4);
    private final int uses;
    private final float speed, attackDamageBonus;
    Tiers(int uses, float speed, float attackDamageBonus) { this.uses = uses; this.speed = speed; this.attackDamageBonus = attackDamageBonus; }
    public int m_6609_() { return uses; }
    public float m_6624_() { return speed; }
    public float m_6631_() { return attackDamageBonus; }
}
