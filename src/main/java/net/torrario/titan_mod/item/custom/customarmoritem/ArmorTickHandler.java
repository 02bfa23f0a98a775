/*
 * Keeps per-player extra health, an overflow max and a decaying barrier for wearers of
 * HealthBoostArmorItem, all held in a static map keyed by UUID and mirrored into the player's
 * persistent NBT under "titan_mod". The tick handler picks the best regen stats among equipped
 * items, decays the barrier, and pours healing into vanilla health up to 1024 before extra health.
 * The hurt handler resets the regen timer and shaves damage from HighHealthEntity attackers. It
 * then drains barrier before extra health, lets a held totem turn a lethal remainder into a new
 * barrier, and reflects part of Titan damage. Login loads, logout saves and drops the entry, and
 * BarrierGlowLayer reads barrier and max through the public getters.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.damage.ModDamageTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ArmorTickHandler {

    /**
     * An entry is created on a hit, on a tick with armor, on login with saved data or on a max
     * update. It is dropped on logout or on any non-client tick where no slot holds HealthBoostArmorItem,
     * which discards in-memory values not yet saved.
     */
    private static final Map<UUID, PlayerHealthData> playerHealthData = new ConcurrentHashMap<>();

    /**
     * Mutable record shared by every handler; all fields except ticksSinceLastHit are written to
     * NBT, so a freshly created entry restarts that counter at 0.
     */
    public static class PlayerHealthData {
        /**
         * Health above the 1024 vanilla cap; hits drain it after barrier and before vanilla
         * health.
         */
        public float extraHealth = 0;
        /**
         * Portion of total max beyond 1024, set only by updatePlayerMaxHealth and by loading;
         * death does not clear it.
         */
        public float extraMaxHealth = 0;
        /**
         * Counts up each tick on the side past the m_5776_ check and is zeroed on every hit; regen
         * starts only once it exceeds the best delay.
         */
        public int ticksSinceLastHit = 0;

        // Барьер от тотема
        public float barrier = 0;
        /**
         * Applied once barrierDecayDelay reaches 0, so a totem barrier drains fully over
         * TOTEM_BARRIER_DURATION_TICKS after its grace period.
         */
        public float barrierDecayPerTick = 0;
        /**
         * Grace countdown during which the barrier holds steady.
         */
        public int barrierDecayDelay = 0;
    }

    // --- Barrier / Totem tuning ---
    private static final double TOTEM_BARRIER_PCT_OF_MAX = 0.60;
    /**
     * Added per counted piece beyond the first, capped at 0.24 in total, so four pieces give 0.60
     * × 1.24 = 0.744 of total max.
     */
    private static final float TOTEM_PIECE_BONUS_PER_EXTRA = 0.08f;
    private static final int TOTEM_BARRIER_DURATION_TICKS = 160;
    private static final int TOTEM_DECAY_GRACE_TICKS = 20;

    // Titan damage shave tuning
    private static final float TITAN_ABS_SHAVE_BASE = 6e11f;
    /**
     * Each next-strongest piece counts at 0.6 times the previous piece's multiplier.
     */
    private static final float TITAN_ABS_SHAVE_DIMINISH = 0.60f;
    /**
     * The shave may never exceed 20% of the incoming amount.
     */
    private static final float TITAN_ABS_SHAVE_MAX_RATIO = 0.20f;

    // Titan damage reflection tuning
    private static final double TITAN_REFLECT_HARD_CAP = 0.35;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The event fires for both tick phases; acting only at END keeps the work to once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (!player.m_6084_() || player.m_21224_()) return;

        UUID playerId = player.m_20148_();

        // Поиск лучшей регенерации из брони
        boolean hasHealthArmor = false;
        // These defaults act as bounds: equipped items can only raise heal amounts above 0.1 and
        // 2.0, and only lower ramp and delay below 300 and 60 ticks.
        float bestBaseHeal = 0.1f;
        float bestMaxHeal = 2.0f;
        int bestTicksToMax = 300;
        int bestDelayAfterHit = 60;

        // Scans every slot, hands included, so a held item enables regen even when
        // countArmorPieces returns 0.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            if (stack.m_41720_() instanceof HealthBoostArmorItem armor) {
                hasHealthArmor = true;
                bestBaseHeal = Math.max(bestBaseHeal, armor.getBaseHealAmount());
                bestMaxHeal = Math.max(bestMaxHeal, armor.getMaxHealAmount());
                bestTicksToMax = Math.min(bestTicksToMax, armor.getTicksToMaxRegen());
                bestDelayAfterHit = Math.min(bestDelayAfterHit, armor.getRegenDelayAfterHit());
            }
        }

        // The client side leaves the map alone; only the logical server creates or drops entries.
        if (player.m_9236_().m_5776_()) return;

        // Without such an item the entry is dropped.
        if (!hasHealthArmor) {
            playerHealthData.remove(playerId);
            return;
        }

        PlayerHealthData healthData = playerHealthData.computeIfAbsent(playerId, k -> new PlayerHealthData());

        // Everything below is skipped when m_5776_ is true; that side has already returned above.
        if (!player.m_9236_().m_5776_()) {
            // Decay barrier
            if (healthData.barrier > 0f) {
                // The barrier waits out the grace counter, then drops linearly and is clamped at
                // 0.
                if (healthData.barrierDecayDelay > 0) {
                    healthData.barrierDecayDelay--;
                } else if (healthData.barrierDecayPerTick > 0f) {
                    healthData.barrier = Math.max(0f, healthData.barrier - healthData.barrierDecayPerTick);
                }
            }

            // Регенерация: переливаем в ванильный HP, если позволяет кап
            float vanillaMaxHealth = (float) Math.min(player.m_21233_(), 1024.0);
            float totalMaxHealth = vanillaMaxHealth + healthData.extraMaxHealth;

            healthData.ticksSinceLastHit++;

            float currentTotalHealth = player.m_21223_() + healthData.extraHealth;

            // Ramp example with default stats: at 210 ticks after a hit, effectiveTicks is 150,
            // rampFactor 150/300 = 0.5, and healAmount is 0.1 + 1.9 × 0.5 = 1.05.
            if (healthData.ticksSinceLastHit > bestDelayAfterHit && currentTotalHealth < totalMaxHealth) {
                int effectiveTicks = healthData.ticksSinceLastHit - bestDelayAfterHit;
                float rampFactor = Math.min(1.0f, (float) effectiveTicks / bestTicksToMax);
                float healAmount = bestBaseHeal + (bestMaxHeal - bestBaseHeal) * rampFactor;

                // Маленький общий бонус за кол-во брони
                int pieces = countArmorPieces(player);
                // Four counted pieces give ×1.75, but zero counted pieces give ×0.75 because the
                // factor has no floor.
                healAmount *= 1.0f + (pieces - 1) * 0.25f;

                // Clamped so healing never overshoots the combined max.
                float toApply = Math.min(healAmount, totalMaxHealth - currentTotalHealth);
                if (toApply > 0f) {
                    float vanillaHealth = player.m_21223_();
                    // Fills vanilla health up to 1024 first and routes only the leftover into
                    // extraHealth; vanilla 1020 with 10 to apply becomes 1024 plus 6 extra.
                    if (vanillaHealth < 1024.0f) {
                        float vanillaHeal = Math.min(toApply, 1024.0f - vanillaHealth);
                        player.m_21153_(vanillaHealth + vanillaHeal);
                        toApply -= vanillaHeal;
                    }
                    if (toApply > 0f) {
                        healthData.extraHealth += toApply;
                    }
                }
            }

            // Saves every 20th value of f_19797_ instead of every tick; the hurt and death
            // handlers save immediately.
            if (player.f_19797_ % 20 == 0) {
                savePlayerHealthData(player, healthData);
            }
        }
    }

    /**
     * HIGH priority makes normal-priority listeners see the already reduced amount.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;
        if (!player.m_6084_() || player.m_21224_()) return;

        DamageSource source = event.getSource();
        float originalDamage = event.getAmount();
        if (originalDamage <= 0f) return;

        // Creates an entry even for players without the armor; the next tick removes it again.
        PlayerHealthData healthData = playerHealthData.computeIfAbsent(player.m_20148_(), k -> new PlayerHealthData());
        // Restarts both the regen delay and the ramp from zero.
        healthData.ticksSinceLastHit = 0;

        float damage = originalDamage;
        boolean fromTitan = isTitanDamage(source);

        // === Titan: броня срезает часть урона (не больше доли от исходного) ===
        if (fromTitan) {
            // With reductions 0.5 and 0.3 the shave is 4.08e11. Against 1e12 damage the cap is
            // 2e11, leaving 8e11.
            float shave = getTitanDamageShaveFromArmor(player);
            float maxShave = originalDamage * TITAN_ABS_SHAVE_MAX_RATIO;
            if (shave > maxShave) {
                shave = maxShave;
            }
            // Shaved damage never drops below 1.0.
            damage = Math.max(1.0f, originalDamage - shave);
        }

        // === Barrier -> Extra -> Actual ===
        if (healthData.barrier > 0f) {
            float absorbed = Math.min(healthData.barrier, damage);
            healthData.barrier -= absorbed;
            damage -= absorbed;
        }

        if (healthData.extraHealth > 0f && damage > 0f) {
            float absorbed = Math.min(healthData.extraHealth, damage);
            healthData.extraHealth -= absorbed;
            damage -= absorbed;
        }

        // === TOTEM: тотем спасает от летального остатка урона ===
        if (damage >= player.m_21223_() && hasTotemInHands(player)) {
            // Расходуем тотем
            consumeOneTotem(player);

            // Reached when the remaining damage would meet current vanilla health and a hand holds
            // the item checked by hasTotemInHands.
            float totalMax = getEffectiveTotalMaxHealth(player, healthData);
            int pieces = countArmorPieces(player);
            float pieceBonus = Math.min((pieces - 1) * TOTEM_PIECE_BONUS_PER_EXTRA, 0.24f);
            // With a total max of 100 and four pieces, barrierAdd is 0.6 × 1.24 × 100 = 74.4,
            // draining 74.4 / 160 = 0.465 per tick after 20 grace ticks.
            float barrierAdd = (float) (TOTEM_BARRIER_PCT_OF_MAX * (1.0f + pieceBonus) * totalMax);

            // Keeps the larger of the old and new barrier, but grace and decay rate are always
            // reset from the new amount.
            healthData.barrier = Math.max(healthData.barrier, barrierAdd);
            healthData.barrierDecayDelay = TOTEM_DECAY_GRACE_TICKS;
            healthData.barrierDecayPerTick = barrierAdd / TOTEM_BARRIER_DURATION_TICKS;

            // Leaves exactly 1 point of vanilla health, or deals 0 when health is already at or
            // below 1.
            float newAmount = Math.max(0f, player.m_21223_() - 1f); // оставить ~0.5 сердца
            event.setAmount(newAmount);

            // Ванильный эффект/звук тотема (чтобы заметно было)
            player.m_9236_().m_7605_(player, (byte) 35);
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.0F);
        } else {
            // The clamp guards against a negative amount after absorption.
            event.setAmount(Math.max(0f, damage)); // остаток идёт в ванильный HP
        }

        // === Дополнительно: отражение урона по Titan ===
        if (fromTitan) {
            // Reflection uses originalDamage, before shave and absorption: a 0.35 total against
            // 1e12 sends 3.5e11 back.
            double reflectPct = getTitanDamageReflectionFromArmor(player);
            if (reflectPct > 0.0) {
                float reflectDamage = (float) (originalDamage * reflectPct);
                LivingEntity attacker = getAttacker(source);
                // Skipped when neither source accessor yields a LivingEntity or the attacker check
                // fails.
                if (attacker != null && attacker.m_6084_()) {
                    DamageSource ds = ModDamageTypes.reflect(player.m_9236_(), player);
                    attacker.m_6469_(ds, reflectDamage);
                }
            }
        }

        // Saves at once so absorbed pools and barrier changes persist even between the 20-tick
        // saves.
        savePlayerHealthData(player, healthData);
    }

    // Очистка при смерти игрока
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Clears pools, barrier and timers but keeps extraMaxHealth, then saves so the zeroed
        // values persist.
        PlayerHealthData data = playerHealthData.get(player.m_20148_());
        if (data != null) {
            data.extraHealth = 0;
            data.ticksSinceLastHit = 0;
            data.barrier = 0;
            data.barrierDecayDelay = 0;
            data.barrierDecayPerTick = 0;
            savePlayerHealthData(player, data);
        }
    }

    // Клон после респавна
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only death clones reset; this reset happens in memory only and keeps the same UUID key.
        if (!event.isWasDeath()) return;
        PlayerHealthData data = playerHealthData.get(event.getEntity().m_20148_());
        if (data != null) {
            data.extraHealth = 0;
            data.ticksSinceLastHit = 0;
            data.barrier = 0;
            data.barrierDecayDelay = 0;
            data.barrierDecayPerTick = 0;
        }
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Restores saved values into the map at login; nothing happens if no compound was saved.
        loadPlayerHealthData(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        // Saves before removal so the final values outlive the dropped entry.
        PlayerHealthData data = playerHealthData.get(player.m_20148_());
        if (data != null) {
            savePlayerHealthData(player, data);
            playerHealthData.remove(player.m_20148_());
        }
    }

    // NBT
    private static void savePlayerHealthData(Player player, PlayerHealthData data) {
        // Rewrites all five persisted fields each call.
        CompoundTag playerData = player.getPersistentData();
        CompoundTag modData = playerData.m_128469_("titan_mod");
        modData.m_128350_("extra_health", data.extraHealth);
        modData.m_128350_("extra_max_health", data.extraMaxHealth);
        modData.m_128350_("barrier", data.barrier);
        modData.m_128350_("barrier_decay", data.barrierDecayPerTick);
        modData.m_128405_("barrier_delay", data.barrierDecayDelay);
        playerData.m_128365_("titan_mod", modData);
    }

    private static void loadPlayerHealthData(Player player) {
        CompoundTag playerData = player.getPersistentData();
        // Without a saved compound it does nothing and leaves any existing entry untouched.
        if (playerData.m_128441_("titan_mod")) {
            CompoundTag modData = playerData.m_128469_("titan_mod");
            PlayerHealthData data = playerHealthData.computeIfAbsent(player.m_20148_(), k -> new PlayerHealthData());
            data.extraHealth = modData.m_128457_("extra_health");
            data.extraMaxHealth = modData.m_128457_("extra_max_health");
            data.barrier = modData.m_128457_("barrier");
            data.barrierDecayPerTick = modData.m_128457_("barrier_decay");
            data.barrierDecayDelay = modData.m_128451_("barrier_delay");
        }
    }

    /**
     * Returns a new array {extraHealth, extraMaxHealth}, or zeros when there is no entry.
     */
    public static float[] getPlayerHealthData(java.util.UUID playerId) {
        PlayerHealthData data = playerHealthData.get(playerId);
        if (data != null) return new float[]{data.extraHealth, data.extraMaxHealth};
        return new float[]{0f, 0f};
    }

    /**
     * Returns 0 when there is no entry, which the glow layer treats as no barrier.
     */
    public static float getPlayerBarrier(java.util.UUID playerId) {
        PlayerHealthData data = playerHealthData.get(playerId);
        return data != null ? data.barrier : 0f;
    }

    public static void updatePlayerMaxHealth(Player player, float healthBonus) {
        PlayerHealthData data = playerHealthData.computeIfAbsent(player.m_20148_(), k -> new PlayerHealthData());
        float vanillaMaxHealth = (float) Math.min(player.m_21233_(), 1024.0);
        // Only the part of 20 + bonus above 1024 becomes extra max: a bonus of 1500 gives 496, and
        // a bonus of 500 gives 0.
        float totalDesiredMax = 20.0f + healthBonus;
        if (totalDesiredMax > 1024.0f) {
            data.extraMaxHealth = totalDesiredMax - 1024.0f;
        } else {
            data.extraMaxHealth = 0f;
        }
        if (!player.m_9236_().m_5776_()) savePlayerHealthData(player, data);
    }

    // Helpers

    private static boolean isTitanDamage(DamageSource src) {
        // Damage counts as Titan damage when the resolved attacker implements HighHealthEntity.
        LivingEntity attacker = getAttacker(src);
        return attacker instanceof HighHealthEntity;
    }

    private static LivingEntity getAttacker(DamageSource src) {
        // Prefers m_7639_ over m_7640_ and returns null when neither is a LivingEntity.
        if (src.m_7639_() instanceof LivingEntity le) return le;
        if (src.m_7640_() instanceof LivingEntity le2) return le2;
        return null;
    }

    private static int countArmorPieces(Player p) {
        int n = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Counts only ARMOR-type slots, so the result is 0 to 4, unlike the all-slot scan in
            // onPlayerTick.
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                if (p.m_6844_(slot).m_41720_() instanceof HealthBoostArmorItem) n++;
            }
        }
        return n;
    }

    private static float getEffectiveTotalMaxHealth(Player p, PlayerHealthData d) {
        // Uses the same 1024 cap as the tick handler, so totem barriers scale with the same total.
        float vanillaMax = (float) Math.min(p.m_21233_(), 1024.0);
        return vanillaMax + d.extraMaxHealth;
    }

    private static boolean hasTotemInHands(Player p) {
        for (InteractionHand h : InteractionHand.values()) {
            if (p.m_21120_(h).m_150930_(Items.f_42747_)) return true;
        }
        return false;
    }

    private static void consumeOneTotem(Player p) {
        // Shrinks only the first matching hand's stack by one, then stops.
        for (InteractionHand h : InteractionHand.values()) {
            ItemStack s = p.m_21120_(h);
            if (s.m_150930_(Items.f_42747_)) {
                s.m_41774_(1);
                return;
            }
        }
    }

    /** Сколько "вычесть" из титанского урона на Titan (лучшая + убывающие). */
    private static float getTitanDamageShaveFromArmor(Player player) {
        List<Double> weights = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) continue;
            Item item = player.m_6844_(slot).m_41720_();
            if (item instanceof HealthBoostArmorItem armor) {
                // Each piece's value is clamped to [0, 0.5], and zero values are left out.
                double w = Math.max(0.0, Math.min(armor.getTitanDamageReduction(), 0.50));
                if (w > 0) weights.add(w);
            }
        }
        if (weights.isEmpty()) return 0f;

        // Strongest first, so the largest weight gets multiplier 1: weights 0.5, 0.3 and 0.2 sum
        // to 0.5 + 0.18 + 0.072 = 0.752, times 6e11 = 4.512e11.
        weights.sort(Collections.reverseOrder());
        double sum = 0.0;
        double mult = 1.0;
        for (double w : weights) {
            sum += w * mult;
            mult *= TITAN_ABS_SHAVE_DIMINISH;
        }
        return (float) (sum * TITAN_ABS_SHAVE_BASE);
    }

    /** Суммарный процент отражения урона Titan (0..TITAN_REFLECT_HARD_CAP). */
    private static double getTitanDamageReflectionFromArmor(Player player) {
        double total = 0.0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) continue;
            Item item = player.m_6844_(slot).m_41720_();
            if (item instanceof HealthBoostArmorItem armor) {
                // Per-piece values are clamped to [0, 0.5] and summed, then the total is capped:
                // 0.2 + 0.2 + 0.1 = 0.5 becomes 0.35.
                double r = Math.max(0.0, Math.min(armor.getTitanDamageReflection(), 0.50));
                total += r; // аддитивно
            }
        }
        return Math.min(total, TITAN_REFLECT_HARD_CAP);
    }
}
