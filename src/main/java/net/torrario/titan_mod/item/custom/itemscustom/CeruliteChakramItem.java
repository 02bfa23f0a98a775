/*
 * A stackable chakram that, on right-click, launches one spinning projectile per item held, up to
 * the 16-item stack limit. Each projectile is given a launch delay one tick later than the
 * previous one and the player's current aim. A 10-tick item cooldown gates repeat throws, and the
 * deny sound plays on the client when the cooldown is active.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.torrario.titan_mod.entity.custom.projectiles.CeruliteChakramEntity;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CeruliteChakramItem extends Item {

    public CeruliteChakramItem(Properties props) {
        // The stack size is forced to 16 here, so the Math.min in use also caps at 16.
        super(props.stacksTo(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack handStack = player.getItemInHand(hand);

        // Check if we're on cooldown
        if (player.getCooldowns().isOnCooldown(this)) {
            // The deny sound is client-only, and the throw fails without spawning anything.
            if (level.isClientSide) {
                player.playSound(ModSounds.UI_DENY.get(), 0.6f, 1.7f);
            }
            return InteractionResultHolder.fail(handStack);
        }

        // One chakram per item in the stack, up to 16
        int amount = Math.min(handStack.getCount(), 16);

        if (!level.isClientSide) {
            // Stagger each chakram by TICKS_BETWEEN ticks
            final int TICKS_BETWEEN = 1;
            for (int i = 0; i < amount; i++) {
                // Delays run 0, 1, 2 and so on, so a full stack of 16 leaves over 16 ticks, with
                // the last one delayed 15 ticks.
                int delay = i * TICKS_BETWEEN;
                CeruliteChakramEntity proj = new CeruliteChakramEntity(level, player, delay);
                // Every chakram copies the same pitch and yaw taken at the moment of the throw.
                proj.setInitialRotation(player.getXRot(), player.getYRot());
                level.addFreshEntity(proj);
            }

            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    ModSounds.WEAPON_CHARGE_START.get(), SoundSource.PLAYERS, 0.85f,
                    1.25f + level.random.nextFloat() * 0.15f);
        }

        // Apply cooldown after using
        player.getCooldowns().addCooldown(this, 10); // 0.5s cooldown

        // The cooldown is applied on both sides before this return, so the client also blocks a
        // second use within 10 ticks.
        return InteractionResultHolder.sidedSuccess(handStack, level.isClientSide);
    }
}
