/*
 * Recomputes a server player's health and attack modifiers from the level field f_36078_ whenever
 * level-change, death-respawn, dimension, login or equipment-change events fire. Each pass
 * replaces three fixed-UUID modifiers, XP health, armor health and attack, so repeated calls never
 * stack, and level 0 leaves none of them. The result is rebuilt from scratch every time, so the
 * order in which events arrive does not matter.
 */
package net.torrario.titan_mod.customapi;

import java.util.UUID;

import net.torrario.titan_mod.item.custom.customarmoritem.HealthBoostArmorItem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Titan Mod player progression:
 *
 * - Visual XP level still works normally from killing mobs.
 * - Max HP scales with level, reaching about 1000 at level 75.
 * - +HP from XP levels and from Titan Mod armor are TRACKED SEPARATELY,
 *   so HealthBoost armor DOES increase your HP pool and is respected by scaling.
 * - Damage scales with level, reaching 10x at level 75.
 */
@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerStatScaling {

    // All players use the same fixed UUIDs so modifiers can be found/replaced cleanly
    private static final UUID XP_HEALTH_UUID   = UUID.fromString("7e3b1a6e-8a2d-4f62-9ca0-4b03e5c1af01");
    private static final UUID ARMOR_HEALTH_UUID = UUID.fromString("d9b9f9f8-9ea0-4d7a-a5c2-0a6f2c2d1b02");
    private static final UUID ATTACK_UUID       = UUID.fromString("af0f2d81-3c64-4a3b-8c6e-6b2d6cc62c03");

    // ---- Tunable knobs ----
    private static final int TARGET_LEVEL = 75;          // level you want things to ramp towards
    private static final double TARGET_TOTAL_HEALTH = 1000.0;
    private static final double TARGET_DAMAGE_MULT = 10.0;

    @SubscribeEvent
    public static void onLevelChange(PlayerXpEvent.LevelChange event) {
        // Posted before the level changes, so the bonuses follow the level it changes to.
        applyBonuses(event.getEntity(), Math.max(0, event.getEntity().f_36078_ + event.getLevels()));
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only clones caused by death are reprocessed; other clones skip the pass.
        if (!event.isWasDeath()) return;
        applyBonuses(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        applyBonuses(event.getEntity());
    }

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof Player player) {
            applyBonuses(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        applyBonuses(event.getEntity());
    }

    private static void applyBonuses(Player player) {
        applyBonuses(player, player.f_36078_); // vanilla visual XP level
    }

    private static void applyBonuses(Player player, int level) {
        // Client-side players are skipped, so modifiers are only applied on the server.
        if (!(player instanceof ServerPlayer sp)) return;

        // ---- 1. Sum health bonus from Titan Mod armor ----
        double armorHealthBonus = 0.0;
        // Only the four armor slots count, and only items that are HealthBoostArmorItem add to the
        // bonus.
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack stack = sp.m_6844_(slot);
            if (stack.m_41720_() instanceof HealthBoostArmorItem armor) {
                armorHealthBonus += armor.getHealthBonus();
            }
        }

        AttributeInstance maxHealth = sp.m_21051_(Attributes.f_22276_);
        AttributeInstance attack = sp.m_21051_(Attributes.f_22281_);
        if (maxHealth == null || attack == null) return;

        double baseHealth = maxHealth.m_22115_(); // base value, without modifiers

        // ---- 2. Strong HP scaling from XP levels ----
        // We want: level 75 -> total HP around 1000.
        // Interpolates geometrically from base to 1000 over 75 levels, e.g. base 20 at level 15
        // gives 50^0.2 ≈ 2.19, about 43.7 total; levels above 75 push past 1000.
        double healthScale = Math.pow(TARGET_TOTAL_HEALTH / baseHealth, (double) level / (double) TARGET_LEVEL);

        // Desired max HP FROM XP (this *includes* any armor, but only the XP part is tracked in this modifier)
        double xpHealthBonusAllTime = baseHealth * healthScale - baseHealth;

        // Subtract the part that armor already provides
        // (the sum of HealthBoostArmorItem.getHealthBonus()).
        // We only want to apply the part that isn't from armor here.
        double xpHealthBonusForXpLevels = Math.max(0.0, xpHealthBonusAllTime - armorHealthBonus);

        // Replace XP-based health modifier (NOT armor!)
        replaceModifier(maxHealth, XP_HEALTH_UUID, "TitanMod XP Health", xpHealthBonusForXpLevels, AttributeModifier.Operation.ADDITION);

        // Separately track the part of the XP bonus that armor covers as its own modifier; the pieces'
        // own modifiers already add their bonus, so at low levels it is not added twice.
        replaceModifier(maxHealth, ARMOR_HEALTH_UUID, "TitanMod Armor Health", Math.min(armorHealthBonus, Math.max(0.0, xpHealthBonusAllTime)), AttributeModifier.Operation.ADDITION);

        // Clamp current health if max changed
        double newMax = maxHealth.m_22135_();
        // Current health is lowered to the value from m_22135_ when the maximum has fallen below
        // it, e.g. after losing levels.
        if (sp.m_21223_() > (float) newMax) {
            sp.m_21153_((float) newMax);
        }

        // ---- 3. Attack damage scaling ----
        // Multiplier that reaches TARGET_DAMAGE_MULT at TARGET_LEVEL
        double attackScale = Math.pow(TARGET_DAMAGE_MULT, (double) level / (double) TARGET_LEVEL);
        replaceModifier(attack, ATTACK_UUID, "TitanMod Attack Mult", attackScale - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /**
     * Remove any existing modifier with this UUID, then add a fresh one
     * if amount != 0. This keeps things clean and avoids stacking.
     */
    private static void replaceModifier(AttributeInstance inst, UUID id, String name, double amount,
                                        AttributeModifier.Operation op) {
        // Removal by UUID comes first so a second call replaces rather than stacks; a zero amount
        // leaves the attribute without this modifier.
        inst.m_22120_(id);
        if (amount != 0.0) {
            inst.m_22125_(new AttributeModifier(id, name, amount, op));
        }
    }
}
