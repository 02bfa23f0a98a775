/*
 * Defines a bow that fires a SonicArrowEntity at the moment of the click, with no draw and no
 * ammo, limited by a per-item cooldown. The click method checks the cooldown, spawns the arrow and
 * plays the sound on the server, starts the cooldown on both sides and returns at once. The
 * tooltip turns the same COOLDOWN constant into seconds.
 */
package net.torrario.titan_mod.item.custom.itemscustom.bows;

import java.util.List;
import java.util.Locale;

import net.torrario.titan_mod.entity.custom.projectiles.SonicArrowEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ResonantBowItem extends BowItem {

    private static final int COOLDOWN = 20; // 1 second (20 ticks)

    public ResonantBowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Tests this item against the player's m_36335_() tracker; while that test is true, the
        // click returns m_19100_ and nothing is fired.
        if (!player.m_36335_().m_41519_(this)) {
            if (!level.f_46443_) {
                // Create and fire the Sonic Arrow immediately
                SonicArrowEntity arrow = new SonicArrowEntity(level, player);
                // The speed is 2.8 * 2.0 = 5.6, with a final argument of 0.9.
                arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.8F * 2.0F, 0.9F);
                level.m_7967_(arrow);

                level.m_5594_(null, player.m_20183_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.0F, 1.1F);

                // Applied only on the server, once per shot; the callback receives the hand that
                // was used.
                stack.m_41622_(1, player, p -> p.m_21190_(hand));
            }

            // Started outside the server check, so both sides record the cooldown, and the check
            // above turns away repeat clicks until it ends.
            player.m_36335_().m_41524_(this, COOLDOWN); // Set the cooldown
            return InteractionResultHolder.m_19096_(stack);

        } else {
            return InteractionResultHolder.m_19100_(stack); // Can't use while on cooldown
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);

        // Treats 20 ticks as one second: a COOLDOWN of 30 would give 1.5 and print "1.5".
        double cooldownSeconds = COOLDOWN / 20.0; // 1.0 → "1" s
        String cooldownStr = (cooldownSeconds % 1.0 == 0.0)
                ? String.valueOf((int) cooldownSeconds)
                : String.format(Locale.ROOT, "%.1f", cooldownSeconds);

        tooltip.add(Component.m_237113_("§bResonant Bow"));
        tooltip.add(Component.m_237113_("§7Abilities:"));
        tooltip.add(Component.m_237113_("§f- Right-Click: §eSonic Shot §7(instant fire)"));

        tooltip.add(Component.m_237113_("§7Stats:"));
        tooltip.add(Component.m_237113_("§f- Velocity: §b2.6§f; Inaccuracy: §b0.9"));
        tooltip.add(Component.m_237113_("§f- Cooldown: §b" + cooldownStr + "§fs"));
        tooltip.add(Component.m_237113_("§f- Durability: §b-1§f per shot"));

        tooltip.add(Component.m_237113_("§7Ammo:"));
        tooltip.add(Component.m_237113_("§f- No arrows required"));
    }
}
