/*
 * A bow whose release fires a fan of three GlowingEchoArrowEntity instead of a single arrow.
 * Charge time sets the velocity, and arrows spawn only where f_46443_ is false. Each release
 * spends one ammo item and one point of durability.
 */
package net.torrario.titan_mod.item.custom.itemscustom.bows;

import java.util.List;

import net.torrario.titan_mod.entity.custom.projectiles.homing.GlowingEchoArrowEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class VelkaraWarbowItem extends BowItem {
    public VelkaraWarbowItem(Properties props) {
        super(props);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity shooter, int timeLeft) {
        if (!(shooter instanceof Player player)) return;

        // Charge is the number of ticks held: use duration minus time left. A draw that is too
        // weak returns before any ammo or durability is touched.
        int charge = this.m_8105_(stack) - timeLeft;
        float velocity = BowItem.m_40661_(charge);
        if (velocity < 0.1F) return;

        ItemStack ammo = player.m_6298_(stack);
        // The fallback stack is not in any inventory, so firing works without arrows and the later
        // shrink leaves the player's items unchanged.
        if (ammo.m_41619_()) ammo = new ItemStack(Items.f_42412_); // Normal arrow fallback

        if (!level.f_46443_) {
            for (int i = 0; i < 3; i++) {
                GlowingEchoArrowEntity arrow = new GlowingEchoArrowEntity(level, player);
                arrow.m_36781_(4.0); // base 4 damage
                arrow.m_36735_(1); // knockback I
                arrow.m_36762_(true); // always crit

                // Each angle is converted to radians and turns the look vector; with
                // velocity*3.0F, a draw giving 0.5 launches at 1.5.
                float spread = -5 + i * 5; // spread -5°, 0°, 5°
                Vec3 direction = shooter.m_20154_().m_82524_((float) Math.toRadians(spread));
                arrow.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, velocity * 3.0F, 1.0F);
                level.m_7967_(arrow);
            }
        }

        // The sound call sits outside the f_46443_ check, so it runs on both sides.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0f, 1.0f);

        if (!player.m_150110_().f_35937_) {
            ammo.m_41774_(1); // consume 1 ammo if not creative
        }

        // Damage weapon durability (always 1)
        stack.m_41622_(1, player, (s) -> s.m_21190_(player.m_7655_()));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§7Shoots 3 glowing arrows with:"));
        // Hard-coded text; it must match the 4.0 damage, knockback 1 and crit flag set in the
        // loop.
        tooltip.add(Component.m_237113_("§c4 damage each, knockback I, and always critical hits"));
    }
}
