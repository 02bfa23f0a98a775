/*
 * Places an OblivionLanceBlockEntity with each block. Using the block on the server opens the
 * entity's menu (the EclipseSpireMenu every turret entity builds) with the position sent along;
 * every tick goes to clientTick or serverTick according to level.f_46443_. When the position
 * switches to a different block, the entity's inventory is dropped before the base removal logic.
 */
package net.torrario.titan_mod.block.blocks;

import net.torrario.titan_mod.block.ModBlockEntities;
import net.torrario.titan_mod.block.blockentitys.OblivionLanceBlockEntity;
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

/**
 * The block entity does the real work: it serves as the menu provider, runs the per-tick logic and
 * owns the inventory that is dropped on removal.
 */
public class OblivionLanceBlock extends BaseEntityBlock {

    public OblivionLanceBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders as INVISIBLE by default, so MODEL is returned to have the
        // block's model drawn.
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                 Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) {
            var be = level.m_7702_(pos);
            // The pattern checks both the block entity type and the ServerPlayer type, so a
            // mismatch simply opens nothing instead of failing a cast.
            if (be instanceof OblivionLanceBlockEntity lance && player instanceof ServerPlayer sp) {
                // The lance itself is passed as the provider, and pos is written for the client to
                // read.
                NetworkHooks.openScreen(sp, lance, pos);
            }
        }
        // Chosen only by f_46443_, whether or not a screen was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed block gets a fresh entity, and all its state lives there rather than in the
        // block.
        return new OblivionLanceBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // m_152132_ is given the requested type and OBLIVION_LANCE_BE, so the casts inside the
        // lambda only ever meet lance entities.
        return m_152132_(
                type,
                ModBlockEntities.OBLIVION_LANCE_BE.get(),
                (l, pos, st, be) -> {
                    // One ticker serves both sides; the level passed in picks clientTick or
                    // serverTick on each tick.
                    if (l.f_46443_) {
                        ((OblivionLanceBlockEntity) be).clientTick();
                    } else {
                        ((OblivionLanceBlockEntity) be).serverTick();
                    }
                }
        );
    }

    @Override
    @SuppressWarnings("deprecation")
    public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Compares block types, so a state change that keeps this block drops nothing.
        if (oldState.m_60734_() != newState.m_60734_()) {
            var be = level.m_7702_(pos);
            if (be instanceof OblivionLanceBlockEntity lance) {
                // The inventory is dropped before super is called, while the block entity can
                // still be read at pos.
                lance.dropInventory();
            }
            super.m_6810_(oldState, level, pos, newState, isMoving);
        }
    }
}
