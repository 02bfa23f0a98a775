/*
 * Fires three spears in a horizontal fan on the server each time the item is used: one along the
 * look vector and two rotated 15° either side about the vertical axis. Each spear starts just
 * below eye height and moves at SPEED times its direction. It is given a yaw and pitch matching
 * that direction and carries DAMAGE. No cooldown or item cost applies, and the arm swing runs on
 * both sides.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.torrario.titan_mod.entity.custom.projectiles.TritonSpearEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TritonSpearWandItem extends Item {
    private static final float DAMAGE = 25.0F;  // Base damage of the spear
    private static final float SPEED = 2.5F;   // Speed multiplier for the spear
    private static final float SPREAD_ANGLE = 15.0F; // Angle in degrees for the fan effect

    public TritonSpearWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            // Spawn three spears in a fan pattern
            shootSpears(level, player);
        }

        player.m_21011_(hand, true);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    private void shootSpears(Level level, Player player) {
        // Get the player's look direction
        Vec3 lookVec = player.m_20154_();

        // Spawn the center spear
        spawnSpear(level, player, lookVec);

        // Spawn the left and right spears with slight angle offsets
        Vec3 leftVec = rotateVector(lookVec, -SPREAD_ANGLE);
        // Negative and positive SPREAD_ANGLE rotate opposite ways about Y, leaving 30° between the
        // two outer spears.
        spawnSpear(level, player, leftVec);

        Vec3 rightVec = rotateVector(lookVec, SPREAD_ANGLE);
        spawnSpear(level, player, rightVec);
    }

    private void spawnSpear(Level level, Player player, Vec3 direction) {
        TritonSpearEntity spear = new TritonSpearEntity(level, player);

        // Set position and velocity
        spear.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
        // Velocity is set directly from the scaled direction rather than through a launch call
        // with an inaccuracy value, so there is no random spread.
        spear.m_20256_(direction.m_82490_(SPEED));

        // Calculate and set rotation based on the direction vector
        float yaw = (float)(Math.atan2(direction.f_82481_, direction.f_82479_) * (180.0 / Math.PI)) - 90.0F;
        // Pitch is the elevation from atan2(y, horizontal length): direction (0.5, 0.5, 0) has
        // horizontal length 0.5 and gives 45°.
        float pitch = (float)(Math.atan2(direction.f_82480_, Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_)) * (180.0 / Math.PI));
        spear.m_146922_(yaw);
        spear.m_146926_(pitch);
        // The same values also go into f_19859_ and f_19860_, so both pairs of rotation fields
        // start equal.
        spear.f_19859_ = yaw;
        spear.f_19860_ = pitch;

        spear.setBaseDamage(DAMAGE);

        level.m_7967_(spear);
    }

    // Rotate a vector around the Y-axis by specified degrees
    private Vec3 rotateVector(Vec3 vec, float degrees) {
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);

        // A 2D rotation of (x, z): rotating (1, 0, 0) by 90° gives (0, 0, 1). Y is kept, so the
        // pitch of the look vector carries over, and the result is renormalised.
        double x = vec.f_82479_ * cos - vec.f_82481_ * sin;
        double z = vec.f_82479_ * sin + vec.f_82481_ * cos;

        return new Vec3(x, vec.f_82480_, z).m_82541_();
    }
}
