// Stand-in for Minecraft's SwordItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Unlike Minecraft's sword, this one cuts cobwebs no faster, cannot harvest them, and takes no
 * wear from mining.
 */
public class SwordItem extends Item {
    private final Tier tier;
    private final float attackDamage, attackSpeed;
    public SwordItem(Tier tier, int damage, float speed, Properties p) { super(p.m_41499_(tier.m_6609_())); this.tier = tier; attackDamage = damage + tier.m_6631_(); attackSpeed = speed; }
    public Tier m_43314_() { return tier; }
    public float m_43299_() { return attackDamage; }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) return super.m_7167_(slot);
        return ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
    }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }
}
