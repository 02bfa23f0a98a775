/*
 * A single-shot launcher. Unless the item's cooldown is active, each use spawns a
 * DripstoneBoltEntity aimed along the player's rotation where f_46443_ is false, plays a sound,
 * costs one durability and starts a 20-tick cooldown.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.torrario.titan_mod.entity.custom.projectiles.DripstoneBoltEntity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DripstoneLauncherItem extends Item {
    private static final int COOLDOWN = 20; // 1 second

    public DripstoneLauncherItem(Properties props) {
        // The stack size is forced to 1 whatever properties are passed in, because the stack takes
        // durability damage on each shot.
        super(props.m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // While the cooldown is active, the use fails with no shot and no sound.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.f_46443_) {
            DripstoneBoltEntity bolt = new DripstoneBoltEntity(level, player);

            // Fire immediately (server-side)
            bolt.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 20.4f, 0.9f);

            level.m_7967_(bolt);

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    SoundEvents.f_12520_,
                    SoundSource.PLAYERS,
                    1.0F, 0.9F
            );

            // The lambda receives the owning player and calls m_21190_ with the hand that held the
            // stack.
            stack.m_41622_(1, player, owner -> owner.m_21190_(hand));
        }

        // The cooldown is set outside the f_46443_ check, so it is set on both sides and blocks
        // the next use on each.
        player.m_36335_().m_41524_(this, COOLDOWN);
        return InteractionResultHolder.m_19096_(stack);
    }
}
