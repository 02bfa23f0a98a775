/*
 * Gives a full-set bonus. When every stack from m_6168_ is an InveranonArmorItem and
 * level.m_5776_() is false, each m_6883_ call keeps a pool of effects on the player, sets
 * f_35936_, and scales flightSpeed by a per-player energy value that drains while f_35935_ is set
 * and recharges otherwise. Energy and the void shield cooldown live in static maps keyed by
 * m_20148_. Every stack of this class shares those maps, and only the first call in a game
 * tick, on any piece, advances the entries. Being hurt can trigger a shield that spends 900
 * energy for a short burst of effects. The static entry points let other server code start
 * flight or a special. Losing the full set resets the flight fields and strips the effects once.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.torrario.titan_mod.effects.ModEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class InveranonArmorItem extends HealthBoostArmorItem {
    // Store energy per player UUID
    private static final Map<UUID, Integer> ENERGY = new HashMap<>();
    private static final int MAX_ENERGY = 2000;

    
    /**
     * While flying, a tick costs 2, and while not flying it refills 4. A full 2000 lasts 1000
     * flying ticks, and an empty pool refills in 500 non-flying ticks.
     */
    private static final int ENERGY_COST_PER_TICK = 2;
    private static final int ENERGY_RECHARGE_PER_TICK = 4; 
    /**
     * Spending 900 from a full 2000 leaves 1100, which is enough for a second shield but not a
     * third without recharging.
     */
    private static final int VOID_SHIELD_COST = 900;
    private static final int VOID_SHIELD_COOLDOWN = 40; // 2 seconds (40 ticks)
    /**
     * Holds per-player ticks remaining before the shield may fire again. A missing entry reads as
     * 0, meaning ready.
     */
    private static final Map<UUID, Integer> VOID_SHIELD_COOLDOWNS = new HashMap<>();
    // Game time of each player's last call, so only the first call in a tick advances the entries
    private static final Map<UUID, Long> LAST_TICK = new HashMap<>();
    // Players the full set has granted flight and effects, so losing the set strips them only once
    private static final Set<UUID> GRANTED = new HashSet<>();
    public InveranonArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties, double healthBonus, float baseHealAmount, float maxHealAmount, int ticksToMaxRegen, int regenDelayAfterHit, double titanDamageReduction, double titanDamageReflection, float regenBoostMultiplier, float armorEfficiency, int endurance, double durabilityMultiplier) {
        super(material, type, properties, healthBonus, baseHealAmount, maxHealAmount, ticksToMaxRegen, regenDelayAfterHit, titanDamageReduction, titanDamageReflection, regenBoostMultiplier, armorEfficiency, endurance, durabilityMultiplier);
    }

    public InveranonArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties, double healthBonus) {
        super(material, type, properties, healthBonus);
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        if (slot == EquipmentSlot.LEGS) {
            return "titan_mod:textures/models/armor/inveranon_layer_2.png";
        } else {
            return "titan_mod:textures/models/armor/inveranon_layer_1.png";
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!level.m_5776_() && entity instanceof Player player) {
            Long lastTick = LAST_TICK.put(player.m_20148_(), level.m_46467_());
            boolean firstThisTick = lastTick == null || lastTick != level.m_46467_();
            boolean fullSet = isWearingFullInveranonSet(player);
            // This value is read once. The speed, the drain or recharge, and the shield check
            // below all use it, not any value written later in the same call.
            int energy = ENERGY.getOrDefault(player.m_20148_(), MAX_ENERGY);
            // Decrement void shield cooldown
            int shieldCooldown = VOID_SHIELD_COOLDOWNS.getOrDefault(player.m_20148_(), 0);
            // The shield check tests the value read before this decrement. After being set to 40,
            // the shield stays blocked while the reads go 40 down to 1, and it becomes eligible on
            // the call that reads 0.
            if (firstThisTick && shieldCooldown > 0) {
                VOID_SHIELD_COOLDOWNS.put(player.m_20148_(), shieldCooldown - 1);
            }
            if (fullSet) {
                GRANTED.add(player.m_20148_());
                int duration = 220;
                // Refreshed on every call while the full set is worn, but see addGoodEffects for
                // when an effect is actually re-added.
                addGoodEffects(player, duration);
                // Enable creative-style flight (not sprint)
                player.m_150110_().f_35936_ = true;
                // Control flight speed based on energy
                float minSpeed = 0.1F;
                float maxSpeed = 0.5F; // Default Minecraft flying speed is 0.05F
                // The ratio is clamped to 0..1, so energy outside 0..MAX_ENERGY cannot push speed
                // outside 0.1..0.5. For example, 1000 energy gives ratio 0.5 and speed 0.1 + 0.4 ×
                // 0.5 = 0.3.
                float energyRatio = Math.max(0.0F, Math.min(1.0F, energy / (float)MAX_ENERGY));
                float flightSpeed = minSpeed + (maxSpeed - minSpeed) * energyRatio;
                player.m_150110_().m_35943_(flightSpeed);
                // Deplete energy if flying, recharge if not flying and energy < max
                if (player.m_150110_().f_35935_) {
                    // Any positive amount still pays the full cost of 2. Only a reading of 0 or
                    // less takes the cutoff branch.
                    if (energy > 0) {
                        if (firstThisTick) ENERGY.put(player.m_20148_(), energy - ENERGY_COST_PER_TICK);
                    } else {
                        // Out of energy, force stop flight
                        player.m_150110_().f_35936_ = false;
                        // f_35936_, f_35935_ and the speed are reset at once.
                        player.m_150110_().f_35935_ = false;
                        player.m_150110_().m_35943_(0.05F);
                    }
                } else if (firstThisTick && energy < MAX_ENERGY) {
                    ENERGY.put(player.m_20148_(), Math.min(MAX_ENERGY, energy + ENERGY_RECHARGE_PER_TICK));
                }
                player.m_6885_();
                // Void Shield: activate when the player has just been hurt, the cooldown is 0 and there is enough energy
                if (player.f_20916_ > 0 && shieldCooldown == 0 && energy >= VOID_SHIELD_COST) {
                    player.m_7292_(new MobEffectInstance(ModEffects.CLEANSING_AURA.get(), 5 * 20, 1, false, false, true));
                    player.m_7292_(new MobEffectInstance(ModEffects.IRONHIDE.get(), 5 * 20, 1, false, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1 * 20, 200, false, false, true));
                    ENERGY.put(player.m_20148_(), energy - VOID_SHIELD_COST);
                    VOID_SHIELD_COOLDOWNS.put(player.m_20148_(), VOID_SHIELD_COOLDOWN);
                }
            } else if (!player.m_7500_() && !player.m_5833_() && GRANTED.remove(player.m_20148_())) {
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
                player.m_150110_().m_35943_(0.05F);
                player.m_6885_();
                removeGoodEffects(player);
            }
        }
    }

    /**
     * Each of the sixteen effects is added only when m_21023_ returns false for it, so an instance
     * already present is never replaced. Re-adding happens only once it is gone, even though the
     * caller passes 220 on every call.
     */
    private static void addGoodEffects(Player p, int duration) {
        if (!p.m_21023_(MobEffects.f_19617_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19617_, duration, 4, false, false));}
        if (!p.m_21023_(MobEffects.f_19619_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19619_, duration, 0, false, false));}
        if (!p.m_21023_(MobEffects.f_19607_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19607_, duration, 0, false, false));}
        if (!p.m_21023_(MobEffects.f_19605_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, duration, 2, false, false));}
        if (!p.m_21023_(MobEffects.f_19606_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 2, false, false));}
        if (!p.m_21023_(MobEffects.f_19608_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19608_, duration, 0, false, false));}
        if (!p.m_21023_(MobEffects.f_19593_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19593_, duration, 0, false, false));}
        if (!p.m_21023_(MobEffects.f_19592_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19592_, duration, 0, false, false));}
        if (!p.m_21023_(MobEffects.f_19616_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19616_, duration, 4, false, false));}
        if (!p.m_21023_(MobEffects.f_19595_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19595_, duration, 0, false, false));}
        if (!p.m_21023_(MobEffects.f_19621_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19621_, duration, 0, false, false));}
        if (!p.m_21023_(MobEffects.f_19598_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19598_, duration, 2, false, false));}
        if (!p.m_21023_(MobEffects.f_19600_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, duration, 2, false, false));}
        if (!p.m_21023_(MobEffects.f_19596_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, 2, false, false));}
        if (!p.m_21023_(MobEffects.f_19603_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19603_, duration, 2, false, false));}
        if (!p.m_21023_(MobEffects.f_19618_)) {p.m_7292_(new MobEffectInstance(MobEffects.f_19618_, duration, 0, false, false));}
    }

    /**
     * Removes the same sixteen effects that addGoodEffects adds, in a different order, whatever
     * their source.
     */
    private static void removeGoodEffects(Player p) {
        p.m_21195_(MobEffects.f_19617_);
        p.m_21195_(MobEffects.f_19607_);
        p.m_21195_(MobEffects.f_19605_);
        p.m_21195_(MobEffects.f_19606_);
        p.m_21195_(MobEffects.f_19608_);
        p.m_21195_(MobEffects.f_19593_);
        p.m_21195_(MobEffects.f_19592_);
        p.m_21195_(MobEffects.f_19616_);
        p.m_21195_(MobEffects.f_19595_);
        p.m_21195_(MobEffects.f_19621_);
        p.m_21195_(MobEffects.f_19598_);
        p.m_21195_(MobEffects.f_19619_);
        p.m_21195_(MobEffects.f_19600_);
        p.m_21195_(MobEffects.f_19596_);
        p.m_21195_(MobEffects.f_19603_);
        p.m_21195_(MobEffects.f_19618_);
    }

    // Helper to check if player is wearing full Inveranon set
    private static boolean isWearingFullInveranonSet(Player player) {
        // Returns false at the first stack whose m_41720_ is not an InveranonArmorItem, and
        // subclasses count as a match. An empty iterable yields true.
        for (ItemStack stack : player.m_6168_()) {
            if (!(stack.m_41720_() instanceof InveranonArmorItem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Call this on server when player triggers flight.
     */
    public static void tryActivateFlight(ServerPlayer player) {
        // Sets f_35935_ only when the full set is worn and energy is above 0. The next m_6883_
        // call then starts draining energy.
        if (isWearingFullInveranonSet(player)) {
            int energy = ENERGY.getOrDefault(player.m_20148_(), MAX_ENERGY);
            if (energy > 0) {
                player.m_150110_().f_35935_ = true;
                player.m_6885_();
            }
        }
    }

    /**
     * Call this on server when player triggers special attack.
     */
    public static void tryActivateSpecial(ServerPlayer player) {
        // Applies effect f_19606_ for 100 ticks at amplifier 1 and deducts 100 from the stored
        // energy. It checks only that energy is above 0.
        if (isWearingFullInveranonSet(player)) {
            int energy = ENERGY.getOrDefault(player.m_20148_(), MAX_ENERGY);
            if (energy > 0) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 1, false, false));
                ENERGY.put(player.m_20148_(), energy - 100);
            }
        }
    }

    /**
     * Uses the same MAX_ENERGY default as the tick, so a player with no entry reads as full.
     */
    public static int getEnergy(Player player) {
        return ENERGY.getOrDefault(player.m_20148_(), MAX_ENERGY);
    }

    public static int getMaxEnergy() {
        return MAX_ENERGY;
    }

}
