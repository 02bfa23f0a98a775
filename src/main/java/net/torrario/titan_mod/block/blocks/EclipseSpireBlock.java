/*
 * Ties an EclipseSpireBlockEntity to each block: the entity is created on placement, its menu is
 * opened for the using player on the server, and every tick is forwarded to clientTick or
 * serverTick according to level.f_46443_. Replacing the block with another block empties the
 * entity's inventory first.
 */
package net.torrario.titan_mod.block.blocks;

import net.torrario.titan_mod.block.ModBlockEntities;
import net.torrario.titan_mod.block.blockentitys.EclipseSpireBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class EclipseSpireBlock extends BaseEntityBlock {

    public EclipseSpireBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Overrides the INVISIBLE default of BaseEntityBlock so the model is drawn.
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                 Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) {
            var be = level.m_7702_(pos);
            // All three conditions must hold: f_46443_ false, a spire at pos, and a ServerPlayer;
            // spire must implement MenuProvider, and pos goes to openScreen so the client receives
            // the position.
            if (be instanceof EclipseSpireBlockEntity spire && player instanceof ServerPlayer sp) {
                NetworkHooks.openScreen(sp, spire, pos);
            }
        }
        // Returned on both sides from f_46443_ alone, whether or not a screen opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EclipseSpireBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return m_152132_(
                type,
                ModBlockEntities.ECLIPSE_SPIRE_BE.get(),
                (l, pos, st, be) -> {
                    // Casting be is unchecked and depends on ECLIPSE_SPIRE_BE being the type given
                    // to m_152132_; a different entity here would fail with ClassCastException.
                    if (l.f_46443_) {
                        ((EclipseSpireBlockEntity) be).clientTick();
                    } else {
                        ((EclipseSpireBlockEntity) be).serverTick();
                    }
                }
        );
    }

    @Override
    @SuppressWarnings("deprecation")
    public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // A change where both states share the same m_60734_ is ignored entirely, including the
        // super call.
        if (oldState.m_60734_() != newState.m_60734_()) {
            var be = level.m_7702_(pos);
            if (be instanceof EclipseSpireBlockEntity spire) {
                // The inventory is emptied before super.m_6810_ runs, while m_7702_ still returns
                // the spire at pos.
                spire.dropInventory();
            }
            super.m_6810_(oldState, level, pos, newState, isMoving);
        }
    }
}
