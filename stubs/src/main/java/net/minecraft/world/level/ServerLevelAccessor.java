// Stand-in for Minecraft's ServerLevelAccessor: lets titan_mod compile and run without the game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;

public interface ServerLevelAccessor {
    ServerLevel m_6018_();
    default DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return m_6018_().m_6436_(pos); }
    void addParticle(ParticleOptions p, double x, double y, double z, double dx, double dy, double dz);
}
