/*
 * A sword whose hit handler first moves the attacker and then runs the normal sword hit logic.
 * Where f_46443_ is false and the attacker is a Player, it places the player two blocks from the
 * target along the target's yaw and turns them to face the target.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class EndersWrathItem extends SwordItem {
        public EndersWrathItem(Tier tier, int damage, float speed, Item.Properties properties) {
                super(tier, damage, speed, properties);
        }

        @Override
        public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
                if (!attacker.m_9236_().f_46443_ && attacker instanceof Player player) {
                        // Teleport 2 blocks behind the target
                        double angleRad = Math.toRadians(target.m_146908_());
                        // With the target's yaw θ, the offset is (sin θ, −cos θ)·2. For θ = 0 the
                        // player lands at the target's x with z reduced by 2, at the target's y.
                        double behindX = target.m_20185_() + Math.sin(angleRad) * 2.0;
                        double behindZ = target.m_20189_() - Math.cos(angleRad) * 2.0;
                        double y = target.m_20186_();

                        // Reset player rotation (no slow spinning, just face target immediately)
                        double dx = target.m_20185_() - behindX;
                        double dz = target.m_20189_() - behindZ;
                        // atan2(dz, dx) is measured from +X, and subtracting 90 shifts it into the
                        // yaw value written below. In the θ = 0 case above, dz = 2 and dx = 0, so
                        // atan2 gives 90° and the yaw is 0. The pitch is forced to 0.
                        float yaw = (float)(Math.toDegrees(Math.atan2(dz, dx))) - 90.0F;

                        player.m_146922_(yaw);
                        player.m_5616_(yaw);
                        player.m_5618_(yaw);
                        player.m_146926_(0.0F);

                        // Copying the new angles into f_19859_ and f_19860_ too keeps those fields
                        // from still holding the rotation from before the teleport.
                        player.f_19859_ = player.m_146908_();
                        player.f_19860_ = player.m_146909_();

                        player.m_6021_(behindX, y, behindZ);
                        player.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
                }

                // The base result is always returned, so the teleport doesn't change the sword's
                // normal hit outcome.
                return super.m_7579_(stack, target, attacker);
        }
}
