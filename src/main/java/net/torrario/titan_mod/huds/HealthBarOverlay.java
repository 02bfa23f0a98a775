/*
 * Replaces the vanilla hearts and XP bar with a compact HUD once the player's maximum health goes
 * above 40. A client tick handler compares each tick's total health with the previous tick's and
 * records any drop at or above the configured threshold, with a countdown, in maps keyed by player
 * UUID. The render handler reads those maps to draw a fading red damage number. Total health is
 * vanilla health plus extra health, taken from ArmorTickHandler first, then the player's
 * persistent titan_mod data, then the equipped HealthBoostArmorItem bonuses.
 */
package net.torrario.titan_mod.huds;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.torrario.titan_mod.config.ModConfigHolder;
import net.torrario.titan_mod.item.custom.customarmoritem.ArmorTickHandler;
import net.torrario.titan_mod.item.custom.customarmoritem.HealthBoostArmorItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT)
public class HealthBarOverlay {

    /**
     * All config-driven constants are copied into static finals when the class is first
     * initialised, so config edits made after that are not seen by this HUD.
     */
    private static final float DAMAGE_THRESHOLD = ModConfigHolder.get().playerDamageThreshold;
    private static final int DAMAGE_FADE_TICKS = ModConfigHolder.get().playerDamageFadeTicks;

    // Track recent damage
    private static final Map<UUID, Float> recentDamage = new HashMap<>();
    /**
     * Remaining ticks of the damage flash; the render handler scales the number's alpha by this
     * count over DAMAGE_FADE_TICKS.
     */
    private static final Map<UUID, Integer> damageFadeTicks = new HashMap<>();
    /**
     * Total health seen on the last handled tick, the baseline for the next damage delta.
     */
    private static final Map<UUID, Float> previousHealth = new HashMap<>();

    // Vanilla heart texture atlas
    private static final ResourceLocation GUI_ICONS =
            ResourceLocation.m_214293_("minecraft", "textures/gui/icons.png");

    // Config
    private static final int BAR_HEIGHT = ModConfigHolder.get().playerHealthBarHeight;
    private static final int BAR_WIDTH = ModConfigHolder.get().playerHealthBarWidth;
    private static final int XP_BAR_WIDTH = ModConfigHolder.get().playerXPBarWidth;

    // ============================
    // CANCEL VANILLA ELEMENTS
    // ============================
    @SubscribeEvent
    public static void cancelVanillaElements(RenderGuiOverlayEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player == null) return;

