/*
 * Armor item that carries per-piece health, regen, DR, reflection and durability stats. The
 * constructor stores them and builds a fixed modifier map for the piece's own slot, joining a
 * capped health modifier with the parent's modifiers; m_7167_ returns that map only for that slot.
 * The getters feed the tooltip handler. The static updatePlayerTotalHealth sums the uncapped
 * bonuses over the armor slots and passes the total to ArmorTickHandler. The equip and respawn
 * events call it, and m_6883_ calls it periodically.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HealthBoostArmorItem extends ArmorItem {

    /**
     * Indexed by ArmorItem.Type ordinal, so the order must follow that enum; a type whose ordinal
     * falls past the fourth entry would throw.
     */
    private static final int[] BASE_DURABILITY = {13, 16, 15, 11}; // indexed by ArmorItem.Type ordinal
    /**
     * Built once in the constructor and never rebuilt, so stats cannot change after construction.
     */
    private final Multimap<Attribute, AttributeModifier> customModifiers;

    // ---- Base params (per piece) ----
    private final double healthBonus;
    private final float baseHealAmount;
    private final float maxHealAmount;
    private final int ticksToMaxRegen;
    private final int regenDelayAfterHit;
    private final double titanDamageReduction;
    private final double titanDamageReflection;
    private final float regenBoostMultiplier;
    private final float armorEfficiency;
    private final int endurance;
    private final double durabilityMultiplier;

    /** Extended constructor with all per-piece modifiers */
    public HealthBoostArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties,
                                double healthBonus, float baseHealAmount, float maxHealAmount, int ticksToMaxRegen,
                                int regenDelayAfterHit, double titanDamageReduction, double titanDamageReflection,
                                float regenBoostMultiplier, float armorEfficiency, int endurance,
                                double durabilityMultiplier) {
        super(material, type, properties);
        this.healthBonus = healthBonus;
        this.baseHealAmount = baseHealAmount;
        this.maxHealAmount = maxHealAmount;
        this.ticksToMaxRegen = ticksToMaxRegen;
        this.regenDelayAfterHit = regenDelayAfterHit;
        this.titanDamageReduction = titanDamageReduction;
        this.titanDamageReflection = titanDamageReflection;
        this.regenBoostMultiplier = regenBoostMultiplier;
        this.armorEfficiency = armorEfficiency;
        this.endurance = endurance;
        this.durabilityMultiplier = durabilityMultiplier;

        EquipmentSlot slot = type.m_266308_();
        // A name-based UUID is deterministic, so every instance for the same slot gets the same
        // UUID, also across restarts.
        UUID uuid = UUID.nameUUIDFromBytes((slot.name() + "_health_bonus").getBytes());

        // Cap absurdly large bonus but keep scenarios like +1000 intact
        double attributeBonus = Math.min(healthBonus, 1004.0D);

        this.customModifiers = ImmutableMultimap.<Attribute, AttributeModifier>builder()
                .put(Attributes.f_22276_,
                        new AttributeModifier(uuid, "Armor health bonus", attributeBonus, AttributeModifier.Operation.ADDITION))
                .putAll(super.m_7167_(slot))
                .build();
    }

    /** Convenience constructor with default stats */
    public HealthBoostArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties, double healthBonus) {
        // Defaults: 0.10 to 2.0 HP per tick, a 300-tick ramp, a 60-tick delay, no DR or
        // reflection, neutral multipliers, zero endurance and 1.0 durability.
        this(material, type, properties, healthBonus,
                0.10f, 2.0f, 300, 60, 0.0, 0.0,
                1.0f, 1.0f, 0, 1.0);
    }

    // ---- Stats / methods ----
    public int getDurabilityForType(ArmorItem.Type type) {
        // The product is truncated toward zero; if m_266425_ returned 33 for base 13 with
        // multiplier 1.5, 643.5 would become 643.
        return (int) ((double) BASE_DURABILITY[type.ordinal()] * m_40401_().m_266425_(type) * this.durabilityMultiplier);
    }

    @Override
    public @NotNull Multimap<Attribute, AttributeModifier> m_7167_(@NotNull EquipmentSlot slot) {
        // Any other slot falls back to the parent, so the health modifier is offered only for the
        // slot from m_266204_().m_266308_().
        return (slot == this.m_266204_().m_266308_()) ? customModifiers : super.m_7167_(slot);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                                @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!level.m_5776_() && entity instanceof Player player && player.m_6084_() && !player.m_21224_()) {
            // Throttle: the work runs only when f_19797_ is a multiple of 20.
            if (entity.f_19797_ % 20 == 0) {
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                        ItemStack armorStack = player.m_6844_(slot);
                        // Identity comparison: only the exact stack object sitting in an armor
                        // slot triggers an update, so carried pieces never do. With several pieces
                        // worn, each may trigger its own update on the same tick.
                        if (armorStack == stack) {
                            updatePlayerTotalHealth(player);
                            break;
                        }
                    }
                }
            }
        }
    }

    // Getters
    public double getHealthBonus() { return healthBonus; }
    public float getBaseHealAmount() { return baseHealAmount; }
    public float getMaxHealAmount() { return maxHealAmount; }
    public int getTicksToMaxRegen() { return ticksToMaxRegen; }
    public int getRegenDelayAfterHit() { return regenDelayAfterHit; }
    public double getTitanDamageReduction() { return titanDamageReduction; }
    public double getTitanDamageReflection() { return titanDamageReflection; }
    public float getRegenBoostMultiplier() { return regenBoostMultiplier; }
    public float getArmorEfficiency() { return armorEfficiency; }
    public int getEndurance() { return endurance; }
    public double getDurabilityMultiplier() { return durabilityMultiplier; }

    /** Health bonus for the player's worn armor (sum across armor slots) */
    public static void updatePlayerTotalHealth(Player player) {
        // The sum uses the uncapped bonuses, unlike the attribute modifier; with no pieces worn it
        // passes 0, narrowed to float.
        double totalBonus = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) continue;
            ItemStack armorStack = player.m_6844_(slot);
            if (armorStack.m_41720_() instanceof HealthBoostArmorItem armor) {
                totalBonus += armor.getHealthBonus();
            }
        }
        ArmorTickHandler.updatePlayerMaxHealth(player, (float) totalBonus);
    }
}
