/*
 * Contract every ability implements. Only id, category, activation and cost must be supplied;
 * every hook defaults to a no-op. AbilityEvents resolves the abilities selected on a stack and
 * calls these hooks with an AbilityContext. AbilityItemGate uses category, cost and canApplyTo to
 * decide placement.
 */
package net.torrario.titan_mod.ability;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public interface Ability {
    /**
     * The id is both the AbilityRegistry key and the value stored in item NBT, and baseKey derives
     * the text keys from it. Changing it orphans stored selections.
     */
    ResourceLocation id();

    /** Grouping used to decide which items the ability may go on. */
    AbilityCategory category();

    /** How the ability is activated. */
    AbilityActivation activation();

    /** Cost of equipping the ability. */
    int cost();

    /** Item/feature gate. Default: no gate (eligibility handled elsewhere). */
    default boolean canApplyTo(ItemStack stack, Player player) { return true; }

    // ---- i18n-friendly text ----
    default String baseKey() {
        // e.g. ability.<namespace>.<path>
        return "ability." + this.id().m_135827_() + "." + this.id().m_135815_();
    }
    /**
     * Appends ".name" to baseKey, so overriding baseKey also moves the name key.
     */
    default Component displayName() { return Component.m_237115_(baseKey() + ".name"); }
    /**
     * title defaults to the same component as displayName unless overridden.
     */
    default Component title() { return displayName(); }
    default void appendHoverText(java.util.List<Component> lines, ItemStack stack, Player player) { /* optional */ }

    // ---- Learning & state ----
    default void onUnlocked(ServerPlayer player, ItemStack stack) {}
    /**
     * The default ignores stack and player and returns cost(); overrides can make the price depend
     * on them.
     */
    default int effectiveCost(ItemStack stack, Player player) { return cost(); }
    default void onEquip(AbilityContext ctx) {}
    default void onUnequip(AbilityContext ctx) {}

    // ---- Passive hooks ----
    default void onPlayerTick(AbilityContext ctx) {}
    /**
     * Called on both sides for each held stack. Abilities on the main hand run before the off
     * hand, so later abilities see speed changes made by earlier ones.
     */
    default void onBreakSpeed(AbilityContext ctx, PlayerEvent.BreakSpeed evt) {}
    /**
     * Cancelling evt here stops every remaining ability, on this stack and the other hand.
     */
    default void onBlockBreak(AbilityContext ctx, BlockEvent.BreakEvent evt) {}
    default void onLeftClickBlock(AbilityContext ctx, PlayerInteractEvent.LeftClickBlock evt) {}

    // ---- Right-click hooks ----
    default void onRightClickItem(AbilityContext ctx, PlayerInteractEvent.RightClickItem evt) {}
    default void onRightClickBlock(AbilityContext ctx, PlayerInteractEvent.RightClickBlock evt) {}

    // ---- Combat/Misc ----
    default void onAttack(AbilityContext ctx, AttackEntityEvent evt) {}
    /**
     * Also called for worn armor stacks, whose context always reports MAIN_HAND.
     */
    default void onHurt(AbilityContext ctx, LivingHurtEvent evt) {}
}
