/*
 * Defines a hold-to-charge launcher. m_7203_ only calls player.m_6672_ and returns the stack. When
 * the hold ends, m_5551_ runs on the side where f_46443_ is false: it spawns an OrilliumSawEntity,
 * sets its charge from the ticks held, sends it along the look vector at 5.5 and spends one
 * durability. onLeftClickEntity calls recall on every nearby saw whose m_19749_ is the player.
 * m_8105_ supplies the 72000 total that the charge is measured against.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import java.util.List;

import net.torrario.titan_mod.entity.custom.projectiles.OrilliumSawEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class OrilliumSawLauncherItem extends Item {
    public OrilliumSawLauncherItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        if (!level.f_46443_ && user instanceof Player player) {
            // Create and configure the saw
            OrilliumSawEntity saw = new OrilliumSawEntity(level, player);
            // timeLeft counts down from m_8105_, so the difference is the number of ticks held;
            // releasing with 71980 left gives a charge level of 20.
            saw.setChargeLevel(m_8105_(stack) - timeLeft);

            // Calculate trajectory based on look direction
            double speed = 5.5; // Launch speed
            Vec3 lookAngle = player.m_20154_();
            // Multiplying the look vector by 5.5 gives the velocity directly, so a look of (0, 0,
            // 1) becomes (0, 0, 5.5).
            saw.m_20256_(lookAngle.m_82490_(speed));

            // Spawn the saw
            level.m_7967_(saw);

            // Apply durability damage
            stack.m_41622_(1, user, e -> e.m_21190_(user.m_7655_()));
        }
    }

    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        Level level = player.m_9236_();
        // Only saws inside the player's bounding box grown by 20 on every side are recalled. The
        // filter compares m_19749_ to the player by identity, so other players' saws are left
        // alone.
        if (!level.f_46443_) {
            // Recall all saws owned by this player
                level.m_6443_(OrilliumSawEntity.class,
                        player.m_20191_().m_82400_(20),
                        saw -> saw.m_19749_() == player
                ).forEach(OrilliumSawEntity::recall);
            }
        // true is returned on both sides, even when no saw was found.
        return true;
    }
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000; // 1 hour, for holding
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW; // Uses the bow animation
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced
    ) {
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);

        tooltipComponents.add(Component.m_237113_("§7Launches spinning saw blades"));
        // The 90 is a fixed literal in this method; nothing here reads it from the saw entity.
        tooltipComponents.add(Component.m_237113_("§f- Each blade deals §c" + 90 + "§f damage"));
        tooltipComponents.add(Component.m_237113_("§7Hold §fRight-Click§7 to charge launch power"));
    }
}
