// Stand-in for Minecraft's DiggerItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Tool whose mining speed and drop check both come from one block tag; unlike Minecraft, the drop
 * check ignores the tier's mining level, and mining wears the tool even on blocks that break
 * instantly.
 */
public class DiggerItem extends Item {
    private final Tier tier;
    private final TagKey<Block> blocks;
    private final float attackDamage, attackSpeed, speed;
    public DiggerItem(float damage, float attackSpeed, Tier tier, TagKey<Block> blocks, Properties p) {
        super(p.m_41499_(tier.m_6609_()));
        this.tier = tier; this.blocks = blocks; this.attackDamage = damage + tier.m_6631_(); this.attackSpeed = attackSpeed; this.speed = tier.m_6624_();
    }
    public Tier m_43314_() { return tier; }
    public float m_8102_(ItemStack stack, BlockState state) { return state.m_204336_(blocks) ? speed : 1.0F; }
    public boolean m_8096_(BlockState state) { return state.m_204336_(blocks); }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot != EquipmentSlot.MAINHAND) return super.m_7167_(slot);
        return ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(f_41374_, "Tool modifier", attackDamage, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(f_41375_, "Tool modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
    }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(2, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!level.f_46443_) stack.m_41622_(1, miner, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }
}
