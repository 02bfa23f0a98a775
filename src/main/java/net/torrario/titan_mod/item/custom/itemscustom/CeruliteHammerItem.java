/*
 * A hold-to-charge throwing item. m_7203_ starts a use with m_6672_ unless the cooldown check
 * m_41519_ is set. m_5551_ later turns the held ticks into a throw power and spawns a hammer
 * projectile aimed along the player's rotation. A ThrowCount integer kept in the stack's tag
 * carries over between throws, so every third throw spawns a SpectralHammerEntity instead of a
 * CeruliteHammerEntity. Each release sets a 7-tick cooldown through m_41524_, and the next m_7203_
 * call checks it.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.CeruliteHammerEntity;
import net.torrario.titan_mod.entity.custom.projectiles.SpectralHammerEntity;
import net.torrario.titan_mod.sound.ModSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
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

import org.jetbrains.annotations.Nullable;

public class CeruliteHammerItem extends Item {

    public CeruliteHammerItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        // 72000 is far longer than any real hold, so m_5551_ can take m_8105_ minus the remaining
        // ticks as the elapsed charge without that value ever running out.
        return 72000; // hold to charge
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        ItemStack stack = pPlayer.m_21120_(pHand);

        // While the cooldown is active, this returns m_19100_ without starting a use, and the deny
        // sound plays only where f_46443_ is true.
        if (pPlayer.m_36335_().m_41519_(this)) {
            if (pLevel.f_46443_) {
                pPlayer.m_5496_(ModSounds.UI_DENY.get(), 0.6F, 1.7F);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        pPlayer.m_6672_(pHand);
        if (pLevel.f_46443_) {
            pPlayer.m_5496_(ModSounds.WEAPON_CHARGE_START.get(), 0.8F, 1.0F + pLevel.f_46441_.m_188501_() * 0.15F);
        }
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving, int pTimeLeft) {
        if (!(pEntityLiving instanceof Player player)) return;

        // Elapsed hold ticks: releasing with 71980 ticks left gives a charge of 20.
        int charge = m_8105_(pStack) - pTimeLeft;
        float power = getPowerForCharge(charge);

        CompoundTag tag = pStack.m_41784_();
        int throwCount = tag.m_128451_("ThrowCount");
        throwCount++;
        tag.m_128405_("ThrowCount", throwCount);

        // ThrowCount runs 1, 2, 3. On 3 the spectral branch runs and stores 0, so the next throw
        // reads 0 and stores 1 again; a missing tag reads as 0 at the start.
        boolean isSpectral = (throwCount % 3 == 0);

        ThrowableItemProjectile proj;
        if (isSpectral) {
            proj = new SpectralHammerEntity(ModEntites.SPECTRAL_HAMMER.get(), pLevel, player);
            tag.m_128405_("ThrowCount", 0); // reset cycle
        } else {
            proj = new CeruliteHammerEntity(ModEntites.CERULITE_HAMMER.get(), pLevel, player);
        }

        proj.m_37446_(pStack);

        // The power computed above, between 0 and 3, is passed as the speed argument, and the
        // player's m_146909_ and m_146908_ angles set the direction.
        proj.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power, 1.0F);
        pLevel.m_7967_(proj);

        if (!pLevel.f_46443_) {
            pLevel.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    isSpectral ? ModSounds.WEAPON_TORPEDO_LAUNCH_SUPER.get() : ModSounds.WEAPON_TORPEDO_LAUNCH.get(),
                    SoundSource.PLAYERS, isSpectral ? 1.0F : 0.9F, isSpectral ? 0.95F : 1.05F + pLevel.f_46441_.m_188501_() * 0.1F);
        }

        player.m_36335_().m_41524_(this, 7); // ~0.35s (7 ticks)
    }

    /**
     * Maps hold ticks onto 0 to 3 along a curve: f = ticks/40, then (f² + 2f)/3 clamped to 1, then
     * times 3. At 20 ticks f = 0.5, (0.25 + 1)/3 ≈ 0.417 and the power is ≈ 1.25. At 40 or more
     * ticks the power is 3, and a release with zero ticks gives 0.
     */
    private float getPowerForCharge(int tickCharge) {
        float f = tickCharge / 40.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        if (f > 1.0F) f = 1.0F;
        return f * 3.0F;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The tooltip lines are fixed literals with § color codes and don't read ThrowCount or the
        // cooldown, so a change to the 3-throw cycle or the 7-tick cooldown must be copied here by
        // hand.
        pTooltipComponents.add(Component.m_237113_("§bCerulite Hammer"));
        pTooltipComponents.add(Component.m_237113_("§7Hold §fRight-Click§7 to charge and throw farther"));
        pTooltipComponents.add(Component.m_237113_("§7On throw:"));
        pTooltipComponents.add(Component.m_237113_("§f- Every §e3rd§f throw unleashes a §5Spectral Hammer"));
        pTooltipComponents.add(Component.m_237113_("§7Cooldown: §b0.35§fs"));
    }
}
