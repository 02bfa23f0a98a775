/*
 * An instant-use item. Where f_46443_ is false, it spawns one LightningBoltProjectileEntity at the
 * player, records the eye position as its origin, fires it along the player's rotation and plays a
 * sound. There is no cooldown or durability cost here, so every use fires.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.LightningBoltProjectileEntity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ErraticShockItem extends Item {
    public ErraticShockItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            // The origin is taken from m_146892_ before m_6034_ moves the projectile to 0.1 below
            // eye height, so the recorded origin and the start position differ slightly.
            LightningBoltProjectileEntity projectile = new LightningBoltProjectileEntity(
                    ModEntites.ERRATIC_LIGHTNING_BOLT.get(), level, player);

            // Origin: from eye height
            projectile.setOrigin(player.m_146892_());

            // Start just below eye height
            projectile.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());

            // Fire instantly
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(),
                    0.0F, 3.0F, 0.2F);

            // The projectile is added to the level only after its origin, position and motion are
            // set.
            level.m_7967_(projectile);

            level.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12090_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // m_19092_ is given m_5776_ from the level, so the returned result depends on which side
        // handles the use.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
