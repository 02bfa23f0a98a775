/*
 * Ranged item whose m_7203_ use spends one point of a BigInteger durability held on the stack
 * through ICustomDurability, then spawns a VelkariteCannonBallEntity carrying the constructor's
 * damage, explosion and titan values, and starts the cooldown. getCustomDurability and
 * setCustomDurability keep the count on the stack, and the tooltip reads the same value back
 * against MAX_DURABILITY. Spawning and the sound happen only where f_46443_ is false, while the
 * durability charge and the cooldown happen on both sides.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

import net.torrario.titan_mod.entity.custom.projectiles.VelkariteCannonBallEntity;
import net.torrario.titan_mod.item.custom.ICustomDurability;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class Velkarite_cannon extends Item implements ICustomDurability {

    /**
     * This is 10^17, far above int range; the interface exchanges durability as BigInteger.
     */
    private static final BigInteger MAX_DURABILITY = new BigInteger("100000000000000000");

    private final int cooldownTicks;
    /**
     * projectileDamage, explosionPower, extraDamageToHighHealthEntity and titanDamageBonus go
     * unchanged into every projectile, which decides how to apply them; this class reads only
     * extraDamageToHighHealthEntity and cooldownTicks itself, for the tooltip.
     */
    private final float projectileDamage;
    private final float explosionPower;
    private final float extraDamageToHighHealthEntity;
    private final double titanDamageBonus;

    public Velkarite_cannon(int cooldownTicks, float projectileDamage, float explosionPower, float extraDamageToHighHealthEntity, double titanDamageBonus, Properties properties) {
        super(properties);
        this.cooldownTicks = cooldownTicks;
        this.projectileDamage = projectileDamage;
        this.explosionPower = explosionPower;
        this.extraDamageToHighHealthEntity = extraDamageToHighHealthEntity;
        this.titanDamageBonus = titanDamageBonus;
    }

    @Override
    public BigInteger getMaxCustomDurability() {
        return MAX_DURABILITY;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        BigInteger currentDurability = getCustomDurability(stack);
        // The zero check comes before the charge, so the use that brings the count to 0 still
        // fires: a stack at 1 drops to 0, fires, and then shrinks by one.
        if (currentDurability.compareTo(BigInteger.ZERO) <= 0) {
            stack.m_41774_(1);
            return InteractionResultHolder.m_19100_(stack);
        }

        currentDurability = currentDurability.subtract(BigInteger.ONE);
        setCustomDurability(stack, currentDurability);

        if (!level.f_46443_) {

            VelkariteCannonBallEntity projectile = new VelkariteCannonBallEntity(
                    level,
                    player,
                    this.projectileDamage,
                    this.explosionPower,
                    this.extraDamageToHighHealthEntity,
                    this.titanDamageBonus
            );
            // The player's m_146909_ and m_146908_ angles set the direction, with 0.0, 2.0 and 1.0
            // as the remaining launch arguments.
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.0F, 1.0F);
            level.m_7967_(projectile);

            level.m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    SoundEvents.f_11913_,
                    SoundSource.PLAYERS,
                    1.5F,
                    0.7F
            );
        }

        // The cooldown is keyed on this Item, so all stacks of the cannon share it, and it is set
        // on both sides.
        player.m_36335_().m_41524_(this, this.cooldownTicks);

        if (currentDurability.compareTo(BigInteger.ZERO) <= 0) {
            stack.m_41774_(1);
        }

        // The side flag from m_5776_ goes into the result, so client and server can report
        // different outcomes for the same use.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        BigInteger currentDurability = getCustomDurability(stack);

        tooltipComponents.add(Component.m_237113_("§7Abilities:"));
        tooltipComponents.add(Component.m_237113_("§f- Right-Click: §eMassive Explosive Shot"));

        if (this.extraDamageToHighHealthEntity > 0) {
            tooltipComponents.add(Component.m_237113_("§7Bonuses:"));
            // The cast to long drops any fraction, so 2500.7 shows as 2500.
            tooltipComponents.add(Component.m_237113_("§f- +§d" + (long)this.extraDamageToHighHealthEntity + "§f Titan Damage §7(vs §6Titans§7)"));
        }

        double cooldownInSeconds = this.cooldownTicks / 20.0;
        // Whole seconds print without a decimal (100 ticks gives 5.0, which shows as "5"), and
        // other values keep one place (30 ticks gives "1.5"); Locale.ROOT keeps the dot as the
        // separator.
        String cooldownString = (cooldownInSeconds % 1 == 0) ? String.valueOf((int) cooldownInSeconds) : String.format(Locale.ROOT, "%.1f", cooldownInSeconds);
        tooltipComponents.add(Component.m_237113_("§7Stats:"));
        tooltipComponents.add(Component.m_237113_("§f- Cooldown: §b" + cooldownString + "§fs"));

        tooltipComponents.add(Component.m_237113_("§8Durability: §b" + currentDurability + "§8 / §b" + getMaxCustomDurability()));
    }

    @Override
    public boolean m_142522_(ItemStack stack) { return false; }

}
