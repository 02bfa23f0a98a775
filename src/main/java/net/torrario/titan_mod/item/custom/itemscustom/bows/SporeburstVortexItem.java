/*
 * Turns holding use with this item into automatic fire. While the player keeps using this exact
 * stack, the tick callback counts calls and spawns a PlagueArrowEntity each time the count reaches
 * a wind-up that swings along a sine wave. Three static maps keyed by player UUID carry the
 * counters between calls, so every stack of this item shares them, and they reset when use stops.
 * m_7203_ only starts use, and spawning happens only where f_46443_ is false.
 */
package net.torrario.titan_mod.item.custom.itemscustom.bows;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.torrario.titan_mod.entity.custom.projectiles.PlagueArrowEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class SporeburstVortexItem extends Item {

    /**
     * Number of calls spent channeling so far; sets the phase of the sine.
     */
    private static final Map<UUID, Integer> channelTicks = new ConcurrentHashMap<>();
    /**
     * Calls since the last shot; compared against the current wind-up.
     */
    private static final Map<UUID, Integer> ticksSinceLastShot = new ConcurrentHashMap<>();
    /**
     * While positive, each call only decrements it and returns, which freezes the other two
     * counters.
     */
    private static final Map<UUID, Integer> cooldownTicks = new ConcurrentHashMap<>();

    public SporeburstVortexItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (entity instanceof Player player) {
            UUID id = player.m_20148_();
            int cooldown = cooldownTicks.getOrDefault(id, 0);
            if (cooldown > 0) {
                if (!level.f_46443_) cooldownTicks.put(id, cooldown - 1);
                return;
            }

            // Both checks are needed: use must be active, and the active stack must be this very
            // instance (reference ==), so an equal copy held elsewhere does not fire.
            if (player.m_6117_() && player.m_21211_() == stack) {
                int ticks = ticksSinceLastShot.getOrDefault(id, 0);
                // Read before the increment, so the first channeling call uses phase 0, where
                // sin(0)=0 gives a wind-up of 12.
                int usageTicks = channelTicks.getOrDefault(id, 0);
                if (!level.f_46443_) channelTicks.put(id, usageTicks + 1);

                // Wind-up between 2 (fast) and 23 ticks (slow)
                double sineValue = Math.sin(usageTicks * 0.1);
                // The (int) cast truncates: usageTicks 16 gives sin(1.6)≈0.9996 and
                // 12.5-10.496=2.004, so 2, while usageTicks 47 gives about 22.999, so 22. One full
                // swing takes about 63 calls (2π/0.1).
                int windUp = (int)(12.5 - 10.5 * sineValue); // oscillation: 2–23

                // Particles only where f_46443_ is true; the counters advance only where it is
                // false.
                if (level.f_46443_) {
                    double px = player.m_20185_();
                    double py = player.m_20186_() + player.m_20192_() * 0.5;
                    double pz = player.m_20189_();
                    level.m_7106_(
                            ParticleTypes.f_123745_,
                            px + (Math.random() - 0.5),
                            py,
                            pz + (Math.random() - 0.5),
                            0.0, 0.05, 0.0
                    );
                    return;
                }

                // ticks is read before it is bumped, so after a reset a wind-up of 12 fires on the
                // 13th call (ticks 0 through 12), making the interval windUp+1 calls.
                if (ticks >= windUp) {
                    shootProjectile(level, player);
                    ticksSinceLastShot.put(id, 0);
                } else {
                    ticksSinceLastShot.put(id, ticks + 1);
                }
            } else if (!level.f_46443_ && !(player.m_6117_() && player.m_21211_().m_41720_() == this)) {
                // Stopping use resets both counters, so the next channel restarts the sine at
                // phase 0 and waits a full wind-up before its first shot.
                channelTicks.put(id, 0);
                ticksSinceLastShot.put(id, 0);
            }
        }
    }

    /**
     * Spawns only where f_46443_ is false; no ammo is looked up or consumed, which matches the
     * tooltip.
     */
    private void shootProjectile(Level level, Player player) {
        if (!level.f_46443_) {
            var arrow = new PlagueArrowEntity(level, player);
            // The 3.0F here is the velocity the tooltip lists.
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.0F, 1.0F);
            // 880.0 is the per-arrow damage shown in the tooltip; change both together.
            arrow.m_36781_(880.0);
            level.m_7967_(arrow);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.2F);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000; // effectively infinite
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Use starts without any condition and the result keeps the held stack, so the tick
        // callback takes over from here.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // Bounds of the wind-up formula:
        // min when sin = +1 => 12.5 - 10.5 = 2 ticks
        // max when sin = -1 => 12.5 + 10.5 = 23 ticks
        final int minTicks = 2;
        // These bounds are typed in by hand and must track the 12.5 and 10.5 in the wind-up
        // formula.
        final int maxTicks = 23;

        // Converted to shots per second (20 ticks = 1s)
        String spsMin = String.format(Locale.ROOT, "%.1f", 20.0 / maxTicks); // slower end
        // Locale.ROOT keeps a dot as the decimal separator: 20/23≈0.87 prints as 0.9 and 20/2
        // prints as 10.0.
        String spsMax = String.format(Locale.ROOT, "%.1f", 20.0 / minTicks); // faster end

        tooltip.add(Component.m_237113_("§aSporeburst Vortex"));
        tooltip.add(Component.m_237113_("§7Abilities:"));
        tooltip.add(Component.m_237113_("§f- Hold Right-Click: §ePlague Barrage §7(continuous fire)"));
        tooltip.add(Component.m_237113_("§f- Firing cadence oscillates: §b" + minTicks + "–" + maxTicks + "§7 ticks between shots (§b" + spsMin + "–" + spsMax + "§7 shots/s)"));
        tooltip.add(Component.m_237113_("§7Arrows:"));
        // Literal text; keep it in step with the values set in shootProjectile.
        tooltip.add(Component.m_237113_("§f- Damage: §c880§f each"));
        tooltip.add(Component.m_237113_("§f- Velocity: §b3.0§f; slight random spread"));
        tooltip.add(Component.m_237113_("§7Notes:"));
        tooltip.add(Component.m_237113_("§f- No arrows required"));
        tooltip.add(Component.m_237113_("§f- Soul-fire wind-up particles while channeling"));
    }
}
