// Stand-in for Minecraft's SwordItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final float attackDamage;
    public SwordItem(Tier tier, int damage, float speed, Properties p) { super(p); attackDamage = damage + tier.m_6631_(); }
    public float m_43299_() { return attackDamage; }
}
