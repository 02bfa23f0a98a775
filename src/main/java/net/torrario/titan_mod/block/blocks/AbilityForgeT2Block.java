/*
 * Block for the second-tier forge; it creates an AbilityForgeT2BlockEntity and opens a menu when
 * used. Any block entity at the position that implements MenuProvider is accepted, so the menu
 * opened is whatever that provider builds, AbilityForgeT2Menu for the T2 entity.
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

public class AbilityForgeT2Block extends Block implements EntityBlock {

    public AbilityForgeT2Block(BlockBehaviour.Properties props) { super(props); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                 Player player, InteractionHand hand, BlockHitResult hit) {
        // Both tests share one condition. Where f_46443_ is true, or when no MenuProvider is at
        // pos, nothing opens, yet InteractionResult.m_19078_ is still returned for the flag.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof MenuProvider provider) {
            NetworkHooks.openScreen((ServerPlayer) player, provider, pos);
        }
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
    public AbilityForgeT2BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AbilityForgeT2BlockEntity(pos, state);
    }

    @Nullable @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return newBlockEntity(pos, state); }
}
