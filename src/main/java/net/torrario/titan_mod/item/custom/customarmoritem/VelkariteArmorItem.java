/*
 * Velkarite full-set flight armor. When every stack from m_6168_ is a VelkariteArmorItem and
 * level.m_5776_() is false, each m_6883_ call sets f_35936_. The call for the first stack of
 * m_6168_ drains 1 from a static per-player energy pool while f_35935_ is set and recharges 2
 * otherwise, then sets flightSpeed from the energy ratio. Losing the set resets the flight fields once unless m_7500_ or m_5833_ is true. Unlike
 * the Inveranon armor, it applies no effects, and reaching zero stops the drain but leaves flight
 * enabled.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class VelkariteArmorItem extends HealthBoostArmorItem {
    /**
     * Keyed by m_20148_ and shared by every VelkariteArmorItem stack. It is separate from the
     * Inveranon pool, and a missing entry reads as MAX_ENERGY.
     */
    private static final Map<UUID, Integer> ENERGY = new HashMap<>();
    private static final int MAX_ENERGY = 1000;

    // --- Configurable flight costs ---
    private static final int ENERGY_COST_PER_TICK = 1;
    /**
     * A full 1000 lasts 1000 flying ticks, and an empty pool refills in 500 non-flying ticks.
     */
    private static final int ENERGY_RECHARGE_PER_TICK = 2;
    // Players the full set has granted flight, so losing the set resets the flight fields only once
    private static final Set<UUID> GRANTED = new HashSet<>();


    public VelkariteArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties, double healthBonus, float baseHealAmount, float maxHealAmount, int ticksToMaxRegen, int regenDelayAfterHit, double titanDamageReduction, double titanDamageReflection, float regenBoostMultiplier, float armorEfficiency, int endurance, double durabilityMultiplier) {
        super(material, type, properties, healthBonus, baseHealAmount, maxHealAmount, ticksToMaxRegen, regenDelayAfterHit, titanDamageReduction, titanDamageReflection, regenBoostMultiplier, armorEfficiency, endurance, durabilityMultiplier);
    }

    public VelkariteArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties, double healthBonus) {
        super(material, type, properties, healthBonus);
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        if (slot == EquipmentSlot.LEGS) {
            return "titan_mod:textures/models/armor/velkarite_layer_2.png";
        } else {
            return "titan_mod:textures/models/armor/velkarite_layer_1.png";
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!level.m_5776_() && entity instanceof Player player) {
            boolean fullSet = isWearingFullVelkariteSet(player);
            int energy = ENERGY.getOrDefault(player.m_20148_(), MAX_ENERGY);
            if (fullSet) {
                GRANTED.add(player.m_20148_());
                player.m_150110_().f_35936_ = true;
                boolean primary = stack == player.m_6168_().iterator().next();
                if (primary && player.m_150110_().f_35935_) {
                    // At 0 or below nothing is deducted, and nothing here turns off f_36936_ or
                    // f_35935_, so flight continues at the minimum speed.
                    if (energy > 0) {
                        ENERGY.put(player.m_20148_(), energy - ENERGY_COST_PER_TICK);
                    }
                } else if (primary && !player.m_150110_().f_35935_ && energy < MAX_ENERGY) {
                    ENERGY.put(player.m_20148_(), Math.min(MAX_ENERGY, energy + ENERGY_RECHARGE_PER_TICK));
                }
                // Flight speed scales with energy
                float minSpeed = 0.05F;
                float maxSpeed = 0.2F;
                // The speed uses the energy read before this call's drain or recharge. For
                // example, 500 gives 0.05 + 0.15 × 0.5 = 0.125, and any value above 1000 is
                // clamped to 0.2.
                float energyRatio = Math.max(0.0F, Math.min(1.0F, energy / (float)MAX_ENERGY));
                float flightSpeed = minSpeed + (maxSpeed - minSpeed) * energyRatio;
                player.m_150110_().m_35943_(flightSpeed);
                player.m_6885_();
            } else if (!player.m_7500_() && !player.m_5833_() && GRANTED.remove(player.m_20148_())) {
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
                player.m_150110_().m_35943_(0.05F);
                player.m_6885_();
            }
        }
    }


    private static boolean isWearingFullVelkariteSet(Player player) {
        // The first stack whose m_41720_ is not a VelkariteArmorItem returns false. An empty
        // iterable yields true.
        for (ItemStack stack : player.m_6168_()) {
            if (!(stack.m_41720_() instanceof VelkariteArmorItem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets f_35935_ only with the full set and positive energy, and leaves the per-call drain to
     * m_6883_.
     */
    public static void tryActivateFlight(ServerPlayer player) {
        if (isWearingFullVelkariteSet(player)) {
            int energy = ENERGY.getOrDefault(player.m_20148_(), MAX_ENERGY);
            if (energy > 0) {
                player.m_150110_().f_35935_ = true;
                player.m_6885_();
            }
        }
    }


    /**
     * A player with no entry reads as MAX_ENERGY.
     */
    public static int getEnergy(Player player) {
        return ENERGY.getOrDefault(player.m_20148_(), MAX_ENERGY);
    }

    public static int getMaxEnergy() {
        return MAX_ENERGY;
    }
}
