/*
 * Scans the column under a clicked block for blocks in the METAL_DETECTOR_VALUABLES tag. It
 * messages the player each match's name and coordinates, or a single notice when none are found.
 * Every use costs one durability.
 */
package net.torrario.titan_mod.item.custom;

import java.util.List;

import net.torrario.titan_mod.util.Modtags;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Metal detector item
 */
public class MetalDetectorItem extends Item {
    public MetalDetectorItem(Item.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext pContext) {
        // The scan and messages run only when m_5776_ returns false, but the durability charge
        // below runs either way.
        if (!pContext.m_43725_().m_5776_()) {
            BlockPos positionClicked = pContext.m_8083_();
            Player player = pContext.m_43723_();
            boolean foundBlock = false;

            // Offsets run from 0 to the clicked y plus 64 and are passed to m_6625_; clicked at y
            // 10 gives 75 checks, ending at -64, and below -64 the loop never runs.
            for (int i = 0; i <= positionClicked.m_123342_() + 64; i++) {
                BlockState state = pContext.m_43725_().m_8055_(positionClicked.m_6625_(i));

                // Every match is reported, so a column with several valuables sends several
                // messages.
                if (isValuableBlock(state)){
                    outputValuableCoordinates(positionClicked.m_6625_(i), player, state.m_60734_());
                    foundBlock = true;
                }
            }

            if (!foundBlock) {
                player.m_213846_(Component.m_237113_("No valuables found in area"));
            }

        }
        // One point of durability is charged per use, even when nothing is found.
        pContext.m_43722_().m_41622_(1, pContext.m_43723_(),
                player -> player.m_21190_(player.m_7655_()));

        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The translated tooltip line comes before the lines added by super.
        pTooltipComponents.add(Component.m_237115_("tooltip.titan_mod.metal_detector.tooltip"));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    private void outputValuableCoordinates(BlockPos blockPos, Player player, Block block) {
        // The name is the block's translatable name component; coordinates print as (x, y,z).
        player.m_213846_(Component.m_237113_("Found ")
                                    .m_7220_(block.m_49954_())
                                    .m_130946_(" at (" +
                                    + blockPos.m_123341_()
                                    + ", "+ blockPos.m_123342_() +"," +  blockPos.m_123343_() + ")"));
    }

    private boolean isValuableBlock(BlockState state) {
        return state.m_204336_(Modtags.Blocks.METAL_DETECTOR_VALUABLES);
    }
}
