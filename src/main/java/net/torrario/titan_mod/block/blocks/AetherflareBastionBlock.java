/*
 * Places an AetherflareBastionBlockEntity with each block, opens that entity's menu when a player
 * uses the block on the server, and ticks the entity by calling clientTick or serverTick depending
 * on level.f_46443_. When the position switches to a different block, the entity's inventory is
 * dropped before the base removal logic runs.
 */
package net.torrario.titan_mod.block.blocks;

import net.torrario.titan_mod.block.ModBlockEntities;
import net.torrario.titan_mod.block.blockentitys.AetherflareBastionBlockEntity;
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

public class AetherflareBastionBlock extends BaseEntityBlock {

    public AetherflareBastionBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock defaults to INVISIBLE; returning MODEL makes the block's model render.
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                 Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) {
            var be = level.m_7702_(pos);
            // A menu opens only when f_46443_ is false, the entity at pos is a bastion and the
            // player is a ServerPlayer; openScreen requires bastion to be a MenuProvider and sends
            // pos along to the client.
            if (be instanceof AetherflareBastionBlockEntity bastion && player instanceof ServerPlayer sp) {
                NetworkHooks.openScreen(sp, bastion, pos);
            }
        }
        // The result depends only on f_46443_, so a use that found no bastion reports the same as
        // one that opened a menu.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AetherflareBastionBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return m_152132_(
                type,
                ModBlockEntities.AETHERFLARE_BE.get(),
                (l, pos, st, be) -> {
                    // The casts are unchecked; they depend on the AETHERFLARE_BE type passed to
                    // m_152132_, and any other entity reaching this lambda would throw
                    // ClassCastException.
                    if (l.f_46443_) {
                        ((AetherflareBastionBlockEntity) be).clientTick();
                    } else {
                        ((AetherflareBastionBlockEntity) be).serverTick();
                    }
                }
        );
    }

    @Override
    @SuppressWarnings("deprecation")
    public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // When both states report the same m_60734_, nothing is dropped and super is not called
        // either.
        if (oldState.m_60734_() != newState.m_60734_()) {
            var be = level.m_7702_(pos);
            if (be instanceof AetherflareBastionBlockEntity bastion) {
                // Dropping before super.m_6810_ means the entity is read through m_7702_ while it
                // still occupies pos.
                bastion.dropInventory();
            }
            super.m_6810_(oldState, level, pos, newState, isMoving);
        }
    }
}
