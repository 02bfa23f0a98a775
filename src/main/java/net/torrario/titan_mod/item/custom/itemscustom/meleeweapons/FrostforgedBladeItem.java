/*
 * Adds a ranged blast and frost effects on hit to the sword behaviour inherited from
 * DashSwordBase. The use handler branches on m_6047_. When it is true, the handler spawns a
 * SnowstormProjectileEntity and puts the item on a cooldown. Otherwise it calls m_6672_ on the
 * hand and returns through m_19096_. The hit handler adds two effects and optional bonus damage,
 * then delegates to the parent. The tooltip appends its own lines after the parent's lines.
 */
package net.torrario.titan_mod.item.custom.itemscustom.meleeweapons;

import java.util.List;
import java.util.Locale;

import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.effects.ModEffects;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.SnowstormProjectileEntity;
import net.torrario.titan_mod.item.custom.DashSwordBase;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class FrostforgedBladeItem extends DashSwordBase {
    /**
     * All tuning values go to the parent unchanged; extraDamageToHighHealthEntity is read below as
     * an inherited field.
     */
    public FrostforgedBladeItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, double minDash, double maxDash, int cooldownTicks, double dashHitRadius, double swingHitRadius, int maxChargeTime, float extraDamageToHighHealthEntity, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, minDash, maxDash, cooldownTicks, dashHitRadius, swingHitRadius, maxChargeTime, extraDamageToHighHealthEntity, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_6047_()) {
            // The projectile is created only when level.f_46443_ is false, but the cooldown and
            // return below run whatever that flag holds.
            if (!level.f_46443_) {
                // Spawn projectile
                SnowstormProjectileEntity projectile = new SnowstormProjectileEntity(ModEntites.SNOWSTORM_PROJECTILE.get(), level, player);
                projectile.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
                projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 2.0F, 1.0F);
                level.m_7967_(projectile);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_12479_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
            // 3 * 20 gives 60 ticks, which matches snowCdSec = 3 in the tooltip, so change both
            // together.
            player.m_36335_().m_41524_(this, 3 * 20); // 3 second cooldown
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        } else {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Both effects last 60 ticks (3 s at 20 ticks per second) with amplifier 4, shown as level
        // V in the tooltip line that describes them.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 4));
        target.m_7292_(new MobEffectInstance(ModEffects.SNOWSTORM_FROSTBITE.get(), 60, 4));
        // The bonus only applies when the target implements HighHealthEntity and the attacker is a
        // Player. It is dealt as its own m_6469_ call before the parent runs, separate from the
        // normal swing damage.
        if (target instanceof HighHealthEntity && attacker instanceof Player player) {
            target.m_6469_(target.m_9236_().m_269111_().m_269075_(player), extraDamageToHighHealthEntity);
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        int snowCdSec = 3;
        float bonus = extraDamageToHighHealthEntity;
        // Whole values print without a decimal and others with one, e.g. 5.0 gives "5" and 2.5
        // gives "2.5". Locale.ROOT keeps the dot as the separator on any system locale.
        String bonusStr = bonus % 1 == 0 ? String.valueOf((int)bonus) : String.format(Locale.ROOT, "%.1f", bonus);
        tooltip.add(Component.m_237113_("§bFrostforged Blade"));
        tooltip.add(Component.m_237113_("§7Abilities:"));
        tooltip.add(Component.m_237113_("§f- Hold Right-Click: §eDash Strike §7(charge to increase range)"));
        tooltip.add(Component.m_237113_("§f- Sneak + Right-Click: §bSnowstorm Blast §7(§b" + snowCdSec + "§7s cooldown)"));
        tooltip.add(Component.m_237113_("§7On hit:"));
        tooltip.add(Component.m_237113_("§f- Applies §9Slowness V§f and §bFrostbite V§f for §b3§fs"));
        // A zero or negative bonus hides the line entirely.
        if (bonus > 0) {
            tooltip.add(Component.m_237113_("§f- +§d" + bonusStr + "§f Titan Damage §7(vs §6Titans§7)"));
        }
    }
}
