/*
 * Defines a bow subclass whose m_7203_ only starts holding and whose m_5551_ does the work when
 * the hold ends. It turns held time into a power from 0 to 1. On the side where f_46443_ is false,
 * it spawns a TriggerArrowEntity, gives it that power and the nearest living entity within a
 * 32-block box, launches it along the look vector, plays a sound and sets a 30-tick cooldown. The
 * stat award runs on every release.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.projectiles.homing.TriggerArrowEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class PrismaticDevastatorItem extends BowItem {


    public PrismaticDevastatorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;

        int charge = this.m_8105_(stack) - timeLeft;
        // timeLeft counts down from 72000, so charge is the number of ticks held, and power caps
        // after 20 ticks: 10 ticks gives 0.5 and 40 ticks gives 1.0.
        float power = Math.min(charge / 20.0F, 1.0F);

        if (!level.f_46443_) {
            TriggerArrowEntity arrow = new TriggerArrowEntity(ModEntites.TRIGGER_ARROW.get(), level);
            // The arrow takes the player's x and z, with y from m_20188_ lowered by 0.1.
            arrow.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());

            // Find the nearest target
            LivingEntity nearestTarget = level.m_45982_(
                    level.m_6443_(LivingEntity.class,
                            player.m_20191_().m_82400_(32),
                            e -> e != player && e.m_6084_()
                    ),
                    TargetingConditions.m_148352_(),
                    player,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_()
            );

            arrow.setPower(power);
            arrow.setTarget(nearestTarget);
            arrow.m_5602_(player);
            // Speed scales with power from 0.8 to 3.0 along the normalized look vector; a power of
            // 0.5 gives 0.8 + 1.1 = 1.9.
            arrow.m_20256_(player.m_20154_().m_82541_().m_82490_(0.8D + power * 2.2D));
            // Yaw and pitch are copied from the player so the arrow faces the launch direction
            // when it spawns.
            arrow.m_146922_(player.m_146908_());
            arrow.m_146926_(player.m_146909_());
            level.m_7967_(arrow);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.25F);
            // The cooldown is set only on this side and only after a release, not when the hold
            // starts.
            player.m_36335_().m_41524_(this, 30);
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
    }


    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltip, isAdvanced);
        // arrowDamage and dps are local literals used only in the tooltip text below.
        int arrowDamage = 45;
        int dps = 200;
        tooltip.add(Component.m_237113_("§7Effects:"));
        tooltip.add(Component.m_237113_("§f- Arrow Damage: §c" + arrowDamage));
        tooltip.add(Component.m_237113_("§f- Applies §9Elemental Annihilation§7: §c-"+ dps + "§f HP/sec"));
    }
}
