/*
 * Launches a torpedo entity from the player on the server, guarded by a 25-tick cooldown. While
 * the cooldown is active, the client plays a deny sound and the call fails without spawning
 * anything. The tooltip is built from local values that are only displayed and do not feed the
 * launch.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class TidescourgeBarragerItem extends Item {
    public TidescourgeBarragerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Refuse while on cooldown; the client plays a deny sound
        if (player.m_36335_().m_41519_(this)) {
            if (world.f_46443_) {
                player.m_5496_(ModSounds.UI_DENY.get(), 0.6f, 1.7f);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!world.f_46443_) {
            net.torrario.titan_mod.entity.custom.projectiles.TidescourgeTorpedoEntity torpedo =
                    new net.torrario.titan_mod.entity.custom.projectiles
                            .TidescourgeTorpedoEntity(ModEntites.TIDESCOURGE_TORPEDO.get(), world, player);
            // Launched with 3.4 and 0.5 after the player's rotations, faster and tighter than the
            // syringe gun's 2.0 and 1.0.
            torpedo.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.4F, 0.5F);
            world.m_7967_(torpedo);
            // Pitch is 0.95 plus up to 0.1 from the level's random source, so repeated launches
            // vary slightly.
            world.m_5594_(null, player.m_20183_(),
                    ModSounds.WEAPON_TORPEDO_LAUNCH.get(), SoundSource.PLAYERS,
                    1.0F, 0.95F + world.f_46441_.m_188501_() * 0.1F);
        }

        // Reached only after the cooldown check passed, so a refused use never restarts the timer.
        player.m_36335_().m_41524_(this, 25); // ~1.25s
        return InteractionResultHolder.m_19092_(stack, world.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // Tooltip values
        int torpedoDamage   = 0;
        int shrapnelDamage  = 6;
        float debuffDPS     = 9f;

        tooltip.add(Component.m_237113_("§7Launches a torpedo that explodes into shrapnel"));
        if (torpedoDamage > 0) {
            tooltip.add(Component.m_237113_("§7Impact: §c" + torpedoDamage + "§7 damage"));
        }
        tooltip.add(Component.m_237113_("§7On detonation:"));
        tooltip.add(Component.m_237113_("§f- Each Shrapnel deals §c" + shrapnelDamage + "§f damage"));

        // Render the DPS with one decimal
        String dpsStr = String.format(java.util.Locale.ROOT, "%.1f", debuffDPS);
        tooltip.add(Component.m_237113_("§7Inflicts §9Abyssal Bleeding§7: §c-" + dpsStr + " HP/s§7; disables regen"));
    }
}
