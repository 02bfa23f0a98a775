// Stand-in for Minecraft's EndCrystal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Keeps a beam target and ticks; m_31056_ drops the flag the game stores.
 */
public class EndCrystal extends Entity {
    private static final EntityDataAccessor<BlockPos> BEAM_TARGET = new EntityDataAccessor<>();
    public int f_31032_;
    public EndCrystal(EntityType<? extends EndCrystal> type, Level level) { super(type, level); }
    public void m_8119_() { super.m_8119_(); f_31032_++; }
    public void m_31052_(BlockPos target) { f_19804_.m_135381_(BEAM_TARGET, target); }
    public BlockPos m_31064_() { return f_19804_.m_135370_(BEAM_TARGET); }
    public void m_31056_(boolean show) { }
}
