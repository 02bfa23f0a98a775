/*
 * A burst launcher whose constructor sets a durability of 800. While the item's cooldown is
 * active, m_7203_ fails and plays a deny sound where f_46443_ is true. Otherwise, where f_46443_
 * is false, it spawns four FlamebornRocketEntity projectiles fanned across the player's yaw and
 * plays one firing sound, and on both sides it then sets a 20-tick cooldown.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.entity.custom.projectiles.homing.FlamebornRocketEntity;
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

import org.jetbrains.annotations.Nullable;

public class FlamebornCallItem extends Item {
    public FlamebornCallItem(Properties properties) {
        super(properties.m_41503_(800));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (player.m_36335_().m_41519_(this)) {
            if (level.f_46443_) {
                player.m_5496_(ModSounds.UI_DENY.get(), 0.6F, 1.7F);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.f_46443_) {
            for (int i = 0; i < 4; i++) {
                var rocket = new FlamebornRocketEntity(level, player);
                rocket.m_5602_(player);
                // Each rocket starts at the player's position raised by m_20192_, so all four
                // share one start point.
                rocket.m_6034_(player.m_20185_(), player.m_20186_() + player.m_20192_(), player.m_20189_());

                // For i = 0 to 3 the offsets are −12, −4, +4 and +12 degrees, a 24-degree fan
                // centred on the player's yaw. Only the yaw differs between rockets, not the
                // pitch.
                float offset = (i - 1.5F) * 8.0F;
                rocket.m_37251_(player, player.m_146909_(), player.m_146908_() + offset, 0.0F, 2.5F, 0.5F);

                level.m_7967_(rocket);
            }

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    ModSounds.WEAPON_BLASTER_FIRE_HEAVY.get(), SoundSource.PLAYERS,
                    1.0F, 0.95F + level.f_46441_.m_188501_() * 0.1F);
        }

        // The cooldown is set outside the f_46443_ check, so both sides block the next use for 20
        // ticks.
        player.m_36335_().m_41524_(this, 20);
        // m_19092_ is given f_46443_ directly, so the success result differs by side.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip lines are literals, and the rocket count shown must follow the loop bound of
        // 4.
        tooltip.add(Component.m_237113_("§7Abilities:"));
        tooltip.add(Component.m_237113_("§f- Fires a burst of §b4§f rockets"));
        tooltip.add(Component.m_237113_("§f- Each rocket explodes into §ecluster bombs"));
        tooltip.add(Component.m_237113_("§f- Sets targets §6ablaze"));
    }
}
