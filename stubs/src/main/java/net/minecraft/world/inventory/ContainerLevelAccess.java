// Stand-in for Minecraft's ContainerLevelAccess: lets titan_mod compile and run without the game.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) { return new ContainerLevelAccess() {}; }
}
