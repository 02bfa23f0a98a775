/*
 * Static checks that decide whether an Ability can be put on an item. An ability passes when its
 * cost equals FORGE_MAX_COST, its category is the single category derived from the item's class,
 * and its own canApplyTo accepts the stack and player. hasAnyEligible applies only the first two
 * tests across every registered ability.
 */
package net.torrario.titan_mod.block.blocks;

import java.util.EnumSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.torrario.titan_mod.ability.Ability;
import net.torrario.titan_mod.ability.AbilityCategory;
import net.torrario.titan_mod.ability.AbilityRegistry;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

/**
 * Decides which abilities may go on which items.
 *
 *  - Cost gate: only COST 1 may go in the forge.
 *  - Category gate: an ability's AbilityCategory must match the item.
 */
public final class AbilityItemGate {

    /** The only ability cost the forge accepts. */
    public static final int FORGE_MAX_COST = 1;

    private AbilityItemGate() {}

    public static boolean costAllowed(Ability ab) {
        // This is an equality test, not an upper bound: with FORGE_MAX_COST at 1, a cost of 0
        // fails just as a cost of 2 does.
        return ab.cost() == FORGE_MAX_COST;
    }

    /** The categories of abilities the item can host. */
    public static Set<AbilityCategory> categoriesFor(ItemStack stack) {
        Item it = stack.m_41720_();
        boolean mining = false, combat = false, armor = false;
        // The flags are set from the item's class; any other item leaves all three false.
        if (it instanceof PickaxeItem || it instanceof ShovelItem || it instanceof HoeItem
                || it instanceof ShearsItem || it instanceof AxeItem) mining = true;
        if (it instanceof SwordItem || it instanceof TridentItem
                || it instanceof BowItem || it instanceof CrossbowItem) combat = true;
        if (it instanceof ArmorItem) armor = true;
        // Precedence is mining, then combat, then armor, so at most one category is returned. An
        // AxeItem yields {MINING}, and any unlisted item yields the empty set.
        if (mining) return EnumSet.of(AbilityCategory.MINING);
        if (combat) return EnumSet.of(AbilityCategory.COMBAT);
        if (armor) return EnumSet.of(AbilityCategory.ARMOR);
        return EnumSet.noneOf(AbilityCategory.class);
    }

    public static boolean categoryAllowed(ItemStack stack, Ability ab) {
        // An item whose category set is empty rejects every ability.
        return categoriesFor(stack).contains(ab.category());
    }

    /** True if this ability may be toggled onto this item, honoring both gates. */
    public static boolean allows(ItemStack stack, @Nullable Player player, Ability ab) {
        // Evaluates left to right and stops early, so canApplyTo is reached only for cost-1
        // abilities in the item's category. player may be null and is passed on unchanged.
        return costAllowed(ab) && categoryAllowed(stack, ab) && ab.canApplyTo(stack, player);
    }

    /** True if the stack can host at least one COST-1 ability of a matching category. */
    public static boolean hasAnyEligible(ItemStack stack) {
        // Stops at the first match. canApplyTo and the player are never consulted, so this can
        // return true for a stack where allows rejects every ability. An empty registry gives
        // false.
        for (Ability ab : AbilityRegistry.all())
            if (costAllowed(ab) && categoryAllowed(stack, ab)) return true;
        return false;
    }
}
