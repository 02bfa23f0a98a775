/*
 * A shield core that lowers incoming damage by 20% before passing it to the shared absorption
 * logic in BaseShieldCoreItem. It adds three tooltip lines. The constructor fixes the stack size
 * at 1, the durability at 250, and passes the base class its own numeric and boolean settings.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.item.BaseShieldCoreItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class AscendedShieldCoreItem extends BaseShieldCoreItem {
    private static final float DAMAGE_REDUCTION = 0.20f; // 20% damage reduction

    public AscendedShieldCoreItem() {
        super(
                new Item.Properties().stacksTo(1).durability(250),
                100,
                200,
                true
        );
    }

    /**
     * Calculate damage after reduction
     * @param incomingDamage Original damage before reduction
     * @return Reduced damage amount
     */
    public int calculateDamageAfterReduction(int incomingDamage) {
        // The float result is truncated toward zero, then raised to at least 1. For example, 10
        // becomes 8, 7 becomes (int)5.6 = 5, and 1 or even 0 becomes 1, so the base class always
        // absorbs at least one point.
        return Math.max(1, (int)(incomingDamage * (1.0f - DAMAGE_REDUCTION)));
    }

    /**
     * Override absorbDamage to account for the damage reduction
     * @param stack The shield core ItemStack
     * @param incomingDamage The original damage amount
     * @param player The player using the shield
     * @param source The source of the incoming damage
     */
    @Override
    public void absorbDamage(ItemStack stack, int incomingDamage, LivingEntity player, DamageSource source) {
        // Reduce incoming damage by 20%
        int reducedDamage = calculateDamageAfterReduction(incomingDamage);

        // Apply the regular shield damage with reduced amount
        super.absorbDamage(stack, reducedDamage, player, source);
    }

    @Override
    public void appendHoverText(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, world, tooltip, flag);

        // The first and third lines are fixed text. The 20% line matches DAMAGE_REDUCTION only as
        // long as both are kept in step.
        tooltip.add(Component.literal("Absorbs up to 100 damage").withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.literal("Reduces incoming damage by 20%").withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.literal("Regenerates over time").withStyle(ChatFormatting.GRAY));
    }
}
