/*
 * Adds a crouch-dash to a shield. On the server, while the holder crouches and blocks with this
 * exact stack and the item is off cooldown, it pushes them along their horizontal look. It also
 * plays a sound and particles, starts a cooldown and ends the block. The base shield tick always
 * runs afterwards.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Fridon_Shield extends ShieldItem {

    public Fridon_Shield(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (!level.isClientSide && entity instanceof Player player && player.isCrouching() && player.isUsingItem() && player.getUseItem() == stack) {
            if (!player.getCooldowns().isOnCooldown(this)) {
                Vec3 look = player.getLookAngle();
                double dashStrength = 2.0;

                // The vertical push is a fixed 0.1, so look (0.6, -0.8, 0) gives push (1.2, 0.1,
                // 0).
                player.push(look.x * dashStrength, 0.1, look.z * dashStrength);
                player.hurtMarked = true;

                level.playSound(null, player.blockPosition(), SoundEvents.FIRECHARGE_USE, SoundSource.PLAYERS, 1.0F, 1.0F);

                player.getCooldowns().addCooldown(this, 40); // 2 second cooldown
                ((ServerLevel)level).sendParticles(ParticleTypes.CLOUD,
                        player.getX(), player.getY() + 1.0, player.getZ(),
                        10, 0.2, 0.2, 0.2, 0.01);

                // Releasing ends the block right after the dash.
                player.releaseUsingItem();
            }
        }

        super.onUseTick(level, entity, stack, remainingUseDuration);
    }
}
