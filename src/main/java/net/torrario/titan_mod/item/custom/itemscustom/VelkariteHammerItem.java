/*
 * Implements a chargeable throwing hammer: the handler starts using the item, and m_5551_ turns
 * the elapsed ticks into a power factor, launches a projectile scaled by it and sets a 7-tick
 * cooldown. A counter in the stack's tag picks the projectile, so every third throw creates the
 * spectral entity and resets the counter to zero. Throwing neither shrinks nor damages the stack;
 * the projectile is only handed it through m_37446_.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import javax.annotation.Nullable;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.VelkariteHammerEntity;
import net.torrario.titan_mod.entity.custom.projectiles.VelkariteSpectralHammerEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class VelkariteHammerItem extends Item {
    public VelkariteHammerItem(Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // m_5551_ computes charge as this value minus the remaining ticks, so the two must stay in
        // step.
        return 72000; // 1 hour, effectively holdable until released
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always starts using; no cooldown check is made here.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entityLiving, int timeLeft) {
        // Non-player users return without throwing and without touching the counter.
        if (!(entityLiving instanceof Player player)) return;

        // timeLeft counts down from 72000, so releasing after 20 ticks gives a charge of 20.
        int charge = m_8105_(stack) - timeLeft;
        float power = getPowerForCharge(charge);

// Keep track of how many times the hammer has been thrown
        CompoundTag tag = stack.m_41784_();
        // The counter is stored on the stack itself, so it stays with that hammer between throws.
        int throwCount = tag.m_128451_("VelkariteThrowCount");
        throwCount++;
        tag.m_128405_("VelkariteThrowCount", throwCount);

// Determine whether to throw a normal hammer or a spectral hammer
        ThrowableItemProjectile projectile;
        // The counter runs 1, 2, 3, and 3 triggers the spectral hammer and resets to 0, so the
        // cycle repeats normal, normal, spectral.
        if (throwCount % 3 == 0) {
            projectile = new VelkariteSpectralHammerEntity(ModEntites.VELKARITE_SPECTRAL_HAMMER.get(), level, player);
            tag.m_128405_("VelkariteThrowCount", 0);
        } else {
            projectile = new VelkariteHammerEntity(ModEntites.VELKARITE_HAMMER.get(), level, player);
        }

        projectile.m_37446_(stack);
        // Speed is power × 3, so a full charge launches at 3.0 and a half charge at about 1.25.
        projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
        level.m_7967_(projectile);

// Add cooldown after throwing
        player.m_36335_().m_41524_(this, 7);
    }


    private float getPowerForCharge(int charge) {
        float power = charge / 40.0F; // Fully charged after 2 seconds
        // Applies (p² + 2p) / 3 with p = charge / 40: charge 20 gives (0.25 + 1) / 3 ≈ 0.417,
        // charge 40 gives exactly 1, and longer holds are capped at 1. A zero charge gives power
        // 0, yet the projectile is still spawned.
        power = (power * power + power * 2.0F) / 3.0F;
        if (power > 1.0F) {
            power = 1.0F;
        }
        return power;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Unlike the other items, this does not call super first, so only these lines are added.
        tooltip.add(Component.m_237113_("§dVelkarite Hammer"));
        tooltip.add(Component.m_237113_("§7A hammer forged from pure §bVelkarite§7."));
        tooltip.add(Component.m_237113_("§7Hold §fRight-Click§7 to charge and throw farther"));
        tooltip.add(Component.m_237113_("§7On throw:"));
        tooltip.add(Component.m_237113_("§f- Every §e3rd§f throw unleashes a §5Spectral Velkarite Hammer"));
    }
}
