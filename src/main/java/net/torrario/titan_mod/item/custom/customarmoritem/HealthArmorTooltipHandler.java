/*
 * Adds stat lines to the tooltip of any HealthBoostArmorItem stack on the client. If
 * Screen.m_96638_() is false it adds one hint line and stops. Otherwise it reads the hovered
 * piece's own stats through its getters, then builds a set summary from whatever
 * HealthBoostArmorItem pieces the local player has in armor slots. The summary sums health, keeps
 * the best regen and timing values, clamps reflection, and derives a diminishing shave estimate
 * and a barrier estimate. Everything is recomputed on each event and printed through the helpers
 * at the bottom.
 */
package net.torrario.titan_mod.item.custom.customarmoritem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT)
public class HealthArmorTooltipHandler {

    // Titan shave estimate: base amount and per-piece diminishing factor
    private static final float TITAN_ABS_SHAVE_BASE = 600_000_000_000.0f; // 6e11
    private static final float TITAN_ABS_SHAVE_DIMINISH = 0.60f;

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Other items return before anything is added, so their tooltips are left as they are.
        if (!(stack.m_41720_() instanceof HealthBoostArmorItem armor)) return;

        List<Component> tooltip = event.getToolTip();

        // Local client player for equipped set readout
        Player player = Minecraft.m_91087_().f_91074_;
        // When f_91074_ is null nothing is appended, not even the hint line.
        if (player == null) return;

        // Details / summary only when Shift is held
        if (!Screen.m_96638_()) {
            tooltip.add(txt("§8Hold §fShift§8 for armor stats"));
            return;
        }

        // -------- Per-piece stats --------
        double pieceHealth = armor.getHealthBonus();
        float pieceBaseRegen = armor.getBaseHealAmount();
        float pieceMaxRegen = armor.getMaxHealAmount();
        int pieceRamp = armor.getTicksToMaxRegen();
        int pieceDelay = armor.getRegenDelayAfterHit();
        double pieceDR = armor.getTitanDamageReduction();
        double pieceReflect = armor.getTitanDamageReflection();
        float pieceRegenMult = armor.getRegenBoostMultiplier();
        float pieceArmorEff = armor.getArmorEfficiency();
        int pieceEndurance = armor.getEndurance();
        double pieceDurMult = armor.getDurabilityMultiplier();

        tooltip.add(txt("§7Piece:"));
        tooltip.add(txt("§f- Max Health: §b%s", fmt(pieceHealth)));
        tooltip.add(txt("§f- Health Regen: §b%s§f–§b%s§f HP/t", fmt(pieceBaseRegen), fmt(pieceMaxRegen)));
        // Integer division truncates: the default 300-tick ramp shows 15s and the 60-tick delay
        // 3s, while 30 ticks would show 1s.
        tooltip.add(txt("§f- Ramp: §b%ds§f; Delay: §b%ds", pieceRamp / 20, pieceDelay / 20));

        // Optional stats are shown only when they differ from the default
        if (pieceDR > 0) {
            tooltip.add(txt("§f- Titan DR Weight: §d%s§f%%", pct(pieceDR * 100.0)));
        }
        if (pieceReflect > 0) {
            tooltip.add(txt("§f- Titan Damage Reflection: §d%s§f%%", pct(pieceReflect * 100.0)));
        }
        if (pieceRegenMult != 1.0f) {
            tooltip.add(txt("§f- Regen Multiplier: §bx%s", trimF(pieceRegenMult)));
        }
        if (pieceArmorEff != 1.0f) {
            tooltip.add(txt("§f- Armor Efficiency: §bx%s", trimF(pieceArmorEff)));
        }
        if (pieceEndurance > 0) {
            tooltip.add(txt("§f- Endurance: §b+%d", pieceEndurance));
        }
        if (pieceDurMult != 1.0) {
            tooltip.add(txt("§f- Durability Multiplier: §bx%s", trimD(pieceDurMult)));
        }

        // -------- Set summary (aggregated, sanitized) --------
        double totalHealth = 0;
        float bestBaseRegen = 0, bestMaxRegen = 0;
        // MAX_VALUE marks "no piece seen" for the min searches and is printed as 0 below.
        int bestRamp = Integer.MAX_VALUE, bestDelay = Integer.MAX_VALUE;
        int pieces = 0;
        List<Double> drWeights = new ArrayList<>();
        double reflectSum = 0.0;

        // The set is read from the player's armor slots, so the hovered piece counts only if it is
        // actually worn.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) continue;

            ItemStack s = player.m_6844_(slot);
            if (!(s.m_41720_() instanceof HealthBoostArmorItem a)) continue;

            pieces++;
            totalHealth += a.getHealthBonus();

