/*
 * Makes a pickaxe whose stacks always carry ability data: at least one slot and Mining3x3Ability
 * unlocked. The same repeatable ensureInit runs on the default stack, on crafting and on every
 * inventory tick. Stacks obtained any other way are therefore set up on the first tick they spend
 * in an inventory.
 */
package net.torrario.titan_mod.item.custom;

import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.abilitys.tier1.Mining3x3Ability;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

public class TestPickaxeItem extends PickaxeItem {

    public TestPickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties props) {
        super(tier, attackDamage, attackSpeed, props);
    }

    /** Ensure the NBT basics exist (1 slot + unlocked 3x3 mining ability) */
    private static void ensureInit(ItemStack stack) {
        // Only a zero or negative count is raised to 1; a stack already given more slots keeps
        // them.
        if (AbilityNbt.getSlots(stack) <= 0) {
            AbilityNbt.setSlots(stack, 1);
        }
        // Checked first, so repeated calls such as the per-tick one never add a duplicate ID.
        if (!AbilityNbt.getUnlocked(stack).contains(Mining3x3Ability.ID)) {
            AbilityNbt.addUnlocked(stack, Mining3x3Ability.ID);
        }
    }

    /** Default stack comes with initialized NBT */
    @Override
    public ItemStack m_7968_() {
        ItemStack s = super.m_7968_();
        ensureInit(s);
        return s;
    }

    /** Initialize NBT on crafted stacks */
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        ensureInit(stack);
    }

    /** Safety net: ensure stack is valid on inventory tick as well */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        ensureInit(stack);
    }
}
