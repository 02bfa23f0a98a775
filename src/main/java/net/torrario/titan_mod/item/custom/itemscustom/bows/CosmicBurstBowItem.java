/*
 * Defines a bow that, on release, fires a fixed burst of plain Arrow entities with set damage and
 * a slight random scatter. Only the release method and the tooltip are overridden, so drawing
 * behaves as it does in the base bow. The burst and its m_41622_ call run on the server only. The
 * tooltip reads the same constants used for firing.
 */
package net.torrario.titan_mod.item.custom.itemscustom.bows;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CosmicBurstBowItem extends BowItem {
    private static final int BURST_SHOTS = 3;
    private static final float ARROW_SPEED = 3.0F; // Overpowered velocity
    private static final float DAMAGE = 92.0F; // Very high damage

    public CosmicBurstBowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity shooter, int timeLeft) {
        // The shots do not depend on how long the bow was drawn, so a tap and a full draw fire the
        // same burst.
        if (!level.f_46443_ && shooter instanceof Player player) {
            int charge = this.m_8105_(stack) - timeLeft;

            // Fire BURST_SHOTS overpowered arrows at once
            for (int i = 0; i < BURST_SHOTS; i++) {
                // A new Arrow is created on each pass, so BURST_SHOTS entities are spawned per
                // release.
                Arrow arrow = new Arrow(level, player);
                arrow.m_36781_(DAMAGE);
                arrow.m_36735_(1);
                arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;

                // Every shot is aimed the same way, with speed ARROW_SPEED and a final argument of
                // 1.0, before the scatter is added.
                arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, ARROW_SPEED, 1.0F);

                // Add some randomness for a scatter effect
                arrow.m_20256_(arrow.m_20184_().m_82520_(
                        (level.f_46441_.m_188501_() - 0.5) * 0.1,
                        (level.f_46441_.m_188501_() - 0.5) * 0.1,
                        (level.f_46441_.m_188501_() - 0.5) * 0.1
                ));

                // Just before this, each motion axis gained (r - 0.5) * 0.1 from its own random
                // draw; r = 0.8 adds 0.03 and r = 0.2 subtracts 0.03.
                level.m_7967_(arrow);
            }

            // Durability loss
            stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        int shots = BURST_SHOTS;
        int dmg = (int)DAMAGE;
        // The int cast drops any fraction, so an ARROW_SPEED of 3.5 would print as "3".
        String speed = String.valueOf((int) ARROW_SPEED); // e.g. 3

        tooltip.add(Component.m_237113_("§dCosmic Burst Bow"));
        tooltip.add(Component.m_237113_("§7Abilities:"));
        tooltip.add(Component.m_237113_("§f- Hold Right-Click: §eDraw §7then release to fire a §b" + shots + "§7-arrow burst"));
        tooltip.add(Component.m_237113_("§7Arrows:"));
        tooltip.add(Component.m_237113_("§f- Damage: §c" + dmg + "§f each; Knockback: §b1"));
        tooltip.add(Component.m_237113_("§f- Velocity: §b" + speed + "§f; slight random spread"));

        tooltip.add(Component.m_237113_("§7Durability: §b-1§7 per burst"));
    }
}
