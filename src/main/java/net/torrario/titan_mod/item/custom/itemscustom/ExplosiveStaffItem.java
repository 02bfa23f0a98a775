/*
 * A charged launcher for a seeking explosive. m_7203_ starts a use only if the stack carries the
 * f_44952_ enchantment or the inventory holds f_41996_ items. When the use ends where f_46443_ is
 * false, m_5551_ turns up to 20 held ticks into a launch speed. It takes one f_41996_ item unless
 * the enchantment is present, then spawns a SeekingTNTEntity moving along the look vector. The
 * ammo check runs again at release because the inventory can change during the hold.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.entity.custom.projectiles.SeekingTNTEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class ExplosiveStaffItem extends Item {
    private static final int MAX_CHARGE_TICKS = 20; // 1 second max charge

    public ExplosiveStaffItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        boolean infinity = EnchantmentHelper.m_44843_(Enchantments.f_44952_, stack) > 0;
        boolean hasTnt = infinity || player.m_150109_().m_18947_(Items.f_41996_) > 0;

        if (!hasTnt) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // With the ammo check passed, the use begins and continues until release calls m_5551_.
        player.m_6672_(hand); // start charging
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (level.f_46443_ || !(entity instanceof Player player)) return;

        // Releasing after 10 ticks gives used = 10 and ratio = 0.5. Holding 30 ticks is clipped to
        // 20 and gives ratio 1.
        int chargeTicks = m_8105_(stack) - timeLeft;
        int used = Math.min(chargeTicks, MAX_CHARGE_TICKS);
        float ratio = (float) used / MAX_CHARGE_TICKS;

        boolean infinity = EnchantmentHelper.m_44843_(Enchantments.f_44952_, stack) > 0;
        boolean hasTnt = infinity || player.m_150109_().m_18947_(Items.f_41996_) > 0;
        // If the ammo ran out during the hold, this returns with no projectile, no consumption and
        // no arm swing.
        if (!hasTnt) return;

        if (!infinity) {
            // Consume one TNT from the inventory
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack slotStack = player.m_150109_().m_8020_(i);
                // Slots are scanned in index order, and only the first matching stack loses one
                // item. The break stops more than one being taken.
                if (slotStack.m_150930_(Items.f_41996_)) {
                    slotStack.m_41774_(1);
                    break;
                }
            }
        }

        float minSpeed = 0.3F;
        float maxSpeed = 5.3F;
        // The speed runs linearly from 0.3 to 5.3. A ratio of 0.5 gives 0.3 + 0.5·5.0 = 2.8, and
        // even an instant release launches at 0.3.
        float launchSpeed = minSpeed + (ratio * (maxSpeed - minSpeed));

        // Spawn TNT launched along the look direction
        SeekingTNTEntity tnt = new SeekingTNTEntity(level, player);
        // The motion is handed over through setInitialVelocity as the m_20154_ vector scaled by
        // launchSpeed, not through a shoot call with an inaccuracy.
        tnt.setInitialVelocity(player.m_20154_().m_82490_(launchSpeed));
        level.m_7967_(tnt);

        // Swing the arm
        player.m_21011_(player.m_7655_(), true);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // 72000 lets the hold run well past MAX_CHARGE_TICKS, and m_5551_ clips the extra ticks.
        return 72000; // allow holding
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW; // bow/crossbow style hold animation
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // The 20 here is a literal and must follow MAX_CHARGE_TICKS by hand.
        tooltip.add(Component.m_237113_("§7Charge up to 20 ticks to launch TNT."));
    }
}
