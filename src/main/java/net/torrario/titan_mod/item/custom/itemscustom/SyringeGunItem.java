/*
 * Fires a serum projectile from just below eye height, consuming one GrowthSerumItem from the
 * first inventory slot that holds one. Without such an item the call fails at once and nothing
 * else happens. With one, the server side removes it and spawns the projectile and a sound, while
 * the arm swing runs on both sides.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.SerumProjectileEntity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SyringeGunItem extends Item {
    public SyringeGunItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack gunStack = player.m_21120_(hand);

        // Check if the player has the serum
        int serumSlot = -1;
        // Scans slots from 0 upward and stops at the first match, so serum in lower-numbered slots
        // is always used first.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof GrowthSerumItem) {
                serumSlot = i;
                break;
            }
        }

        // If the player has no serum, do nothing
        if (serumSlot == -1) {
            return InteractionResultHolder.m_19100_(gunStack);
        }

        if (!level.f_46443_) {
            // Consume the serum
            ItemStack serumStack = player.m_150109_().m_8020_(serumSlot);
            // Reuses the slot index from the scan and shrinks that stack by one.
            serumStack.m_41774_(1);

            // Create and shoot the projectile
            SerumProjectileEntity projectile = new SerumProjectileEntity(ModEntites.SERUM_PROJECTILE.get(), level);
            // Sets the player as owner before positioning and launching.
            projectile.m_5602_(player);
            projectile.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());// Position the projectile at the player's eye level with a slight downward offset
            // Launch the projectile in the direction the player is looking
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.0F, 1.0F);
            level.m_7967_(projectile);

            // Play sound
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // Swing the arm
        player.m_21011_(hand, true);
        // No cooldown is set anywhere, so the fire rate is limited only by how much serum the
        // inventory holds; the result passed depends on m_5776_.
        return InteractionResultHolder.m_19092_(gunStack, level.m_5776_());
    }
}
