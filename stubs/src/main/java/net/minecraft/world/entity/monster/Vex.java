// Stand-in for Minecraft's Vex: lets titan_mod compile and run without the game.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    public Vex(EntityType<? extends Vex> type, Level level) { super(type, level); }
    private int limitedLife = -1;
    public void m_33987_(int ticks) { limitedLife = ticks; }
    public void m_8119_() { super.m_8119_(); if (limitedLife > 0 && --limitedLife == 0) m_142687_(RemovalReason.KILLED); }
}
