/*
 * Block that hosts an AbilityForgeBlockEntity and opens that entity's menu when a player uses it.
 * The use handler does its work only where level.f_46443_ is false. There it looks up the block
 * entity at the clicked position and passes it to NetworkHooks.openScreen together with the
 * position, which the client-side menu factory later reads back from the buffer.
 */
package net.torrario.titan_mod.block.blocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class AbilityForgeBlock extends Block implements EntityBlock {

    public AbilityForgeBlock(BlockBehaviour.Properties props) { super(props); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                 Player player, InteractionHand hand, BlockHitResult hit) {
        // Only this branch casts player to ServerPlayer. If the entity at pos is missing or of
        // another class, nothing opens, but the result below is still returned.
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof AbilityForgeBlockEntity forge) {
                NetworkHooks.openScreen((ServerPlayer) player, forge, pos);
            }
        }
        // The result comes from InteractionResult.m_19078_ for the same flag, whether or not a
        // screen was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof AbilityForgeBlockEntity forge) {
                forge.dropContents();
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Nullable
    public AbilityForgeBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AbilityForgeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return newBlockEntity(pos, state); }
}