        // Uses the modifier-computed maximum, without the 1024 cap or any extra health, so the
        // vanilla bars are hidden only when that value alone exceeds 40.
        if(getActualMaxHealth(player) > 40) {
            // Cancel vanilla health bar
            if (event.getOverlay() == VanillaGuiOverlay.PLAYER_HEALTH.type()) {
                event.setCanceled(true);
            }

            // Cancel vanilla XP bar
            if (event.getOverlay() == VanillaGuiOverlay.EXPERIENCE_BAR.type()) {
                event.setCanceled(true);
            }
        }
    }

    // ============================
    // CLIENT TICK - DETECT DAMAGE
    // ============================
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the countdown falls by one per tick rather than two.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        UUID id = player.m_20148_();

        // Get current total health (vanilla + extra)
        float currentHealth = getHealthWithExtra(player)[0];
        // On the first tick for a player the default is the current health itself, so the delta is
        // 0 and nothing is recorded. Example: previous 1500 and current 1200 give a delta of 300,
        // while a heal gives a negative delta.
        float previous = previousHealth.getOrDefault(id, currentHealth);
        float delta = previous - currentHealth;

        // Detect damage
        if (delta >= DAMAGE_THRESHOLD) {
            // A new hit overwrites the stored amount instead of adding to it, and restarts the
            // countdown.
            recentDamage.put(id, delta);
            damageFadeTicks.put(id, DAMAGE_FADE_TICKS);
        }

        // Update previous for next tick
        previousHealth.put(id, currentHealth);

        // Fade out damage numbers smoothly
        damageFadeTicks.forEach((uuid, ticks) -> {
            // Updating an existing key inside forEach does not change the map's structure. When a
            // count would reach zero, only the damage amount is dropped; the render handler then
            // reads 0 damage, which hides the number whenever the threshold is above 0.
            int newTicks = ticks - 1;
            if (newTicks <= 0) {
                recentDamage.remove(uuid);
            } else {
                damageFadeTicks.put(uuid, newTicks);
            }
        });

        // Remove expired fade entries
        damageFadeTicks.entrySet().removeIf(e -> e.getValue() <= 0);
    }

    // ============================
    // RENDER CUSTOM HEALTH BAR - WITH EXTRA HEALTH
    // ============================
    @SubscribeEvent
    public static void renderCustomHealthBar(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player == null || !player.m_6084_()) return;

        // Get health with extra health included
        float[] healthValues = getHealthWithExtra(player);
        float currentHealth = healthValues[0];
        float maxHealth = healthValues[1];

        // Example: a vanilla max capped at 1024 plus 500 extra gives 1524, so the HUD is drawn; a
        // player whose total maximum is 40 gets none of it.
        if(maxHealth <= 40) return;

        GuiGraphics gui = event.getGuiGraphics();

        // Screen dimensions
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // Bottom center position
        int hotbarX = screenWidth / 2 - 91;
        // Example: on a 427 by 240 scaled screen, hotbarX is 122, hotbarY is 218 and hudY is 183.
        int hotbarY = screenHeight - 22;

        // HUD position (35 pixels above hotbar)
        int hudY = hotbarY - 35;

        // ========================================
        // COMPACT HUD ABOVE HOTBAR
        // ========================================

        // 1. VANILLA HEART ICON (simple and clean)
        // Minecraft icons.png: Full heart at (52, 0)
        RenderSystem.setShaderTexture(0, GUI_ICONS);
        gui.m_280218_(GUI_ICONS, hotbarX, hudY, 52, 0, 9, 9);

        // 2. LARGE HEALTH NUMBER
        String healthText = formatLargeNumber(currentHealth);
        // Current total health goes 12 pixels right of the icon, shortened by formatLargeNumber,
        // so 15300 shows as 15.3K.
        gui.m_280056_(mc.f_91062_, healthText, hotbarX + 12, hudY + 1, 0x55AAFF, false);

        // 3. COMPACT XP BAR with LEVEL
        int xpBarX = hotbarX + 60;
        int xpBarY = hudY + 2;
        int currentLevel = player.f_36078_;
        float xpProgress = player.f_36080_;

        // XP bar background
        gui.m_280509_(xpBarX, xpBarY, xpBarX + XP_BAR_WIDTH, xpBarY + 5, 0xAA000000);

        // XP bar fill (lime green)
        int xpFillWidth = (int) (xpProgress * XP_BAR_WIDTH);
        // With XP_BAR_WIDTH 80 and xpProgress 0.25 the fill is 20 pixels wide; the cast truncates
        // any fraction.
        gui.m_280509_(xpBarX, xpBarY, xpBarX + xpFillWidth, xpBarY + 5, 0xFF55FF55);

        // Level number on right side of bar
        String levelText = "Lv." + currentLevel;
        gui.m_280056_(mc.f_91062_, levelText, xpBarX + XP_BAR_WIDTH + 5, hudY + 1, 0x55FF55, false);

        // 4. SMALL ARMOR INDICATOR (compact)
        ItemStack armorIcon = new ItemStack(Items.f_42469_);
        gui.m_280480_(armorIcon, hotbarX + 140, hudY);
        float armorValue = player.m_21230_();
        // %.0f rounds to a whole number, so 19.5 shows as 20.
        String armorText = String.format("%.0f", armorValue);
        gui.m_280056_(mc.f_91062_, armorText, hotbarX + 158, hudY + 4, 0xAAAAAA, false);

        // ========================================
        // MAIN HEALTH BAR
        // ========================================
        int barY = hudY + 18;

        // Main health bar background
        gui.m_280509_(hotbarX, barY, hotbarX + BAR_WIDTH, barY + BAR_HEIGHT, 0xAA000000);

        // Red health fill
        int fillWidth = (int) ((currentHealth / maxHealth) * BAR_WIDTH);
        // The fill is the health fraction of BAR_WIDTH, truncated; 600 of 1200 with width 182
        // gives 91. If current health exceeds the maximum, the fill runs past the background's
        // right edge.
        gui.m_280509_(hotbarX, barY, hotbarX + fillWidth, barY + BAR_HEIGHT, 0xFFFF4444);

        // White health text
        String healthBarText = String.format("%s / %s",
                formatLargeNumber(currentHealth),
                formatLargeNumber(maxHealth)
        );
        int textX = hotbarX + BAR_WIDTH / 2 - mc.f_91062_.m_92895_(healthBarText) / 2;
        gui.m_280056_(mc.f_91062_, healthBarText, textX, barY + 1, 0xFFFFFF, false);

        // ========================================
        // DAMAGE NUMBER DISPLAY (RED FLASH)
        // ========================================
        UUID playerId = player.m_20148_();
        int fade = damageFadeTicks.getOrDefault(playerId, 0);

        if (fade > 0) {
            float dmg = recentDamage.getOrDefault(playerId, 0f);
            if (dmg >= DAMAGE_THRESHOLD) {
                // Smooth fade effect
                int alpha = (int) (255 * ((float) fade / DAMAGE_FADE_TICKS));
                int color = (alpha << 24) | 0xFF0000; // Red with alpha

                // Format in K / B notation
                String dmgStr = formatLargeNumber(dmg);
                mc.f_91062_.m_92895_(dmgStr);

                // Position near health bar end
                int dmgX = hotbarX + BAR_WIDTH + 4;
                int dmgY = barY + BAR_HEIGHT / 2 - 4;

                // Draw shadow then text
                gui.m_280056_(mc.f_91062_, dmgStr, dmgX + 1, dmgY + 1, 0x000000, false);
                gui.m_280056_(mc.f_91062_, dmgStr, dmgX, dmgY, color, false);
            }
        }
    }

    // Health Helpers
    private static float[] getHealthWithExtra(Player player) {
        float vanillaHealth;
        float vanillaMaxHealth;

        vanillaHealth = player.m_21223_();
        // Vanilla max is capped at 1024 even when the modifiers compute more; anything above comes
        // only from extraMaxHealth.
        vanillaMaxHealth = Math.min(getActualMaxHealth(player), 1024.0F);

        // Get extra health data from ArmorTickHandler
        float[] extraData = ArmorTickHandler.getPlayerHealthData(player.m_20148_());
        // Index 0 is extra current health and index 1 extra max health, so the array must hold at
        // least two values.
        float extraHealth = extraData[0];
        float extraMaxHealth = extraData[1];

        // Fallback: check persistent data if cached data is empty
        if (extraHealth == 0 && extraMaxHealth == 0) {
            // The cache counts as empty only when both values are exactly 0; in that case the
            // titan_mod compound, if present, supplies extra_health and extra_max_health.
            CompoundTag playerData = player.getPersistentData();
            if (playerData.m_128441_("titan_mod")) {
                CompoundTag titanData = playerData.m_128469_("titan_mod");
                extraHealth = titanData.m_128457_("extra_health");
                extraMaxHealth = titanData.m_128457_("extra_max_health");
            }
        }

        // If extraMaxHealth is still 0, try to get it directly from equipped armor
        if (extraMaxHealth == 0) {
            double totalBonus = 0;
            // Sums getHealthBonus over every equipment slot, hands included, for each item that is
            // a HealthBoostArmorItem.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack armorStack = player.m_6844_(slot);
                if (armorStack.m_41720_() instanceof HealthBoostArmorItem armor) {
                    totalBonus += armor.getHealthBonus();
                }
            }
            // Anything above the 1024 vanilla cap counts as extra max health
            float totalDesiredMax = 20.0F + (float) totalBonus;
            // Assumes a base of 20 and keeps only the part above 1024. Example: bonuses totalling
            // 2000 give 2020, so extra max is 996; a total of 1024 or less leaves it at 0. Extra
            // current health is never derived here.
            if (totalDesiredMax > 1024.0F) {
                extraMaxHealth = totalDesiredMax - 1024.0F;
            }
        }

        float totalHealth = vanillaHealth + extraHealth;
        float totalMaxHealth = vanillaMaxHealth + extraMaxHealth;

        return new float[]{totalHealth, totalMaxHealth};
    }

    /**
     * Picks the largest suffix whose threshold the value reaches and prints one decimal, so
     * 1234567 gives 1.2M and 2500 gives 2.5K. Below 1000 it rounds to a whole number, so 999.6
     * shows as 1000 rather than 1.0K; negative values always take that last branch.
     */
    private static String formatLargeNumber(float number) {
        if (number >= 1_000_000_000_000_000f) { // Quadrillion
            return String.format("%.1fQ", number / 1_000_000_000_000_000f);
        } else if (number >= 1_000_000_000_000f) { // Trillion
            return String.format("%.1fT", number / 1_000_000_000_000f);
        } else if (number >= 1_000_000_000f) { // Billions
            return String.format("%.1fB", number / 1_000_000_000f);
        } else if (number >= 1_000_000f) { // Millions
            return String.format("%.1fM", number / 1_000_000f);
        } else if (number >= 1_000f) { // Thousands
            return String.format("%.1fK", number / 1_000f);
        } else {
            return String.format("%.0f", number);
        }
    }

    /**
     * Recomputes the value from the base and every modifier, with no upper clamp: additions first,
     * then the summed multiply-base factor, then the multiply-total product. Example: base 20 with
     * +100, +0.5 multiply-base and +0.1 multiply-total gives 120 times 1.5 times 1.1, which is
     * 198. Returns 20 when no attribute instance exists.
     */
    private static float getActualMaxHealth(Player player) {
        AttributeInstance healthAttribute = player.m_21051_(Attributes.f_22276_);
        if (healthAttribute == null) return 20.0f;

        double baseValue = healthAttribute.m_22115_();
        double totalAddition = 0.0;
        double totalMultiplyBase = 0.0;
        double totalMultiplyTotal = 1.0;

        for (AttributeModifier modifier : healthAttribute.m_22122_()) {
            switch (modifier.m_22217_()) {
                case ADDITION -> totalAddition += modifier.m_22218_();
                case MULTIPLY_BASE -> totalMultiplyBase += modifier.m_22218_();
                // Multiply-total modifiers compound, so two of 0.5 give 2.25, while two
                // multiply-base modifiers of 0.5 add to a factor of 2.0.
                case MULTIPLY_TOTAL -> totalMultiplyTotal *= (1.0 + modifier.m_22218_());
            }
        }

        double finalValue = (baseValue + totalAddition)
                * (1.0 + totalMultiplyBase)
                * totalMultiplyTotal;

        return (float) finalValue;
    }
}
