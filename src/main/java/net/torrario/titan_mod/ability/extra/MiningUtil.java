/*
 * Shared helpers of the area-mining abilities. plane3x3 lists the nine positions of the 3x3 plane
 * across a face, the origin included (callers skip it). tryHarvest breaks one position as the
 * player through the player's game mode, the way TimberLite breaks its blocks; air and unbreakable
 * blocks (negative hardness) are skipped.
 */
package net.torrario.titan_mod.ability.extra;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Plane positions and single-block harvesting for mining abilities. */
public final class MiningUtil {
    private MiningUtil() {}

    public static List<BlockPos> plane3x3(BlockPos origin, Direction face) {
        List<BlockPos> list = new ArrayList<>(9);
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                list.add(switch (face) {
                    case UP, DOWN -> origin.m_7918_(a, 0, b);
                    case NORTH, SOUTH -> origin.m_7918_(a, b, 0);
                    case EAST, WEST -> origin.m_7918_(0, a, b);
                });
            }
        }
        return list;
    }

    /**
     * The tool is the stack the player breaks with; the game mode breaks with the held stack, so
     * it is not read here.
     */
    public static void tryHarvest(ServerLevel level, ServerPlayer player, ItemStack tool, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return;
        if (state.m_60800_(level, pos) < 0) return;
        player.f_8941_.m_9280_(pos);
    }
}
