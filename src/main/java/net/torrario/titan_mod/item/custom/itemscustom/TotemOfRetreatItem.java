/*
 * Moves the holder to a random nearby spot when use completes, then plays a sound and removes one
 * item. The use animation is set to none.
 */
package net.torrario.titan_mod.item.custom.itemscustom;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TotemOfRetreatItem extends Item {
    public TotemOfRetreatItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 1;
    }

    // Disable the "use" animation
    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            // Pick a random spot up to 8 blocks away on each horizontal axis
            Vec3 pos = entity.m_20182_();
            // Each horizontal offset is (r - 0.5) × 16 with r from the entity's random source, so
            // an r of 0.75 gives +4 blocks and 0.25 gives -4.
            Vec3 newPos = pos.m_82520_(
                    (entity.m_217043_().m_188500_() - 0.5) * 16, // Random X offset
                    0,                                            // No Y offset
                    (entity.m_217043_().m_188500_() - 0.5) * 16  // Random Z offset
            );

            // Find a safe spot to teleport
            for (int i = 0; i < 8; i++) {
                BlockPos testPos = BlockPos.m_274561_(newPos.f_82479_, newPos.f_82480_ + i, newPos.f_82481_);
                if (level.m_8055_(testPos).m_60795_()) {
                    // Uses the unrounded X and Z with the raised Y, not the centre of the tested
                    // block.
                    entity.m_6021_(newPos.f_82479_, newPos.f_82480_ + i, newPos.f_82481_);
                    break;
                }
            }

            // Play a sound effect
            entity.m_5496_(SoundEvents.f_11852_, 1.0f, 1.0f);

            // Shrink the item stack by 1
            stack.m_41774_(1);
        }

        // Return the item stack
        return stack;
    }
}