            bestBaseRegen = Math.max(bestBaseRegen, a.getBaseHealAmount());
            bestMaxRegen = Math.max(bestMaxRegen, a.getMaxHealAmount());
            bestRamp = Math.min(bestRamp, a.getTicksToMaxRegen());
            bestDelay = Math.min(bestDelay, a.getRegenDelayAfterHit());

            // Each piece's DR and reflection are clamped to [0, 0.50]; zero-DR pieces stay out of
            // the list so they don't use up a diminishing step.
            double dr = Math.max(0.0, Math.min(a.getTitanDamageReduction(), 0.50));
            if (dr > 0) drWeights.add(dr);

            reflectSum += Math.max(0.0, Math.min(a.getTitanDamageReflection(), 0.50));
        }

        // Four pieces give 1 + 3 × 0.25 = 1.75, and zero or one piece keeps 1.0; the default 2.0
        // HP/t maximum then shows 2.0 × 20 × 1.75 = 70 HP/s.
        float regenMult = 1.0f + Math.max(0, pieces - 1) * 0.25f;   // +25% per extra piece
        float baseHps = bestBaseRegen * 20f * regenMult;
        float maxHps = bestMaxRegen * 20f * regenMult;

        // Four pieces at 0.20 sum to 0.80 but show 35%.
        double reflectCap = Math.min(reflectSum, 0.35);          // set-wide reflect cap

        // Titan Shave/Hit estimate: DR weights sorted descending, each further one diminished
        double estShave = 0.0;
        if (!drWeights.isEmpty()) {
            // Sorting descending gives the strongest weight factor 1.0: weights 0.3 and 0.5 give
            // 0.5 + 0.3 × 0.6 = 0.68, times 6e11 ≈ 4.08e11, shown "408.0B".
            drWeights.sort(Collections.reverseOrder());
            double weightedSum = 0.0, factor = 1.0;
            for (double w : drWeights) {
                weightedSum += w * factor;
                factor *= TITAN_ABS_SHAVE_DIMINISH; // 0.60
            }
            estShave = weightedSum * TITAN_ABS_SHAVE_BASE;
        }

        // Totem barrier approximation
        double totemPct = 0.60 + Math.max(0, pieces - 1) * 0.08;        // +8% per extra piece
        if (totemPct > 0.84) totemPct = 0.84;                           // cap at 84%
        // Four pieces of 1000 give 4000 × 0.84 = 3360, shown "3.4K".
        double estBarrier = totalHealth * totemPct;

        tooltip.add(txt("§7Set (Equipped):"));
        tooltip.add(txt("§f- Max Health: §b%s", fmt(totalHealth)));
        tooltip.add(txt("§f- Regen: §b%s§f → §b%s§f HP/s §7(ramp §b%ds§7, delay §b%ds§7)",
                fmt(baseHps), fmt(maxHps),
                (bestRamp == Integer.MAX_VALUE ? 0 : bestRamp / 20),
                (bestDelay == Integer.MAX_VALUE ? 0 : bestDelay / 20)));
        tooltip.add(txt("§f- Titan Shave/Hit: §c~%s §7; Reflect: §d%s§f%%", fmt(estShave), pct(reflectCap * 100.0)));
        tooltip.add(txt("§f- Totem Barrier: §b~%s §7(8s decay)", fmt(estBarrier)));
    }

    // ---------- helpers ----------
    private static MutableComponent txt(String template, Object... args) {
        // Templates go through String.format, so a literal percent sign must be written as %%, as
        // the DR lines do.
        return Component.m_237113_(String.format(template, args));
    }

    /**
     * Uses the largest suffix whose threshold is reached, with one decimal: 1,500,000 gives
     * "1.5M". Anything under 1000, negatives included, prints as a whole number.
     */
    private static String fmt(double value) {
        if (value >= 1_000_000_000_000_000.0) return String.format("%.1fQ", value / 1_000_000_000_000_000.0);
        if (value >= 1_000_000_000_000.0) return String.format("%.1fT", value / 1_000_000_000_000.0);
        if (value >= 1_000_000_000.0) return String.format("%.1fB", value / 1_000_000_000.0);
        if (value >= 1_000_000.0) return String.format("%.1fM", value / 1_000_000.0);
        if (value >= 1_000.0) return String.format("%.1fK", value / 1_000.0);
        return String.format("%.0f", value);
    }

    private static String fmt(float value) {
        return fmt((double) value);
    }

    /**
     * Callers pass the value already multiplied by 100, so 0.35 reaches here as 35 and prints
     * "35".
     */
    private static String pct(double v) {
        return String.format("%.0f", v);
    }

    private static String trimF(float v) {
        // Whole values drop the decimals (2.0 gives "2"), others keep two (1.5 gives "1.50").
        return (v == (int) v) ? Integer.toString((int) v) : String.format("%.2f", v);
    }

    private static String trimD(double v) {
        // Same rule for doubles, using a long cast for the whole-number test.
        return (v == (long) v) ? Long.toString((long) v) : String.format("%.2f", v);
    }
}
