// Stand-in for Minecraft's CrossbowItem: lets titan_mod compile and run without the game.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class CrossbowItem extends Item {
    private static final int CHARGE_TICKS = 25;
    public CrossbowItem(Properties p) { super(p); }
    public static boolean m_40932_(ItemStack stack) { return stack.m_41783_() != null && stack.m_41783_().m_128471_("Charged"); }
    public static void m_40884_(ItemStack stack, boolean charged) { stack.m_41784_().m_128379_("Charged", charged); }
    public int m_8105_(ItemStack stack) { return 72000; }
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.CROSSBOW; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack crossbow = player.m_21120_(hand);
        if (m_40932_(crossbow)) {
            if (!level.f_46443_) {
                Arrow arrow = new Arrow(level, player);
                // Speed 3.0 here; the game fires arrows from a crossbow at 3.15.
                arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.0F, 1.0F);
                level.m_7967_(arrow);
            }
            m_40884_(crossbow, false);
            return InteractionResultHolder.m_19096_(crossbow);
        }
        if (!player.m_7500_() && player.m_6298_(crossbow).m_41619_()) return InteractionResultHolder.m_19100_(crossbow);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(crossbow);
    }
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || m_40932_(stack) || m_8105_(stack) - timeLeft < CHARGE_TICKS) return;
        ItemStack ammo = player.m_6298_(stack);
        if (ammo.m_41619_()) return;
        // No projectile is stored; the game keeps the loaded ammo in the stack's
        // "ChargedProjectiles" list and fires that.
        if (!player.m_7500_()) { ammo.m_41774_(1); }
        m_40884_(stack, true);
    }
}
