// Stand-in for Minecraft's EndCrystal: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EndCrystal extends Entity {
    public int f_31032_;
    public EndCrystal(EntityType<? extends EndCrystal> type, Level level) { super(type, level); }
    public void m_8119_() { super.m_8119_(); f_31032_++; }
    public BlockPos m_31064_() { return null; }
    public void m_31056_(boolean show) { }
}
