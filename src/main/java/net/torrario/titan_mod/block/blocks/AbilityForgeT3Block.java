/*
 * Block for the third-tier forge; built like the T2 block, it creates an AbilityForgeT3BlockEntity
 * and, when used on the server, opens the menu of the MenuProvider at its position with the
 * position written to the buffer, which AbilityForgeT3Menu reads back on the client.
 */
package net.torrario.titan_mod.block.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The block itself holds no state; the block entity holds the inventory, which this class drops on
 * removal.
 */
public class AbilityForgeT3Block extends Block implements EntityBlock {

    public AbilityForgeT3Block(BlockBehaviour.Properties props) { super(props); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                 Player player, InteractionHand hand, BlockHitResult hit) {
        // A menu opens only when f_46443_ is false and the block entity at pos is a MenuProvider;
        // otherwise the use does nothing but return.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof MenuProvider provider) {
            // Passing pos makes the position the extra data that the client-side menu reads back.
            NetworkHooks.openScreen((ServerPlayer) player, provider, pos);
        }
        // The result depends only on f_46443_, not on whether a menu was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents drop only when the block itself changes, so a new state of the same block keeps
        // them.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof AbilityForgeT3BlockEntity forge) {
                // Every slot goes to m_49840_ at pos, one call per slot, empty slots included.
                for (int i = 0; i < forge.handler().getSlots(); i++) m_49840_(level, pos, forge.handler().getStackInSlot(i));
            }
        }
        // super runs after the slots are read, so the block entity is still present during the
        // loop.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Nullable
    public AbilityForgeT3BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AbilityForgeT3BlockEntity(pos, state);
    }

    @Nullable @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return newBlockEntity(pos, state); }
}
