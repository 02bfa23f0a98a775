// Stand-in for Minecraft's BowItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;

public class BowItem extends Item {
    public BowItem(Properties p) { super(p); }
    /**
     * Linear here, so 10 ticks give 0.5; the game uses (f*f + 2f)/3 with f = ticks/20, giving
     * about 0.42.
     */
    public static float m_40661_(int ticks) { return Math.min(1f, ticks / 20f); }
    public int m_8105_(ItemStack stack) { return 72000; }
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.m_21120_(hand);
        if (!player.m_7500_() && player.m_6298_(bow).m_41619_()) return InteractionResultHolder.m_19100_(bow);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(bow);
    }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        ItemStack ammo = player.m_6298_(stack);
        ArrowLooseEvent event = new ArrowLooseEvent(player, stack, level, m_8105_(stack) - timeLeft, !ammo.m_41619_());
        if (MinecraftForge.EVENT_BUS.post(event) || ammo.m_41619_()) return;
        float power = m_40661_(event.getCharge());
        // The game also skips shots below 0.1 power.
        if (power <= 0) return;
        if (!level.f_46443_) {
            Arrow arrow = new Arrow(level, player);
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
            arrow.m_36762_(power == 1.0F);
            level.m_7967_(arrow);
        }
        if (!player.m_7500_()) { ammo.m_41774_(1); }
    }
}
