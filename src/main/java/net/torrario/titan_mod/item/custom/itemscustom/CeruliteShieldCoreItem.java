/*
 * A shield core built on BaseShieldCoreItem. It lowers damage from explosion sources by 30% before
 * passing it to the base absorption, and it adds a Resistance effect after the base break
 * handling. An explosion is recognised by the message id of the damage source passed in, not by
 * anything in the damage value.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.item.BaseShieldCoreItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class CeruliteShieldCoreItem extends BaseShieldCoreItem {

    private static final float EXPLOSION_REDUCTION = 0.30f; // -30% explosion damage

    public CeruliteShieldCoreItem() {
        // Passes 7900, 120 and true to BaseShieldCoreItem. The tooltip below reads these as the
        // absorb cap and a 6-second cooldown (120 ticks / 20).
        super(new Item.Properties()
                        .m_41487_(1)
                        .m_41503_(400),
                7900, 120, true);
    }

    // ===== Reduce incoming damage (explosion reduction) =====
    @Override
    public void absorbDamage(ItemStack stack, int damage, LivingEntity player, DamageSource source) {
        int finalDamage = damage;

        if (source != null && isExplosionSource(source)) {
            // 10 damage becomes (int) 7.0 = 7. 1 damage becomes (int) 0.7 = 0, which max raises to
            // 1, so the result from this branch is never below 1.
            finalDamage = Math.max(1, (int) (damage * (1.0F - EXPLOSION_REDUCTION)));
        }

        super.absorbDamage(stack, finalDamage, player, source);
    }

    // ===== On shield break: grant Resistance I =====
    @Override
    public void onShieldBreak(ItemStack stack, LivingEntity entity) {
        super.onShieldBreak(stack, entity);

        // The effect is added only where f_46443_ is false, and only after super.onShieldBreak has
        // run.
        if (!entity.m_9236_().f_46443_) {
            // Resistance I for 5 seconds (100 ticks)
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0));
        }
    }

    private boolean isExplosionSource(DamageSource source) {
        // This is a substring test, so any message id that contains "explosion" anywhere counts. A
        // null source never reaches here because absorbDamage checks for it first.
        return source.m_19385_().contains("explosion"); // msgId
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Detailed info
        super.m_7373_(stack, level, tooltip, flag);
        // These figures are literals and don't read EXPLOSION_REDUCTION or the constructor values,
        // so they must be updated together.
        tooltip.add(Component.m_237113_("Absorbs up to 7900 damage").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237113_("Cooldown: 6 seconds").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Reduces explosion damage by 30%").m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237113_("Grants Resistance I when the shield breaks").m_130940_(ChatFormatting.BLUE));
    }
}
