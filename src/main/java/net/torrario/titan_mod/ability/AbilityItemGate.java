/*
 * Decides whether an ability may be placed on an item by combining three gates. The cost must
 * equal FORGE_MAX_COST, the ability's category must be one the item's class allows, and the
 * ability's own canApplyTo must pass. Abilities whose id matches the two slot-upgrade values skip
 * the cost and category gates. hasAnyEligible checks the whole registry without a player, so it
 * skips canApplyTo.
 */
package net.torrario.titan_mod.ability;

import java.util.EnumSet;
import java.util.Set;

import net.torrario.titan_mod.item.custom.itemscustom.AbstractFlamethrowerItem;
import net.torrario.titan_mod.item.custom.itemscustom.TidescourgeBarragerItem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

public final class AbilityItemGate {
    /** Forge upgrades are max tier 1. */
    public static final int FORGE_MAX_COST = 1;

    /**
     * Only the m_135815_() part of the id is compared, so either value matches whatever the rest
     * of the id is.
     */
    private static boolean isSlotUpgrade(Ability ab) {
        String p = ab.id().m_135815_();
        return "slot_plus_one".equals(p) || "slot_plus_two".equals(p);
    }

    // ---------- Cost rule -----------------------------------------------------

    /** Only allow abilities whose cost equals FORGE_MAX_COST, plus slot upgrades. */
    public static boolean costAllowed(Ability ab) {
        // For example, cost 1 passes, while cost 0 or 2 fails unless the ability is a slot
        // upgrade.
        return ab.cost() == FORGE_MAX_COST || isSlotUpgrade(ab);
    }

    // ---------- Category rules per item ---------------------------------------

    public static Set<AbilityCategory> categoriesFor(ItemStack stack) {
        Item it = stack.m_41720_();
        // Sets are built per call from the item's class alone. The stack's NBT plays no part.
        EnumSet<AbilityCategory> set = EnumSet.noneOf(AbilityCategory.class);

        boolean mining = it instanceof PickaxeItem || it instanceof ShovelItem
                || it instanceof HoeItem || it instanceof ShearsItem
                || it instanceof AxeItem || it instanceof DiggerItem;

        if (mining) set.add(AbilityCategory.MINING);
        // UTILITY is allowed for all items
        set.add(AbilityCategory.UTILITY);

        // Weapons vs Flamethrower/Tidescourge
        if (it instanceof net.torrario.titan_mod.item.custom.itemscustom.AbstractFlamethrowerItem) {
            // Flamethrowers get their own category instead of weapon-based COMBAT
            set.add(AbilityCategory.FLAMETHROWER);
            // This early return means a flamethrower never gains COMBAT, ARMOR or MOVEMENT, but
            // keeps MINING and UTILITY if they were already added.
            return set;
        }
        if (it instanceof net.torrario.titan_mod.item.custom.itemscustom.TidescourgeBarragerItem) {
            // The Tidescourge Barrager gets its own category instead of weapon-based COMBAT
            set.add(AbilityCategory.TIDESCOURGE);
            return set;
        }

        // Normal weapons allow COMBAT
        if (it instanceof SwordItem || it instanceof AxeItem || it instanceof TridentItem || it instanceof BowItem || it instanceof CrossbowItem) {
            // Example sets: a sword gives {UTILITY, COMBAT}, a pickaxe {MINING, UTILITY}, and an
            // ArmorItem {UTILITY, ARMOR, MOVEMENT}.
            set.add(AbilityCategory.COMBAT);
        }

        if (it instanceof ArmorItem) {
            set.add(AbilityCategory.ARMOR);
            set.add(AbilityCategory.MOVEMENT);
        }

        return set;
    }

    public static boolean categoryAllowed(ItemStack stack, Ability ab) {
        if (isSlotUpgrade(ab)) return true; // slot upgrades are special and not category-gated
        return categoriesFor(stack).contains(ab.category());
    }

    // ---------- Capability & status -------------------------------------------

    /** True if the ability can be applied to this item (tech/feature + category + cost gate). */
    public static boolean allows(ItemStack stack, Player player, Ability ab) {
        if (isSlotUpgrade(ab)) {
            // Slot upgrades skip the cost and category gates
            return ab.canApplyTo(stack, player);
        }
        // The && short-circuits, so canApplyTo is only consulted after the cost and category gates
        // pass.
        return costAllowed(ab) && categoryAllowed(stack, ab) && ab.canApplyTo(stack, player);
    }

    /** True if at least one registered ability passes the cost and category gates for this item. */
    public static boolean hasAnyEligible(ItemStack stack) {
        // Slot upgrades are not special-cased here, and canApplyTo is never checked. A true result
        // therefore does not guarantee that allows() passes for a given player.
        for (Ability ab : net.torrario.titan_mod.ability.AbilityRegistry.all()) {
            if (costAllowed(ab) && categoryAllowed(stack, ab)) return true;
        }
        return false;
    }

    private AbilityItemGate() {}
}
