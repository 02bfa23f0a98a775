/*
 * A pickaxe that keeps the Mining3x3Ability on its stacks. ensureInit gives the stack at least one
 * ability slot, adds the ability to the unlocked list, and selects it if the selected abilities'
 * total cost leaves room. The same routine runs on the default stack and from m_7836_ and m_6883_,
 * so a stack missing this data gets it on any of those calls.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import net.torrario.titan_mod.ability.Ability;
import net.torrario.titan_mod.ability.AbilityNbt;
import net.torrario.titan_mod.ability.AbilityRegistry;
import net.torrario.titan_mod.ability.abilitys.tier1.Mining3x3Ability;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

public class FridonPickaxeItem extends PickaxeItem {

    private static final ResourceLocation MINING_3X3 = Mining3x3Ability.ID;

    public FridonPickaxeItem(Tier tier, int attackDamageBase, float attackSpeed, Item.Properties props) {
        super(tier, attackDamageBase, attackSpeed, props);
    }

    /**
     * Once the slot count is positive and the ability is unlocked and selected, every check passes
     * and nothing is written, so repeated calls are harmless.
     */
    private static void ensureInit(ItemStack stack) {
        // default slots
        if (AbilityNbt.getSlots(stack) <= 0) {
            AbilityNbt.setSlots(stack, 1);
        }
        // ensure unlocked
        if (!AbilityNbt.getUnlocked(stack).contains(MINING_3X3)) {
            AbilityNbt.addUnlocked(stack, MINING_3X3);
        }
        // auto-select if there is room (cost 1)
        List<ResourceLocation> selected = AbilityNbt.getSelected(stack);
        if (!selected.contains(MINING_3X3)) {
            int slots = AbilityNbt.getSlots(stack);
            // The cost sum comes from AbilityRegistry lookups, and ids the registry doesn't return
            // are dropped by nonNull and count as 0. With 1 slot and nothing selected, 0 + 1 ≤ 1,
            // so the ability is selected. With 1 slot already holding a cost-1 ability, 2 > 1, so
            // the selection is left unchanged.
            int currentCost = selected.stream()
                    .map(AbilityRegistry::get)
                    .filter(Objects::nonNull)
                    .mapToInt(Ability::cost)
                    .sum();
            // miningCost is the literal 1 and doesn't read the registered ability's cost.
            int miningCost = 1;

            if (currentCost + miningCost <= slots) {
                // The LinkedHashSet keeps the existing selection order, appends the new id last
                // and would ignore a duplicate.
                LinkedHashSet<ResourceLocation> newSel = new LinkedHashSet<>(selected);
                newSel.add(MINING_3X3);
                AbilityNbt.setSelected(stack, newSel);
            }
        }
    }

    @Override
    public ItemStack m_7968_() {
        ItemStack s = super.m_7968_();
        ensureInit(s);
        return s;
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        ensureInit(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // This runs on every m_6883_ call. Writes happen only while something is missing, but the
        // cost sum is recomputed on each call while the ability stays unselected.
        ensureInit(stack);
    }
}
